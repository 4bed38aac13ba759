/*
 * Builds the header of an employee detail screen as a LinearLayout. It shows the avatar, name,
 * code, position and the contact rows that ContactSettingResult allows, and it handles calling,
 * chatting, saving the employee to the phone's contacts, and following or unfollowing. The
 * constructors only inflate and bind the layout. show() must run next: it stores the activity, the
 * parent fragment and the employee, then calls initData and initListener. updateEmployee and
 * updateEmployeeDetail refresh the display later. The click handlers read the employee and
 * employeeDetail fields when they fire, so they always act on the latest values.
 */
package vn.com.cyretro.amisworld.viewcontroller.contacts;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.stringee.exception.StringeeError;
import com.stringee.messaging.Conversation;
import com.stringee.messaging.User;
import com.stringee.messaging.listeners.CallbackListener;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.CircleImageView;
import vn.com.cyretro.amisworld.customview.CustomTextView;
import vn.com.cyretro.amisworld.customview.basebottomsheet.BottomSheetChooseImage;
import vn.com.cyretro.amisworld.customview.dialog.DialogPermission;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.BooleanResponseEntity;
import vn.com.cyretro.amisworld.entity.ContactSettingResult;
import vn.com.cyretro.amisworld.entity.EmployeeDetail;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.EmployeeFollower;
import vn.com.cyretro.amisworld.entity.PhoneContactEntity;
import vn.com.cyretro.amisworld.entity.StringeeBodyEntity;
import vn.com.cyretro.amisworld.event.OnFollowOrUnFollowInDetail;
import vn.com.cyretro.amisworld.event.OnSuccessAvatar;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;
import vn.com.cyretro.amisworld.model.HeaderEmployeeItem;
import vn.com.cyretro.amisworld.model.StringBooleanItem;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.Constants;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.util.Util_String;
import vn.com.cyretro.amisworld.viewcontroller.chat.ChatActivity;
import vn.com.cyretro.amisworld.viewcontroller.chat.ConversationUserEntity;
import vn.com.cyretro.amisworld.viewcontroller.chat.OutgoingCallActivity;
import vn.com.cyretro.amisworld.viewcontroller.chat.util.ChatUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.splash.SplashActivity;

public class HeaderDetailEmployeeView extends LinearLayout {

    @BindView(R.id.lnCall)
    LinearLayout lnCall;
    @BindView(R.id.lnChat)
    LinearLayout lnChat;
    /**
     * Bound to the view id lnCancel but used as the add-to-contact button; its handler is set in
     * initListener.
     */
    @BindView(R.id.lnCancel)
    LinearLayout lnAddContact;
    @BindView(R.id.lnAction)
    LinearLayout lnAction;
    @BindView(R.id.lnFollow)
    LinearLayout lnFollow;
    /**
     * Tapping it opens ViewAvatarActivity. initData and the OnSuccessAvatar event load the image,
     * and addNewContact and updateContact read its drawable as the contact photo.
     */
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvCode)
    TextView tvCode;
    @BindView(R.id.tvPosition)
    TextView tvPosition;
    @BindView(R.id.lnMain)
    LinearLayout lnMain;
    @BindView(R.id.ctvMobile)
    CustomTextView ctvMobile;
    @BindView(R.id.ctvOfficePhone)
    CustomTextView ctvOfficePhone;
    @BindView(R.id.ctvFaceBook)
    CustomTextView ctvFaceBook;
    @BindView(R.id.ctvZalo)
    CustomTextView ctvZalo;
    @BindView(R.id.ctvEmail)
    CustomTextView ctvEmail;
    @BindView(R.id.ctvOfficeEmail)
    CustomTextView ctvOfficeEmail;
    @BindView(R.id.ctvSkype)
    CustomTextView ctvSkype;
    @BindView(R.id.ivFollow)
    ImageView ivFollow;
    @BindView(R.id.tvFollow)
    TextView tvFollow;
    @BindView(R.id.rlChooseImage)
    RelativeLayout rlChooseImage;
    @BindView(R.id.lnListFollower)
    LinearLayout lnListFollower;
    @BindView(R.id.tvTotalFollowed)
    TextView tvTotalFollowed;
    @BindView(R.id.tvTotalFollower)
    TextView tvTotalFollower;
    @BindView(R.id.ivChooseImage)
    CircleImageView ivChooseImage;
    @BindView(R.id.lnMobile)
    LinearLayout lnMobile;
    @BindView(R.id.lnOfficePhone)
    LinearLayout lnOfficePhone;
    @BindView(R.id.lnOfficeEmail)
    LinearLayout lnOfficeEmail;
    @BindView(R.id.lnEmail)
    LinearLayout lnEmail;
    @BindView(R.id.lnSkype)
    LinearLayout lnSkype;
    @BindView(R.id.lnFaceBook)
    LinearLayout lnFaceBook;

    /**
     * Set only by show(); every handler that starts an activity, shows a dialog or reads a string
     * goes through it, so show() must run before the user can interact.
     */
    FragmentActivity mActivity;
    /**
     * The employee being displayed, taken from the HeaderEmployeeItem in show() and replaced by
     * updateEmployee. syncToContact clears its OfficeTel before adding a contact.
     */
    EmployeeEntity employee;
    /**
     * Stays null until updateEmployeeDetail is called; while it is null, processDisplayContactInfo
     * hides the Skype, FacebookID and Zalo rows.
     */
    private EmployeeDetail employeeDetail;
    private EmployeeDetailFragment parentFragment;
    /**
     * FullName, LastName and FirstName are written by settingAccount and passed to
     * ContextCommon.addContact. After the swap at the end of settingAccount, FirstName holds the
     * employee's last name and LastName holds first plus middle name.
     */
    String FullName = "";
    String LastName = "";
    String FirstName = "";
    /**
     * Separator settings, reloaded from the cache (or the defaults) by both splitMobilePhone and
     * updateContact before each use.
     */
    List<StringBooleanItem> lsSeparator = new ArrayList<>();
    /**
     * Holds the parts of employee.Mobile produced by splitMobilePhone; that method can also set it
     * to null.
     */
    List<String> lsMobileNumber = new ArrayList<>();
    /**
     * Shared by the chat flow: callServiceRegisterStringee creates it, and the callbacks in
     * processCreateConversation dismiss it, so processCreateConversation has to run after it
     * exists.
     */
    private ProgressHUD progressHUD;
    /**
     * IDs of the employees the current user follows, mirrored as a JSON list under the cache key
     * EMPLOYEE_FOLLOWED. show() resets it, initData reloads it, and the done listener in
     * callServiceUpdateFollow adds or removes the shown employee.
     */
    private ArrayList<String> listEmployeeAllowed;
    /**
     * Opens employeeDetail.FacebookID as a URI with ACTION_VIEW. If employeeDetail is null or no
     * activity can handle the URI, the exception goes to MISACommon.handleException.
     */
    private View.OnClickListener faceBookListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // MISACommon.disableView is applied to the tapped view before acting on it.
                MISACommon.disableView(view);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MISACommon.getStringData(employeeDetail.FacebookID)));
                mActivity.startActivity(intent);

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Copies employeeDetail.ZaloID to the system clipboard and confirms with the string_copy
     * toast, shown through showToastError.
     */
    private View.OnClickListener zaloListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(MISACommon.getStringData(employeeDetail.ZaloID));
                ContextCommon.showToastError(mActivity, mActivity.getString(R.string.string_copy));
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Opens a BottomSheetChooseImage on the parent fragment's fragment manager, tagged with that
     * fragment's simple class name, so parentFragment must already be set by show().
     */
    private View.OnClickListener chooseImageListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                BottomSheetChooseImage bottomSheetChooseImage = new BottomSheetChooseImage(false, null);
                bottomSheetChooseImage.show(parentFragment.getFragmentManager(), parentFragment.getClass().getSimpleName());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Handles the arrow on the mobile row with a three-way permission check on CALL_PHONE. If it
     * is granted, the parent fragment places the call with false. Otherwise a DialogPermission
     * explains the need when ContextCommon says a custom dialog should be shown, or else the
     * permission is requested with code 10002. The call is not retried after a grant here.
     */
    private CustomTextView.onClickArrow mobileListener = new CustomTextView.onClickArrow() {
        @Override
        public void clickRight() {
            try {
                if (ContextCommon.isHavePermission(parentFragment.getActivity(), Manifest.permission.CALL_PHONE)) {
                    parentFragment.processCallFromHeader(false);
                } else if (ContextCommon.isShouldShowCustomDialogPermission(parentFragment.getActivity(), Manifest.permission.CALL_PHONE)) {
                    DialogPermission.newInstance(parentFragment.getActivity(), parentFragment.getActivity().getString(R.string.permission_call)).show(parentFragment.getActivity().getSupportFragmentManager());
                } else {
                    ContextCommon.requestPermission(parentFragment.getActivity(), new String[]{android.Manifest.permission.CALL_PHONE}, 10002);

                }

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }


    };
    /**
     * Same CALL_PHONE flow as the mobile row, except that it passes true to processCallFromHeader.
     */
    private CustomTextView.onClickArrow officePhoneListener = new CustomTextView.onClickArrow() {
        @Override
        public void clickRight() {
            try {
                if (ContextCommon.isHavePermission(parentFragment.getActivity(), Manifest.permission.CALL_PHONE)) {
                    parentFragment.processCallFromHeader(true);
                } else if (ContextCommon.isShouldShowCustomDialogPermission(parentFragment.getActivity(), Manifest.permission.CALL_PHONE)) {
                    DialogPermission.newInstance(parentFragment.getActivity(), parentFragment.getActivity().getString(R.string.permission_call)).show(parentFragment.getActivity().getSupportFragmentManager());
                } else {
                    ContextCommon.requestPermission(parentFragment.getActivity(), new String[]{android.Manifest.permission.CALL_PHONE}, 10002);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }


    };
    /**
     * The SMS button on the mobile row only forwards to the parent fragment and does nothing when
     * that fragment is null.
     */
    private CustomTextView.onClickRightButton smsListener = new CustomTextView.onClickRightButton() {
        @Override
        public void clickRightButton() {
            try {
                if (parentFragment != null) {
                    parentFragment.processSmsFromHeader();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Prefers the office email from employeeDetail and falls back to the one on employee. When
     * both are null or empty, the tap does nothing.
     */
    private CustomTextView.onClickArrow officeEmailListener = new CustomTextView.onClickArrow() {
        @Override
        public void clickRight() {
            try {

                if (employeeDetail != null && !Util_String.isNullOrEmpty(employeeDetail.OfficeEmail)) {
                    sendEmail(employeeDetail.OfficeEmail);
                } else if (employee != null && !Util_String.isNullOrEmpty(employee.OfficeEmail)) {
                    sendEmail(employee.OfficeEmail);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }


    };

    /**
     * Same fallback order as the office email handler, applied to the personal Email fields.
     */
    private CustomTextView.onClickArrow emailListener = new CustomTextView.onClickArrow() {
        @Override
        public void clickRight() {
            try {

                if (employeeDetail != null && !Util_String.isNullOrEmpty(employeeDetail.Email)) {
                    sendEmail(employeeDetail.Email);
                } else if (employee != null && !Util_String.isNullOrEmpty(employee.Email)) {
                    sendEmail(employee.Email);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }

    };
    /**
     * Opens ListFollowedActivity with the employees this person follows, serialised to JSON under
     * LIST_EMPLOYEE. A null or empty list means the tap does nothing.
     */
    private View.OnClickListener followedClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if (employee.getListAllowedPersons() != null && !employee.getListAllowedPersons().isEmpty()) {
                    Intent intent = new Intent(mActivity, ListFollowedActivity.class);
                    intent.putExtra("LIST_EMPLOYEE", ContextCommon.convertJsonToString(employee.getListAllowedPersons()));
                    mActivity.startActivity(intent);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Like followedClickListener, but it sends the people who follow this employee and adds
     * IS_FOLLOW_ME=true so the list screen can tell the two cases apart.
     */
    private View.OnClickListener followerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if (employee.getListPersonsAllowedMe() != null && !employee.getListPersonsAllowedMe().isEmpty()) {
                    Intent intent = new Intent(mActivity, ListFollowedActivity.class);
                    intent.putExtra("LIST_EMPLOYEE", ContextCommon.convertJsonToString(employee.getListPersonsAllowedMe()));
                    intent.putExtra("IS_FOLLOW_ME", true);

                    mActivity.startActivity(intent);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Every constructor calls initUIView, so the child views are inflated and bound whichever
     * constructor the layout inflater picks.
     */
    public HeaderDetailEmployeeView(Context context) {
        super(context);
        initUIView();
    }

    public HeaderDetailEmployeeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initUIView();
    }

    public HeaderDetailEmployeeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUIView();
    }

    /**
     * The four-argument LinearLayout constructor exists only from API 21, hence the TargetApi
     * annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HeaderDetailEmployeeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initUIView();
    }

    /**
     * Entry point after construction. The item must be a HeaderEmployeeItem, or the cast throws.
     * listEmployeeAllowed is reset before initData so the followed list is rebuilt from the cache,
     * and initData runs before initListener.
     */
    public void show(FragmentActivity mActivity, EmployeeDetailFragment parentFragment, IBaseNewFeedItem item) {
        try {
            this.mActivity = mActivity;
            this.parentFragment = parentFragment;
            listEmployeeAllowed = new ArrayList<>();
            employee = ((HeaderEmployeeItem) item).getEmployee();
            initData();
            initListener();
        } catch (Exception e) {
            // On any failure here, SplashActivity is started and then the app's own process is
            // killed.
            Intent mStartActivity = new Intent(getContext(), SplashActivity.class);
            getContext().startActivity(mStartActivity);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    private void initListener() {
        try {
            lnCall.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    call();
                }
            });
            lnChat.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    chat();
                }
            });
            // Saving to contacts is allowed only when ContactSettingResult grants "Mobile" for
            // this employee; otherwise a no-permission toast appears. The flow runs only inside
            // EmployeeDetailActivity. Without WRITE_CONTACTS it either explains through
            // DialogPermission or requests the permission with code 10002, and it saves only when
            // Mobile is non-null.
            lnAddContact.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (ContactSettingResult.havePermission(employee.EmployeeID, "Mobile")) {
                            if (mActivity instanceof EmployeeDetailActivity) {
                                if (ContextCommon.isHavePermission(mActivity, android.Manifest.permission.WRITE_CONTACTS)) {
                                    if (employee != null && employee.Mobile != null) {
                                        addToContact();
                                    }
                                } else if (ContextCommon.isShouldShowCustomDialogPermission(mActivity, android.Manifest.permission.WRITE_CONTACTS)) {
                                    DialogPermission.newInstance(mActivity, mActivity.getString(R.string.permission_contact)).show(mActivity.getSupportFragmentManager());
                                } else {
                                    ContextCommon.requestPermission(mActivity, new String[]{android.Manifest.permission.WRITE_CONTACTS}, 10002);
                                }

                            }
                        } else {
                            ContextCommon.showToastError(mActivity, mActivity.getString(R.string.string_no_permission));
                        }

                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
            ivAvatar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent(mActivity, ViewAvatarActivity.class);
                        // Only the employee ID is passed; the avatar screen looks up the image
                        // from it.
                        intent.putExtra("KEY_EMPLOYEE", employee.EmployeeID);
                        mActivity.startActivity(intent);

                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }

                }
            });
            lnFollow.setOnClickListener(followListener);
            tvTotalFollowed.setOnClickListener(followedClickListener);
            tvTotalFollower.setOnClickListener(followerClickListener);
            ctvMobile.setOnClickArrow(mobileListener);
            ctvMobile.setOnClickRightButton(smsListener);
            // Labels the mobile row's right-hand button with the SMS string, which smsListener
            // then handles.
            ctvMobile.setRightWord(R.string.words_sms);
            ctvOfficePhone.setOnClickArrow(officePhoneListener);
            ctvOfficeEmail.setOnClickArrow(officeEmailListener);
            ctvEmail.setOnClickArrow(emailListener);
            rlChooseImage.setOnClickListener(chooseImageListener);
            lnFaceBook.setOnClickListener(faceBookListener);
            // Same ACTION_VIEW launch as faceBookListener but without disableView; this one fires
            // from the row's arrow, while faceBookListener is on the whole row.
            ctvFaceBook.setOnClickArrow(() -> {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MISACommon.getStringData(employeeDetail.FacebookID)));
                    mActivity.startActivity(intent);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            });
            ctvZalo.setOnClickListener(zaloListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Fills the header from employee. Name, code, position and contact rows are set only when
     * JobPositionName is non-null. The current user's own profile hides the action bar and shows
     * follower counts. For anyone else, follow state comes from the cached followed list, and the
     * follow button is hidden when ContextCommon reports no AMIS version.
     */
    private void initData() {
        try {
            JournalUtil.setAvatar(getContext(), employee.EmployeeID, ivAvatar);
            if (employee.JobPositionName != null) {
                tvTitle.setText(employee.FullName);
                tvCode.setText(MISACommon.getStringData(employee.EmployeeCode));
                tvPosition.setText(MISACommon.getStringData(employee.JobPositionName) + "\n" + MISACommon.getStringData(employee.OrganizationUnitName));
                processDisplayContactInfo();
            }
            String currentUserId = MISACache.getInstance().getString("UserID", "");
            // The employee ID is compared with the cached UserID ignoring case; an empty UserID
            // means nobody is treated as the current user.
            if (!MISACommon.isNullOrEmpty(currentUserId) && employee.EmployeeID.equalsIgnoreCase(currentUserId)) {
                lnAction.setVisibility(View.GONE);
                lnListFollower.setVisibility(View.VISIBLE);
                // The count is formatted into an HTML string resource; a list of 3 gives "3", and
                // a null list gives "0".
                tvTotalFollower.setText(Html.fromHtml(String.format(mActivity.getString(R.string.total_follower), employee.getListPersonsAllowedMe() != null ? String.valueOf(employee.getListPersonsAllowedMe().size()) : "0")));
                tvTotalFollowed.setText(Html.fromHtml(String.format(mActivity.getString(R.string.total_followed), employee.getListAllowedPersons() != null ? String.valueOf(employee.getListAllowedPersons().size()) : "0")));
            } else {
                if (MISACommon.isNullOrEmpty(ContextCommon.getAMISVersion())) {
                    lnFollow.setVisibility(View.GONE);
                } else {
                    String jsonValue = MISACache.getInstance().getString("EMPLOYEE_FOLLOWED");
                    if (!MISACommon.isNullOrEmpty(jsonValue)) {
                        Type type = new TypeToken<List<String>>() {
                        }.getType();
                        // The cached JSON is parsed as a list of ID strings; the null check on the
                        // next line covers a parse that yields no list.
                        listEmployeeAllowed = new Gson().fromJson(jsonValue, type);
                    }
                    if (listEmployeeAllowed != null && !listEmployeeAllowed.isEmpty() && listEmployeeAllowed.contains(employee.EmployeeID)) {
                        // This only ever sets the flag to true, so an entity already marked as
                        // allowed stays marked even if its ID is missing from the cache.
                        employee.setAllowed(true);
                    }
                    if (employee.isAllowed()) {
                        ivFollow.setImageResource(R.drawable.ic_followed);
                        tvFollow.setText(mActivity.getString(R.string.string_un_follow));
                    } else {
                        ivFollow.setImageResource(R.drawable.ic_follow);
                        tvFollow.setText(mActivity.getString(R.string.string_follow));
                    }
                }

            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Each contact row appears only when its value is non-empty and ContactSettingResult grants
     * the matching field key ("Mobile", "OfficeTel", "OfficeEmail", "Email", "SkypeID",
     * "FacebookID"). For example, a Mobile of "0901" with "Mobile" denied is filled in but hidden.
     * The Zalo value has no permission check, and its own view is toggled rather than a container
     * row.
     */
    private void processDisplayContactInfo() {
        try {
            ctvMobile.setContent(MISACommon.getStringData(employee.Mobile));
            lnMobile.setVisibility(MISACommon.isNullOrEmpty(employee.Mobile) || !ContactSettingResult.havePermission(employee.EmployeeID, "Mobile") ? View.GONE : View.VISIBLE);
            ctvOfficePhone.setContent(MISACommon.getStringData(employee.OfficeTel));
            lnOfficePhone.setVisibility(MISACommon.isNullOrEmpty(employee.OfficeTel) || !ContactSettingResult.havePermission(employee.EmployeeID, "OfficeTel") ? View.GONE : View.VISIBLE);
            ctvOfficeEmail.setContent(MISACommon.getStringData(employee.OfficeEmail));
            lnOfficeEmail.setVisibility(MISACommon.isNullOrEmpty(employee.OfficeEmail) || !ContactSettingResult.havePermission(employee.EmployeeID, "OfficeEmail") ? View.GONE : View.VISIBLE);
            ctvEmail.setContent(MISACommon.getStringData(employee.Email));
            lnEmail.setVisibility(MISACommon.isNullOrEmpty(employee.Email) || !ContactSettingResult.havePermission(employee.EmployeeID, "Email") ? View.GONE : View.VISIBLE);
            if (employeeDetail != null) {
                ctvSkype.setContent(MISACommon.getStringData(employeeDetail.SkypeID));
                ctvFaceBook.setContent(MISACommon.getStringData(employeeDetail.FacebookID));
                ctvZalo.setContent(MISACommon.getStringData(employeeDetail.ZaloID));
                lnSkype.setVisibility(MISACommon.isNullOrEmpty(employeeDetail.SkypeID) || !ContactSettingResult.havePermission(employeeDetail.EmployeeID, "SkypeID") ? View.GONE : View.VISIBLE);
                lnFaceBook.setVisibility(MISACommon.isNullOrEmpty(employeeDetail.FacebookID) || !ContactSettingResult.havePermission(employee.EmployeeID, "FacebookID") ? View.GONE : View.VISIBLE);
                ctvZalo.setVisibility(MISACommon.isNullOrEmpty(employeeDetail.ZaloID) ? View.GONE : View.VISIBLE);
            } else {
                lnSkype.setVisibility(View.GONE);
                lnFaceBook.setVisibility(View.GONE);
                ctvZalo.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }


    /**
     * Swaps in a new employee and reruns initData. Listeners are not rebound, but they read the
     * field at click time, so they act on the new employee.
     */
    public void updateEmployee(EmployeeEntity employeeEntity) {
        try {
            this.employee = employeeEntity;
            initData();

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void initUIView() {
        try {
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layoutInflater.inflate(R.layout.view_header_detail_employee, this);
            ButterKnife.bind(this, this);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Builds the two call identities as companyCode + UserID and companyCode + EmployeeID, each
     * passed through MISACommon.encryptMD5. With CompanyCode "c1" and EmployeeID "e9", the callee
     * string before hashing is "c1e9". The call screen opens only if the hashed callee is
     * non-empty, and it is flagged as a voice call.
     */
    private void call() {
        try {
            String companyCode = MISACache.getInstance().getString("CompanyCode");
            String userLogin = companyCode + MISACache.getInstance().getString("UserID");
            String callee = companyCode + employee.EmployeeID;
            String portalUserId = MISACommon.encryptMD5(userLogin);
            callee = MISACommon.encryptMD5(callee);
            if (callee.length() > 0) {
                Intent intent = new Intent(mActivity, OutgoingCallActivity.class);
                intent.putExtra("from", portalUserId);
                intent.putExtra("to", callee);
                intent.putExtra("is_video_call", false);
                mActivity.startActivity(intent);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Chat goes through processRegisterUser, which registers the employee with the server before a
     * conversation is created.
     */
    private void chat() {
        try {
            String companyCode = MISACache.getInstance().getString("CompanyCode");
            String employeeID = companyCode + employee.EmployeeID;
            employeeID = MISACommon.encryptMD5(employeeID);
            processRegisterUser(employee);

        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Builds one StringeeBodyEntity from the raw EmployeeID, the hashed companyCode + EmployeeID,
     * the full name and an avatar URL. The URL comes from the string_image_handler format filled
     * with BASE_URL, EmployeeID, CompanyCode, a 150 by 150 size and today's date as ddMMyyyy, so
     * its text differs from one day to the next.
     */
    private void processRegisterUser(EmployeeEntity employee) {
        try {
            String companyCode = MISACache.getInstance().getString("CompanyCode");
            String employeeID = companyCode + employee.EmployeeID;
            employeeID = MISACommon.encryptMD5(employeeID);
            String dateUpdate = DateTimeUtils.convertDateToString(Calendar.getInstance().getTime(), "ddMMyyyy");
            String avatarStr = mActivity.getString(R.string.string_image_handler, Config.BASE_URL, employee.EmployeeID, MISACache.getInstance().getString("CompanyCode"), String.valueOf(150), String.valueOf(150), dateUpdate);
            ArrayList<StringeeBodyEntity> listStringee = new ArrayList<>();
            StringeeBodyEntity userPram = new StringeeBodyEntity(employee.EmployeeID, employeeID, employee.FullName, avatarStr);
            listStringee.add(userPram);
            callServiceRegisterStringee(listStringee, employee);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

    }

    /**
     * Shows a progress dialog and posts the bodies as a JSON array to the register endpoint. Both
     * the error and the response callbacks go on to processCreateConversation with the first body,
     * so the chat opens whatever the registration result.
     */
    private void callServiceRegisterStringee(final ArrayList<StringeeBodyEntity> bodies, final EmployeeEntity employee) {
        try {
            progressHUD = MISACommon.createProgressDialog(mActivity);
            final String strBody = ContextCommon.convertJsonToString(bodies);
            new LoadRequest(Config.POST_METHOD, Config.URL_REGISTER_STRINGEE, null, strBody) {
                @Override
                public void onError(String error) {
                    try {

                        processCreateConversation(bodies.get(0));

                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        processCreateConversation(bodies.get(0));

                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }

                }
            };


        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Creates a conversation with the Stringee User built from the body: the hashed ID, the
     * display name and the avatar URL. On success the progress dialog closes and each participant
     * whose user ID parses as a ConversationUserEntity JSON gets its ID, name and avatar replaced.
     * ChatActivity then opens on the conversation's ID via GO_TO_CONVERSATION.
     */
    private void processCreateConversation(StringeeBodyEntity stringeeBodyEntity) {
        try {

            User participant = new User(stringeeBodyEntity.getUser_id());
            participant.setName(stringeeBodyEntity.getDisplay_name());
            participant.setAvatarUrl(stringeeBodyEntity.getAvatar_url());
            ArrayList<User> participants = new ArrayList<>();
            participants.add(participant);
            ChatUtil.getInstance().createConversation("", participants, false, new CallbackListener() {
                @Override
                public void onError(StringeeError stringeeError) {
                    super.onError(stringeeError);
                    progressHUD.dismiss();
                    Log.e("Stringee c", "Error");
                }

                @Override
                public void onSuccess(Object object) {
                    Log.e("Stringee c", "Success");
                    Conversation conversation = (Conversation) object;

                    progressHUD.dismiss();
                    for (User user : conversation.getParticipants()) {
                        ConversationUserEntity conversationUserEntity;
                        try {
                            // A user ID that does not parse leaves conversationUserEntity null,
                            // and that participant is left unchanged.
                            conversationUserEntity = ContextCommon.getGson(user.getUserId(), ConversationUserEntity.class);
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                            conversationUserEntity = null;
                        }
                        if (conversationUserEntity != null) {
                            user.setUserId(conversationUserEntity.getUser());
                            user.setName(conversationUserEntity.getDisplayName());
                            user.setAvatarUrl(conversationUserEntity.getAvatarUrl());
                        }
                    }
                    Intent intent = new Intent(mActivity, ChatActivity.class);
                    intent.putExtra("GO_TO_CONVERSATION", conversation.getId());
                    mActivity.startActivity(intent);

                }
            });
        } catch (Exception e) {
            // Covers failures thrown while building the participant or calling createConversation,
            // so the dialog opened by callServiceRegisterStringee does not stay up.
            progressHUD.dismiss();
            MISACommon.handleException(e);
        }

    }

    /**
     * Checks WRITE_CONTACTS once more with ContextCompat and requests it with code 1 when missing.
     * That request casts getContext() to Activity, so the view must sit in an activity context.
     */
    private void addToContact() {
        try {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_CONTACTS) !=
                    PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(((Activity) getContext()),
                        new String[]{Manifest.permission.WRITE_CONTACTS}, 1);
            } else {

                addEmployeeContact();
            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Splits the mobile number first, then looks for existing phone contacts: by number, then by
     * office email if none match, then by personal email. No match leads to the add-confirmation
     * dialog; a match leads to updateContact, whose message names the first contact found.
     */
    private void addEmployeeContact() {
        //sync contact phone.
        splitMobilePhone();
        ArrayList<String> listEmployeeSynced = new ArrayList<>();
        ArrayList<PhoneContactEntity> listContactId = new ArrayList<>();
        if (employee.Mobile != null) {
            listContactId = ContextCommon.getAllContactIDFromNumber(employee, mActivity);
            if (listContactId.isEmpty() && !MISACommon.isNullOrEmpty(employee.OfficeEmail)) {
                listContactId = ContextCommon.getAllContactIdByEmail(mActivity, employee.OfficeEmail);
                if (listContactId.isEmpty() && !MISACommon.isNullOrEmpty(employee.Email)) {
                    listContactId = ContextCommon.getAllContactIdByEmail(mActivity, employee.Email);
                }
            }
            if (listContactId.isEmpty()) {
                syncToContact(listEmployeeSynced, mActivity.getString(R.string.string_confirm_add_contact));
            } else {
                updateContact(String.format(mActivity.getString(R.string.string_confirm_override_add_1_contact), listContactId.get(0).getName()), listContactId);
            }
        } else {
            // With Mobile null, listContactId is still the empty list created above, so this
            // branch always reaches syncToContact.
            if (listContactId.isEmpty()) {
                syncToContact(listEmployeeSynced, mActivity.getString(R.string.string_confirm_add_contact));
            } else {
                updateContact(String.format(mActivity.getString(R.string.string_confirm_override_add_1_contact), listContactId.get(0).getName()), listContactId);
            }
        }
    }

    /**
     * Asks for confirmation, then clears OfficeTel and adds the contact. This writes to the shared
     * employee entity, so a later initData call finds an empty OfficeTel and hides that row.
     * Negative, cancel and dismiss do nothing.
     */
    private void syncToContact(List<String> listEmployeeSynced, String message) {
        try {
            AlertDialogFragment alertDialogFragment = new AlertDialogFragment(null, message,
                    mActivity.getString(R.string.string_OK),
                    mActivity.getString(R.string.string_cancel),
                    new AlertDialogFragment.OnClickListener() {
                        @Override
                        public void onClickPostive() {
                            employee.OfficeTel = "";
                            addNewContact(listEmployeeSynced, employee);


                        }

                        @Override
                        public void onClickNegative() {

                        }

                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void dismiss() {

                        }
                    });
            alertDialogFragment.show(mActivity.getSupportFragmentManager(), null);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }


    /**
     * Reads the separator settings from the CURRENT_SETTING_SEPARATOR cache key, or uses the
     * defaults when the key is absent, and keeps only the checked values. A Mobile that is null or
     * empty is not processed.
     */
    private void splitMobilePhone() {
        try {
            if (!Util_String.isNullOrEmpty(this.employee.Mobile)) {
                String strListSeparator = MISACache.getInstance().getString("CURRENT_SETTING_SEPARATOR");
                if (strListSeparator == null) {
                    lsSeparator = settingSeparatorDefault();
                } else {
                    // The cached JSON is first parsed generically, then converted to
                    // StringBooleanItem entries by getListFromBase.
                    lsSeparator = ContextCommon.getGson(strListSeparator);

                    lsSeparator = ContextCommon.getListFromBase(lsSeparator, StringBooleanItem.class);

                }
                List<String> lsSeparataValue = new ArrayList<String>();
                for (StringBooleanItem item : lsSeparator) {
                    if (item.isCheck()) {
                        lsSeparataValue.add(item.getValueFirst());
                    }
                }
                // Mobile is split on every enabled separator it contains, each being turned into
                // the one split on. When none matches, the number is kept whole only if
                // containsChar is false; otherwise the list becomes null.
                if (lsSeparataValue.size() > 0) {
                    // Each matching separator overwrites the previous result, so the last checked
                    // separator found in Mobile decides the split call. With the defaults and
                    // "111-222", only "-" matches.
                    for (String separate : lsSeparataValue) {
                        if (this.employee.Mobile.contains(separate)) {
                            lsMobileNumber = ContextCommon.split(this.employee.Mobile, separate, lsSeparataValue);
                        }
                    }
                    if (lsMobileNumber.size() == 0) {
                        if (!ContextCommon.containsChar(this.employee.Mobile))
                            lsMobileNumber.add(this.employee.Mobile);
                        else
                            lsMobileNumber = null;
                    }

                }

            }


        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * The defaults are "/", "|", ";", ",", "-" and "_", all checked and in this order.
     */
    private List<StringBooleanItem> settingSeparatorDefault() {
        List<StringBooleanItem> lsSeparator = null;
        lsSeparator = new ArrayList<StringBooleanItem>();

        StringBooleanItem sl1 = new StringBooleanItem("/", true);

        lsSeparator.add(sl1);

        StringBooleanItem sl2 = new StringBooleanItem("|", true);
        lsSeparator.add(sl2);
        StringBooleanItem sl3 = new StringBooleanItem(";", true);
        lsSeparator.add(sl3);


        StringBooleanItem sl4 = new StringBooleanItem(",", true);
        lsSeparator.add(sl4);

        StringBooleanItem sl5 = new StringBooleanItem("-", true);
        lsSeparator.add(sl5);

        StringBooleanItem sl6 = new StringBooleanItem("_", true);
        lsSeparator.add(sl6);

        // A new list is built on every call, so no two callers share it.
        return lsSeparator;
    }

    /**
     * Two flags read in settingAccount from the cache under Constants.SETTING_SYNC_CONTACT. Index
     * 0 decides whether accents are stripped from the names; the default list is [false, true].
     */
    List<Boolean> syncAccount;

    /**
     * Shows progress, fills the name fields through settingAccount, and adds the contact with the
     * avatar bitmap. If the drawable is not a BitmapDrawable, the cast throws and the catch block
     * adds the same contact without a photo. settingAccount reads names from the employee field,
     * not this parameter, so the copy passed by updateContact still gets the displayed employee's
     * names.
     */
    private void addNewContact(final List<String> listEmployeeSynced, EmployeeEntity employee) {
        ProgressHUD progressHUD = MISACommon.createProgressDialog(mActivity);
        try {
            settingAccount();
            Bitmap photo = ((BitmapDrawable) ivAvatar.getDrawable()).getBitmap();
            ContextCommon.addContact(mActivity, employee, FullName, LastName, FirstName, photo);
            listEmployeeSynced.add(employee.EmployeeID);
            progressHUD.showDoneStatus();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
            ContextCommon.addContact(mActivity, employee, FullName, LastName, FirstName, null);
            listEmployeeSynced.add(employee.EmployeeID);
            progressHUD.showDoneStatus();
        }


    }

    /**
     * Loads the sync flags, defaulting to [false, true], and builds the three name strings with or
     * without stripAcents. The final swap turns FirstName "A", MiddleName "B", LastName "C" into
     * FirstName "C" and LastName "A B", with FullName unchanged. trim drops the trailing space
     * when MiddleName is empty.
     */
    private void settingAccount() {
        try {
            String strSyncAccount = MISACache.getInstance().getString(Constants.SETTING_SYNC_CONTACT);
            if (strSyncAccount != null) {
                syncAccount = ContextCommon.getGson(strSyncAccount);
            } else {
                syncAccount = new ArrayList<>();
                syncAccount.add(0, false);
                syncAccount.add(1, true);
            }
            if (syncAccount.get(0)) {
                FullName = ContextCommon.stripAcents(employee.FullName);
                FirstName = ContextCommon.stripAcents((employee.FirstName + " " + MISACommon.getStringData(employee.MiddleName)).trim());
                LastName = ContextCommon.stripAcents(employee.LastName);

            } else {


                FullName = employee.FullName;
                FirstName = (employee.FirstName + " " + MISACommon.getStringData(employee.MiddleName)).trim();
                LastName = employee.LastName;
            }
            // The swap means the FirstName and LastName fields end up holding the opposite parts
            // of the name to what their names say; addContact receives them in that order.
            String n = FirstName;
            FirstName = LastName;
            LastName = n;
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Replaces the existing phone contacts with a fresh one built from a copy of the employee. The
     * office numbers already stored on the first matched contact are carried over into the new
     * OfficeTel. The replacement happens silently when that contact's display name equals
     * FirstName + " " + LastName (after the swap, "C A B"); otherwise it waits for confirmation.
     * listContactId must be non-empty, which addEmployeeContact ensures.
     */
    private void updateContact(final String message, final ArrayList<PhoneContactEntity> listContactId) {
        try {
            settingAccount();
            // The instanceof test gives a null photo when the avatar has no bitmap yet, instead of
            // throwing.
            Bitmap photo = ivAvatar.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) ivAvatar.getDrawable()).getBitmap() : null;
            String strListSeparator = MISACache.getInstance().getString("CURRENT_SETTING_SEPARATOR");
            if (strListSeparator == null) {
                lsSeparator = settingSeparatorDefault();
            } else {
                lsSeparator = ContextCommon.getGson(strListSeparator);
                lsSeparator = ContextCommon.getListFromBase(lsSeparator, StringBooleanItem.class);
            }
            String separate = "/";
            if (lsSeparator != null && !lsSeparator.isEmpty()) {

                // The first configured separator is used for joining, whether or not it is
                // checked; "/" is used only when the list is null or empty.
                separate = lsSeparator.get(0).getValueFirst();
            }

            EmployeeEntity employeeEntity = new EmployeeEntity();
            employeeEntity.Mobile = employee.Mobile;
            employeeEntity.OfficeEmail = employee.OfficeEmail;
            employeeEntity.Email = employee.Email;
            employeeEntity.OrganizationUnitName = employee.OrganizationUnitName;
            employeeEntity.JobPositionName = employee.JobPositionName;
            employeeEntity.JobPositionName = employee.JobPositionName;
            employeeEntity.Address = employee.Address;
            employeeEntity.BirthDate = employee.BirthDate;
            StringBuilder sbTempMobile = null;
            // The display name is read from the first matched contact only, as is the stored
            // office number list further down.
            String displayName = ContextCommon.getDisplayByContactId(listContactId.get(0).getId());
            String fullNameOfEmployee = FirstName + " " + LastName;
            if (!MISACommon.isNullOrEmpty(displayName) && displayName.equalsIgnoreCase(fullNameOfEmployee)) {
                List<String> listEmployeeSynced = new ArrayList<>();
                List<String> listOfficeNumber = ContextCommon.getOfficePhoneNumberByContactId(listContactId.get(0).getId());
                List<String> listExistsOffice = new ArrayList<>();
                for (String office : listOfficeNumber) {
                    if (!MISACommon.isNullOrEmpty(office)) {
                        listExistsOffice.add(office);
                    }
                }

                if (listExistsOffice != null) {
                    // Joins the non-empty office numbers with the separator, with none after the
                    // last one. ["111", "", "222"] becomes "111/222", and no numbers give "".
                    sbTempMobile = new StringBuilder();
                    for (int j = 0; j < listExistsOffice.size(); j++) {

                        if (j == listExistsOffice.size() - 1) {
                            sbTempMobile.append(listExistsOffice.get(j));
                        } else {
                            sbTempMobile.append(listExistsOffice.get(j));
                            sbTempMobile.append(separate);
                        }
                    }

                }

                employeeEntity.OfficeTel = sbTempMobile.toString();
                // Every matched contact is deleted, not just the first, before the single new
                // contact is added.
                for (PhoneContactEntity phoneContactEntity : listContactId) {
                    ContextCommon.deleteContactByID(phoneContactEntity.getId());

                }

                addNewContact(listEmployeeSynced, employeeEntity);

            } else {

                // Copied into a new local so the anonymous dialog listener below can use it.
                String finalSeparate = separate;
                AlertDialogFragment alertDialogFragment = new AlertDialogFragment(null, message,
                        mActivity.getString(R.string.string_OK),
                        mActivity.getString(R.string.string_cancel),
                        new AlertDialogFragment.OnClickListener() {
                            @Override
                            public void onClickPostive() {
                                try {
                                    StringBuilder sbTempMobile = null;
                                    final List<String> listEmployeeSynced = new ArrayList<>();
                                    List<String> listOfficeNumber = ContextCommon.getOfficePhoneNumberByContactId(listContactId.get(0).getId());
                                    List<String> listExistsOffice = new ArrayList<>();
                                    for (String office : listOfficeNumber) {
                                        if (!MISACommon.isNullOrEmpty(office)) {
                                            listExistsOffice.add(office);
                                        }
                                    }

                                    if (listExistsOffice != null) {
                                        sbTempMobile = new StringBuilder();
                                        for (int j = 0; j < listExistsOffice.size(); j++) {

                                            if (j == listExistsOffice.size() - 1) {
                                                sbTempMobile.append(listExistsOffice.get(j));
                                            } else {
                                                sbTempMobile.append(listExistsOffice.get(j));
                                                sbTempMobile.append(finalSeparate);
                                            }
                                        }

                                    }

                                    employeeEntity.OfficeTel = sbTempMobile.toString();
                                    for (PhoneContactEntity phoneContactEntity : listContactId) {
                                        ContextCommon.deleteContactByID(phoneContactEntity.getId());

                                    }
                                    addNewContact(listEmployeeSynced, employeeEntity);
                                } catch (Exception ex) {
                                    MISACommon.handleException(ex);
                                }
                            }

                            @Override
                            public void onClickNegative() {

                            }

                            @Override
                            public void cancel() {

                            }

                            @Override
                            public void dismiss() {

                            }
                        });
                alertDialogFragment.show(mActivity.getSupportFragmentManager(), null);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * A View has no permission-result callback of its own, so this runs only when a host calls it.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0) {
                    int results = grantResults[0];
                }
                break;
        }
    }

    /**
     * Opens a chooser for any app that handles a mailto: URI built from the raw address; a failure
     * to start it is passed to handleException.
     */
    private void sendEmail(String email) {
        try {
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                    Uri.parse("mailto:" + email));
            mActivity.startActivity(Intent.createChooser(emailIntent, "Send email...."));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * An EventBus subscriber that reloads the avatar after a successful avatar change. It receives
     * the event only while the view is registered with EventBus.
     */
    @Subscribe
    public void onEvent(OnSuccessAvatar onSuccessAvatar) {
        try {
            JournalUtil.setAvatar(getContext(), employee.EmployeeID, ivAvatar);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Sends the follow or unfollow request. The local changes are placed in the progress dialog's
     * DoneListener, set before the request starts, while the response handler calls showDoneStatus
     * only when Success is "true" (ignoring case) and isData() holds, and dismiss otherwise. An
     * error response, a null parsed result or a null Success field all lead to dismiss.
     */
    private void callServiceUpdateFollow(final boolean isFollowListener) {
        try {
            ProgressHUD progressHUD = MISACommon.createProgressDialog(mActivity);
            progressHUD.setDoneListener(new ProgressHUD.DoneListener() {
                @Override
                public void onDone() {
                    // After a confirmed change, the flag, icon and label are updated, the ID is
                    // added to or removed from listEmployeeAllowed, the list is saved back as
                    // JSON, and OnFollowOrUnFollowInDetail is posted. Following e2 with ["e1"]
                    // cached saves ["e1","e2"].
                    employee.setAllowed(isFollowListener);
                    if (listEmployeeAllowed == null) {
                        listEmployeeAllowed = new ArrayList<>();
                    }
                    if (employee.isAllowed()) {
                        ivFollow.setImageResource(R.drawable.ic_followed);
                        tvFollow.setText(mActivity.getString(R.string.string_un_follow));
                        listEmployeeAllowed.add(employee.EmployeeID);
                    } else {
                        ivFollow.setImageResource(R.drawable.ic_follow);
                        tvFollow.setText(mActivity.getString(R.string.string_follow));
                        // List.remove(Object) removes only the first matching ID.
                        listEmployeeAllowed.remove(employee.EmployeeID);
                    }
                    String jsonSaveFollow = ContextCommon.convertJsonToString(listEmployeeAllowed);
                    MISACache.getInstance().putString("EMPLOYEE_FOLLOWED", jsonSaveFollow);
                    EmployeeFollower employeeFollower = new EmployeeFollower();
                    employeeFollower.setAllowedPerson(employee.EmployeeID);
                    employeeFollower.setAllowed(isFollowListener);
                    EventBus.getDefault().post(new OnFollowOrUnFollowInDetail(employeeFollower));

                }
            });
            // The employee ID and the new follow state are sent as query parameters built by
            // SystaxBusiness for a GET request.
            new LoadRequest(Config.GET_METHOD, Config.URL_UPDATE_FOLLOW_EMPLOYEE, SystaxBusiness.getUpdateAllowedPersonsParam(employee.EmployeeID, isFollowListener)) {
                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                    progressHUD.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        BooleanResponseEntity booleanResponseEntity = ContextCommon.getGson(response, BooleanResponseEntity.class);
                        if (booleanResponseEntity != null) {
                            if (booleanResponseEntity.Success.equalsIgnoreCase("true") && booleanResponseEntity.isData()) {
                                progressHUD.showDoneStatus();
                            } else {
                                progressHUD.dismiss();
                            }
                        } else {
                            progressHUD.dismiss();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                        progressHUD.dismiss();
                    }
                }

            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Toggles: it requests the opposite of the current isAllowed flag, so a followed employee is
     * unfollowed.
     */
    private View.OnClickListener followListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                callServiceUpdateFollow(!employee.isAllowed());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Makes the avatar-change control visible; chooseImageListener handles its taps.
     */
    public void setVisibleChangeImage() {
        try {
            rlChooseImage.setVisibility(VISIBLE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
    /**
     * Stores the extra details and redraws the contact rows. Unlike initData, this redraws them
     * whether or not JobPositionName is set.
     */
    public void updateEmployeeDetail(EmployeeDetail employeeDetail) {
        try {
            this.employeeDetail = employeeDetail;
            processDisplayContactInfo();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
}
