/*
 * Uses the same menu and layout as SMEMainActivity, but builds its own permission object with
 * every flag set instead of reading one from the Intent. Because every flag is set, both entries
 * always show. The financial entry opens FinancialAnalysisActivity with that all-granted object.
 * The accountant entry shows a sub-app notice dialog instead of opening a screen.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.sme;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.entity.SMEPermissionEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.financial.FinancialAnalysisActivity;

public class SMEMainTemplateActivity extends BaseActivity {

    /**
     * Same string as SMEMainActivity.SME_PERMISSION, so the receiving activity reads the extra
     * under one key whichever menu launched it.
     */
    public static final String SME_PERMISSION = "SME_PERMISSION";

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.lnFinancial)
    LinearLayout lnFinancial;
    @BindView(R.id.lnAccountant)
    LinearLayout lnAccountant;

    private SMEPermissionEntity smePermissionEntity;


    private final View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                finish();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    private final View.OnClickListener financialListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                Intent intent = new Intent(SMEMainTemplateActivity.this, FinancialAnalysisActivity.class);
                // Passes the locally built object, so the next screen receives every flag set.
                intent.putExtra(SME_PERMISSION, smePermissionEntity);
                startActivity(intent);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    private final View.OnClickListener accountantListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // Shows a notice built from two string resources through the support fragment
                // manager; no activity is started.
                ContextCommon.showNoticeSubApp(SMEMainTemplateActivity.this,
                        getString(R.string.accountant_balance_debt_inventory),
                        getString(R.string.sub_app_act),
                        getSupportFragmentManager());
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * check hien thi view theo quyen
     */
    private void checkDisplayViewByPermission() {
        try {
            // With every flag set in onCreateData, both conditions hold and both rows become
            // visible.
            if (smePermissionEntity.isReceivableSummary() || smePermissionEntity.isPaymentableSummary() || smePermissionEntity.isGLSummaryEmployeeDebit()
                    || smePermissionEntity.isINInventoryBookSummary() || smePermissionEntity.isGLAccountLedgerMaster()) {
                lnAccountant.setVisibility(View.VISIBLE);
            } else {
                lnAccountant.setVisibility(View.GONE);
            }

            if (smePermissionEntity.isFinalcialReport() || smePermissionEntity.isReceivableAnalysis() || smePermissionEntity.isPaymentableAnalysis()) {
                lnFinancial.setVisibility(View.VISIBLE);
            } else {
                lnFinancial.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void initView() {
        try {
            // Binding fills the row fields that the listeners below and
            // checkDisplayViewByPermission use.
            ButterKnife.bind(this);
            ivBack.setOnClickListener(backListener);
            lnFinancial.setOnClickListener(financialListener);
            lnAccountant.setOnClickListener(accountantListener);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void onCreateData() {
        try {
            smePermissionEntity = new SMEPermissionEntity();
            // Sets all nine permissions; InventoryByExpiryDate is not part of either visibility
            // test but travels with the object to FinancialAnalysisActivity.
            smePermissionEntity.setFinalcialReport(true);
            smePermissionEntity.setGLSummaryEmployeeDebit(true);
            smePermissionEntity.setINInventoryBookSummary(true);
            smePermissionEntity.setGLAccountLedgerMaster(true);
            smePermissionEntity.setReceivableSummary(true);
            smePermissionEntity.setPaymentableSummary(true);
            smePermissionEntity.setReceivableAnalysis(true);
            smePermissionEntity.setPaymentableAnalysis(true);
            smePermissionEntity.setInventoryByExpiryDate(true);
            checkDisplayViewByPermission();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_sme_main;
    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
