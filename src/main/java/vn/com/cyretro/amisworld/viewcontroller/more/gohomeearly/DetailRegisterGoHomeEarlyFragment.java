/*
 * Shows one late-in/early-out registration in read-only form, reusing the add form layout with its
 * inputs disabled and its add and cancel controls hidden. The entity handed to newInstance, or
 * restored from the JSON arguments, is rendered at once by initData. callServiceDetail then
 * fetches a fresh copy from the server, replaces the field and renders again. The more menu opens
 * a popup whose listener routes to delete (confirm dialog, then delete request), edit (opens
 * AddGoHomeEarlyFragment) or remind (mail or SMS to the approver). After a successful delete, or
 * when the edit screen reports back, callBackListener is notified so the previous screen can
 * reload, and this fragment pops itself off the back stack.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.gohomeearly;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.RemindApproverAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.CircleImageView;
import vn.com.cyretro.amisworld.customview.dialog.DialogDelete;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.BaseEntity;
import vn.com.cyretro.amisworld.entity.DataLateInEarlyOutDetailResult;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.LastInEarlyOutEntity;
import vn.com.cyretro.amisworld.event.DeleteLastOutEvent;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.popup.GoHomeEarlyPopup;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Màn hình chi tiết đăng ký đi muộn/ về sớm
 */
public class DetailRegisterGoHomeEarlyFragment extends BaseFragment {
    /**
     * Argument keys: the entity travels as a JSON string and isEdit as a boolean, so both survive
     * the system recreating the fragment.
     */
    private static final String ARG_ENTITY = "ARG_ENTITY";
    private static final String ARG_IS_EDIT = "ARG_IS_EDIT";

    @BindView(R.id.ivEdit)
    ImageView ivEdit;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivAvatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tvPosition)
    TextView tvPosition;
    @BindView(R.id.tvAdd)
    TextView tvAdd;
    @BindView(R.id.tvApprove)
    TextView tvApprove;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.lnToolbar)
    LinearLayout lnToolbar;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivMore)
    ImageView ivMore;
    @BindView(R.id.tvTitleTime)
    TextView tvTitleTime;
    @BindView(R.id.tvBodyTime)
    TextView tvBodyTime;
    @BindView(R.id.rlTime)
    RelativeLayout rlTime;
    @BindView(R.id.tvTitleApplyFor)
    TextView tvTitleApplyFor;
    @BindView(R.id.tvBodyApplyFor)
    TextView tvBodyApplyFor;
    @BindView(R.id.rlApplyFor)
    RelativeLayout rlApplyFor;
    @BindView(R.id.tvTitleGoEarlyAfter)
    TextView tvTitleGoEarlyAfter;
    @BindView(R.id.edBodyGoEarlyAfter)
    EditText edBodyGoEarlyAfter;
    @BindView(R.id.rlGoEarlyAfter)
    RelativeLayout rlGoEarlyAfter;
    @BindView(R.id.tvTitleGoEarlyMid)
    TextView tvTitleGoEarlyMid;
    @BindView(R.id.edBodyGoEarlyMid)
    EditText edBodyGoEarlyMid;
    @BindView(R.id.rlGoEarlyMid)
    RelativeLayout rlGoEarlyMid;
    @BindView(R.id.tvTitleGoLaterFirst)
    TextView tvTitleGoLaterFirst;
    @BindView(R.id.edBodyGoLaterFirst)
    EditText edBodyGoLaterFirst;
    @BindView(R.id.rlGoLaterFirst)
    RelativeLayout rlGoLaterFirst;
    @BindView(R.id.tvTitleGoLaterMid)
    TextView tvTitleGoLaterMid;
    @BindView(R.id.edBodyGoLaterMid)
    EditText edBodyGoLaterMid;
    @BindView(R.id.rlGoLaterMid)
    RelativeLayout rlGoLaterMid;
    @BindView(R.id.tvTitleReason)
    TextView tvTitleReason;
    @BindView(R.id.edBodyReason)
    EditText edBodyReason;
    @BindView(R.id.rlReason)
    RelativeLayout rlReason;
    @BindView(R.id.tvTitleRelated)
    TextView tvTitleRelated;
    @BindView(R.id.tvBodyRelated)
    TextView tvBodyRelated;
    @BindView(R.id.rlRelated)
    RelativeLayout rlRelated;
    @BindView(R.id.tvTitleApproved)
    TextView tvTitleApproved;
    @BindView(R.id.tvBodyApproved)
    TextView tvBodyApproved;
    @BindView(R.id.rlApproved)
    RelativeLayout rlApproved;
    @BindView(R.id.lnInfo)
    LinearLayout lnInfo;
    @BindView(R.id.lnApprove)
    LinearLayout lnApprove;
    @BindView(R.id.lnDecline)
    LinearLayout lnDecline;
    @BindView(R.id.lineBottom)
    View lineBottom;
    @BindView(R.id.lnBottomMenu)
    LinearLayout lnBottomMenu;
    @BindView(R.id.frApproveDisable)
    FrameLayout frApproveDisable;
    @BindView(R.id.frDeclineDisable)
    FrameLayout frDeclineDisable;
    @BindView(R.id.ivRightRelated)
    ImageView ivRightRelated;
    // được truyền sang hoặc tải lại từ service chi tiết
    private LastInEarlyOutEntity entity;
    /**
     * Supplied through setCallBackListener and called without a null check after a successful
     * delete and after the edit screen returns, so the opener must set it before either can
     * happen.
     */
    private CallBackListener callBackListener;
    /**
     * Only read by setupViewDetail: true shows ivMore, false makes it INVISIBLE, which still keeps
     * its space in the toolbar.
     */
    private boolean isEdit;
    /**
     * Shared by the detail and delete requests; each call replaces it with a newly created dialog,
     * so the callbacks act on the dialog of the latest request.
     */
    private ProgressHUD progressHUD;

    /**
     * Sends the delete request built from the entity's LateInEarlyOutID. On a success response it
     * shows the done status, notifies callBackListener, posts DeleteLastOutEvent for other
     * EventBus subscribers and leaves the screen. On a failed response or a request error it only
     * dismisses the progress dialog, and the screen stays open.
     */
    private void callServiceDelete(LastInEarlyOutEntity entity) {
        try {
            progressHUD = MISACommon.createProgressDialog(getActivity());
            // The request object is not kept in a field; only its overridden callbacks act on the
            // outcome.
            new LoadRequest(Config.GET_METHOD, Config.URL_LATER_IN_EARLY_OUT_DELETE, SystaxBusiness.deleteLateInEarlyOut(entity.getLateInEarlyOutID())) {
                @Override
                public void onError(String message) {
                    LogUtil.e(message);
                    progressHUD.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String mess) {
                    BaseEntity baseEntity = ContextCommon.getGson(mess, BaseEntity.class);
                    if (baseEntity.isSuccess()) {
                        // Steps run in order: the listener and event go out before popBackStack,
                        // so the screens underneath can reload their lists before this one is
                        // removed.
                        progressHUD.showDoneStatus();
                        callBackListener.callBackDetail();
                        EventBus.getDefault().post(new DeleteLastOutEvent());
                        getFragmentManager().popBackStack();
                    } else {
                        progressHUD.dismiss();
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /***
     * service chi tiết
     */
    private void callServiceDetail() {
        // Refreshes the registration by its ID. On success the field is replaced and the views are
        // filled again. On a failed response or an error the data passed in stays on screen.
        try {
            progressHUD = MISACommon.createProgressDialog(getActivity());
            new LoadRequest(Config.GET_METHOD, Config.URL_LATER_IN_EARLY_OUT_DETAIL, SystaxBusiness.getLateInEarlyOutDetail(entity.getLateInEarlyOutID())) {
                @Override
                public void onError(String message) {
                    LogUtil.e(message);
                    // Null-checked here, unlike the success path, which dismisses unconditionally.
                    if (progressHUD != null) {
                        progressHUD.dismiss();
                    }
                }

                @Override
                public void onResponseMessageRespons(String mess) {
                    progressHUD.dismiss();
                    DataLateInEarlyOutDetailResult baseEntity = ContextCommon.getGson(mess, DataLateInEarlyOutDetailResult.class);
                    if (baseEntity.isSuccess()) {
                        // Storing the fresh entity before rendering matters because the more
                        // popup, delete and remind later read this field, not the original
                        // argument.
                        entity = baseEntity.getData();
                        initData(baseEntity.getData());
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Fills the views from the given entity rather than the field, so it serves both the first
     * render of the passed data and the re-render after the server reply.
     */
    private void initData(LastInEarlyOutEntity entity) {
        try {
            // Shows the range as two dd/MM/yyyy dates joined by " - ", for example a from date and
            // a to date rendered as "01/03/2024 - 05/03/2024".
            tvBodyTime.setText(new StringBuilder(DateTimeUtils.convertDateTime(entity.getFromDate(), "dd/MM/yyyy")).append(" - ").append(DateTimeUtils.convertDateTime(entity.getToDate(), "dd/MM/yyyy")));
            edBodyReason.setText(entity.getDescription());
            // When applyAll is set, the all-day label is shown. Otherwise the selected items come
            // back from getTextSelect as text ending in ", ", which is trimmed off, so "A, B, "
            // becomes "A, B".
            tvBodyApplyFor.setText(entity.isApplyAll() ? getString(R.string.go_home_early_all_day) : StringUtils.removeEnd(ContextCommon.getTextSelect(getContext(), entity.getApplyFor()), ", "));

            // Only the first-half late-in minutes and the last-half early-out minutes are shown.
            // The mid-shift rows are hidden just below.
            edBodyGoLaterFirst.setText(String.valueOf(entity.getLateInFirstHalfShift()));
            edBodyGoEarlyAfter.setText(String.valueOf(entity.getEarlyOutLastHalfShift()));
            tvBodyApproved.setText(entity.getApproverName());
            // Trims, drops one trailing ';', then turns the remaining separators into commas. For
            // example "A;B;" becomes "A,B". A null name list is shown as empty text.
            tvBodyRelated.setText(StringUtils.removeEnd(StringUtils.trimToEmpty(entity.getRelatedEmployeeName()), ";").replaceAll(";", ","));

            // All mid-shift titles, inputs and rows are hidden on every render, so showing them
            // again requires changing this block.
            edBodyGoEarlyMid.setVisibility(View.GONE);
            edBodyGoLaterMid.setVisibility(View.GONE);
            tvTitleGoEarlyMid.setVisibility(View.GONE);
            tvTitleGoLaterMid.setVisibility(View.GONE);
            rlGoEarlyMid.setVisibility(View.GONE);
            rlGoLaterMid.setVisibility(View.GONE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * @param entity : thông tin đăng ký
     * @param isEdit : có hiện menu không
     **/
    public static DetailRegisterGoHomeEarlyFragment newInstance(LastInEarlyOutEntity entity, boolean isEdit) {
        // isEdit only decides whether the more menu (ivMore) is visible. Both are also kept in the
        // arguments, which initView reads when the system recreated the fragment.
        DetailRegisterGoHomeEarlyFragment detailRegisterGoHomeEarlyFragment = new DetailRegisterGoHomeEarlyFragment();
        // Fields are set directly so the first initView can use them without parsing. The
        // arguments below serve only the recreated instance, where these fields start out null and
        // false.
        detailRegisterGoHomeEarlyFragment.entity = entity;
        detailRegisterGoHomeEarlyFragment.isEdit = isEdit;
        Bundle args = new Bundle();
        // The entity is stored as JSON text and parsed back with ContextCommon.getGson in
        // initView.
        args.putString(ARG_ENTITY, ContextCommon.convertJsonToString(entity));
        args.putBoolean(ARG_IS_EDIT, isEdit);
        detailRegisterGoHomeEarlyFragment.setArguments(args);

        return detailRegisterGoHomeEarlyFragment;
    }

    /**
     * Opens a centered, cancelable list dialog built from RemindApproverAdapter. Tapping an item
     * dismisses the dialog, looks up the registering employee by EmployeeID, and then sends by
     * mail for position 0 or by SMS for position 1. Any other position does nothing.
     */
    private void processRemind(LastInEarlyOutEntity entity) {
        try {
            ListHolder holderView = new ListHolder();
            RemindApproverAdapter remindDialogAdapter = new RemindApproverAdapter(getActivity());
            DialogPlus dialog = DialogPlus.newDialog(getActivity())
                    .setContentHolder(holderView)
                    .setHeader(R.layout.item_header_remind_dialog)
                    .setCancelable(true)
                    .setGravity(Gravity.CENTER)
                    .setAdapter(remindDialogAdapter)
                    .setOnItemClickListener((dialog1, item, view, position) -> {
                        try {
                            dialog1.dismiss();
                            List<String> listEmployee = new ArrayList<>();
                            // Both strings default to empty so the message templates still format
                            // when the lookup returns null or no rows. Only the first row returned
                            // is used.
                            String fullName = "";
                            String organizationUnitName = "";
                            listEmployee.add(entity.getEmployeeID());
                            List<EmployeeEntity> listData = ContextCommon.getEmployee(listEmployee, "dbo.Proc_GetEmployeeByID");
                            if (listData != null && !listData.isEmpty()) {
                                fullName = MISACommon.getStringData(listData.get(0).FullName);
                                organizationUnitName = MISACommon.getStringData(listData.get(0).OrganizationUnitName);
                            }

                            // The positions must match the order of the items in
                            // RemindApproverAdapter; reordering the adapter changes which channel
                            // each row triggers.
                            switch (position) {
                                case 0:
                                    sendMail(entity, fullName, organizationUnitName);
                                    break;

                                case 1:
                                    sendSMS(entity, fullName, organizationUnitName);
                                    break;
                                default:
                                    break;
                            }
                        } catch (Exception ex) {
                            MISACommon.handleException(ex);
                        }
                    })
                    .setExpanded(false)
                    .create();

            dialog.show();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * gửi mail
     */
    private void sendMail(LastInEarlyOutEntity entity, String fullName, String organizationUnitName) {
        // Builds a mailto: intent with no recipient, so the user picks the address in the mail
        // app. The subject fills name, unit and the two dates. The body fills, in this order,
        // approver, name, unit, dates, the four minute counts, apply-for text, description,
        // related names and the company address, and this order has to match the placeholders in
        // the string resources.
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_SUBJECT, String.format(getString(R.string.go_home_early_email_title), fullName, organizationUnitName, DateTimeUtils.convertDateTime(entity.getFromDate(), "dd/MM/yyyy"),
                    DateTimeUtils.convertDateTime(entity.getToDate(), "dd/MM/yyyy")));
            // The four counts go out as late-in first half, early-out first half, late-in last
            // half, early-out last half, each converted with String.valueOf.
            intent.putExtra(Intent.EXTRA_TEXT, String.format(getString(R.string.go_home_early_email), entity.getApproverName(), fullName, organizationUnitName,
                    DateTimeUtils.convertDateTime(entity.getFromDate(), "dd/MM/yyyy")
                    , DateTimeUtils.convertDateTime(entity.getToDate(), "dd/MM/yyyy"),
                    String.valueOf(entity.getLateInFirstHalfShift()),
                    String.valueOf(entity.getEarlyOutFirstHaftShift()),
                    String.valueOf(entity.getLateInLastHalfShift()),
                    String.valueOf(entity.getEarlyOutLastHalfShift()),
                    entity.isApplyAll() ? getString(R.string.go_home_early_all_day) : ContextCommon.getTextSelect(getContext(), entity.getApplyFor()), entity.getDescription(), entity.getRelatedEmployeeName(), MISACache.getInstance().getString("CompanyCode") + ".amis.vn"));
            // A chooser is shown so the user picks the mail app even when a default handler
            // exists.
            startActivity(Intent.createChooser(intent, getString(R.string.string_share_email)));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * gửi sms
     */
    private void sendSMS(LastInEarlyOutEntity entity, String fullName, String organizationUnitName) {
        // Opens an SMS composer with no number filled in. The text goes through the "sms_body"
        // extra with a shorter template: approver, name, unit, dates and the company address.
        try {
            Uri uriSMSURI = Uri.parse("smsto:");
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uriSMSURI);
            sendIntent.putExtra("sms_body", String.format(getString(R.string.go_home_early_sms), entity.getApproverName(), fullName, organizationUnitName, DateTimeUtils.convertDateTime(entity.getFromDate(), "dd/MM/yyyy"),
                    DateTimeUtils.convertDateTime(entity.getToDate(), "dd/MM/yyyy"), MISACache.getInstance().getString("CompanyCode") + ".amis.vn"));
            // Started without a chooser; if no app handles smsto:, startActivity throws and the
            // exception goes to MISACommon.handleException.
            startActivity(sendIntent);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Switches the shared add form layout into detail mode: it hides the info block, the bottom
     * menu and its divider, grays every field title, hides the add and cancel actions and shows
     * the back arrow.
     */
    private void setupViewDetail() {
        try {
            // View chi tiết
            lnInfo.setVisibility(View.GONE);
            lnBottomMenu.setVisibility(View.GONE);
            lineBottom.setVisibility(View.GONE);
            tvTitleTime.setTextColor(getResources().getColor(R.color.gray_757575));
            tvTitleApplyFor.setTextColor(getResources().getColor(R.color.gray_757575));
            tvTitleGoEarlyAfter.setTextColor(getResources().getColor(R.color.gray_757575));
            tvTitleReason.setTextColor(getResources().getColor(R.color.gray_757575));
            tvTitleRelated.setTextColor(getResources().getColor(R.color.gray_757575));
            tvTitleApproved.setTextColor(getResources().getColor(R.color.gray_757575));
            tvTitleGoEarlyMid.setTextColor(getResources().getColor(R.color.gray_757575));
            tvTitleGoLaterFirst.setTextColor(getResources().getColor(R.color.gray_757575));
            tvTitleGoLaterMid.setTextColor(getResources().getColor(R.color.gray_757575));
            tvAdd.setVisibility(View.GONE);
            ivMore.setVisibility(isEdit ? View.VISIBLE : View.INVISIBLE);
            tvCancel.setVisibility(View.GONE);
            ivBack.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Binds the views, restores entity and isEdit from the arguments when the fields are empty,
     * sets up detail mode, renders the known data, starts the refresh and then locks the inputs.
     */
    @Override
    public void initView(View view) {
        try {
            ButterKnife.bind(this, view);
            // The entity field is null only when the system recreated the fragment without
            // newInstance; isEdit is restored in the same branch because it was lost along with
            // it.
            if (entity == null) {
                entity = ContextCommon.getGson(getArguments().getString(ARG_ENTITY), LastInEarlyOutEntity.class);
                isEdit = getArguments().getBoolean(ARG_IS_EDIT);
            }
            setupViewDetail();
            initData(entity);
            // Runs after initData, so the screen shows the passed data at once and is overwritten
            // once the server answers.
            callServiceDetail();
            // The inputs stay disabled so the detail view cannot be typed into, even though it
            // reuses the form's EditTexts.
            edBodyGoEarlyAfter.setEnabled(false);
            edBodyGoEarlyMid.setEnabled(false);
            edBodyGoLaterMid.setEnabled(false);
            edBodyGoLaterFirst.setEnabled(false);
            edBodyReason.setEnabled(false);
            //chi tiết phê duyet
            tvTitleTime.setText(Html.fromHtml(getString(R.string.go_home_early_time).replaceAll("\\*", "")));
            tvTitleApproved.setText(Html.fromHtml(getString(R.string.go_home_early_approve).replaceAll("\\*", "")));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        // Reuses the add screen's layout; setupViewDetail and initView hide or disable the parts
        // that belong only to adding.
        return R.layout.fragment_add_go_home_early;
    }

    @Override
    public String getTAG() {
        return DetailRegisterGoHomeEarlyFragment.class.getSimpleName();
    }


    /**
     * Left empty, so this hook adds no behaviour here; the on-screen exit goes through the ivBack
     * handler.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Xoa dang ky
     */
    private DialogDelete.AcceptListener acceptListener = new DialogDelete.AcceptListener() {
        // Called by DialogDelete once the user confirms, with the entity that was handed to the
        // dialog in onDelete.
        @Override
        public void acceptListener(LastInEarlyOutEntity lastInEarlyOutEntity) {
            try {
                callServiceDelete(lastInEarlyOutEntity);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Back hides the keyboard and pops this fragment. More passes the view to
     * MISACommon.disableView, dims the activity background and shows the popup below ivMore. Both
     * the dimming and the restoring cast the host to GoHomeEarlyActivity.
     */
    @OnClick({R.id.ivBack, R.id.ivMore})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                ContextCommon.hideKeyBoard(getActivity());
                getFragmentManager().popBackStack();
                break;
            case R.id.ivMore:
                MISACommon.disableView(view);
                ((GoHomeEarlyActivity) getActivity()).setBackgroundTransference(View.VISIBLE);
                // The popup receives the current field, which after a successful detail call is
                // the server's fresh copy.
                PopupWindow popupWindow = new GoHomeEarlyPopup(getActivity(), entity, popupListener);
                popupWindow.showAsDropDown(ivMore, 0, 0);
                // Restores the background once the popup closes, by either a choice or an outside
                // tap.
                popupWindow.setOnDismissListener(() -> ((GoHomeEarlyActivity) getActivity()).setBackgroundTransference(View.GONE));
                break;
            default:
                break;
        }
    }

    /**
     * Routes the three popup actions; each action receives the entity that the popup was built
     * with.
     */
    private GoHomeEarlyPopup.PopupListener popupListener = new GoHomeEarlyPopup.PopupListener() {
        @Override
        public void onDelete(LastInEarlyOutEntity entity) {
            try {
                // Opens the confirmation dialog; only its accept path reaches callServiceDelete,
                // so cancelling sends no request.
                DialogDelete.newInstance(getString(R.string.go_home_early_do_you_want_delete),
                        entity, acceptListener).show(getFragmentManager());
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

        @Override
        public void onEdit(LastInEarlyOutEntity entity) {
            try {
                // The edit screen is opened only when hosted in GoHomeEarlyActivity; in any other
                // host the tap does nothing.
                if (getActivity() instanceof GoHomeEarlyActivity) {
                    ((GoHomeEarlyActivity) getActivity()).addFragment(AddGoHomeEarlyFragment.newInstance(entity, false, callBackEntity), true, AddGoHomeEarlyFragment.class.getSimpleName());
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

        @Override
        public void onRemind(LastInEarlyOutEntity entity) {
            try {
                // Delegates to processRemind, which shows the channel choice dialog.
                processRemind(entity);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * The edit screen calls this after saving. The returned entity is not used here: this fragment
     * notifies its own listener and pops itself instead of re-rendering.
     */
    private AddGoHomeEarlyFragment.CallBackEntity callBackEntity = new AddGoHomeEarlyFragment.CallBackEntity() {
        @Override
        public void callBackDataRegister(LastInEarlyOutEntity lastInEarlyOutEntity) {
            try {
                // load lại màn hình active trước
                callBackListener.callBackDetail();
                getFragmentManager().popBackStack();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * @param callBackListener the callBackListener to set
     */
    public void setCallBackListener(CallBackListener callBackListener) {
        // Must be called by the opener before a delete or an edit can finish, since both paths
        // call the listener directly.
        this.callBackListener = callBackListener;
    }

    /**
     * CallBackListener dùng để load lại giao diện active trước đó
     */
    public interface CallBackListener {
        /**
         * Invoked after a successful delete and when the edit screen reports a saved registration,
         * so the screen underneath can reload its data.
         */
        public void callBackDetail();
    }
}
