/*
 * Shows the user's chat conversations in a list and keeps that list current. The first load,
 * pull-to-refresh and retries after errors all go through ChatUtil with refreshListListener, which
 * replaces the rows. Scrolling to the last row pages in older conversations through
 * loadMoreListener. Live changes reach chatEventListener from ChatUtil, which re-sends them as
 * local broadcasts. conversationReceiver then adds, replaces or removes rows on the UI thread, and
 * each of these re-sorts the list by updateAt, newest first. Tapping a row, picking an employee or
 * finishing group creation each push a ConversationFragment onto ChatActivity.
 */
package vn.com.cyretro.amisworld.viewcontroller.chat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.stringee.exception.StringeeError;
import com.stringee.listener.StatusListener;
import com.stringee.messaging.Conversation;
import com.stringee.messaging.Message;
import com.stringee.messaging.StringeeChange;
import com.stringee.messaging.StringeeObject;
import com.stringee.messaging.User;
import com.stringee.messaging.listeners.CallbackListener;
import com.stringee.messaging.listeners.ChangeEventListenter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.StringeeBodyEntity;
import vn.com.cyretro.amisworld.interfaces.ISelectAllListenner;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.popup.SingleRightPopupWindow;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.chat.adapter.ListChatAdapter;
import vn.com.cyretro.amisworld.viewcontroller.chat.listener.ListChatListener;
import vn.com.cyretro.amisworld.viewcontroller.chat.util.ChatUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.contacts.SearchEmployeeActivity;

/**
 * The fragment's life runs from initView, which binds views, builds the adapter and starts the
 * first load, to onDestroy, which detaches the broadcast receiver and the ChatUtil change
 * listener.
 */
public class ChatListFragment extends BaseFragment {

    /**
     * groupListener starts ChooseMemberActivity with this request code, and onActivityResult
     * checks for it. The employee search uses the literal 1, so the two codes must stay different
     * or the results would take the wrong branch.
     */
    public static final int REQUEST_CODE_CREATE_GROUP = 1001;
    public static final String ConversationIDKey = "conversationID";
    /**
     * Key of the group-creation result extra. onActivityResult reads it as a JSON array and parses
     * it into StringeeBodyEntity objects with Gson.
     */
    public static final String LIST_USER = "LIST_USER";
    /**
     * Bundle key that chatEventListener writes the changed Conversation under and
     * conversationReceiver reads it back from. Both sides must use this same key.
     */
    public static final String ConversationKey = "conversation";
    /**
     * Bundle key for message change broadcasts. This fragment only sends these and does not
     * register for them.
     */
    public static final String MessageKey = "message";

    @BindView(R.id.lnSearch)
    LinearLayout lnSearch;
    @BindView(R.id.ivGroup)
    ImageView ivGroup;
    @BindView(R.id.lnSearchBar)
    RelativeLayout lnSearchBar;
    @BindView(R.id.tvOldHistory)
    TextView tvOldHistory;
    @BindView(R.id.rcvData)
    RecyclerView rcvData;
    @BindView(R.id.swMain)
    SwipeRefreshLayout swMain;
    @BindView(R.id.relSearch)
    RelativeLayout relSearch;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    /**
     * Besides showing the paging spinner, its visibility acts as the in-flight flag for load-more.
     * The scroll listener starts a page only while it is GONE, and both list listeners set it back
     * to GONE.
     */
    @BindView(R.id.rlProgress)
    RelativeLayout rlProgress;
    @BindView(R.id.ivMenu)
    ImageView ivMenu;

    /**
     * Holds one progress dialog at a time and is reassigned whenever an operation starts.
     * processCreateConversation(StringeeBodyEntity) dismisses the dialog that
     * callServiceRegisterStringee created. processDeleteConversation dismisses the one created by
     * the delete dialog or by processOutGroup.
     */
    ProgressHUD progressHUD;
    private ListChatAdapter adapter;
    /**
     * True while the last response reported more pages. Both list listeners set it, and the scroll
     * listener requires it before asking for the next page.
     */
    private boolean canLoadMore;
    /**
     * Kept so menuListener can see that a popup is already showing and avoid opening a second one.
     */
    private SingleRightPopupWindow singlePopupWindow;

    /**
     * Conversation to open automatically after the first successful load. It is matched ignoring
     * case against the IDs the server returned.
     */
    private String conversationID;
    /**
     * Set true only by newInstance and cleared on the first successful load that has a
     * conversationID. Because of this, the automatic open is attempted at most once.
     */
    private boolean isFirstTime;

    /**
     * Row callbacks from ListChatAdapter: a tap opens the conversation, and a delete asks for
     * confirmation first.
     */
    private ListChatAdapter.ItemListener itemListener = new ListChatAdapter.ItemListener() {

        @Override
        public void onClickItem(Conversation conversation) {
            try {
                // Only a ChatActivity host can push the conversation screen; under any other host
                // the tap does nothing. A group conversation also gets conversationListener, so
                // leaving the group inside that screen removes the row here.
                if (getActivity() instanceof ChatActivity) {
                    ConversationFragment fragment = ConversationFragment.newInstance(conversation);
                    if (conversation.isGroup()) {
                        fragment.setmListener(conversationListener);
                    }
                    ((ChatActivity) getActivity()).addFragment(fragment);
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

        @Override
        public void onDeleteItem(Conversation conversation) {
            try {
                showDialogConfirmDeleteConversation(conversation);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * ConversationFragment calls this back; the hop to the UI thread is there because
     * onDeleteConversation changes the adapter list and notifies the RecyclerView.
     */
    private ConversationFragment.ConversationListener conversationListener = new ConversationFragment.ConversationListener() {
        @Override
        public void onDelete(Conversation conversation) {
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onDeleteConversation(conversation);
                    }
                });
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Receives full reloads: the first load from initData, pull-to-refresh, and the delayed
     * retries below. Each success replaces every row instead of merging with what is shown.
     */
    private ListChatListener refreshListListener = new ListChatListener() {
        @Override
        public void onError(final StringeeError error) {
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both spinners are cleared on failure too, so the swipe indicator does
                        // not spin forever and the paging flag in rlProgress is released.
                        swMain.setRefreshing(false);
                        rlProgress.setVisibility(View.GONE);
                    }
                });
                // A failed load is asked again after a pause, not at once.
                swMain.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The retry passes this same listener, so each further failure schedules
                        // another attempt 5000 ms later until a load succeeds.
                        ChatUtil.getInstance().getChatList(refreshListListener);
                    }
                }, 5000);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

        @Override
        public void onSuccess(final ArrayList<Conversation> conversations, final boolean isLastPage) {
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        swMain.setRefreshing(false);
                        rlProgress.setVisibility(View.GONE);
                        // A refresh restarts paging from its own result, so canLoadMore describes
                        // the first page again rather than the earlier scroll position.
                        canLoadMore = !isLastPage;
                        // Filters by last message type. CREATE_CONVERSATION is kept only for
                        // groups, so a one-to-one chat with no message yet is hidden while a new
                        // empty group still shows. The nine content types are kept, and any other
                        // type is dropped. Example: a direct chat whose last type is
                        // CREATE_CONVERSATION is skipped, while a group with the same type is
                        // listed.
                        ArrayList<Conversation> list = new ArrayList<>();
                        for (Conversation conversation : conversations) {
                            switch (conversation.getLastMsgType()) {
                                case CREATE_CONVERSATION: {
                                    if (conversation.isGroup()) {
                                        list.add(conversation);
                                    }
                                }
                                break;
                                case TEXT:
                                case LOCATION:
                                case PHOTO:
                                case AUDIO:
                                case FILE:
                                case VIDEO:
                                case CONTACT:
                                case NOTIFICATION:
                                case STICKER: {
                                    list.add(conversation);
                                }
                                break;
                                default: {
                                }
                            }
                        }
                        // Rows keep the order the server returned; unlike the live add, update and
                        // delete handlers, this path does not sort.
                        adapter.setData(list);
                        adapter.notifyDataSetChanged();

                        //Kiểm tra dữ liệu lần đầu tiên được tải
                        if (isFirstTime && !MISACommon.isNullOrEmpty(conversationID)) {
                            // The flag is cleared before the search, so if no conversation
                            // matches, later refreshes do not try again. The search walks the
                            // unfiltered conversations, so it can open one that the type filter
                            // left out of the list. Only this first page is searched.
                            isFirstTime = false;
                            //Nếu bắt đầu ứng dụng nhắn tin có chuyển kèm code cuộc trò chuyện vào
                            for (Conversation conversation : conversations) {
                                if (conversation.getId().equalsIgnoreCase(conversationID)) {
                                    if (getActivity() instanceof ChatActivity) {
                                        ConversationFragment fragment = ConversationFragment.newInstance(conversation);
                                        if (conversation.isGroup()) {
                                            fragment.setmListener(conversationListener);
                                        }
                                        ((ChatActivity) getActivity()).addFragment(fragment);
                                    }
                                    // Stops at the first ID match, so at most one
                                    // ConversationFragment is pushed for the passed ID.
                                    return;
                                }
                            }
                        }
                    }
                });
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Appends one page of older conversations. On error it only hides the spinners, with no retry;
     * because rlProgress becomes GONE again, the next scroll to the bottom can request the page
     * once more.
     */
    private ListChatListener loadMoreListener = new ListChatListener() {
        @Override
        public void onError(StringeeError error) {
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        swMain.setRefreshing(false);
                        rlProgress.setVisibility(View.GONE);
                    }
                });
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

        @Override
        public void onSuccess(final ArrayList<Conversation> conversations, final boolean isLastPage) {
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        swMain.setRefreshing(false);
                        rlProgress.setVisibility(View.GONE);
                        canLoadMore = !isLastPage;
                        // The old size is taken before addAll so that it becomes the start index
                        // of the inserted range. Example: 20 rows plus a page of 10 gives
                        // notifyItemRangeInserted(20, 10), and rows 20 to 29 animate in.
                        int size = adapter.getData().size();
                        adapter.addAll(conversations);
                        adapter.notifyItemRangeInserted(size, conversations.size());
                    }
                });
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Opens a help page in whatever app handles ACTION_VIEW for the link.
     */
    private View.OnClickListener oldHistoryListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                // Mở màn hình hướng dẫn xem chat cũ
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://help.example/question/huong-dan-xem-lich-su-chat-cu/")));
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * The back icon finishes the whole host activity rather than popping this fragment.
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                getActivity().finish();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * The member picker opens only when ContextCommon.isHaveContactPermissionWithToast returns
     * true. Its result comes back to onActivityResult under REQUEST_CODE_CREATE_GROUP.
     */
    private View.OnClickListener groupListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                // Kiểm tra quyền truy cập danh bạ
                if (ContextCommon.isHaveContactPermissionWithToast(getActivity(), "")) {
                    // Tạo cuộc hội thoại giữa nhiều người
                    Intent intent = new Intent(getActivity(), ChooseMemberActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_CREATE_GROUP);
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    private View.OnClickListener menuListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                // Popup gợi ý xem lịch sử cũ
                if (singlePopupWindow == null || !singlePopupWindow.isShowing()) {
                    createPopupChoose(view, "Xem lại lịch sử chat");
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    private View.OnClickListener searchListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // Mở màn tìm kiếm nhân viên
                Intent intent = new Intent(getActivity(), SearchEmployeeActivity.class);
                // The flag marks the search as being for chat, and request code 1 routes the
                // picked employee to the KEY_EMPLOYEE branch of onActivityResult.
                intent.putExtra("KEY_SEARCH", true);//Tìm kiếm với mục đích chat
                startActivityForResult(intent, 1);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Tạo instance của List chat
     * Có tham số đi vào
     *
     * @param conversationID nếu có thì được mở trực tiếp lên
     */
    public static ChatListFragment newInstance(String conversationID) {
        // The fields are set directly on the new instance. isFirstTime becomes true only here, so
        // a fragment built any other way never opens a conversation on its own.
        ChatListFragment fragment = new ChatListFragment();
        fragment.conversationID = conversationID;
        fragment.isFirstTime = true;
        return fragment;
    }

    @Override
    public void initView(View view) {
        try {
            // The order matters: the adapter must exist before initData starts the load, because
            // the load's callbacks write into the adapter and read canLoadMore. Listeners are
            // attached before any data arrives.
            ButterKnife.bind(view);

            initRecyclerView();
            initListener();
            initData();
            processLogEventFireBase();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_chat_list;
    }

    @Override
    public String getTAG() {
        return ChatListFragment.class.getSimpleName();
    }

    /**
     * The empty body means this fragment takes no action on back; leaving goes through ivBack,
     * which finishes the activity.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Adds a conversation unless a row with the same ID, compared ignoring case, already exists,
     * then re-sorts all rows by updateAt, newest first. Example: rows at 300 and 100 plus a new
     * one at 200 give the order 300, 200, 100. The whole list is redrawn with
     * notifyDataSetChanged.
     */
    private void addConversation(Conversation conversation) {
        try {
            for (Conversation model : adapter.getData()) {
                if (model.getId().equalsIgnoreCase(conversation.getId())) {
                    return;
                }
            }
            adapter.getData().add(conversation);
            ArrayList<Conversation> list = (ArrayList<Conversation>) adapter.getData();

            Collections.sort(list, new Comparator<Conversation>() {
                @Override
                public int compare(Conversation model1, Conversation model2) {
                    return Long.compare(model2.getUpdateAt(), model1.getUpdateAt());
                }
            });

            adapter.setData(list);
            adapter.notifyDataSetChanged();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Bước tiếp theo của đăng ký dịch vụ
     *
     * @param listBody
     */
    private void callServiceRegisterStringee(ArrayList<StringeeBodyEntity> listBody) {
        // Sends listBody to URL_REGISTER_STRINGEE as a JSON string, with a progress dialog
        // showing. Both the response and the error callback go on to processCreateConversation
        // with the first entry, so a failed registration still tries to create the conversation.
        // That method dismisses the dialog created here.
        try {
            progressHUD = MISACommon.createProgressDialog(getActivity());
            new LoadRequest(Config.POST_METHOD, Config.URL_REGISTER_STRINGEE, null, ContextCommon.convertJsonToString(listBody)) {
                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        processCreateConversation(listBody.get(0));
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }

                @Override
                public void onError(String error) {
                    try {
                        processCreateConversation(listBody.get(0));
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            };
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void createPopupChoose(View view, String value) {
        try {
            // Selecting the popup's only entry dismisses the popup and opens the same help page as
            // tvOldHistory.
            singlePopupWindow = new SingleRightPopupWindow(getActivity());
            singlePopupWindow.setValue(value);
            singlePopupWindow.setiSelectAllListenner(new ISelectAllListenner() {
                @Override
                public void onSelectAllListener() {
                    singlePopupWindow.dismiss();
                    // Mở màn hình hướng dẫn xem chat cũ
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://help.example/question/huong-dan-xem-lich-su-chat-cu/")));
                }
            });
            singlePopupWindow.showAsDropDown(view, 0, 0);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void initData() {
        try {
            // The first load starts here, and the change listener and broadcast registration
            // follow. onDestroy undoes the last two by clearing the listener and unregistering the
            // receiver.
            ChatUtil.getInstance().getChatList(refreshListListener);
            ChatUtil.getInstance().setChangeListtener(chatEventListener);

            registerBroadcast();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            lnSearch.setOnClickListener(searchListener);
            ivGroup.setOnClickListener(groupListener);
            ivMenu.setOnClickListener(menuListener);
            // Pull-to-refresh reuses refreshListListener, so either callback clears the refreshing
            // indicator and a success replaces the whole list.
            swMain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        ChatUtil.getInstance().getChatList(refreshListListener);
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });
            tvOldHistory.setOnClickListener(oldHistoryListener);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }


    private void initRecyclerView() {
        try {
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            rcvData.setLayoutManager(layoutManager);
            adapter = new ListChatAdapter(getActivity(), itemListener);
            adapter.setData(new ArrayList<Conversation>());
            rcvData.setAdapter(adapter);
            // A page is requested only when all four checks pass: the network is up, no page is in
            // flight (rlProgress is GONE), the last visible row is the last adapter row, and
            // canLoadMore is true. The updateAt of the last row is the cursor for the next page.
            // Example: with 20 rows, reaching index 19 starts one request, and further scrolling
            // does nothing until rlProgress is hidden again.
            rcvData.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (adapter.getData() == null || adapter.getItemCount() <= 0) {
                        return;
                    }
                    int lastPosition = layoutManager.findLastVisibleItemPosition();
                    if (MISACommon.checkNetwork(getActivity()) && rlProgress.getVisibility() == View.GONE && lastPosition == adapter.getItemCount() - 1 && canLoadMore) {
                        rlProgress.setVisibility(View.VISIBLE);
                        //Nếu vị trí cuối cùng trong list data = vị trí cuối cùng trong list hiển thị
                        //Và có dữ liệu để load
                        //Tiến hành load dữ liệu
                        ChatUtil.getInstance().getChatListLoadMore(adapter.getItem(adapter.getItemCount() - 1).getUpdateAt(), loadMoreListener);
                    }
                }
            });
        } catch (Exception ex) {
            rlProgress.setVisibility(View.GONE);
            MISACommon.handleException(ex);
        }
    }

    /**
     * Turns each ChatUtil change into a local broadcast. The action comes from StringeeNotifyEnum
     * and the object is serialized into the extras: conversations under ConversationKey, messages
     * under MessageKey. Other object types and change types are ignored. This fragment registers
     * only for the three conversation actions and handles them in conversationReceiver.
     */
    private ChangeEventListenter chatEventListener = new ChangeEventListenter() {
        @Override
        public void onChangeEvent(StringeeChange change) {
            StringeeObject.Type objectType = change.getObjectType();
            StringeeChange.Type changeType = change.getChangeType();
            if (objectType == StringeeObject.Type.CONVERSATION) {
                // The object is cast according to the reported object type, so a CONVERSATION
                // change is expected to carry a Conversation.
                Conversation object = (Conversation) change.getObject();
                switch (changeType) {
                    //Có conversation mới
                    case INSERT: {
                        Intent intent = new Intent(StringeeNotifyEnum.CONVERSATION_ADDED.getValue());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(ConversationKey, object);
                        intent.putExtras(bundle);
                        // LocalBroadcastManager is taken from getActivity(), so these sends rely
                        // on the fragment still being attached when the change arrives.
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                    }
                    break;
                    case UPDATE: {
                        Intent intent = new Intent(StringeeNotifyEnum.CONVERSATION_UPDATED.getValue());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(ConversationKey, object);
                        intent.putExtras(bundle);
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                    }
                    break;
                    case DELETE: {
                        Intent intent = new Intent(StringeeNotifyEnum.CONVERSATION_DELETED.getValue());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(ConversationKey, object);
                        intent.putExtras(bundle);
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                    }
                    break;
                    default: {
                    }
                }
            } else if (objectType == StringeeObject.Type.MESSAGE) {
                // The MESSAGE branch matches the conversation branch, but uses MESSAGE_* actions
                // and MessageKey.
                Message object = (Message) change.getObject();
                switch (changeType) {
                    case INSERT: {
                        Intent intent = new Intent(StringeeNotifyEnum.MESSAGE_ADDED.getValue());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(MessageKey, object);
                        intent.putExtras(bundle);
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                    }
                    break;
                    case UPDATE: {
                        Intent intent = new Intent(StringeeNotifyEnum.MESSAGE_UPDATED.getValue());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(MessageKey, object);
                        intent.putExtras(bundle);
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                    }
                    break;
                    case DELETE: {
                        Intent intent = new Intent(StringeeNotifyEnum.MESSAGE_DELETED.getValue());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(MessageKey, object);
                        intent.putExtras(bundle);
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                    }
                    break;
                    default: {
                    }
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Request code 1 is the employee search, where an existing direct chat is reused and
            // otherwise one is registered and created. REQUEST_CODE_CREATE_GROUP builds a
            // conversation from the returned member list. Any other code or a non-OK result does
            // nothing.
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == 1) {
                if (resultCode == Activity.RESULT_OK) {
                    EmployeeEntity itemData = (EmployeeEntity) data.getSerializableExtra("KEY_EMPLOYEE");
                    // The same company-code-plus-EmployeeID form passed through
                    // MISACommon.encryptMD5 is used by processRegisterUser and processOutGroup.
                    // That is why it can be compared with participant IDs here.
                    String userId = MISACommon.encryptMD5(MISACache.getInstance().getString("CompanyCode") + itemData.EmployeeID);
                    Conversation temp = null;
                    // Only one-to-one conversations already loaded in the adapter are searched. A
                    // direct chat not yet paged in is not found, and the flow goes on to register
                    // and create.
                    for (Conversation conversation : adapter.getData()) {
                        if (!conversation.isGroup()) {
                            for (User user : conversation.getParticipants()) {
                                if (user.getUserId().equalsIgnoreCase(userId)) {
                                    temp = conversation;
                                    break;
                                }
                            }
                        }
                    }
                    // When a direct chat with the picked employee exists it is opened, and the
                    // return skips registration.
                    if (temp != null) {
                        if (getActivity() instanceof ChatActivity) {
                            ConversationFragment fragment = ConversationFragment.newInstance(temp);
                            if (temp.isGroup()) {
                                fragment.setmListener(conversationListener);
                            }
                            ((ChatActivity) getActivity()).addFragment(fragment);
                        }
                        return;
                    }

                    // With no existing chat, the employee is registered with the chat service
                    // before the conversation is created.
                    processRegisterUser(itemData);

                }
            } else if (requestCode == REQUEST_CODE_CREATE_GROUP) {
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<StringeeBodyEntity> listUser = new ArrayList<>();
                    String listUserJson = data.getStringExtra(LIST_USER);
                    if (!MISACommon.isNullOrEmpty(listUserJson)) {
                        Type listType = new TypeToken<ArrayList<StringeeBodyEntity>>() {
                        }.getType();
                        try {
                            // If parsing throws, listUser stays the empty list made above, and
                            // processCreateConversation still runs with no participants.
                            listUser = new Gson().fromJson(listUserJson, listType);
                        } catch (Exception ex) {
                            MISACommon.handleException(ex);
                        }
                        processCreateConversation(listUser);
                    }
                }
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Removes the first row, scanning from the end, whose ID equals the given one exactly, case
     * included. It then re-sorts by updateAt and redraws. An ID not in the list removes nothing,
     * but the sort and redraw still happen.
     */
    public void onDeleteConversation(Conversation conversation) {
        try {
            for (int i = adapter.getData().size() - 1; i >= 0; i--) {
                Conversation conversation1 = adapter.getData().get(i);
                if (conversation.getId().equals(conversation1.getId())) {
                    adapter.getData().remove(i);
                    break;
                }
            }

            ArrayList<Conversation> list = (ArrayList<Conversation>) adapter.getData();

            Collections.sort(list, new Comparator<Conversation>() {
                @Override
                public int compare(Conversation model1, Conversation model2) {
                    return Long.compare(model2.getUpdateAt(), model1.getUpdateAt());
                }
            });

            adapter.setData(list);
            adapter.notifyDataSetChanged();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Unregistering the receiver and clearing the ChatUtil listener stops both from calling into
     * this fragment after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(conversationReceiver);
            ChatUtil.getInstance().setChangeListtener(null);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Replaces the row with the same ID, compared exactly, by the new object; an ID not in the
     * list is not added. The sort then moves the row to match its new updateAt. Example: a row at
     * index 5 whose updateAt becomes the largest moves to index 0.
     */
    public void onUpdateConversation(Conversation conversation) {
        try {
            for (int i = adapter.getData().size() - 1; i >= 0; i--) {
                Conversation conversation1 = adapter.getData().get(i);
                if (conversation.getId().equals(conversation1.getId())) {
                    adapter.getData().set(i, conversation);
                    break;
                }
            }

            ArrayList<Conversation> list = (ArrayList<Conversation>) adapter.getData();

            Collections.sort(list, new Comparator<Conversation>() {
                @Override
                public int compare(Conversation model1, Conversation model2) {
                    return Long.compare(model2.getUpdateAt(), model1.getUpdateAt());
                }
            });

            adapter.setData(list);
            adapter.notifyDataSetChanged();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }


    /**
     * Lắng nghe broadcast
     */
    private BroadcastReceiver conversationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            try {
                // Only add, update and delete actions with a non-null conversation in the extras
                // reach the handler below. The list is changed on the UI thread because the broadcast
                // carries no thread guarantee here.
                if (StringeeNotifyEnum.CONVERSATION_ADDED.getValue().equalsIgnoreCase(intent.getAction()) ||
                        StringeeNotifyEnum.CONVERSATION_UPDATED.getValue().equalsIgnoreCase(intent.getAction()) ||
                        StringeeNotifyEnum.CONVERSATION_DELETED.getValue().equalsIgnoreCase(intent.getAction())) {
                    // getExtras() is assumed present for these actions, since chatEventListener
                    // always attaches a bundle when it sends them.
                    final Conversation conversation = (Conversation) intent.getExtras().getSerializable(ConversationKey);
                    if (conversation != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The action is checked again inside the runnable. The final
                                    // else means delete, because the outer condition lets only the
                                    // three conversation actions through.
                                    if (StringeeNotifyEnum.CONVERSATION_ADDED.getValue().equalsIgnoreCase(intent.getAction())) {
                                        onAddConversation(conversation);
                                    } else if (StringeeNotifyEnum.CONVERSATION_UPDATED.getValue().equalsIgnoreCase(intent.getAction())) {
                                        onUpdateConversation(conversation);
                                    } else {
                                        onDeleteConversation(conversation);
                                    }
                                } catch (Exception ex) {
                                    MISACommon.handleException(ex);
                                }
                            }
                        });
                    }
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Khi Add data conversation
     *
     * @param conversation
     */
    private void onAddConversation(Conversation conversation) {
        try {
            // Uses the same last-message-type filter as the refresh path, so live inserts follow
            // the same rule about hiding empty direct chats.
            switch (conversation.getLastMsgType()) {
                case CREATE_CONVERSATION: {
                    if (conversation.isGroup()) {
                        addConversation(conversation);
                    }
                }
                break;
                case TEXT:
                case LOCATION:
                case PHOTO:
                case AUDIO:
                case FILE:
                case VIDEO:
                case CONTACT:
                case NOTIFICATION:
                case STICKER: {
                    addConversation(conversation);
                }
                break;
                default: {
                }
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Tạo phòng nhắn tin với một thành viên
     *
     * @param entity
     */
    private void processCreateConversation(StringeeBodyEntity entity) {
        // Builds a one-person participant list from the registered entity and dismisses the dialog
        // created in callServiceRegisterStringee before creating the conversation. On success,
        // each participant's user ID is parsed as JSON into ConversationUserEntity. When parsing
        // succeeds, that participant's ID, name and avatar are replaced from it; otherwise the
        // participant is left as is. The conversation screen is then pushed. An error is only
        // logged.
        try {
            User user = new User(entity.getUser_id());
            user.setName(entity.getDisplay_name());
            user.setAvatarUrl(entity.getAvatar_url());
            ArrayList<User> listParticipant = new ArrayList<>();
            listParticipant.add(user);
            progressHUD.dismiss();
            ChatUtil.getInstance().createConversation("", listParticipant, false, new CallbackListener() {
                @Override
                public void onError(StringeeError error) {
                    super.onError(error);
                    Log.e("Stringee c", "Error");
                }

                @Override
                public void onSuccess(Object conversation) {
                    Log.e("Stringee c", "Success");
                    Conversation temp = (Conversation) conversation;
                    for (User participant : temp.getParticipants()) {
                        ConversationUserEntity user1 = null;
                        try {
                            user1 = ContextCommon.getGson(participant.getUserId(), ConversationUserEntity.class);
                        } catch (Exception ex) {
                            MISACommon.handleException(ex);
                        }
                        if (user1 != null) {
                            participant.setUserId(user1.getUser());
                            participant.setName(user1.getDisplayName());
                            participant.setAvatarUrl(user1.getAvatarUrl());
                        }
                    }
                    if (getActivity() instanceof ChatActivity) {
                        ConversationFragment fragment = ConversationFragment.newInstance(temp);
                        if (temp.isGroup()) {
                            fragment.setmListener(conversationListener);
                        }
                        ((ChatActivity) getActivity()).addFragment(fragment);
                    }
                }
            });
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Tạo phòng nhắn tin theo list thành viên
     *
     * @param listUser
     */
    private void processCreateConversation(final ArrayList<StringeeBodyEntity> listUser) {
        // Starts its own progress dialog and maps every StringeeBodyEntity to a participant. The
        // dialog is dismissed on the UI thread in both callbacks.
        try {
            progressHUD = MISACommon.createProgressDialog(getActivity());
            ArrayList<User> listParticipant = new ArrayList<>();
            for (StringeeBodyEntity temp : listUser) {
                User user = new User(temp.getUser_id());
                user.setName(temp.getDisplay_name());
                user.setAvatarUrl(temp.getAvatar_url());
                listParticipant.add(user);
            }
            ChatUtil.getInstance().createConversation("", listParticipant, false, new CallbackListener() {
                @Override
                public void onError(StringeeError error) {
                    super.onError(error);
                    Log.e("Stringee c", "Error");
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                progressHUD.dismiss();
                            } catch (Exception ex) {
                                MISACommon.handleException(ex);
                            }
                        }
                    });
                }

                @Override
                public void onSuccess(Object conversation) {
                    Log.e("Stringee c", "Success");
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                progressHUD.dismiss();
                            } catch (Exception ex) {
                                MISACommon.handleException(ex);
                            }
                        }
                    });
                    // The participant rewrite and the fragment push run on the callback's thread,
                    // after the dismissal has been posted to the UI thread.
                    Conversation temp = (Conversation) conversation;
                    for (User user : temp.getParticipants()
                            ) {
                        ConversationUserEntity user1 = null;
                        try {
                            user1 = ContextCommon.getGson(user.getUserId(), ConversationUserEntity.class);
                        } catch (Exception ex) {
                            MISACommon.handleException(ex);
                        }
                        if (user1 != null) {
                            user.setUserId(user1.getUser());
                            user.setName(user1.getDisplayName());
                            user.setAvatarUrl(user1.getAvatarUrl());
                        }
                    }
                    if (getActivity() instanceof ChatActivity) {
                        ConversationFragment fragment = ConversationFragment.newInstance(temp);
                        if (temp.isGroup()) {
                            fragment.setmListener(conversationListener);
                        }
                        ((ChatActivity) getActivity()).addFragment(fragment);
                    }
                }
            });

        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Hiện dialog xác nhận xóa cuộc hội thoại
     *
     * @param conversation
     */
    private void showDialogConfirmDeleteConversation(final Conversation conversation) {
        // OK on a group leaves the group through processOutGroup, which shows its own dialog only
        // if the current user is found. OK on a direct chat shows a dialog and deletes the
        // conversation. Cancel and negative do nothing.
        try {
            // Hiện dịalog thông báo xóa cuộc hội thoại
            AlertDialogFragment alertDialogFragment = new AlertDialogFragment(null,
                    "B\u1ea1n c\u00f3 ch\u1eafc ch\u1eafn mu\u1ed1n x\u00f3a cu\u1ed9c h\u1ed9i tho\u1ea1i n\u00e0y kh\u00f4ng?", getString(R.string.string_OK),
                    getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
                @Override
                public void onClickPostive() {
                    if (conversation.isGroup()) {
                        processOutGroup(conversation);
                    } else {
                        progressHUD = MISACommon.createProgressDialog(getActivity());
                        processDeleteConversation(conversation);
                    }
                }

                @Override
                public void cancel() {
                }

                @Override
                public void dismiss() {

                }

                @Override
                public void onClickNegative() {
                }
            });
            alertDialogFragment.show(getChildFragmentManager(), null);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Xóa conversation
     *
     * @param conversation
     */
    private void processDeleteConversation(final Conversation conversation) {
        try {
            // Both the error and the success callback dismiss the dialog and remove the row
            // locally, so the row disappears from the list even when the server delete fails. A
            // dialog must already exist in progressHUD when this is called.
            conversation.delete(ChatUtil.getInstance().client, new StatusListener() {
                @Override
                public void onError(StringeeError error) {
                    super.onError(error);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressHUD.dismiss();
                            onDeleteConversation(conversation);
                        }
                    });
                }

                @Override
                public void onSuccess() {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressHUD.dismiss();
                            onDeleteConversation(conversation);
                        }
                    });
                }
            });
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Rời khỏi nhóm
     *
     * @param conversation
     */
    private void processOutGroup(final Conversation conversation) {
        // Finds the current user among the participants by the same derived ID and removes only
        // that user from the group. If the current user is not found, nothing happens and no
        // dialog is shown. On error the dialog is dismissed and the row stays.
        try {
            String companyCode = MISACache.getInstance().getString("CompanyCode");
            String userId = MISACache.getInstance().getString("UserID");
            String EncryptUserID = MISACommon.encryptMD5(companyCode + userId);
            ArrayList<User> list = new ArrayList<>();
            for (User user : conversation.getParticipants()) {
                if (user.getUserId().equalsIgnoreCase(EncryptUserID)) {
                    list.add(user);
                    break;
                }
            }

            if (!list.isEmpty()) {
                progressHUD = MISACommon.createProgressDialog(getActivity());
                conversation.removeParticipants(ChatUtil.getInstance().client, list, new CallbackListener<List<User>>() {
                    @Override
                    public void onError(final StringeeError error) {
                        super.onError(error);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressHUD.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(List<User> participants) {
                        // Leaving the group goes on to delete the conversation. The dialog created
                        // here is dismissed there.
                        processDeleteConversation(conversation);
                    }
                });
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
            progressHUD.dismiss();
        }
    }

    /**
     * Xử lý tạo mới cuộc hội thoại
     *
     * @param itemData
     */
    private void processRegisterUser(EmployeeEntity itemData) {
        // Builds the avatar URL from the string_image_handler format with these arguments in
        // order: base URL, EmployeeID, company code, 150, 150 and today's date as ddMMyyyy. The
        // date argument changes every day. The one-entry list then goes to
        // callServiceRegisterStringee.
        try {
            String companyCode = MISACache.getInstance().getString("CompanyCode");
            String userId = MISACommon.encryptMD5(companyCode + itemData.EmployeeID);
            String imagePath = getString(
                    R.string.string_image_handler,
                    Config.BASE_URL,
                    itemData.EmployeeID,
                    MISACache.getInstance().getString("CompanyCode"),
                    String.valueOf(150),
                    String.valueOf(150),
                    DateTimeUtils.convertDateToString(Calendar.getInstance().getTime(), "ddMMyyyy"));
            ArrayList<StringeeBodyEntity> listBody = new ArrayList<>();
            listBody.add(new StringeeBodyEntity(itemData.EmployeeID, userId, itemData.FullName, imagePath));
            callServiceRegisterStringee(listBody);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Đăng ký lắng nghe broadcast
     */
    private void registerBroadcast() {
        try {
            // Registers only the three conversation actions that conversationReceiver handles;
            // onDestroy removes the registration.
            IntentFilter filter = new IntentFilter(StringeeNotifyEnum.CONVERSATION_ADDED.getValue());
            filter.addAction(StringeeNotifyEnum.CONVERSATION_UPDATED.getValue());
            filter.addAction(StringeeNotifyEnum.CONVERSATION_DELETED.getValue());
            LocalBroadcastManager.getInstance(getActivity()).
                    registerReceiver(conversationReceiver,
                            filter);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void processLogEventFireBase() {
        try {
            // A missing company code falls back to "No data" in the log line, in the parameter and
            // in the event name. Example: with no code the event is logged as StringeeChat_No
            // data.
            Log.e("Log used chat", MISACache.getInstance().getString("CompanyCode", "No data"));
            Bundle params = new Bundle();
            params.putString("company", MISACache.getInstance().getString("CompanyCode", "No data"));
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
            mFirebaseAnalytics.logEvent("StringeeChat_" + MISACache.getInstance().getString("CompanyCode", "No data"), params);

        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }
}
