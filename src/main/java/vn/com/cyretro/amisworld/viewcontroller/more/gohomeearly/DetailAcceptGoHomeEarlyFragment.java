/*
 * Shows one late-in/early-out request read-only to an approver, who can approve it, decline it
 * with a reason, or open it for editing. newInstance stores the entity, isEdit and typeApprove.
 * initView binds the views and starts the detail request. It then disables the editable fields,
 * greys the titles, sets the action buttons from typeApprove and fills the views from the stored
 * entity. When the detail response arrives, the entity is replaced and the views are filled again.
 * Approve goes through a confirm dialog and decline through a reason dialog; on success, both
 * notify the callback, post an EventBus event and pop the back stack.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.gohomeearly;

import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.CircleImageView;
import vn.com.cyretro.amisworld.customview.dialog.DialogDelete;
import vn.com.cyretro.amisworld.customview.dialog.DialogNotApproveGoHomeEarly;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.ApproveOrDisaApproveBody;
import vn.com.cyretro.amisworld.entity.BaseEntity;
import vn.com.cyretro.amisworld.entity.DataLateInEarlyOutDetailResult;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.LastInEarlyOutEntity;
import vn.com.cyretro.amisworld.event.OnSuccessApproveOrNotApprove;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class DetailAcceptGoHomeEarlyFragment extends BaseFragment {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivEdit)
    ImageView ivEdit;
    @BindView(R.id.tvAdd)
    TextView tvAdd;
    @BindView(R.id.lnToolbar)
    LinearLayout lnToolbar;
    @BindView(R.id.ivAvatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPosition)
    TextView tvPosition;
    @BindView(R.id.ivMore)
    ImageView ivMore;
    @BindView(R.id.lnInfo)
    LinearLayout lnInfo;
    @BindView(R.id.ivRightRelated)
    ImageView ivRightRelated;
    @BindView(R.id.rlTime)
    RelativeLayout rlTime;
    @BindView(R.id.tvTitleTime)
    TextView tvTitleTime;
    @BindView(R.id.tvBodyTime)
    TextView tvBodyTime;
    @BindView(R.id.rlReason)
    RelativeLayout rlReason;
    @BindView(R.id.tvTitleReason)
    TextView tvTitleReason;
    @BindView(R.id.edBodyReason)
    EditText edBodyReason;
    @BindView(R.id.rlApplyFor)
    RelativeLayout rlApplyFor;
    @BindView(R.id.tvTitleApplyFor)
    TextView tvTitleApplyFor;
    @BindView(R.id.tvBodyApplyFor)
    TextView tvBodyApplyFor;
    @BindView(R.id.rlApproved)
    RelativeLayout rlApproved;
    @BindView(R.id.tvTitleApproved)
    TextView tvTitleApproved;
    @BindView(R.id.tvBodyApproved)
    TextView tvBodyApproved;
    @BindView(R.id.rlGoLaterFirst)
    RelativeLayout rlGoLaterFirst;
    @BindView(R.id.tvTitleGoLaterFirst)
    TextView tvTitleGoLaterFirst;
    @BindView(R.id.edBodyGoLaterFirst)
    EditText edBodyGoLaterFirst;
    @BindView(R.id.rlGoLaterMid)
    RelativeLayout rlGoLaterMid;
    @BindView(R.id.tvTitleGoLaterMid)
    TextView tvTitleGoLaterMid;
    @BindView(R.id.edBodyGoLaterMid)
    EditText edBodyGoLaterMid;
    @BindView(R.id.rlGoEarlyMid)
    RelativeLayout rlGoEarlyMid;
    @BindView(R.id.tvTitleGoEarlyMid)
    TextView tvTitleGoEarlyMid;
    @BindView(R.id.edBodyGoEarlyMid)
    EditText edBodyGoEarlyMid;
    @BindView(R.id.rlGoEarlyAfter)
    RelativeLayout rlGoEarlyAfter;
    @BindView(R.id.tvTitleGoEarlyAfter)
    TextView tvTitleGoEarlyAfter;
    @BindView(R.id.edBodyGoEarlyAfter)
    EditText edBodyGoEarlyAfter;
    @BindView(R.id.rlRelated)
    RelativeLayout rlRelated;
    @BindView(R.id.tvTitleRelated)
    TextView tvTitleRelated;
    @BindView(R.id.tvBodyRelated)
    TextView tvBodyRelated;
    @BindView(R.id.lnDecline)
    LinearLayout lnDecline;
    @BindView(R.id.lnApprove)
    LinearLayout lnApprove;
    @BindView(R.id.lnBottomMenu)
    LinearLayout lnBottomMenu;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.lineBottom)
    View lineBottom;
    @BindView(R.id.frDeclineDisable)
    FrameLayout frDeclineDisable;
    @BindView(R.id.tvApprove)
    TextView tvApprove;
    @BindView(R.id.frApproveDisable)
    FrameLayout frApproveDisable;

    /**
     * When true the edit icon is shown; otherwise it is set INVISIBLE, so it still keeps its space
     * in the toolbar.
     */
    private boolean isEdit;
    /**
     * Holds NONE, APPROVE or DECLINE, and picks which action button initView disables; any other
     * value is handled like NONE.
     */
    private int typeApprove;
    public static final int NONE = 0;
    public static final int APPROVE = 1;
    public static final int DECLINE = 2;
    private ProgressHUD progressHUD;
    /**
     * Shared by every path: set by newInstance, then replaced by the detail response and by the
     * edit callback. Both service calls read its ID, so it must be non-null before initView runs.
     */
    private LastInEarlyOutEntity entity;
    /**
     * Optional listener; it is checked for null before each call.
     */
    private CallBackApproveOrNotApprove callBackApproveOrNotApprove;

    public DetailAcceptGoHomeEarlyFragment() {
    }

    public void setCallBackApproveOrNotApprove(CallBackApproveOrNotApprove callBackApproveOrNotApprove) {
        this.callBackApproveOrNotApprove = callBackApproveOrNotApprove;
    }

    public interface CallBackApproveOrNotApprove {
        void callBackApproveOrNotApprove();
    }

    /**
     * Passed to AddGoHomeEarlyFragment when editing, so the edited item returned from there
     * becomes the current entity and is drawn again.
     */
    private AddGoHomeEarlyFragment.CallBackEntity callBackEntity = new AddGoHomeEarlyFragment.CallBackEntity() {
        @Override
        public void callBackDataRegister(LastInEarlyOutEntity item) {
            try {
                entity = item;
                initData(item);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * sự kiện click Approve Or Not Approve
     */
    private DialogDelete.AcceptListener acceptListener = item -> {
        try {
            // Approval sends code 1 with an empty reason; the code is a literal that happens to
            // equal the APPROVE constant.
            callServiceApproveOrDisapproved(1, "");
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    };

    private DialogNotApproveGoHomeEarly.CallBackReasonListener callBackReasonListener = reason -> {
        try {
            // Decline sends code 2 together with the reason typed in the dialog.
            callServiceApproveOrDisapproved(2, reason);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    };

    /**
     * service thông báo chấp nhận hoặc hủy
     */
    private void callServiceApproveOrDisapproved(int isApprove, String reason) {
        try {
            // The approve flag goes into the body as a string, so 2 becomes "2". A null entity
            // throws here and is caught below, so no request is made.
            ApproveOrDisaApproveBody data = new ApproveOrDisaApproveBody(entity.getLateInEarlyOutID(), String.valueOf(isApprove), reason);
            new LoadRequest(Config.POST_METHOD, Config.URL_LATER_IN_EARLY_OUT_APPROVED_OR_DISAPPROVED, null, ContextCommon.convertJsonToString(data)) {

                @Override
                public void onError(String message) {
                    LogUtil.e(message);
                    // On a network error only a generic toast appears, and the screen stays open
                    // so the user can try again.
                    ContextCommon.showToastError(getActivity(), getString(R.string.string_error));
                }

                @Override
                public void onResponseMessageRespons(String msg) {
                    // This local entity shadows the field, so parsing the reply never changes the
                    // shown request.
                    BaseEntity entity = ContextCommon.getGson(msg, BaseEntity.class);
                    // An unsuccessful reply does nothing at all: no toast, and the screen stays
                    // open.
                    if (entity.isSuccess()) {
                        // The order is callback first, then the EventBus event, then the pop, so
                        // listeners run while this fragment is still on the stack.
                        if (callBackApproveOrNotApprove != null) {
                            callBackApproveOrNotApprove.callBackApproveOrNotApprove();
                        }
                        EventBus.getDefault().post(new OnSuccessApproveOrNotApprove());
                        getFragmentManager().popBackStack();
                    }
                }
            };
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * gọi service detail phiếu đi muộn
     */
    private void callServiceDetail() {
        try {
            // The dialog is created before the request; the error path checks it for null but the
            // success path does not.
            progressHUD = MISACommon.createProgressDialog(getActivity());
            new LoadRequest(Config.GET_METHOD, Config.URL_LATER_IN_EARLY_OUT_DETAIL, SystaxBusiness.getLateInEarlyOutDetail(entity.getLateInEarlyOutID())) {
                @Override
                public void onError(String message) {
                    LogUtil.e(message);
                    if (progressHUD != null) {
                        progressHUD.dismiss();
                    }
                }

                @Override
                public void onResponseMessageRespons(String msg) {
                    progressHUD.dismiss();
                    DataLateInEarlyOutDetailResult result = ContextCommon.getGson(msg, DataLateInEarlyOutDetailResult.class);
                    if (result.isSuccess()) {
                        // The server copy replaces the stored entity, so a later approve or edit
                        // uses the fresh ID and fields.
                        entity = result.getData();
                        initData(result.getData());
                    }
                }
            };
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * The parameter shadows the field, so the views are filled from the argument and the field is
     * left as it is.
     */
    private void initData(LastInEarlyOutEntity entity) {
        try {
            JournalUtil.setAvatar(getContext(), entity.getEmployeeID(), ivAvatar);
            List<String> list = new ArrayList<>();
            list.add(entity.getEmployeeID());
            // The employee is looked up with a one-item ID list. If the result is null or empty,
            // the name and position keep whatever text they had before.
            List<EmployeeEntity> employees = ContextCommon.getEmployee(list, "dbo.Proc_GetEmployeeByID");
            if (employees != null && !employees.isEmpty()) {
                tvName.setText(employees.get(0).FullName);
                // The position reads "job - unit", e.g. "Developer - Sales".
                tvPosition.setText(String.format("%s - %s", MISACommon.getStringData(employees.get(0).JobPositionName), MISACommon.getStringData(employees.get(0).OrganizationUnitName)));
            }
            // Shows the range as two dd/MM/yyyy dates joined by " - ".
            tvBodyTime.setText(new StringBuilder(DateTimeUtils.convertDateTime(entity.getFromDate(), "dd/MM/yyyy")).append(" - ").append(DateTimeUtils.convertDateTime(entity.getToDate(), "dd/MM/yyyy")));
            edBodyReason.setText(entity.getDescription());
            // An apply-to-all request shows the all-day text. Otherwise the selection text loses
            // one trailing ", ", so "A, B, " becomes "A, B".
            tvBodyApplyFor.setText(entity.isApplyAll() ? getString(R.string.go_home_early_all_day) : StringUtils.removeEnd(ContextCommon.getTextSelect(getContext(), entity.getApplyFor()), ", "));
            edBodyGoLaterFirst.setText(String.valueOf(entity.getLateInFirstHalfShift()));
            edBodyGoEarlyAfter.setText(String.valueOf(entity.getEarlyOutLastHalfShift()));
            tvBodyApproved.setText(entity.getApproverName());
            // Drops one trailing ";" and turns the rest into commas, so "X;Y;" becomes "X,Y".
            tvBodyRelated.setText(StringUtils.replace(StringUtils.removeEnd(entity.getRelatedEmployeeName(), ";"), ";", ","));
            // The mid-shift rows and their titles are hidden, so only the first-half late value
            // and the last-half early value are shown.
            edBodyGoEarlyMid.setVisibility(View.GONE);
            edBodyGoLaterMid.setVisibility(View.GONE);
            tvTitleGoEarlyMid.setVisibility(View.GONE);
            tvTitleGoLaterMid.setVisibility(View.GONE);
            rlGoEarlyMid.setVisibility(View.GONE);
            rlGoLaterMid.setVisibility(View.GONE);
            // The toolbar keeps only the back icon; cancel and add are hidden.
            tvCancel.setVisibility(View.GONE);
            ivBack.setVisibility(View.VISIBLE);
            tvAdd.setVisibility(View.GONE);
            ivEdit.setVisibility(isEdit ? View.VISIBLE : View.INVISIBLE);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * tạo mới fragment
     */
    public static DetailAcceptGoHomeEarlyFragment newInstance(LastInEarlyOutEntity entity, boolean isEdit, int typeApprove) {
        // The values are kept in plain fields, not in an arguments Bundle, so they exist only on
        // this instance.
        DetailAcceptGoHomeEarlyFragment fragment = new DetailAcceptGoHomeEarlyFragment();
        fragment.entity = entity;
        fragment.isEdit = isEdit;
        fragment.typeApprove = typeApprove;
        return fragment;
    }

    private void setColor() {
        try {
            // Greys every field title so the reused input form reads as a display.
            tvTitleTime.setTextColor(getResources().getColor(R.color.gray_757575));
            tvTitleApplyFor.setTextColor(getResources().getColor(R.color.gray_757575));
            tvTitleGoEarlyAfter.setTextColor(getResources().getColor(R.color.gray_757575));
            tvTitleReason.setTextColor(getResources().getColor(R.color.gray_757575));
            tvTitleRelated.setTextColor(getResources().getColor(R.color.gray_757575));
            tvTitleApproved.setTextColor(getResources().getColor(R.color.gray_757575));
            tvTitleGoEarlyMid.setTextColor(getResources().getColor(R.color.gray_757575));
            tvTitleGoLaterFirst.setTextColor(getResources().getColor(R.color.gray_757575));
            tvTitleGoLaterMid.setTextColor(getResources().getColor(R.color.gray_757575));
            // replaceAll takes a regex, so the star is escaped; every "*" is removed before the
            // HTML is parsed.
            tvTitleTime.setText(Html.fromHtml(getString(R.string.go_home_early_time).replaceAll("\\*", "")));
            tvTitleApproved.setText(Html.fromHtml(getString(R.string.go_home_early_approve).replaceAll("\\*", "")));
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void initView(View view) {
        try {
            // Binding must come first, because every later step touches the bound views.
            ButterKnife.bind(this, view);
            // The request is only started here, so initData below first draws the stored entity.
            // The response may arrive later and draw over it.
            callServiceDetail();
            // The layout is the add form, so these inputs are disabled to keep the screen
            // read-only.
            edBodyGoEarlyAfter.setEnabled(false);
            edBodyGoEarlyMid.setEnabled(false);
            edBodyGoLaterFirst.setEnabled(false);
            edBodyGoLaterMid.setEnabled(false);
            edBodyReason.setEnabled(false);
            setColor();
            // With APPROVE the approve button is disabled and dimmed to half opacity; with DECLINE
            // the decline button is. Otherwise both stay enabled and fully opaque.
            if (typeApprove == APPROVE) {
                lnApprove.setEnabled(false);
                lnDecline.setEnabled(true);
                lnApprove.setAlpha(0.5f);
            } else if (typeApprove == DECLINE) {
                lnApprove.setEnabled(true);
                lnDecline.setEnabled(false);
                lnDecline.setAlpha(0.5f);
            } else {
                lnApprove.setEnabled(true);
                lnDecline.setEnabled(true);
            }
            initData(entity);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public int getLayout() {
        // Reuses the add form's layout, which is why initData and initView hide and disable parts
        // of it.
        return R.layout.fragment_add_go_home_early;
    }

    @Override
    public String getTAG() {
        return DetailAcceptGoHomeEarlyFragment.class.getSimpleName();
    }

    /**
     * A single handler serves the four clickable views and dispatches on the view ID.
     */
    @OnClick({R.id.ivEdit, R.id.ivBack, R.id.lnDecline, R.id.lnApprove})
    public void onClickItemView(View view) {
        try {
            switch (view.getId()) {
                case R.id.ivBack:
                    getFragmentManager().popBackStack();
                    break;
                case R.id.ivEdit:
                    // The edit fragment opens only when hosted in GoHomeEarlyActivity; in any
                    // other host, tapping edit does nothing.
                    if (getActivity() instanceof GoHomeEarlyActivity) {
                        ((GoHomeEarlyActivity) getActivity()).addFragment(AddGoHomeEarlyFragment.newInstance(entity, true, callBackEntity), true, BaseFragment.TAG);
                    }
                    break;
                case R.id.lnDecline:
                    // The reason dialog's callback leads to the decline call with code 2.
                    DialogNotApproveGoHomeEarly.newInstance(callBackReasonListener).show(getFragmentManager());
                    break;
                case R.id.lnApprove:
                    // Approving always asks for confirmation first; the entity is handed to the
                    // dialog together with the listener that sends code 1.
                    DialogDelete.newInstance(getString(R.string.go_home_early_do_you_want_accept), entity, acceptListener).show(getFragmentManager());
                    break;
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Overrides the base hook with an empty body, so this fragment adds no back-key handling of
     * its own.
     */
    @Override
    public void onBackPressed() {
    }
}
