/*
 * Shows a chat group's details screen: up to two member avatars with a "+N" overflow count, and
 * the group name or a name built from the other members. It also lets the user rename the group,
 * open the member list or leave the group. initView binds the views and computes the current
 * user's hashed id before any display code runs, because that code skips the participant with that
 * id. Leaving first removes the current user from the participants and, only if that succeeds,
 * deletes the conversation, notifies the listener and pops the screen. Conversation-updated
 * broadcasts for the same id replace the held conversation and redraw the avatars and name.
 */
package vn.com.cyretro.amisworld.viewcontroller.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.stringee.exception.StringeeError;
import com.stringee.listener.StatusListener;
import com.stringee.messaging.Conversation;
import com.stringee.messaging.User;
import com.stringee.messaging.listeners.CallbackListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.CircleImageView;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.chat.util.ChatUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Create it through newInstance, which sets the conversation and listener straight into fields
 * rather than into arguments, so a no-argument recreation by the system leaves them unset.
 */
public class GroupInfoFragment extends BaseFragment {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvGroupName)
    TextView tvGroupName;
    @BindView(R.id.tvMore)
    TextView tvMore;
    @BindView(R.id.ivAvatar2)
    CircleImageView ivAvatar2;
    @BindView(R.id.ivAvatar1)
    CircleImageView ivAvatar1;
    @BindView(R.id.tvChangeGroupName)
    TextView tvChangeGroupName;
    @BindView(R.id.tvMember)
    TextView tvMember;
    @BindView(R.id.tvOutGroup)
    TextView tvOutGroup;

    /**
     * Conversation being shown; onUpdateConversation replaces it when an update with the same id
     * arrives.
     */
    private Conversation conversation;
    /**
     * Notified only after both the removal and the deletion succeed; may be null.
     */
    private GroupInfoListener listener;
    Unbinder unbinder;
    /**
     * Created only when a leave request starts; the remove and delete callbacks dismiss it.
     */
    private ProgressHUD progressHUD;

    /**
     * Lets the host react once the user has left the group and the conversation has been deleted.
     */
    public interface GroupInfoListener {
        void onOutGroup();
    }

    /** MyUserID */
    private String myUserID;

    /** Click icon Back */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Returns to the previous screen by popping the back stack.
                getFragmentManager().popBackStack();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /** Click xem thành viên trong nhóm */
    private View.OnClickListener memberListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                GroupMemberFragment fragment = GroupMemberFragment.newInstance(conversation);
                // Only a ChatActivity host can show the member screen; in any other host the
                // fragment is built but never added.
                if (getActivity() instanceof ChatActivity) {
                    ((ChatActivity) getActivity()).addFragment(fragment);
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /** Click đổi tên nhóm */
    private View.OnClickListener changeNameListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // The current name serves as both hint and prefilled text for the input.
                String conversationName = MISACommon.getStringData(conversation.getName());
                new MaterialDialog.Builder(getActivity())
                        .title("Đổi tên nhóm")
                        .content("Nhập tên nhóm")
                        .contentColorRes(R.color.color_text_black)
                        .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
                        .positiveText("Xác nhận")
                        .positiveColorRes(R.color.background_blue)
                        .negativeText("Hủy")
                        .negativeColorRes(R.color.background_blue)
                        .widgetColor(getResources().getColor(R.color.background_blue))
                        .input(conversationName, conversationName, false, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                // The success callback does nothing, so the shown name changes
                                // only when a conversation-updated broadcast reaches
                                // conversationReceiver.
                                conversation.updateConversation(ChatUtil.getInstance().client, input.toString(), "", new StatusListener() {
                                    @Override
                                    public void onSuccess() {
                                    }
                                });
                            }
                        }).show();

            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /** Click rời nhóm */
    private View.OnClickListener outGroupListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // Asks for confirmation; only the positive button starts processOutGroup, and the
                // other callbacks do nothing.
                AlertDialogFragment dialog = new AlertDialogFragment(null, "Bạn có chắc chắn muốn rời khỏi nhóm này không?", getString(R.string.string_OK),
                        getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClickPostive() {
                        processOutGroup();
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
                // Uses the child fragment manager, so the dialog is tied to this fragment.
                dialog.show(getChildFragmentManager(), null);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    public static GroupInfoFragment newInstance(Conversation conversation, GroupInfoListener listener) {
        GroupInfoFragment fragment = new GroupInfoFragment();
        fragment.conversation = conversation;
        fragment.listener = listener;
        return fragment;
    }

    /**
     * Relies on initView having set myUserID first. The receiver is registered last, after the
     * views already show the initial data.
     */
    private void initData() {
        try {
            displayAvatar();
            displayName();
            registerBroadcast();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Second step of leaving, called only from the removal success callback. The callbacks can
     * arrive off the main thread, so the progress dialog is dismissed through runOnUiThread.
     */
    private void processDeleteConversation() {
        try {
            conversation.delete(ChatUtil.getInstance().client, new StatusListener() {
                @Override
                public void onError(StringeeError stringeeError) {
                    super.onError(stringeeError);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressHUD.dismiss();

                        }
                    });

                }

                @Override
                public void onSuccess() {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressHUD.dismiss();

                        }
                    });

                    // On success the host is told and this screen is popped; on error the user
                    // stays here with the dialog dismissed.
                    if (listener != null) {
                        listener.onOutGroup();
                    }
                    getFragmentManager().popBackStack();
                }
            });
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Xử lý rời khỏi nhóm
     */
    private void processOutGroup() {
        try {
            // Finds the current user's entry by a case-insensitive id match and stops at the first
            // hit, so at most one user is removed.
            ArrayList<User> participant = new ArrayList<>();
            for (User user : conversation.getParticipants()) {
                if (user.getUserId().equalsIgnoreCase(myUserID)) {
                    participant.add(user);
                    break;
                }
            }
            // If the current user is not a participant, nothing happens and no progress dialog
            // appears.
            if (!participant.isEmpty()) {
                progressHUD = MISACommon.createProgressDialog(getActivity());
                conversation.removeParticipants(ChatUtil.getInstance().client, participant, new CallbackListener<List<User>>() {
                    @Override
                    public void onError(StringeeError stringeeError) {
                        super.onError(stringeeError);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressHUD.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(List<User> list) {
                        // Deletion is chained here so it runs only after the removal succeeds; the
                        // progress dialog stays up across both calls.
                        processDeleteConversation();
                    }
                });

            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
            progressHUD.dismiss();
        }
    }

    /**
     * Hiển thị ảnh đại diện nhóm
     */
    private void displayAvatar() {
        // Example: participants are me, A with an SDK avatar, B without one, and C. A's url fills
        // avatarUrl1, the lookup for B fills avatarUrl2, and the loop stops; with four
        // participants the counter shows "+1".
        try {
            String avatarUrl1 = "";
            String avatarUrl2 = "";
            for (User user : conversation.getParticipants()) {
                if (!user.getUserId().equalsIgnoreCase(myUserID)) {
                    if (MISACommon.isNullOrEmpty(user.getAvatarUrl())) {
                        // A member with no SDK avatar falls back to an image url built from the
                        // cached employee list.
                        if (MISACommon.isNullOrEmpty(avatarUrl1)) {
                            avatarUrl1 = getNameOrAvatarFromDB(user.getUserId(), false);
                        } else {
                            avatarUrl2 = getNameOrAvatarFromDB(user.getUserId(), false);
                        }
                    } else {
                        if (MISACommon.isNullOrEmpty(avatarUrl1)) {
                            avatarUrl1 = user.getAvatarUrl();
                        } else {
                            avatarUrl2 = user.getAvatarUrl();
                        }
                    }
                    // Stops once both slots are filled. A lookup that returns empty leaves its
                    // slot empty, so a later member can fill it.
                    if (!MISACommon.isNullOrEmpty(avatarUrl2))
                        break;
                }
            }
            // The default avatar is both the placeholder and the error image; SOURCE caching keeps
            // the original download on disk.
            Glide.with(getActivity()).load(avatarUrl1).asBitmap().placeholder(R.drawable.default_avatar)
                    .error(R.drawable.default_avatar).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivAvatar1);
            if (!MISACommon.isNullOrEmpty(avatarUrl2)) {
                ivAvatar2.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(avatarUrl2).asBitmap().placeholder(R.drawable.default_avatar)
                        .error(R.drawable.default_avatar).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivAvatar2);
                // Three counts the current user plus the two shown members, so the rest is the
                // overflow: five participants show "+2" and three show nothing.
                int countMember = 3;
                if (conversation.getParticipants().size() - countMember > 0) {
                    tvMore.setText(String.format("+%s", String.valueOf(conversation.getParticipants().size() - countMember)));
                    tvMore.setVisibility(View.VISIBLE);
                } else {
                    tvMore.setVisibility(View.GONE);
                }
            } else {
                // With fewer than two avatars found, the second image and the counter are hidden
                // even if more members exist.
                ivAvatar2.setVisibility(View.GONE);
                tvMore.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Hiển thị tên nhóm
     */
    private void displayName() {
        try {
            // With no group name, joins the other members' names with ", ", taking names from the
            // employee list for members who have none.
            if (MISACommon.isNullOrEmpty(conversation.getName())) {
                StringBuilder stringBuilder = new StringBuilder();
                for (User user : conversation.getParticipants()) {
                    if (!user.getUserId().equalsIgnoreCase(myUserID)) {
                        if (!MISACommon.isNullOrEmpty(user.getName())) {
                            stringBuilder.append(user.getName());
                            stringBuilder.append(", ");
                        } else {
                            stringBuilder.append(getNameOrAvatarFromDB(user.getUserId(), true));
                            stringBuilder.append(", ");
                        }
                    }
                }
                // Drops the trailing ", "; an empty builder, for example when the current user is
                // the only participant, gives an empty title.
                String name = stringBuilder.length() >= 2 ? stringBuilder.substring(0, stringBuilder.length() - 2) : "";
                tvGroupName.setText(name);
            } else {
                tvGroupName.setText(conversation.getName());
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Hàm lấy tên hoặc url ảnh đại diện nhân viên
     *
     * @param userID userId nhân viên
     * @param isName true nếu là lấy tên nhân viên, false nếu là lấy url ảnh đại diện
     * @return tên hoặc url ảnh đại diện
     */
    private String getNameOrAvatarFromDB(String userID, boolean isName) {
        // Returns an empty string when no employee matches or when an exception is caught.
        String fullName = "";
        try {
            String companyCode = MISACache.getInstance().getString("CompanyCode");
            for (EmployeeEntity employee :
                    ChatActivity.listAllEmployee) {
                // A user id is the MD5 of company code plus employee id, the same scheme initView
                // uses for myUserID, so each employee is hashed and compared until one matches.
                if (MISACommon.encryptMD5(companyCode + employee.EmployeeID).equalsIgnoreCase(userID)) {
                    if (isName) {
                        fullName = employee.FullName;
                    } else {
                        // The url is built from the base url, employee id, company code, a 150 by
                        // 150 size and today's date in ddMMyyyy, so the url differs from day to
                        // day.
                        String imgUrl = getString(R.string.string_image_handler, Config.BASE_URL, employee.EmployeeID, MISACache.getInstance().getString("CompanyCode"),
                                String.valueOf(150), String.valueOf(150), DateTimeUtils.convertDateToString(Calendar.getInstance().getTime(),
                                        "ddMMyyyy"));
                        fullName = imgUrl;
                    }
                    break;
                }
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        return fullName;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_group_info;
    }

    /**
     * Left empty, so this fragment adds no back handling of its own.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void initView(View view) {

        try {
            // Binds the views before anything touches them; onDestroyView releases the unbinder.
            unbinder = ButterKnife.bind(this, view);

            // Must be set before initData, since the avatar and name code skip the participant
            // whose id equals this hash.
            myUserID = MISACommon.encryptMD5(MISACache.getInstance().getString("CompanyCode")
                    + MISACache.getInstance().getString("UserID"));
            initData();
            initListener();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            tvChangeGroupName.setOnClickListener(changeNameListener);
            tvMember.setOnClickListener(memberListener);
            tvOutGroup.setOnClickListener(outGroupListener);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public String getTAG() {
        return GroupInfoFragment.class.getSimpleName();
    }

    /**
     * Both added and updated actions reach this receiver, but only the updated action is acted on.
     */
    private BroadcastReceiver conversationReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, final Intent intent) {
            try {
                if (StringeeNotifyEnum.CONVERSATION_UPDATED.getValue().equalsIgnoreCase(intent.getAction())) {
                    // The updated conversation comes as a serializable extra; a null extra is
                    // ignored.
                    final Conversation conversation = (Conversation) intent.getExtras().getSerializable("conversation");
                    if (conversation != null) {
                        // The update redraws views, so it is posted to the UI thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (StringeeNotifyEnum.CONVERSATION_UPDATED.getValue().equalsIgnoreCase(intent.getAction())) {
                                        onUpdateConversation(conversation);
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
     * Register broadcast
     */
    private void registerBroadcast() {
        try {
            // The filter accepts both the added and the updated actions.
            IntentFilter intentFilter = new IntentFilter(StringeeNotifyEnum.CONVERSATION_ADDED.getValue());
            intentFilter.addAction(StringeeNotifyEnum.CONVERSATION_UPDATED.getValue());
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(conversationReceiver, intentFilter);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Pairs with the registration made in initData.
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.conversationReceiver);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields back to null.
        unbinder.unbind();
    }

    /**
     * Tự động update thông tin conversation khi có rời/ thêm thành viên ..v..v
     *
     * @param conversation thông tin cuộc hội thoại cần update
     */
    public void onUpdateConversation(Conversation conversation) {
        try {
            // Ignores updates for other conversations; ids are compared case-insensitively.
            if (conversation.getId().equalsIgnoreCase(this.conversation.getId())) {
                this.conversation = conversation;
                displayAvatar();
                displayName();
            }
        } catch (Exception ex){
            MISACommon.handleException(ex);
        }
    }
}
