/*
 * Shows the SMS templates in a RecyclerView and keeps the list, a local database table and the
 * server in step. On view creation, the list is read from the database through a stored-procedure
 * call, sorted, and bound to a new adapter. That adapter calls back into this fragment through the
 * IMessListenner edit and delete methods. Deletes started here go to the server first and change
 * the database and list only in the success callback. An OnInsertUpdateDeleteSmsTemplateDone event
 * either deletes locally and reloads, or downloads all templates, writes them in one transaction
 * and reloads; events arrive only while registered, from initView until onDestroy.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import misa.com.vn.sqlite.dao.MSDBManager;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.MessageModelAdapterv2;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.CustomTabar;
import vn.com.cyretro.amisworld.database.MessageTempDB;
import vn.com.cyretro.amisworld.entity.MessageEntity;
import vn.com.cyretro.amisworld.event.OnInsertUpdateDeleteSmsTemplateDone;
import vn.com.cyretro.amisworld.interfaces.IMessListenner;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.util.Util_String;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

@SuppressLint("ValidFragment")
public class MessageModelFragment extends BaseFragment implements IMessListenner {

    @BindView(R.id.rv_mess_model_list)
    RecyclerView rvMessageModel;
    /**
     * Rebuilt, not just notified, by loadAllTempMessFromDB, because that method points listMess at
     * a new list that an older adapter would not hold.
     */
    MessageModelAdapterv2 adapter;
    /**
     * Backing list shared with the adapter; positions handed back by the adapter index into it, so
     * it must be the same list the current adapter was built with.
     */
    private List<MessageEntity> listMess;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;

    @Override
    public int getLayout() {
        return R.layout.fragment_mess_modle;
    }


    @Override
    public void initView(View view) {
        try {
            // Returning true consumes every touch on the root view, so taps do not reach whatever
            // lies underneath this fragment.
            view.setOnTouchListener((View v, MotionEvent motionEvent) -> true);
            initTitleBar(view);
            ButterKnife.bind(this, view);
            // Pairs with the unregister in onDestroy; onEvent only receives events between the
            // two.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initialData must run before initialUI, because the RecyclerView is given the adapter
        // that initialData creates.
        initialData();
        initialUI();
        titleBar.setOnBackPressButton(() -> {
            onBackPressed();
        });
        progress_bar.setVisibility(View.GONE);
        initialListener();
        //Load dữ liệu
        loadDataFromServer();

    }

    @Override
    public String getTAG() {
        return MessageModelFragment.class.getSimpleName();
    }

    /**
     * cập nhật tin nhắn lên
     */
    public void updateListTempMess(final MessageEntity msg, int poss, boolean isDelete) {

        // poss is an index into listMess, or -1 for a new template; for a delete, a template with
        // an empty UserID is refused with a toast before any request is made.
        try {
            if (isDelete) {
                if (Util_String.isNullOrEmpty(msg.UserID)) {
                    ContextCommon.showToastError(getActivity(), getString(R.string.string_no_delete_permission));
                    return;
                }
                deleteMessByPos(poss);
            } else {
                // The JSON body is built here but sent only after the list and database are
                // changed, so the screen updates without waiting for the server; the request
                // callbacks only log.
                String jsonMessageEntity = ContextCommon.convertJsonToString(msg);
                //insertMess To DB
                MessageTempDB.getInstance().insert(msg);
                adapter.notifyDataSetChanged();
                // Example: poss 2 overwrites the third row and updates its database record; poss
                // -1 prepends the template so it shows first.
                if (poss != -1) {
                    MessageEntity messageEntity = listMess.set(poss, msg);
                    MessageTempDB.getInstance().update(msg);
                    adapter.notifyDataSetChanged();
                } else {
                    listMess.add(0, msg);
                }

                new LoadRequest(Config.POST_METHOD, Config.URL_SMS, null, jsonMessageEntity) {
                    @Override
                    public void onError(String error) {
                        LogUtil.e(error);
                    }

                    @Override
                    public void onResponseMessageRespons(String response) {

                        LogUtil.e(response);
                    }
                };


            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void deleteMessageToDB(MessageEntity messageEntity) {
        MessageTempDB.getInstance().delete(messageEntity);
    }

    private void deleteMessByPos(final int poss) {
        MessageEntity contactEntity = null;
        // This lookup sits outside the try, so a bad index throws to the caller;
        // updateListTempMess catches it.
        contactEntity = listMess.get(poss);
        // Captured as final so the success callback removes this exact object; removal is by
        // object, not by index, so later list shifts do not matter.
        final MessageEntity deletedEntity = contactEntity;
        try {
            new LoadRequest(Config.DELETE_METHOD, Config.URL_SMS,
                    SystaxBusiness.deleteMessTemplate(contactEntity.SMSTemplateID)) {

                @Override
                public void onResponseMessageRespons(String response) {
                    // The database and list change only on a success response; onError leaves both
                    // as they were.
                    deleteMessageToDB(deletedEntity);
                    listMess.remove(deletedEntity);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onError(String error) {

                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void deleteMessageByItem(final MessageEntity entity) {
        try {
            // Uses a different endpoint from deleteMessByPos, but the same request body built from
            // SMSTemplateID.
            new LoadRequest(Config.DELETE_METHOD, Config.URL_DELETE_SMS_TEMPLATE, SystaxBusiness.deleteMessTemplate(entity.SMSTemplateID)) {
                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        deleteMessageToDB(entity);
                        // If the entity has already left the list, indexOf gives -1, remove
                        // throws, and the catch below absorbs it.
                        int poss = listMess.indexOf(entity);
                        listMess.remove(poss);
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onError(String error) {

                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void initialListener() {
        titleBar.setRightClickButton(new CustomTabar.OnRightClickButton() {
            @Override
            public void OnRighClickListenner() {
                try {
                    Intent addEditTempMess = new Intent(getActivity(), AddEditRemoveSmsTemplateActivity.class);
                    // IS_ADD true with no TEMPLATE_SMS extra, in contrast to onEditMess, which
                    // sends false plus the template.
                    addEditTempMess.putExtra("IS_ADD", true);
                    startActivity(addEditTempMess);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }

            }
        });
    }


    private void initialData() {
        listMess = new ArrayList<>();
        initialAdapter();

    }

    private void initialAdapter() {
        adapter = new MessageModelAdapterv2(listMess, getActivity());
        adapter.setiDeleteMessListenner(this);
    }

    private void initialUI() {
        initialRecycleView();

    }

    private void initialRecycleView() {
        // Declares that item changes do not change the RecyclerView's own size.
        rvMessageModel.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvMessageModel.setLayoutManager(linearLayoutManager);
        rvMessageModel.setAdapter(adapter);
    }

    @Override
    public void onDeleteMessage(MessageEntity entityDelete) {
        if (Util_String.isNullOrEmpty(entityDelete.UserID)) {//kiem tra neu User ko dc phép xóa
            ContextCommon.showToastError(getActivity(), getString(R.string.string_no_delete_permission));
            return;
        }
        // Deletion proceeds only through the dialog's positive button; cancelling does nothing.
        showPopUpConfirmDelete(entityDelete);
    }

    @Override
    public void onDestroy() {
        try {
            // Unregistered before super.onDestroy, so no event is delivered to a fragment that is
            // being destroyed.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

        super.onDestroy();
    }


    /**
     * Rewrites each template's CreatedDate and ModifiedDate from the server's date string to epoch
     * milliseconds held as a string, inserts the whole list in one transaction, then schedules a
     * reload.
     */
    private void insertAllTempMessToDB(final List<MessageEntity> listEntities) {

        //insert List MessTemp To DB;
        MSDBManager.getSingleton().database.beginTransaction();
        // beginTransaction sits just above the try, and endTransaction in finally always closes
        // it. Without setTransactionSuccessful, which is skipped for an empty list or on any
        // exception, the inserts are rolled back.
        try {
            // An empty list commits nothing and schedules no reload.
            if (listEntities.size() != 0) {
                for (MessageEntity messageEntity : listEntities) {
                    // Null dates stay null; only present ones are converted.
                    if (messageEntity.CreatedDate != null) {
                        messageEntity.CreatedDate = String.valueOf(DateTimeUtils.getDateFromString(messageEntity.CreatedDate).getMillis());
                    }
                    if (messageEntity.ModifiedDate != null) {
                        messageEntity.ModifiedDate = String.valueOf(DateTimeUtils.getDateFromString(messageEntity.ModifiedDate).getMillis());
                    }
                }
                MessageTempDB.getInstance().insert(listEntities);
                MSDBManager.getSingleton().database.setTransactionSuccessful();
                // new Handler() uses the calling thread's Looper, and the 200 ms delay means the
                // reload runs after this method has ended the transaction.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            loadAllTempMessFromDB();
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }

                    }
                }, 200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            MSDBManager.getSingleton().database.endTransaction();
        }
    }

    /**
     * load list Message tạm từ db
     */

    private void loadAllTempMessFromDB() {
        this.listMess = new ArrayList<>();
        // The empty parameter list runs the stored procedure with no arguments.
        ArrayList<String> listPara = new ArrayList<>();
        try {
            listMess = AmiswordApplication.getInstance().getIdal().excuteDataTable("SMSTemplate/dbo.Proc_GetAllSMSTemplate", listPara, MessageEntity.class);
            // Sorted by type before binding, so the display order comes from this call, not from
            // the query.
            listMess = ContextCommon.getListSmsTemplateOrderByType(getActivity(), (ArrayList) listMess);
            // A new adapter is needed because listMess now refers to a new list, and the
            // delete/edit listener must be attached again.
            adapter = new MessageModelAdapterv2(listMess, getActivity());
            adapter.setiDeleteMessListenner(MessageModelFragment.this);
            rvMessageModel.setAdapter(adapter);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * hien thi dialog confirm
     */
    private void showPopUpConfirmDelete(MessageEntity entity) {
        AlertDialogFragment alertDialogFragment = new AlertDialogFragment(null, getString(R.string.string_delete_temp), getString(R.string.string_OK), getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
            @Override
            public void onClickPostive() {
                try {
                    deleteMessageByItem(entity);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }

            @Override
            public void onClickNegative() {

            }

            @Override
            public void dismiss() {

            }

            @Override
            public void cancel() {

            }
        });
        // Shown through the child fragment manager, so the dialog belongs to this fragment.
        alertDialogFragment.show(this.getChildFragmentManager(), null);
    }


    @Override
    public void onEditMess(MessageEntity entity, int poss) {
        LogUtil.e("Co vao day");
        try {
            Intent intent = new Intent(getActivity(), AddEditRemoveSmsTemplateActivity.class);
            intent.putExtra("IS_ADD", false);
            // The template travels as an extra so the edit screen receives the entity being
            // edited.
            intent.putExtra("TEMPLATE_SMS", entity);
            startActivity(intent);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void loadDataFromServer() {
        // Reads only the local database; the server is queried in loadAndStoreSMSTemplate.
        loadAllTempMessFromDB();
    }

    private void loadAndStoreSMSTemplate() {
        // Empty parameter map: the GET carries no extra values.
        HashMap listPara = new HashMap();
        new LoadRequest(Config.GET_METHOD, Config.URL_GET_SMS_TEMPLATE, listPara) {
            @Override
            public void onError(String error) {
                if (error != null) {
                    try {
                        // A non-null error resets the cached LAST_SYNC value to 0; a null error is
                        // ignored.
                        MISACache.getInstance().putLong("LAST_SYNC", 0L);
                        LogUtil.e(error);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            }

            @Override
            public void onResponseMessageRespons(String response) {
                try {
                    MessageEntity.MessageJsonEntity messageJsonEntity = ContextCommon.getGson(response, MessageEntity.MessageJsonEntity.class);
                    // listMess is overwritten with the downloaded list; the insert then schedules
                    // a reload that replaces it again with the sorted database contents.
                    listMess = messageJsonEntity.Data;
                    insertAllTempMessToDB(listMess);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }

            }
        };
    }

    @Subscribe
    public void onEvent(OnInsertUpdateDeleteSmsTemplateDone item) {
        // A delete event removes the record locally and reloads at once; any other event refetches
        // all templates from the server.
        if (item != null) {
            try {
                if (item.isDelete()) {
                    deleteMessageToDB(item.getMessageEntity());
                    loadAllTempMessFromDB();
                    return;
                }
                loadAndStoreSMSTemplate();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Leaves the screen by popping the fragment back stack rather than finishing the activity.
        getFragmentManager().popBackStack();
    }
}
