package vn.com.cyretro.amisworld.viewcontroller.more.overtime;

import android.app.Activity;

import java.util.Map;

import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.OvertimeDetailResult;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Sends one change of overtime registrations (approve, decline, delete) behind the activity's
 * progress HUD, which outlives the screen or dialog that sent it: a reply whose Success is "true"
 * shows the HUD's done state, after which onDone runs; any other reply or an error closes it.
 */
public final class OvertimeChange {
    private OvertimeChange() {
    }

    public static void send(Activity activity, int method, String url, Map<String, String> params, String body,
                            final Runnable onDone) {
        final ProgressHUD progressHUD = MISACommon.createProgressDialog(activity);
        progressHUD.setDoneListener(new ProgressHUD.DoneListener() {
            @Override
            public void onDone() {
                onDone.run();
            }
        });
        new LoadRequest(method, url, params, body) {
            @Override
            public void onResponseMessageRespons(String result) {
                try {
                    OvertimeDetailResult response = ContextCommon.getGson(result, OvertimeDetailResult.class);
                    if (response != null && "true".equalsIgnoreCase(response.Success)) {
                        progressHUD.showDoneStatus();
                    } else {
                        progressHUD.dismiss();
                    }
                } catch (Exception e) {
                    progressHUD.dismiss();
                    MISACommon.handleException(e);
                }
            }

            @Override
            public void onError(String error) {
                progressHUD.dismiss();
                LogUtil.e(error);
            }
        };
    }
}
