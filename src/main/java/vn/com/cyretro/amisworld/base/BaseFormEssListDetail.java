/*
 * Base activity for screens that list an employee's detail records under a title, with back and
 * add buttons. In onViewCreated it first shows or hides the add button by a cached permission when
 * the concrete screen is EssProFamilyActivity or EssProCertificateActivity. It then wires both
 * buttons to one shared click listener and finally asks the subclass to load its data through
 * getEssEmployeeInfo. A back click calls onBackPressed and an add click calls the subclass's
 * onAdd; an exception thrown by either is shown to the user as a loading-error toast.
 */
package vn.com.cyretro.amisworld.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.model.EssConfigMobile;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.more.ess.EssProCertificateActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.ess.EssProFamilyActivity;

public abstract class BaseFormEssListDetail extends BaseActivity {
    @BindView(R.id.tvTitle)
    protected TextView tvTitle;

    @BindView(R.id.rvListDetail)
    protected RecyclerView rvListDetail;

    @BindView(R.id.ivBack)
    protected ImageView btnBack;

    @BindView(R.id.ivAdd)
    protected ImageView ivAdd;

    public Boolean isEdited = false;

    @Override
    public void onViewCreated() {
        // Only these two subclasses get a permission check; for any other subclass ivAdd keeps the
        // visibility set by its layout.
        if (this instanceof EssProFamilyActivity) {
            updateAddEssPessmission("ESS_FamilyInfo");
        }
        if (this instanceof EssProCertificateActivity) {
            updateAddEssPessmission("ESS_CertificateInfo");
        }

        if (btnBack != null) {
            btnBack.setOnClickListener(onClickAction);
        }

        if (ivAdd != null) {
            ivAdd.setOnClickListener(onClickAction);
        }
        getEssEmployeeInfo();
    }

    /**
     * An empty or missing config cache hides ivAdd, so no cached config means no adding; otherwise
     * visibility follows ContextCommon.havePermisson for the given key.
     */
    private void updateAddEssPessmission(String kind) {
        List<EssConfigMobile> essConfigCacheMobiles = ContextCommon.loadConfigCacheMobiles();
        if (essConfigCacheMobiles != null && !essConfigCacheMobiles.isEmpty()) {
            boolean isPermissionDiplome = ContextCommon.havePermisson(essConfigCacheMobiles, kind);
            ivAdd.setVisibility(isPermissionDiplome ? View.VISIBLE : View.GONE);
        } else {
            ivAdd.setVisibility(View.GONE);
        }
    }

    public abstract void getEssEmployeeInfo();

    @Override
    public int getLayout() {
        return 0;
    }

    @Override
    public void onCreateData() {

    }

    @Override
    public void initView() {
        // Fills the @BindView fields; onViewCreated null-checks btnBack and ivAdd, so the click
        // listener is attached only to buttons that binding has filled.
        ButterKnife.bind(this);
    }

    /**
     * One listener serves both buttons and dispatches by view id; any other id falls through to
     * default and does nothing.
     */
    private View.OnClickListener onClickAction = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                switch (view.getId()) {
                    case R.id.ivBack:
                        onBackPressed();
                        break;
                    case R.id.ivAdd:
                        onAdd();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                ContextCommon.showToastError(BaseFormEssListDetail.this, getString(R.string.string_error_loading));
            }
        }
    };

    public abstract void onAdd();
}
