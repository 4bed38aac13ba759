/*
 * Shows the participants of a chat conversation in a list, and lets the user open a member's
 * employee profile, remove a member after confirmation, or add members when the current user
 * created the conversation. Adding runs as a chain: the add button collects the current members'
 * employee IDs and opens a member chooser for a result. onActivityResult turns the chosen
 * employees into registration entries, callServiceRegisterStringee posts them to a server, and
 * processAddMember then adds them to the conversation however the post ends. Chat user IDs are MD5
 * hashes of the company code joined to an employee ID, and the employee lookups compare against
 * these hashes over ChatActivity.listAllEmployee. A local broadcast of an updated conversation
 * with the same ID replaces the held conversation and reloads the list.
 */
package vn.com.cyretro.amisworld.viewcontroller.chat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.stringee.exception.StringeeError;
import com.stringee.messaging.Conversation;
import com.stringee.messaging.User;
import com.stringee.messaging.listeners.CallbackListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.GroupMemberAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.StringeeBodyEntity;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.chat.util.ChatUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.contacts.EmployeeDetailActivity;

public class GroupMemberFragment extends BaseFragment {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivAdd)
    ImageView ivAdd;
    @BindView(R.id.rcvData)
    RecyclerView rcvData;
    /**
     * Matched in onActivityResult to recognise the result coming back from the member chooser.
     */
    public static final int REQUEST_CODE_ADD_MEMBER = 1001;
    Unbinder unbinder;
    private GroupMemberAdapter adapter;
    /**
     * Set by newInstance and read by initView before anything else, so the fragment has to be
     * created through newInstance. Replaced by onUpdateConversation whenever a matching update
     * arrives.
     */
    private Conversation conversation;
    /**
     * Built in the same form as every chat user ID (MD5 of company code plus user ID), so it can
     * be compared directly with the conversation's creator.
     */
    private String myUserID;
    /**
     * Opened when registration starts and closed by processAddMember, so one dialog spans both
     * network steps of adding members.
     */
    private ProgressHUD progressHUD;

    /**
     * Adapter callbacks: a delete goes through a confirmation dialog first, and a click opens the
     * employee detail screen only when the permission check passes.
     */
    private GroupMemberAdapter.ItemListener itemListener = new GroupMemberAdapter.ItemListener() {
        @Override
        public void onDelete(User user) {
            try {
                showDialogConfirm(user);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        public void onClick(EmployeeEntity employeeEntity) {
            try {
                // Opening the profile depends on this check, which is given the tapped employee's
                // ID.
                if (ContextCommon.isHaveContactPermissionWithToast(getActivity(), employeeEntity.EmployeeID)) {
                    Intent intent;
                    intent = new Intent(getActivity(), EmployeeDetailActivity.class);
                    intent.putExtra("KEY_EMPLOYEE", employeeEntity);
                    startActivity(intent);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                getFragmentManager().popBackStack();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    private View.OnClickListener addListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // The permission check runs with an empty employee ID here, because no particular
                // member is targeted.
                if (ContextCommon.isHaveContactPermissionWithToast(getActivity(), "")) {
                    // Passes the employee IDs of current participants to the chooser. A
                    // participant with no matching employee gets a null ID from getEmployeeID and
                    // is left out.
                    ArrayList<String> listCurrentUserID = new ArrayList<>();
                    String userID;
                    for (User user : conversation.getParticipants()) {
                        userID = getEmployeeID(user);
                        if (!MISACommon.isNullOrEmpty(userID)) {
                            listCurrentUserID.add(userID);
                        }
                    }
                    Intent intent = new Intent(getActivity(), ChooseMemberActivity.class);
                    intent.putStringArrayListExtra("CURRENT_MEMBER_ID", listCurrentUserID);
                    // Tells the chooser it is adding members to an existing group.
                    intent.putExtra("IS_ADD_NEW_MEM", true);
                    startActivityForResult(intent, REQUEST_CODE_ADD_MEMBER);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

    };

    /**
     * Posts the new members as JSON to the registration URL. The success and error callbacks both
     * go on to processAddMember, so the members are added to the conversation even when
     * registration fails. The progress dialog opened here is closed only in processAddMember.
     */
    private void callServiceRegisterStringee(final ArrayList<StringeeBodyEntity> list) {
        try {
            progressHUD = MISACommon.createProgressDialog(getActivity());

            new LoadRequest(Config.POST_METHOD, Config.URL_REGISTER_STRINGEE, null, ContextCommon.convertJsonToString(list)) {
                @Override
                public void onResponseMessageRespons(String repspons) {
                    try {
                        processAddMember(list);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onError(String error) {
                    processAddMember(list);
                }
            };
        } catch (Exception e) {
            progressHUD.dismiss();
            MISACommon.handleException(e);
        }
    }

    /**
     * Reverse lookup from chat user ID to employee ID. It hashes the company code plus each
     * employee's ID and compares the result case-insensitively with the user's ID, returning the
     * first match. The result is null when no employee matches or the lookup throws. Each call
     * hashes every employee until it finds a match.
     */
    private String getEmployeeID(User user) {
        String employeeID = null;

        try {
            String companyCode = MISACache.getInstance().getString("CompanyCode");
            for (EmployeeEntity entity : ChatActivity.listAllEmployee) {
                if (user.getUserId().equalsIgnoreCase(MISACommon.encryptMD5(companyCode + entity.EmployeeID))) {
                    employeeID = entity.EmployeeID;
                    break;
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return employeeID;
    }

    /**
     * Uses the same hash match as getEmployeeID. It returns the employee's full name when isName
     * is true, and otherwise an avatar URL. If nothing matches, the result is an empty string.
     */
    private String getNameOrAvatarFromDB(String userID, boolean isName) {
        String value = "";
        try {
            String companyCode = MISACache.getInstance().getString("CompanyCode");
            for (EmployeeEntity entity : ChatActivity.listAllEmployee) {
                if (MISACommon.encryptMD5(companyCode + entity.EmployeeID).equalsIgnoreCase(userID)) {
                    if (isName) {
                        value = entity.FullName;
                    } else {
                        // The URL is filled from the image-handler string resource with the base
                        // URL, the employee ID, the company code, a 150 by 150 size and today's
                        // date as ddMMyyyy. Because of the date, the URL differs from one day to
                        // the next.
                        value = getString(R.string.string_image_handler, Config.BASE_URL, entity.EmployeeID,
                                MISACache.getInstance().getString("CompanyCode"), String.valueOf(150), String.valueOf(150), DateTimeUtils.convertDateToString(Calendar.getInstance().getTime(), "ddMMyyyy"));
                    }
                    break;
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return value;
    }

    /**
     * Gives the adapter the current participants and re-attaches it. Called from initView and
     * again after each matching conversation update.
     */
    private void initData() {
        try {
            adapter.setData(conversation.getParticipants());
            rcvData.setAdapter(adapter);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            ivAdd.setOnClickListener(addListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * The conversation is stored on the field by reference, not in the arguments Bundle.
     */
    public static GroupMemberFragment newInstance(Conversation conversation) {
        GroupMemberFragment fragment = new GroupMemberFragment();
        fragment.conversation = conversation;
        return fragment;
    }

    @Override
    public void initView(View view) {
        try {
            unbinder = ButterKnife.bind(this, view);
            // Hashed the same way as the participant IDs, for example MD5 of the company code
            // followed by the cached user ID.
            myUserID = MISACommon.encryptMD5(MISACache.getInstance().getString("CompanyCode") + MISACache.getInstance().getString("UserID"));
            // Only the conversation's creator gets the add button made visible; for anyone else it
            // keeps its layout visibility.
            if (myUserID.equalsIgnoreCase(conversation.getCreator())) {
                ivAdd.setVisibility(View.VISIBLE);
            }
            rcvData.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The adapter has to exist before initData runs, because initData sets its data.
            adapter = new GroupMemberAdapter(getActivity(), conversation.getCreator(), itemListener);
            initListener();
            initData();
            // Registered here and unregistered in onDestroy.
            registerBroadcast();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_group_member;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only an OK result from the member chooser; a cancel or any other request code
        // does nothing beyond the super call.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_ADD_MEMBER) {
            try {
                // The chooser returns the picked employees as a JSON list under "data". The
                // TypeToken keeps the generic element type so Gson can build EmployeeEntity
                // objects.
                String json = data.getStringExtra("data");
                Type type = new TypeToken<List<EmployeeEntity>>() {
                }.getType();
                ArrayList<EmployeeEntity> list = new Gson().fromJson(json, type);
                ArrayList<StringeeBodyEntity> listAddNewMember = new ArrayList<>();
                StringeeBodyEntity stringeeBodyEntity;
                String userID;
                String avatar;
                String companyCode = MISACache.getInstance().getString("CompanyCode");
                for (EmployeeEntity employeeEntity : list) {
                    // Each new member gets the same ID form used everywhere else, and an avatar
                    // URL in the same format that getNameOrAvatarFromDB builds.
                    userID = MISACommon.encryptMD5(companyCode + employeeEntity.EmployeeID);
                    avatar = getString(R.string.string_image_handler, Config.BASE_URL, employeeEntity.EmployeeID,
                            MISACache.getInstance().getString("CompanyCode"), String.valueOf(150), String.valueOf(150), DateTimeUtils.convertDateToString(Calendar.getInstance().getTime(), "ddMMyyyy"));
                    stringeeBodyEntity = new StringeeBodyEntity(employeeEntity.EmployeeID, userID, employeeEntity.FullName, avatar);
                    listAddNewMember.add(stringeeBodyEntity);
                }

                callServiceRegisterStringee(listAddNewMember);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

    /**
     * Builds chat users from the registered entries and adds them to the conversation. Success
     * and error both dismiss the dialog, on the UI thread, since the callback's thread is not
     * fixed here.
     */
    private void processAddMember(final ArrayList<StringeeBodyEntity> list) {
        try {
            ArrayList<User> listAddMember = new ArrayList<>();
            User user;
            for (StringeeBodyEntity entity : list) {
                // Each chat user takes the user ID, display name and avatar URL from its
                // registration entry.
                user = new User(entity.getUser_id());
                user.setName(entity.getDisplay_name());
                user.setAvatarUrl(entity.getAvatar_url());
                listAddMember.add(user);
            }
            conversation.addParticipants(ChatUtil.getInstance().client, listAddMember, new CallbackListener<List<User>>() {
                @Override
                public void onSuccess(List<User> listAddedUser) {
                    Activity activity = getActivity();
                    // The fragment may be detached by the time the chat callback runs. In that
                    // case it returns without touching the UI.
                    if (activity == null) return;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressHUD.dismiss();
                        }
                    });

                }

                @Override
                public void onError(StringeeError error) {
                    // The listener's base handling runs first, and then the dialog is closed on
                    // the UI thread.
                    super.onError(error);
                    Activity activity = getActivity();
                    if (activity == null) return;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressHUD.dismiss();
                        }
                    });
                }
            });
        } catch (Exception e) {
            progressHUD.dismiss();
            MISACommon.handleException(e);
        }
    }

    /**
     * Removes a single user from the conversation while a progress dialog shows. The member list
     * does not change here; it is reloaded only when a conversation-updated broadcast reaches
     * onUpdateConversation.
     */
    private void processDeleteMember(User user) {
        try {
            ArrayList<User> listRemoveUser = new ArrayList<>();
            listRemoveUser.add(user);
            // Uses its own local dialog rather than progressHUD, so a delete does not close or
            // replace the dialog of an add that is still running.
            ProgressHUD dialog = MISACommon.createProgressDialog(getActivity());
            conversation.removeParticipants(ChatUtil.getInstance().client, listRemoveUser, new CallbackListener<List<User>>() {
                        @Override
                        public void onSuccess(List<User> listRemovedUser) {
                            Activity activity = getActivity();
                            if (activity == null) return;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                }
                            });
                        }

                        @Override
                        public void onError(StringeeError error) {
                            super.onError(error);
                            Activity activity = getActivity();
                            if (activity == null) return;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                }
                            });
                        }
                    }
            );
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Asks for confirmation before a removal. Only the positive button calls processDeleteMember;
     * the negative, dismiss and cancel handlers do nothing.
     */
    private void showDialogConfirm(final User user) {
        try {
            new AlertDialogFragment(null, "B\u1ea1n c\u00f3 ch\u1eafc ch\u1eafn mu\u1ed1n x\u00f3a th\u00e0nh vi\u00ean n\u00e0y kh\u1ecfi nh\u00f3m?",
                    getString(R.string.string_OK), getString(R.string.string_cancel),
                    new AlertDialogFragment.OnClickListener() {

                        @Override
                        public void onClickNegative() {

                        }

                        @Override
                        public void onClickPostive() {
                            processDeleteMember(user);
                        }

                        @Override
                        public void dismiss() {

                        }

                        @Override
                        public void cancel() {

                        }
                    }).show(getChildFragmentManager(), null);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Ignores updates for other conversations, comparing IDs case-insensitively. A match replaces
     * the held conversation and reloads the participant list.
     */
    public void onUpdateConversation(Conversation conv) {

        try {
            if (conv.getId().equalsIgnoreCase(conversation.getId())) {
                conversation = conv;
                initData();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void registerBroadcast() {
        try {
            // The filter accepts both the added and the updated actions, but the receiver acts
            // only on the updated one.
            IntentFilter intentFilter = new IntentFilter(StringeeNotifyEnum.CONVERSATION_ADDED.getValue());
            intentFilter.addAction(StringeeNotifyEnum.CONVERSATION_UPDATED.getValue());
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(conversationReceiver, intentFilter);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Pairs with registerBroadcast so the receiver stops getting broadcasts once the
            // fragment is destroyed.
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(conversationReceiver);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Reads the "conversation" Serializable extra from an updated broadcast and passes it to
     * onUpdateConversation on the UI thread. A null conversation is ignored.
     */
    private BroadcastReceiver conversationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            try {
                if (StringeeNotifyEnum.CONVERSATION_UPDATED.getValue().equalsIgnoreCase(intent.getAction())) {
                    final Conversation conv = (Conversation) intent.getExtras().getSerializable("conversation");
                    if (conv != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (StringeeNotifyEnum.CONVERSATION_UPDATED.getValue().equalsIgnoreCase(intent.getAction())) {
                                        onUpdateConversation(conv);
                                    }
                                } catch (Exception e) {
                                    MISACommon.handleException(e);
                                }
                            }
                        });
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Left empty, so this hook does nothing; going back is done with ivBack, which pops the
     * fragment back stack.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public String getTAG() {
        return GroupMemberFragment.class.getSimpleName();
    }

    public interface GroupInfoListener {
        void onOutGroup();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife view bindings when the view is torn down.
        unbinder.unbind();
    }
}
