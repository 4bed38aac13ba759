/*
 * Sends task actions (start, cancel with a cause, delete, remind) to the server and shows the
 * outcome on a ProgressHUD that the caller passes in. Each method builds its parameters through
 * SystaxBusiness and creates an anonymous LoadRequest whose two callbacks decide the HUD's fate. A
 * reply is parsed with Gson into BaseEntity, or into JobAddCommentResult for reminders. A
 * successful reply calls showDoneStatus; an error, a failed reply or a parse exception dismisses
 * the HUD instead. The methods share no state beyond the static AmiswordApplication.jobOwnerID
 * read at call time.
 */
package vn.com.cyretro.amisworld.viewcontroller.job;

import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.BaseEntity;
import vn.com.cyretro.amisworld.entity.JobAddCommentResult;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Class thực hiện các thao tác với công việc
 */

public class JobActionUtil {
    /**
     * Xác nhận lời mời và bắt đầu công việc
     */
    public static void callServiceReceivedJob(ProgressHUD progressHUD, String taskId) {
        try {
            // jobOwnerID is read here together with taskId. An exception thrown while building the
            // request reaches the outer catch, which calls MISACommon.handleException and leaves
            // the HUD untouched.
            new LoadRequest(Config.GET_METHOD, Config.URL_START_TASK, SystaxBusiness.getStartTaskParam(AmiswordApplication.jobOwnerID, taskId)) {
                @Override
                public void onError(String error) {
                    // Network errors dismiss the HUD without a done status and only log the
                    // message, so the user sees no error text from this path.
                    progressHUD.dismiss();
                    LogUtil.e(error);
                }

                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        BaseEntity baseEntity = ContextCommon.getGson(response, BaseEntity.class);
                        // Success is a string compared without regard to case, so "True" or "TRUE"
                        // counts as success. A null entity dismisses the HUD. A null Success
                        // throws inside the try, and the catch below also turns that into a
                        // dismiss.
                        if (baseEntity != null && baseEntity.Success.equalsIgnoreCase("true")) {
                            progressHUD.showDoneStatus();
                        } else {
                            progressHUD.dismiss();
                        }
                    } catch (Exception e) {
                        progressHUD.dismiss();
                        MISACommon.handleException(e);
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Từ chối lời mời
     */
    public static void callServiceCanceledTask(ProgressHUD progressHUD, String taskId, String cancelCause) {
        try {
            // Like the start request, this is a GET that carries the owner id, and it adds the
            // cancel cause supplied by the caller.
            new LoadRequest(Config.GET_METHOD, Config.URL_CANCEL_TASK, SystaxBusiness.getCanceledTaskParam(AmiswordApplication.jobOwnerID, taskId, cancelCause)) {
                @Override
                public void onError(String error) {
                    progressHUD.dismiss();
                    LogUtil.e(error);
                }

                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        BaseEntity baseEntity = ContextCommon.getGson(response, BaseEntity.class);
                        if (baseEntity != null && baseEntity.Success.equalsIgnoreCase("true")) {
                            progressHUD.showDoneStatus();
                        } else {
                            progressHUD.dismiss();
                        }
                    } catch (Exception e) {
                        progressHUD.dismiss();
                        MISACommon.handleException(e);
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Xóa công việc
     */
    public static void callServiceDeleteTask(ProgressHUD progressHUD, String taskId) {
        try {
            // Deletion is the only action here sent with POST, and its parameters carry just the
            // task id, not the owner id.
            new LoadRequest(Config.POST_METHOD, Config.URL_DELETE_TASK, SystaxBusiness.getDeleteTaskParam(taskId)) {
                @Override
                public void onError(String error) {
                    progressHUD.dismiss();
                    LogUtil.e(error);
                }

                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        BaseEntity baseEntity = ContextCommon.getGson(response, BaseEntity.class);
                        if (baseEntity != null && baseEntity.Success.equalsIgnoreCase("true")) {
                            progressHUD.showDoneStatus();
                        } else {
                            progressHUD.dismiss();
                        }
                    } catch (Exception e) {
                        progressHUD.dismiss();
                        MISACommon.handleException(e);
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Nhắc nhở công việc
     */
    public static void callServiceRemindTask(ProgressHUD progressHUD, String taskId) {
        try {
            new LoadRequest(Config.GET_METHOD, Config.URL_REMIND_TASK, SystaxBusiness.getRemindTaskParam(AmiswordApplication.jobOwnerID, taskId)) {
                @Override
                public void onError(String error) {
                    progressHUD.dismiss();
                    LogUtil.e(error);
                }

                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        // The reply is parsed as JobAddCommentResult rather than BaseEntity, and
                        // success also needs getData() to be non-null. A true Success with no data
                        // therefore only dismisses the HUD.
                        JobAddCommentResult jobAddCommentResult = ContextCommon.getGson(response, JobAddCommentResult.class);
                        if (jobAddCommentResult != null && jobAddCommentResult.Success.equalsIgnoreCase("true") && jobAddCommentResult.getData() != null) {
                            progressHUD.showDoneStatus();
                        } else {
                            progressHUD.dismiss();
                        }
                    } catch (Exception e) {
                        progressHUD.dismiss();
                        MISACommon.handleException(e);
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
}
