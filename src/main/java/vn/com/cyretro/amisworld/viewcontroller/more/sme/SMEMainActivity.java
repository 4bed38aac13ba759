/*
 * Menu screen with a financial-analysis entry and an accountant entry. Their visibility follows
 * the SMEPermissionEntity passed in the launching Intent under SME_PERMISSION. initView binds the
 * views and sets the click handlers, and onCreateData reads the permission object and applies
 * visibility to those bound rows. Each entry opens its own activity and forwards the same
 * permission object under the same key.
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
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.financial.FinancialAnalysisActivity;

public class SMEMainActivity extends BaseActivity {

    /**
     * Intent extra key used both to receive the permissions and to pass them on to
     * FinancialAnalysisActivity and AccountantActivity.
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
                Intent intent = new Intent(SMEMainActivity.this, FinancialAnalysisActivity.class);
                // Forwards the permission object as received, so the next screen gets the same
                // grants.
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
                Intent intent = new Intent(SMEMainActivity.this, AccountantActivity.class);
                intent.putExtra(SME_PERMISSION, smePermissionEntity);
                startActivity(intent);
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
            // The accountant entry shows if any of the five summary or ledger permissions is
            // granted, and the financial entry if the report or either analysis permission is.
            // Example: with only receivable analysis granted, the financial entry shows and the
            // accountant one is hidden.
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
            // Replaces the fresh entity with the Intent extra; without that extra the field
            // becomes null.
            smePermissionEntity = (SMEPermissionEntity) getIntent().getSerializableExtra(SME_PERMISSION);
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
