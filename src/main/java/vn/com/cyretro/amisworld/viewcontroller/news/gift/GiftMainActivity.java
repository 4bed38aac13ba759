/*
 * Hosts the gift-sending flow. onViewCreated reads the receiving employee from the launch intent
 * and puts a GiftMainFragment into the fragmentContent container. Later screens, such as the
 * message editor and the preview, are stacked over it through addFragment, and the back stack pops
 * them.
 */
package vn.com.cyretro.amisworld.viewcontroller.news.gift;

import android.os.Bundle;

import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class GiftMainActivity extends BaseActivity {

    /**
     * Intent extra key; the value must be a Serializable EmployeeEntity.
     */
    public static final String EMPLOYEE = "EMPLOYEE";

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_new;
    }

    @Override
    public void initView() {
        try {
            ButterKnife.bind(this);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewCreated() {
        try {
            // If the extra is missing, the cast yields null and a fragment with no employee is
            // still added; a value of another type throws ClassCastException, which is caught, so
            // no fragment is added.
            EmployeeEntity entity = (EmployeeEntity) getIntent()
                    .getSerializableExtra(EMPLOYEE);
            addGiftMainFragment(GiftMainFragment.newInstance(entity));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Uses replace and no back stack, so this fragment is the base of the container;
     * commitAllowingStateLoss lets the commit go through even after the activity's state has been
     * saved.
     */
    private void addGiftMainFragment(GiftMainFragment newInstance) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContent, newInstance, GiftMainFragment.class.getSimpleName())
                .commitAllowingStateLoss();
    }

    @Override
    public void onCreateData() {

    }


    /**
     * Chuyen screen
     *
     * @param fragment
     */
    public void addFragment(BaseFragment fragment) {
        // add rather than replace keeps the main fragment under the new one, and addToBackStack
        // lets back remove the new screen and return to it.
        getSupportFragmentManager().beginTransaction().add(R.id.fragmentContent, fragment, fragment.getTag()).addToBackStack(null)
                .commitAllowingStateLoss();
    }


}
