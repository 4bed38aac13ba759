/*
 * Lets the user record one asset during an asset audit, either adding an asset to the audit,
 * editing an existing audit line, or viewing it with only a few fields still editable. newInstance
 * stores the audit, the detail entity, the current organization unit and the mode. setExist may be
 * called next. initView then wires the click handlers and fills and locks the screen according to
 * currentType. Every picker writes its choice straight into the shared auditDetailEntity: employee
 * and manager come back through onActivityResult, while organization, type, status and quality
 * come back through listener callbacks. The finish buttons copy the typed text into that entity
 * and post it to the add or update service. The server's result key then either completes the
 * screen through the progress HUD's done callback or shows a blocking dialog. When the screen was
 * opened from the camera flow, destroying it posts OnStartCamera.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.asset;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.AssetAuditDetailEntity;
import vn.com.cyretro.amisworld.entity.AssetAuditEntity;
import vn.com.cyretro.amisworld.entity.AssetTypeEntity;
import vn.com.cyretro.amisworld.entity.AssetTypeResult;
import vn.com.cyretro.amisworld.entity.CriteriaEntity;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.ExternalAsset;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.entity.PagingFilterEntity;
import vn.com.cyretro.amisworld.entity.UpdateAssetDetailEntity;
import vn.com.cyretro.amisworld.entity.UpdateAssetDetailResult;
import vn.com.cyretro.amisworld.enums.AssetStatus;
import vn.com.cyretro.amisworld.event.OnAssetAuditChangedByOther;
import vn.com.cyretro.amisworld.event.OnStartCamera;
import vn.com.cyretro.amisworld.event.OnUpdateAssetAuditDetail;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Supplies BaseFragment with its layout id, its tag and the initView entry point. All remaining
 * behaviour hangs off the listener fields and the service calls declared below.
 */
public class CheckAssetApplyFragment extends BaseFragment {

    /**
     * Mã lỗi service: thất bại
     */
    private static final int FAILD = 0;

    /**
     * Mã lỗi service: thành công
     */
    private static final int SUCCESS = 1;

    /**
     * Mã lỗi service: đợt kiểm kê đã bị xóa
     */
    private static final int ASSET_TALLY_DELETED = -1;

    /**
     * Mã lỗi service: đợt kiểm kê đã hoàn thành
     */
    private static final int ASSET_TALLY_COMPLETED = -3;

    /**
     * Mã lỗi service: đợt kiểm kê đang ở trạng thái kế hoạch
     */
    private static final int ASSET_TALLY_PLAN = -2;
    /**
     * Mã lỗi service: tài sản đã bị xóa
     */
    private static final int ASSET_DELETED = -4;

    /**
     * Mã lỗi service: tài sản đã bị cập nhật
     */
    private static final int ASSET_UPDATED = -5;

    /**
     * Kiểu thêm mới
     */
    public static final int TYPE_ADD = 0;
    /**
     * Kiểu cập nhật, lúc chưa vào chế độ sửa.
     */
    public static final int TYPE_VIEW = 2;
    /**
     * Kiểu cập nhật
     */
    public static final int TYPE_UPDATE = 1;
    @BindView(R.id.lnAssetType)
    LinearLayout lnAssetType;
    /**
     * In TYPE_UPDATE this edit box is hidden and tvAssetCode is shown instead. In TYPE_VIEW it
     * stays visible but is disabled.
     */
    @BindView(R.id.edAssetCode)
    EditText edAssetCode;
    @BindView(R.id.edAssetName)
    EditText edAssetName;
    @BindView(R.id.tvAssetStyle)
    TextView tvAssetStyle;
    /**
     * Like the code and name fields, this has a read-only twin (tvAssetStyle). fillDataForUpdate
     * writes the specification into both views so that either mode shows it.
     */
    @BindView(R.id.edAssetStyle)
    EditText edAssetStyle;
    @BindView(R.id.lnAssetEmployee)
    LinearLayout lnAssetEmployee;
    @BindView(R.id.lnAssetOwner)
    LinearLayout lnAssetOwner;
    @BindView(R.id.lnAssetStatus)
    LinearLayout lnAssetStatus;
    @BindView(R.id.edAssetNote)
    EditText edAssetNote;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvFinish)
    TextView tvFinish;
    @BindView(R.id.tvAssetCode)
    TextView tvAssetCode;
    @BindView(R.id.tvAssetName)
    TextView tvAssetName;
    @BindView(R.id.ivAssetTypeArrow)
    ImageView ivAssetTypeArrow;
    @BindView(R.id.tvAssetTypeTitle)
    TextView tvAssetTypeTitle;
    @BindView(R.id.tvAssetType)
    TextView tvAssetType;
    @BindView(R.id.tvAssetCodeTitle)
    TextView tvAssetCodeTitle;
    @BindView(R.id.tvAssetNameTitle)
    TextView tvAssetNameTitle;
    @BindView(R.id.tvAssetStyleTitle)
    TextView tvAssetStyleTitle;
    @BindView(R.id.tvAssetEmployeeTitle)
    TextView tvAssetEmployeeTitle;
    @BindView(R.id.tvAssetOwnerTitle)
    TextView tvAssetOwnerTitle;
    @BindView(R.id.tvAssetOrganizationTitle)
    TextView tvAssetOrganizationTitle;
    @BindView(R.id.tvAssetStatusTitle)
    TextView tvAssetStatusTitle;
    @BindView(R.id.tvAssetNoteTitle)
    TextView tvAssetNoteTitle;
    @BindView(R.id.tvAssetEmployee)
    TextView tvAssetEmployee;
    @BindView(R.id.ivAssetEmployeeArrow)
    ImageView ivAssetEmployeeArrow;
    @BindView(R.id.tvAssetOwner)
    TextView tvAssetOwner;
    @BindView(R.id.ivAssetOwnerArrow)
    ImageView ivAssetOwnerArrow;
    @BindView(R.id.tvAssetOrganization)
    TextView tvAssetOrganization;
    @BindView(R.id.lnAssetOrganization)
    LinearLayout lnAssetOrganization;
    @BindView(R.id.ivAssetOrganizationArrow)
    ImageView ivAssetOrganizationArrow;
    @BindView(R.id.tvAssetStatus)
    TextView tvAssetStatus;
    @BindView(R.id.ivAssetStatusArrow)
    ImageView ivAssetStatusArrow;
    @BindView(R.id.tvAssetQualityTitle)
    TextView tvAssetQualityTitle;
    @BindView(R.id.edAssetQuality)
    EditText edAssetQuality;
    /**
     * In view mode this row is made unclickable. The quality picker itself is attached to
     * ivAssetQualityArrow, which view mode hides, so hiding the arrow is what actually blocks the
     * picker.
     */
    @BindView(R.id.lnAssetQuality)
    LinearLayout lnAssetQuality;
    @BindView(R.id.ivAssetQualityArrow)
    ImageView ivAssetQualityArrow;
    /**
     * In add mode this label is the source of QuantityReal. finishListener parses its text back
     * into the entity, so fillDataForAdd and statusChangeListener must keep it holding a plain
     * number.
     */
    @BindView(R.id.tvAssetQuantity)
    TextView tvAssetQuantity;
    /**
     * Shares finishListener with tvFinish. checkEnableFinish toggles both views together, so the
     * two always agree on whether finishing is allowed.
     */
    @BindView(R.id.btnFinish)
    TextView btnFinish;
    /**
     * Dối tượng tài sản truyền vào
     */
    private AssetAuditDetailEntity auditDetailEntity;
    /**
     * Kiểu view đang xem (0: là them mới, 1: là update, 2: lúc chưa vào chế độ sửa
     */
    private int currentType;
    /**
     * Trạng thái xác định tài sản đã tồn tại
     */
    private boolean isExist;
    /**
     * Đối tượng phòng ban hiện tại
     */
    private OrganizationEntity currentOrganization;

    /**
     * Đối tượng đợt kiểm kê
     */
    private AssetAuditEntity assetAuditEntity;

    /**
     * Trạng thái check event có gọi từ camera qua
     */
    private boolean fromCamera;
    /**
     * Sự kiện click finish
     */
    private View.OnClickListener finishListener = new View.OnClickListener() {
        // The add and update paths copy different fields. In TYPE_ADD every editable field is read
        // back from the screen. In TYPE_UPDATE and TYPE_VIEW only quality and note are read,
        // because the other values are locked there and already sit in auditDetailEntity through
        // the pickers.
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                ContextCommon.hideKeyBoard(getActivity());
                if (currentType == TYPE_ADD) {
                    // Values are trimmed before being stored, so leading or trailing spaces never
                    // reach the server payload.
                    auditDetailEntity.setAssetCode(edAssetCode.getText().toString().trim());
                    auditDetailEntity.setSpecification(edAssetStyle.getText().toString().trim());
                    auditDetailEntity.setAssetName(edAssetName.getText().toString().trim());
                    // Quantity is read from the label rather than from the entity, so whatever the
                    // label last showed is what is sent. For example, after a lost status the
                    // label holds "0" and QuantityReal becomes 0.
                    auditDetailEntity.setQuantityReal(Long.parseLong(tvAssetQuantity.getText().toString().trim()));
                    auditDetailEntity.setCurrentQuality(edAssetQuality.getText().toString().trim());
                    auditDetailEntity.setNote(edAssetNote.getText().toString().trim());
                    callServiceAddExternalAsset();
                } else {
                    // Status and quantity are not re-read here. statusChangeListener has already
                    // written them into the entity, which is then serialized whole by
                    // callServiceUpdateTallyDetail.
                    auditDetailEntity.setCurrentQuality(edAssetQuality.getText().toString().trim());
                    auditDetailEntity.setNote(edAssetNote.getText().toString().trim());
                    callServiceUpdateTallyDetail();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Bắt sự kiện thay đổi text
     */
    private TextWatcher textChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        // Only edAssetName receives this watcher, and only in add mode through processViewModeAdd.
        // Each edit of the name re-runs the enable check for the finish buttons.
        @Override
        public void afterTextChanged(Editable editable) {
            try {
                checkEnableFinish();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Bắt sự kiện click đóng
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        // Explicit exit for this screen: it closes the keyboard and pops the fragment back stack.
        // The onBackPressed override at the bottom of the class is empty.
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                ContextCommon.hideKeyBoard(getActivity());
                getFragmentManager().popBackStack();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Bắt sự kiện click thêm nhân viên sử dụng
     */
    private View.OnClickListener employeeListener = new View.OnClickListener() {
        // Opens ChooseEmployeeActivity for the person using the asset. The request code 1234 is
        // what onActivityResult matches to route the reply into the employee fields.
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                ContextCommon.hideKeyBoard(getActivity());
                Intent intent = new Intent(getActivity(), ChooseEmployeeActivity.class);
                intent.putExtra("IS_CHOOSE_MULTI", true);
                // The picker is scoped to currentOrganization's unit id. After the user picks
                // another unit, the list follows the new unit, because chooseOrganizationListener
                // replaces currentOrganization.
                intent.putExtra("ORGANIZATION_CODE", currentOrganization.OrganizationUnitID);
                // toLowerCase is applied only when the id is non-empty, so a null id is passed
                // through unchanged instead of being dereferenced.
                intent.putExtra("CURRENT_MEMBER_ID", MISACommon.isNullOrEmpty(auditDetailEntity.getEmployeeID()) ?
                        auditDetailEntity.getEmployeeID() : auditDetailEntity.getEmployeeID().toLowerCase());
                intent.putExtra("TITLE", "Chọn " + getString(R.string.check_asset_asset_employee));
                startActivityForResult(intent, 1234);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Bắt sự kiện click thêm người quản lý
     */
    private View.OnClickListener ownerListener = new View.OnClickListener() {
        // Same picker as the employee row, but for the asset manager. It uses request code 4321,
        // which onActivityResult sends to the manager fields.
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                ContextCommon.hideKeyBoard(getActivity());
                Intent intent = new Intent(getActivity(), ChooseEmployeeActivity.class);
                intent.putExtra("IS_CHOOSE_MULTI", true);
                intent.putExtra("ORGANIZATION_CODE", currentOrganization.OrganizationUnitID);
                // As with the employee id, only a non-empty manager id is lowercased. A null or
                // empty value goes into the extra as it is.
                intent.putExtra("CURRENT_MEMBER_ID", MISACommon.isNullOrEmpty(auditDetailEntity.getAssetManagerID()) ?
                        auditDetailEntity.getAssetManagerID() : auditDetailEntity.getAssetManagerID().toLowerCase());
                intent.putExtra("TITLE", "Chọn " + getString(R.string.check_asset_asset_owner));
                startActivityForResult(intent, 4321);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Bắt sự kiện click bộ phận
     */
    private View.OnClickListener organizationListener = new View.OnClickListener() {
        // Opens ChooseOrganizationFragment scoped to the audit's organization unit and audit id.
        // The cast means this screen must be hosted by CheckAssetActivity for addFragment to be
        // reachable.
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                ContextCommon.hideKeyBoard(getActivity());
                ChooseOrganizationFragment organizationFragment = ChooseOrganizationFragment.newInstance(assetAuditEntity.getOrganizationUnitID(), currentOrganization, assetAuditEntity.getAuditAssetID(), true, chooseOrganizationListener);
                ((CheckAssetActivity) getActivity()).addFragment(organizationFragment);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Bắt sự kiện chọn bộ phận
     */
    private ChooseOrganizationFragment.ChooseOrganizationListener chooseOrganizationListener = new ChooseOrganizationFragment.ChooseOrganizationListener() {
        // Updates currentOrganization as well as the entity. Later employee and manager pickers
        // therefore filter by the newly chosen unit, not the one passed to newInstance.
        @Override
        public void onChoose(OrganizationEntity organizationEntity) {
            try {
                currentOrganization = organizationEntity;
                auditDetailEntity.setOrganizationUnitID(organizationEntity.OrganizationUnitID);
                auditDetailEntity.setOrganizationUnitName(organizationEntity.OrganizationUnitName);
                tvAssetOrganization.setText(MISACommon.getStringData(auditDetailEntity.getOrganizationUnitName()));
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Bắt sự kiện click loại tài sản
     */
    private View.OnClickListener assetTypeListener = new View.OnClickListener() {
        // Passes the entity's current AssetTypeID to the type list. The choice comes back through
        // chooseTypeListener.
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                ContextCommon.hideKeyBoard(getActivity());
                AssetTypeFragment assetTypeFragment = AssetTypeFragment.newInstance(auditDetailEntity.getAssetTypeID(), chooseTypeListener);
                ((CheckAssetActivity) getActivity()).addFragment(assetTypeFragment);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Bắt sự kiện chọn loại tài sản
     */
    private AssetTypeFragment.OnChooseTypeListener chooseTypeListener = new AssetTypeFragment.OnChooseTypeListener() {
        // Stores both the id and the display name. The name is what fillDataForUpdate later shows
        // in tvAssetType.
        @Override
        public void onChooseType(AssetTypeEntity assetTypeEntity) {
            try {
                auditDetailEntity.setAssetTypeID(assetTypeEntity.getAssetTypeID());
                auditDetailEntity.setAssetTypeName(assetTypeEntity.getAssetTypeName());
                tvAssetType.setText(MISACommon.getStringData(auditDetailEntity.getAssetTypeName()));
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Bắt sự kiện click thay đổi trạng thái tài sản
     */
    private View.OnClickListener statusListener = new View.OnClickListener() {
        // Hands the current StatusReal and the "STATUS_CRITERIA" key to AssetCriteriaFragment.
        // statusChangeListener receives the pick.
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                ContextCommon.hideKeyBoard(getActivity());
                AssetCriteriaFragment assetCriteriaFragment = AssetCriteriaFragment.newInstance(auditDetailEntity.getStatusReal(), statusChangeListener, "STATUS_CRITERIA");
                ((CheckAssetActivity) getActivity()).addFragment(assetCriteriaFragment);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Bắt sự kiện click thay đổi chất lượng tài sản
     */
    private View.OnClickListener qualityListener = new View.OnClickListener() {
        // Seeds the picker with the text currently in edAssetQuality, not the entity field.
        // Anything typed there but not yet saved is what the picker sees.
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                ContextCommon.hideKeyBoard(getActivity());
                AssetCriteriaFragment assetCriteriaFragment = AssetCriteriaFragment.newInstance(edAssetQuality.getText().toString(), qualityChangeListener, "QUALITY_CRITERIA");
                ((CheckAssetActivity) getActivity()).addFragment(assetCriteriaFragment);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Bắt sự kiện khi thay đổi trạng thái thực tế
     */
    private AssetCriteriaFragment.OnChooseCriteriaListener statusChangeListener = new AssetCriteriaFragment.OnChooseCriteriaListener() {
        // The chosen criterion's type becomes StatusReal, and the quantity is derived from it.
        // Lost, destroyed or sold give 0, and any other status gives 1. For example, if
        // QuantityBook was 3 and a non-lost status is picked, QuantityReal becomes 1. The label is
        // refreshed so the add path reads the same value back.
        @Override
        public void onChooseCriteria(CriteriaEntity criteriaEntity) {
            try {
                auditDetailEntity.setStatusReal(criteriaEntity.getType());
                tvAssetStatus.setText(AssetStatus.getStatusString(getActivity(), auditDetailEntity.getStatusReal()));
                // Các trạng thái 2, 4, 5 thì số lượng thực tế bằng 0
                if (auditDetailEntity.getStatusReal() == AssetStatus.LOST || auditDetailEntity.getStatusReal() == AssetStatus.DESTROY || auditDetailEntity.getStatusReal() == AssetStatus.SALE) {
                    auditDetailEntity.setQuantityReal(0L);
                } else {
                    auditDetailEntity.setQuantityReal(1L);
                }
                tvAssetQuantity.setText(String.valueOf(auditDetailEntity.getQuantityReal()));
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Bắt sự kiện khi thay đổi chất lượng tài sản
     */
    private AssetCriteriaFragment.OnChooseCriteriaListener qualityChangeListener = new AssetCriteriaFragment.OnChooseCriteriaListener() {
        // The criterion's name, not its type, is stored as CurrentQuality and also written into
        // the edit box. finishListener later re-reads that box, so manual edits after picking
        // still win.
        @Override
        public void onChooseCriteria(CriteriaEntity criteriaEntity) {
            try {
                auditDetailEntity.setCurrentQuality(criteriaEntity.getName());
                edAssetQuality.setText(auditDetailEntity.getCurrentQuality());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Positive action for the dialogs shown when the server reports that the audit changed state.
     * It leaves this screen and broadcasts OnAssetAuditChangedByOther so that other subscribers
     * can react.
     */
    private AlertDialogFragment.OnClickListener assetAuditListener = new AlertDialogFragment.OnClickListener() {
        // The dialog is created non-cancelable with only a positive button, so this is the only
        // path out of it. The other callbacks are intentionally empty.
        @Override
        public void onClickPostive() {
            try {
                getFragmentManager().popBackStack();
                EventBus.getDefault().post(new OnAssetAuditChangedByOther());
            } catch (Exception e) {
                MISACommon.handleException(e);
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
    };

    /**
     * Public no-argument constructor required for Android to instantiate fragments. All working
     * state is assigned by newInstance instead.
     */
    public CheckAssetApplyFragment() {

    }

    /**
     * Hàm khởi tạo check tài sản
     *
     * @param assetAuditEntity    đợt kiểm kê
     * @param auditDetailEntity   tài sản chi tiết trong phòng ban đang chọn
     * @param currentOrganization phòng ban hiện tại
     * @param type                kiểu khởi tạo
     * @param fromCamera          trạng thái check event có gọi từ camera qua
     * @return CheckAssetApplyFragment
     */
    public static CheckAssetApplyFragment newInstance(AssetAuditEntity assetAuditEntity, AssetAuditDetailEntity auditDetailEntity, OrganizationEntity currentOrganization, int type, boolean fromCamera) {
        // newInstance is the intended entry point, since the constructor sets nothing.
        CheckAssetApplyFragment fragment = new CheckAssetApplyFragment();
        fragment.currentType = type;
        // The caller's entity object is kept by reference, not copied. Every picker and the finish
        // step mutate that same object, and the caller sees those changes.
        fragment.auditDetailEntity = auditDetailEntity;
        // The audit id is stamped onto the detail entity here. Both the update payload and
        // convertAssetAuditToExteralAsset then carry it without further lookup.
        fragment.auditDetailEntity.setAuditAssetID(assetAuditEntity.getAuditAssetID());
        fragment.assetAuditEntity = assetAuditEntity;
        fragment.currentOrganization = currentOrganization;
        fragment.fromCamera = fromCamera;
        return fragment;
    }

    /**
     * Khởi tạo màn xem chi tiết
     */
    private void initData() {
        try {
            // For add mode, processViewModeAdd runs before fillDataForAdd so that the name watcher
            // is already attached. When an existing asset's name is filled in, the finish buttons
            // become enabled. Add mode hides the employee row, and update mode hides the owner
            // row. View mode, and any unrecognised type, fills first and then locks almost every
            // field.
            switch (currentType) {
                case TYPE_ADD:
                    processViewModeAdd();
                    fillDataForAdd();
                    lnAssetEmployee.setVisibility(View.GONE);
                    break;
                case TYPE_UPDATE:
                    processViewModeUpdate();
                    fillDataForUpdate();
                    lnAssetOwner.setVisibility(View.GONE);
                    break;
                case TYPE_VIEW:
                default:
                    fillDataForUpdate();
                    processViewModeView();
                    break;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Khởi tạo sự kiện
     */
    private void initListener() {
        // Must run before initData. Android's setOnClickListener marks a view clickable, so the
        // setClickable(false) calls in the view-mode methods and checkEnableFinish only stick if
        // they come afterwards.
        try {
            ivBack.setOnClickListener(backListener);
            lnAssetType.setOnClickListener(assetTypeListener);
            lnAssetEmployee.setOnClickListener(employeeListener);
            lnAssetOwner.setOnClickListener(ownerListener);
            lnAssetStatus.setOnClickListener(statusListener);
            lnAssetOrganization.setOnClickListener(organizationListener);
            ivAssetQualityArrow.setOnClickListener(qualityListener);
            btnFinish.setOnClickListener(finishListener);
            tvFinish.setOnClickListener(finishListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Khởi tạo view
     */
    @Override
    public void initView(View v) {
        // Listeners first, then data, for the clickable-ordering reason given in initListener.
        try {
            initListener();
            initData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Lấy về id layout
     *
     * @return id layout
     */
    @Override
    public int getLayout() {
        // Layout inflated for this screen, whose views the @BindView fields refer to.
        return R.layout.fragment_check_asset_apply;
    }

    /**
     * Lấy về tag
     */
    @Override
    public String getTAG() {
        // Tag derived from the class's simple name.
        return CheckAssetApplyFragment.class.getSimpleName();
    }

    /**
     * Nhận kết quả chọn nhân viên sử dụng hoặc người quản lý
     *
     * @param requestCode requestcode gửi
     * @param resultCode  resulcode trả về
     * @param data        dữ liệu truyền qua
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored entirely, leaving the current employee or manager
        // untouched.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            try {
                if (requestCode == 1234) {
                    // The picker returns a JSON array of EmployeeEntity under
                    // LIST_EMPLOYEE_SELECTED. A missing extra changes nothing. An empty array
                    // clears the id, code and name. A non-empty array keeps only its first
                    // element, even though the picker was opened with multi-select on.
                    String employeeList = data.getStringExtra("LIST_EMPLOYEE_SELECTED");
                    if (employeeList != null) {
                        // The anonymous TypeToken subclass captures the generic
                        // List<EmployeeEntity> type, which Gson needs in order to build a typed
                        // list rather than raw maps.
                        Type listType = new TypeToken<List<EmployeeEntity>>() {
                        }.getType();
                        List<EmployeeEntity> listEmployee = new Gson().fromJson(employeeList, listType);
                        if (listEmployee.isEmpty()) {
                            auditDetailEntity.setEmployeeID(null);
                            auditDetailEntity.setEmployeeCode(null);
                            auditDetailEntity.setFullName(null);
                            tvAssetEmployee.setText("");
                        } else {
                            auditDetailEntity.setEmployeeID(listEmployee.get(0).EmployeeID);
                            auditDetailEntity.setEmployeeCode(listEmployee.get(0).EmployeeCode);
                            auditDetailEntity.setFullName(listEmployee.get(0).FullName);
                            tvAssetEmployee.setText(auditDetailEntity.getFullName());
                        }
                    }
                } else if (requestCode == 4321) {
                    // The same parsing as the employee branch, but only the id and full name are
                    // stored for the manager. No employee code is kept here.
                    String assetManagerList = data.getStringExtra("LIST_EMPLOYEE_SELECTED");
                    if (assetManagerList != null) {
                        Type listType = new TypeToken<List<EmployeeEntity>>() {
                        }.getType();
                        List<EmployeeEntity> assetManagerIDList = new Gson().fromJson(assetManagerList, listType);
                        if (assetManagerIDList.isEmpty()) {
                            auditDetailEntity.setAssetManagerID(null);
                            auditDetailEntity.setAssetManagerName(null);
                            tvAssetOwner.setText("");
                        } else {
                            auditDetailEntity.setAssetManagerID(assetManagerIDList.get(0).EmployeeID);
                            auditDetailEntity.setAssetManagerName(assetManagerIDList.get(0).FullName);
                            tvAssetOwner.setText(auditDetailEntity.getAssetManagerName());
                        }
                    }
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    }

    /**
     * Kiểm tra có thể thực hiện khi bấm nút đồng ý sửa chưa
     */
    private void checkEnableFinish() {
        // The asset name is the only field checked. A name of only spaces trims to empty, which
        // makes both finish views unclickable and dims them to half opacity. Any non-blank name
        // restores them.
        try {
            if (MISACommon.isNullOrEmpty(edAssetName.getText().toString().trim())) {
                tvFinish.setClickable(false);
                tvFinish.setAlpha(0.5f);
                btnFinish.setClickable(false);
                btnFinish.setAlpha(0.5f);
            } else {
                tvFinish.setClickable(true);
                tvFinish.setAlpha(1f);
                btnFinish.setClickable(true);
                btnFinish.setAlpha(1f);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Đổ dữ liệu  khi thêm mới tài sản
     */
    private void fillDataForAdd() {
        // isExist decides between two sources. An existing asset is shown from its stored fields,
        // with the real values reset to the book values. A brand-new asset gets its organization
        // from currentOrganization, book and real quantities of 1, and a default asset type
        // fetched from the server.
        try {
            if (isExist) {
                //reset lại dự liệu thực tế nếu tồn tại
                auditDetailEntity.setQuantityReal(auditDetailEntity.getQuantityBook());
                auditDetailEntity.setStatusReal(auditDetailEntity.getStatusBook());
                tvAssetType.setText(MISACommon.getStringData(auditDetailEntity.getAssetTypeName()));
                edAssetCode.setText(MISACommon.getStringData(auditDetailEntity.getAssetCode()));
                edAssetName.setText(MISACommon.getStringData(auditDetailEntity.getAssetName()));
                edAssetStyle.setText(MISACommon.getStringData(auditDetailEntity.getSpecification()));
                tvAssetEmployee.setText(MISACommon.getStringData(auditDetailEntity.getFullName()));
                tvAssetOwner.setText(MISACommon.getStringData(auditDetailEntity.getAssetManagerName()));
                tvAssetOrganization.setText(MISACommon.getStringData(auditDetailEntity.getOrganizationUnitName()));
                tvAssetStatus.setText(AssetStatus.getStatusString(getActivity(), auditDetailEntity.getStatusReal()));
                // An empty CurrentQuality is shown as the good-quality string resource. Since
                // finish re-reads this box, that default is what gets saved unless it is changed.
                edAssetQuality.setText(MISACommon.isNullOrEmpty(auditDetailEntity.getCurrentQuality()) ? getString(R.string.check_asset_quality_good) : MISACommon.getStringData(auditDetailEntity.getCurrentQuality()));
                edAssetNote.setText(MISACommon.getStringData(auditDetailEntity.getNote()));
            } else {
                // The call is asynchronous. tvAssetType stays as it was until the response
                // arrives, while the remaining fields below are filled at once.
                callServiceGetAssetType();
                edAssetCode.setText(MISACommon.getStringData(auditDetailEntity.getAssetCode()));
                // A new asset is always placed in the organization unit the screen was opened for.
                // The organization picker can change it afterwards.
                auditDetailEntity.setOrganizationUnitID(currentOrganization.OrganizationUnitID);
                auditDetailEntity.setOrganizationUnitName(currentOrganization.OrganizationUnitName);
                tvAssetOrganization.setText(MISACommon.getStringData(auditDetailEntity.getOrganizationUnitName()));
                auditDetailEntity.setQuantityReal(1L);
                auditDetailEntity.setQuantityBook(1L);
                tvAssetStatus.setText(AssetStatus.getStatusString(getActivity(), auditDetailEntity.getStatusReal()));
                edAssetQuality.setText(MISACommon.isNullOrEmpty(auditDetailEntity.getCurrentQuality()) ? getString(R.string.check_asset_quality_good) : MISACommon.getStringData(auditDetailEntity.getCurrentQuality()));
            }
            // The quantity finish reads back from the screen.
            tvAssetQuantity.setText(String.valueOf(auditDetailEntity.getQuantityReal()));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Đổ dữ liệu khi cập nhật tài sản
     */
    private void fillDataForUpdate() {
        // Only TYPE_UPDATE resets StatusReal and QuantityReal to the book values. TYPE_VIEW shows
        // the real values as they were stored.
        try {
            if (currentType == TYPE_UPDATE) {
                //reset lại dữ liệu thực tế theo sổ sách
                auditDetailEntity.setStatusReal(auditDetailEntity.getStatusBook());
                auditDetailEntity.setQuantityReal(auditDetailEntity.getQuantityBook());
            }
            // Both the editable and the read-only versions of code, name and specification are
            // filled. Update mode shows the text views, while view mode keeps the disabled edit
            // boxes visible.
            tvAssetType.setText(MISACommon.getStringData(auditDetailEntity.getAssetTypeName()));
            edAssetCode.setText(MISACommon.getStringData(auditDetailEntity.getAssetCode()));
            tvAssetCode.setText(MISACommon.getStringData(auditDetailEntity.getAssetCode()));
            edAssetName.setText(MISACommon.getStringData(auditDetailEntity.getAssetName()));
            tvAssetName.setText(MISACommon.getStringData(auditDetailEntity.getAssetName()));
            edAssetStyle.setText(MISACommon.getStringData(auditDetailEntity.getSpecification()));
            tvAssetStyle.setText(MISACommon.getStringData(auditDetailEntity.getSpecification()));
            tvAssetEmployee.setText(MISACommon.getStringData(auditDetailEntity.getFullName()));
            tvAssetOwner.setText(MISACommon.getStringData(auditDetailEntity.getAssetManagerName()));
            tvAssetOrganization.setText(MISACommon.getStringData(auditDetailEntity.getOrganizationUnitName()));
            tvAssetStatus.setText(AssetStatus.getStatusString(getActivity(), auditDetailEntity.getStatusReal()));
            tvAssetQuantity.setText(String.valueOf(auditDetailEntity.getQuantityReal()));
            edAssetQuality.setText(MISACommon.isNullOrEmpty(auditDetailEntity.getCurrentQuality()) ? getString(R.string.check_asset_quality_good) : MISACommon.getStringData(auditDetailEntity.getCurrentQuality()));
            edAssetNote.setText(MISACommon.getStringData(auditDetailEntity.getNote()));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Thiết lập giao diện khi thêm mới tài sản
     */
    private void processViewModeAdd() {
        // The type and name titles come from string resources rendered through Html.fromHtml, so
        // markup in those strings displays formatted. The initial checkEnableFinish disables
        // finishing while the name is still empty.
        try {
            tvAssetTypeTitle.setText(Html.fromHtml(getString(R.string.check_asset_asset_type_edit_mode)));
            tvAssetNameTitle.setText(Html.fromHtml(getString(R.string.check_asset_asset_name_edit_mode)));
            edAssetName.addTextChangedListener(textChangeListener);
            checkEnableFinish();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Vô hiệu hóa giao diện khi cập nhật tài sản
     */
    private void processViewModeUpdate() {
        // Locks the identity fields: type, code, name, specification, employee, owner and
        // organization. Status, quality and note stay editable. The code, name and specification
        // edit boxes are swapped for their read-only twins, and the title shows the asset code.
        try {
            //disable lại cac thông tin bắt buộc phải thêm ở trên rồi
            tvAssetTypeTitle.setTextColor(getResources().getColor(R.color.color_text_gray));
            lnAssetType.setClickable(false);
            ivAssetTypeArrow.setVisibility(View.GONE);

            tvAssetCodeTitle.setTextColor(getResources().getColor(R.color.color_text_gray));
            edAssetCode.setFocusable(false);
            edAssetCode.setEnabled(false);
            edAssetCode.setVisibility(View.GONE);
            tvAssetCode.setVisibility(View.VISIBLE);

            tvAssetNameTitle.setTextColor(getResources().getColor(R.color.color_text_gray));
            edAssetName.setFocusable(false);
            edAssetName.setEnabled(false);
            edAssetName.setVisibility(View.GONE);
            tvAssetName.setVisibility(View.VISIBLE);

            tvAssetStyleTitle.setTextColor(getResources().getColor(R.color.color_text_gray));
            edAssetStyle.setFocusable(false);
            edAssetStyle.setEnabled(false);
            edAssetStyle.setVisibility(View.GONE);
            tvAssetStyle.setVisibility(View.VISIBLE);

            tvAssetEmployeeTitle.setTextColor(getResources().getColor(R.color.color_text_gray));
            lnAssetEmployee.setClickable(false);
            ivAssetEmployeeArrow.setVisibility(View.GONE);

            tvAssetOwnerTitle.setTextColor(getResources().getColor(R.color.color_text_gray));
            lnAssetOwner.setClickable(false);
            ivAssetOwnerArrow.setVisibility(View.GONE);

            tvAssetOrganizationTitle.setTextColor(getResources().getColor(R.color.color_text_gray));
            lnAssetOrganization.setClickable(false);
            ivAssetOrganizationArrow.setVisibility(View.GONE);
            tvTitle.setText(MISACommon.getStringData(auditDetailEntity.getAssetCode()));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Vô hiệu hóa giao diện khi không vào trạng thái sửa
     */
    private void processViewModeView() {
        // Locks everything processViewModeUpdate locks, plus status and quality. The edit boxes
        // stay visible but disabled. edAssetNote is not locked here, and finish still takes the
        // update branch of finishListener, relabelled with the save string.
        try {
            //disable lại cac thông tin bắt buộc phải thêm ở trên rồi
            tvAssetTypeTitle.setTextColor(getResources().getColor(R.color.color_text_gray));
            lnAssetType.setClickable(false);
            ivAssetTypeArrow.setVisibility(View.GONE);

            tvAssetCodeTitle.setTextColor(getResources().getColor(R.color.color_text_gray));
            edAssetCode.setFocusable(false);
            edAssetCode.setEnabled(false);

            tvAssetNameTitle.setTextColor(getResources().getColor(R.color.color_text_gray));
            edAssetName.setFocusable(false);
            edAssetName.setEnabled(false);

            tvAssetStyleTitle.setTextColor(getResources().getColor(R.color.color_text_gray));
            edAssetStyle.setFocusable(false);
            edAssetStyle.setEnabled(false);

            tvAssetEmployeeTitle.setTextColor(getResources().getColor(R.color.color_text_gray));
            lnAssetEmployee.setClickable(false);
            ivAssetEmployeeArrow.setVisibility(View.GONE);

            tvAssetOwnerTitle.setTextColor(getResources().getColor(R.color.color_text_gray));
            lnAssetOwner.setClickable(false);
            ivAssetOwnerArrow.setVisibility(View.GONE);

            tvAssetOrganizationTitle.setTextColor(getResources().getColor(R.color.color_text_gray));
            lnAssetOrganization.setClickable(false);
            ivAssetOrganizationArrow.setVisibility(View.GONE);

            tvAssetStatusTitle.setTextColor(getResources().getColor(R.color.color_text_gray));
            lnAssetStatus.setClickable(false);
            ivAssetStatusArrow.setVisibility(View.GONE);

            tvAssetQualityTitle.setTextColor(getResources().getColor(R.color.color_text_gray));
            lnAssetQuality.setClickable(false);
            ivAssetQualityArrow.setVisibility(View.GONE);

            tvFinish.setText(getString(R.string.welfare_add_subscriber_save));
            btnFinish.setText(getString(R.string.welfare_add_subscriber_save));
            tvTitle.setText(MISACommon.getStringData(auditDetailEntity.getAssetCode()));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Request api get list loại tài sản, lấy loại đầu tiên làm mặc định
     */
    private void callServiceGetAssetType() {
        // Posts a PagingFilterEntity built from 0 and an empty string, then takes the first
        // returned asset type as the default for a new asset. The progress HUD is dismissed on
        // success, on exception and on error alike.
        try {
            final ProgressHUD progressDialog = MISACommon.createProgressDialog(getActivity());
            new LoadRequest(Config.POST_METHOD, Config.URL_GET_ASSET_TYPE_LIST, null, ContextCommon.convertJsonToString(new PagingFilterEntity(0, ""))) {
                @Override
                public void onResponseMessageRespons(String s) {
                    try {
                        progressDialog.dismiss();
                        AssetTypeResult result = ContextCommon.getGson(s, AssetTypeResult.class);
                        // Success arrives as a string and is compared to "true" ignoring case. A
                        // null result or any other value leaves the type unset.
                        if (result != null && result.Success.equalsIgnoreCase("true")) {
                            if (result.getData() != null) {
                                auditDetailEntity.setAssetTypeID(result.getData().get(0).getAssetTypeID());
                                auditDetailEntity.setAssetTypeName(result.getData().get(0).getAssetTypeName());
                                tvAssetType.setText(MISACommon.getStringData(auditDetailEntity.getAssetTypeName()));
                            }
                        }
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                    progressDialog.dismiss();
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Request api update tài sản chi tiết
     */
    private void callServiceUpdateTallyDetail() {
        // The done listener is registered before the request. Only a SUCCESS key calls
        // showDoneStatus, which leads to onDone, posts OnUpdateAssetAuditDetail with the
        // fromCamera flag, and pops this screen. All other outcomes dismiss the HUD and keep the
        // screen open.
        try {
            final ProgressHUD progressDialog = MISACommon.createProgressDialog(getActivity());
            progressDialog.setDoneListener(new ProgressHUD.DoneListener() {
                @Override
                public void onDone() {
                    EventBus.getDefault().post(new OnUpdateAssetAuditDetail(fromCamera));
                    getFragmentManager().popBackStack();
                }
            });
            // The whole auditDetailEntity is serialized as the request body, including the status,
            // quantity, quality and note set just before by finishListener.
            new LoadRequest(Config.POST_METHOD, Config.URL_UPDATE_AUDIT_ASSET_DETAIL, null, ContextCommon.convertJsonToString(auditDetailEntity)) {
                @Override
                public void onResponseMessageRespons(String s) {
                    try {
                        UpdateAssetDetailResult result = ContextCommon.getGson(s, UpdateAssetDetailResult.class);
                        UpdateAssetDetailEntity updateAssetDetailEntity = new UpdateAssetDetailEntity();
                        //Mã lỗi đánh giá theo key lấy được
                        if (result != null && result.Success.equalsIgnoreCase("true") && result.getData() != null) {
                            // Keys -1, -3 and -2 each show a message naming the audit's
                            // description and leave through assetAuditListener. A key of 0 closes
                            // the HUD silently. Any other key, such as ASSET_DELETED (-4) or
                            // ASSET_UPDATED (-5), shows the generic changed-asset message.
                            switch (result.getData().getKey()) {
                                case SUCCESS:
                                    progressDialog.showDoneStatus();
                                    break;
                                case FAILD:
                                    progressDialog.dismiss();
                                    break;
                                case ASSET_TALLY_DELETED:
                                    progressDialog.dismiss();
                                    String message = String.format(getString(R.string.check_asset_notify_deleted), assetAuditEntity.getDescription());
                                    showDialogNotify(message, assetAuditListener);
                                    break;
                                case ASSET_TALLY_COMPLETED:
                                    progressDialog.dismiss();
                                    message = String.format(getString(R.string.asset_audit_update_notify_completed), assetAuditEntity.getDescription());
                                    showDialogNotify(message, assetAuditListener);
                                    break;
                                case ASSET_TALLY_PLAN:
                                    progressDialog.dismiss();
                                    message = String.format(getString(R.string.asset_audit_update_notify_plan), assetAuditEntity.getDescription());
                                    showDialogNotify(message, assetAuditListener);
                                    break;
                                default:
                                    progressDialog.dismiss();
                                    message = getString(R.string.asset_audit_update_notify_change);
                                    showDialogNotify(message, assetAuditListener);
                                    break;
                            }
                        } else {
                            progressDialog.dismiss();
                        }
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                    progressDialog.dismiss();
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Request api thêm tài sản mới
     */
    private void callServiceAddExternalAsset() {
        try {
            final ProgressHUD progressDialog = MISACommon.createProgressDialog(getActivity());
            // Uses the same completion path as the update call. The done callback reports the
            // change with fromCamera and leaves the screen.
            progressDialog.setDoneListener(new ProgressHUD.DoneListener() {
                @Override
                public void onDone() {
                    EventBus.getDefault().post(new OnUpdateAssetAuditDetail(fromCamera));
                    getFragmentManager().popBackStack();
                }
            });
            // The body is not the detail entity itself but an ExternalAsset built from it by
            // convertAssetAuditToExteralAsset.
            new LoadRequest(Config.POST_METHOD, Config.URL_INSERT_EXTERNAL_ASSET, null, ContextCommon.convertJsonToString(convertAssetAuditToExteralAsset(auditDetailEntity))) {
                @Override
                public void onResponseMessageRespons(String s) {
                    try {
                        UpdateAssetDetailResult result = ContextCommon.getGson(s, UpdateAssetDetailResult.class);
                        UpdateAssetDetailEntity updateAssetDetailEntity = new UpdateAssetDetailEntity();
                        //Mã lỗi đánh giá theo key lấy được
                        if (result != null && result.Success.equalsIgnoreCase("true") && result.getData() != null) {
                            // The same three audit-state keys show the same dialogs as the update
                            // call. Unlike the update call, an unrecognised key here only
                            // dismisses the HUD and shows no message.
                            switch (result.getData().getKey()) {
                                case SUCCESS:
                                    progressDialog.showDoneStatus();
                                    break;
                                case FAILD:
                                    progressDialog.dismiss();
                                    break;
                                case ASSET_TALLY_PLAN:
                                    progressDialog.dismiss();
                                    String message = String.format(getString(R.string.asset_audit_update_notify_plan), assetAuditEntity.getDescription());
                                    showDialogNotify(message, assetAuditListener);
                                    break;
                                case ASSET_TALLY_COMPLETED:
                                    progressDialog.dismiss();
                                    message = String.format(getString(R.string.asset_audit_update_notify_completed), assetAuditEntity.getDescription());
                                    showDialogNotify(message, assetAuditListener);
                                    break;
                                case ASSET_TALLY_DELETED:
                                    progressDialog.dismiss();
                                    message = String.format(getString(R.string.check_asset_notify_deleted), assetAuditEntity.getDescription());
                                    showDialogNotify(message, assetAuditListener);
                                    break;
                                default:
                                    progressDialog.dismiss();
                                    break;
                            }
                        } else {
                            progressDialog.dismiss();
                        }
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                    progressDialog.dismiss();
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Builds the insert payload by copying the listed fields from the detail entity. A fresh
     * random UUID is generated on every call, so each finish tap submits a distinct
     * ExternalAssetID.
     */
    private ExternalAsset convertAssetAuditToExteralAsset(AssetAuditDetailEntity auditDetailEntity) {
        ExternalAsset externalAsset = new ExternalAsset();
        try {
            externalAsset.setExternalAssetID(UUID.randomUUID().toString());
            externalAsset.setAuditAssetID(auditDetailEntity.getAuditAssetID());
            externalAsset.setAssetCode(auditDetailEntity.getAssetCode());
            externalAsset.setAssetName(auditDetailEntity.getAssetName());
            externalAsset.setAssetTypeID(auditDetailEntity.getAssetTypeID());
            externalAsset.setSpecification(auditDetailEntity.getSpecification());
            externalAsset.setEmployeeID(auditDetailEntity.getEmployeeID());
            externalAsset.setFullName(auditDetailEntity.getFullName());
            externalAsset.setOrganizationUnitID(auditDetailEntity.getOrganizationUnitID());
            externalAsset.setAssetManagerID(auditDetailEntity.getAssetManagerID());
            externalAsset.setAssetManagerName(auditDetailEntity.getAssetManagerName());
            externalAsset.setQuantityReal(auditDetailEntity.getQuantityReal());
            externalAsset.setStatusReal(auditDetailEntity.getStatusReal());
            externalAsset.setNote(auditDetailEntity.getNote());
            // A single current-time string is formatted once and reused for the purchase, created,
            // expiry and modified dates, so all four carry the same instant.
            String date = DateTimeUtils.convertDateToString(Calendar.getInstance().getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
            externalAsset.setPurchaseDate(date);
            externalAsset.setCreatedDate(date);
            externalAsset.setExpiryDate(date);
            externalAsset.setModifiedDate(date);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        // If any setter throws, the exception is handled and the partly filled object is still
        // returned and sent.
        return externalAsset;
    }

    /**
     * Hiển thị thông báo
     */
    private void showDialogNotify(String message, AlertDialogFragment.OnClickListener onClickListener) {
        // The dialog has no title and no negative button, and it is non-cancelable. The positive
        // button in the passed listener is therefore the only way to close it.
        try {
            AlertDialogFragment alertDialogFragment = new AlertDialogFragment(null, message, getString(R.string.string_positive), null, onClickListener);
            alertDialogFragment.setCancelable(false);
            alertDialogFragment.show(getActivity().getSupportFragmentManager(), null);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Properties
     */
    public void setExist(boolean exist) {
        // fillDataForAdd reads this flag only while the screen is being initialized. It must be
        // set after newInstance and before the view is created to have any effect.
        isExist = exist;
    }

    /**
     * When the screen came from the camera flow, OnStartCamera is posted before the fragment
     * finishes tearing down. This happens however the screen is left: back, done or a dialog.
     */
    @Override
    public void onDestroy() {
        if (fromCamera) {
            EventBus.getDefault().post(new OnStartCamera());
        }
        super.onDestroy();
    }

    /**
     * Bỏ qua sự kiện nút back của điện thoại
     */
    @Override
    public void onBackPressed() {
        //do nothing
    }
}
