/*
 * Shows the outcome of checking one asset: with isExist true, the lnExist panel shows the asset
 * code and its earlier audit time, owner and organization unit; with isExist false, the
 * lnNoHaveAsset panel is shown instead. Back and Cancel pop this fragment. Apply pops it and opens
 * CheckAssetApplyFragment in TYPE_ADD mode with the same audit, detail, organization and isExist.
 * When the fragment is destroyed it posts OnStartCamera unless Apply was pressed, which is tracked
 * by isBack.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.asset;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import de.greenrobot.event.EventBus;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.AssetAuditDetailEntity;
import vn.com.cyretro.amisworld.entity.AssetAuditEntity;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.event.OnStartCamera;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Class Fragment xử lý không có trong cảnh báo tài sản có trong kiểm kê
 */
public class CheckAssetNotHaveOrExistFragment extends BaseFragment {
    /**
     * title tài sản
     */
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    /**
     * Button hủy
     */
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    /**
     * Button áp dụng áp dụng
     */
    @BindView(R.id.tvApply)
    TextView tvApply;
    /**
     * button quay lại
     */
    @BindView(R.id.ivBack)
    ImageView ivBack;
    /**
     * lớp hiển thị luồng có
     */
    @BindView(R.id.lnExist)
    LinearLayout lnExist;

    //region luowng có
    /**
     * thời gian kiểm kê
     */
    @BindView(R.id.tvExistTime)
    TextView tvExistTime;
    /**
     * Shows the owner's full name from the audit detail, filled only when isExist is true.
     */
    @BindView(R.id.tvExistOwner)
    TextView tvExistOwner;
    /**
     * Shows the organization unit name from the audit detail, filled only when isExist is true.
     */
    @BindView(R.id.tvExistOrganization)
    TextView tvExistOrganization;
    //endregion
    /**
     * lớp hiển thi luồng sau
     */
    @BindView(R.id.lnNoHaveAsset)
    LinearLayout lnNoHaveAsset;

    /**
     * data check kiểm kê
     */
    private AssetAuditEntity assetAuditEntity;
    /**
     * data chi tiết ts
     */
    private AssetAuditDetailEntity auditDetailEntity;
    /**
     * org hiện tại
     */
    private OrganizationEntity currentOrganization;
    /**
     * khai báo true là có trong orr false không có trong org
     */
    private boolean isExist;
    /**
     * biến check back cho init lại ts
     */
    private boolean isBack;

    /**
     * hàm khởi tạo Fragment
     *
     * @param data
     * @return
     */
    public static CheckAssetNotHaveOrExistFragment newInstance(AssetAuditEntity data, AssetAuditDetailEntity data1, OrganizationEntity item, boolean isExist) {
        // All four values are assigned directly to fields, and initView reads them, so they must
        // be set before the view is created.
        CheckAssetNotHaveOrExistFragment checkAssetNotHaveOrExistFragment = new CheckAssetNotHaveOrExistFragment();
        checkAssetNotHaveOrExistFragment.assetAuditEntity = data;
        checkAssetNotHaveOrExistFragment.auditDetailEntity = data1;
        checkAssetNotHaveOrExistFragment.currentOrganization = item;
        checkAssetNotHaveOrExistFragment.isExist = isExist;
        return checkAssetNotHaveOrExistFragment;
    }

    /**
     * init data
     *
     * @param view
     */
    @Override
    public void initView(View view) {
        try {
            // Reset to true on every view setup, so leaving by any path except Apply posts
            // OnStartCamera.
            isBack = true;
            // Exactly one of the two panels is visible, chosen by isExist.
            if (isExist) {
                lnExist.setVisibility(View.VISIBLE);
                lnNoHaveAsset.setVisibility(View.GONE);
            } else {
                lnExist.setVisibility(View.GONE);
                lnNoHaveAsset.setVisibility(View.VISIBLE);
            }
            initData();
            initListener();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * init hiển thị dữ liệu
     */
    private void initData() {
        try {
            // Only the existing-asset case fills text; when isExist is false, no text views are
            // set here.
            if (isExist) {
                tvTitle.setText(auditDetailEntity.getAssetCode());
                // The modified date is formatted as hour:minute day/month/year, inserted into the
                // localized template, and rendered as HTML so that markup in the template takes
                // effect.
                tvExistTime.setText(Html.fromHtml(String.format(getString(R.string.check_asset_result_time), DateTimeUtils.convertDateTime(auditDetailEntity.getModifiedDate(), "HH:mm dd/MM/yyyy"))));
                tvExistOwner.setText(Html.fromHtml(String.format(getString(R.string.check_asset_result_owner), MISACommon.getStringData(auditDetailEntity.getFullName()))));
                tvExistOrganization.setText(Html.fromHtml(String.format(getString(R.string.check_asset_result_organization), MISACommon.getStringData(auditDetailEntity.getOrganizationUnitName()))));
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * gan su kien cho view
     */
    private void initListener() {
        try {
            // Back arrow and Cancel share one listener, so both leave in the same way and both
            // lead to OnStartCamera.
            ivBack.setOnClickListener(backListener);
            tvCancel.setOnClickListener(backListener);
            tvApply.setOnClickListener(applyListener);
        } catch (Exception ex) {
            MISACommon.handleException(ex);

        }
    }

    /**
     * sự kiện nhấn hủy
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                getFragmentManager().popBackStack();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };
    /**
     * sự kiện nhấn áp dụng
     */
    private View.OnClickListener applyListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                // Cleared before popping, so the onDestroy that follows does not post
                // OnStartCamera when the apply screen opens.
                isBack = false;
                getFragmentManager().popBackStack();
                CheckAssetApplyFragment checkAssetApplyFragment = CheckAssetApplyFragment.newInstance(assetAuditEntity, auditDetailEntity, currentOrganization, CheckAssetApplyFragment.TYPE_ADD, true);
                // Passes along whether the asset was already audited.
                checkAssetApplyFragment.setExist(isExist);
                ((CheckAssetActivity) getActivity()).addFragment(checkAssetApplyFragment);
            } catch (Exception ex) {
                MISACommon.handleException(ex);

            }
        }
    };

    @Override
    public void onDestroy() {
        // Posting OnStartCamera here covers back, cancel and any other removal, but not the Apply
        // path.
        if (isBack) {
            EventBus.getDefault().post(new OnStartCamera());
        }
        super.onDestroy();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_check_asset_not_have_or_exist;
    }

    @Override
    public String getTAG() {
        // The tag is fixed to this class's simple name.
        return CheckAssetNotHaveOrExistFragment.class.getSimpleName();
    }

    /**
     * Left empty, so this fragment adds no back handling of its own.
     */
    @Override
    public void onBackPressed() {

    }


}
