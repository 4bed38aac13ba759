/*
 * Hosts the follower or followed list for an employee in a single fragment container.
 * onViewCreated reads a JSON array of followers and a follow-me flag from the intent, and turns
 * the array into a list with Gson. It hands both to ListFollowedFragment and puts that fragment in
 * place with a replace transaction. addFragment lets other screens push further fragments onto the
 * same container, with back-stack entries.
 */
package vn.com.cyretro.amisworld.viewcontroller.contacts;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.EmployeeFollower;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Danh sach nguoi dang follow
 */
public class ListFollowedActivity extends BaseActivity {

    public static final String LIST_EMPLOYEE = "LIST_EMPLOYEE";
    public static final String IS_FOLLOW_ME = "IS_FOLLOW_ME";



    @Override
    public void initView() {
        try {
            // Binds this activity's annotated views against the fragment_new layout.
            ButterKnife.bind(this);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_new;
    }

    @Override
    public void onCreateData() {

    }

    @Override
    public void onViewCreated() {
        try {
            String listEmployee = getIntent().getStringExtra(LIST_EMPLOYEE);
            boolean isFollowMe = getIntent().getBooleanExtra(IS_FOLLOW_ME, false);
            // A null or empty extra adds no fragment, leaving the container blank.
            if (!MISACommon.isNullOrEmpty(listEmployee)) {
                // A TypeToken keeps the element type EmployeeFollower, which the generic List type
                // alone would lose at run time.
                Type type = new TypeToken<List<EmployeeFollower>>(){}.getType();
                List<EmployeeFollower> employeeFollowers = new Gson().fromJson(listEmployee, type);
                // The cast relies on Gson building a List field as an ArrayList by default.
                ListFollowedFragment fragment = ListFollowedFragment.newInstance((ArrayList<EmployeeFollower>) employeeFollowers, isFollowMe);
                addListFollowedFragment(fragment);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void addListFollowedFragment(ListFollowedFragment fragment) {
        // replace clears whatever is already in the container. commitAllowingStateLoss lets the
        // commit go through even after the activity saved its state, at the cost of the change
        // being lost if that state is restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContent, fragment, ListFollowedFragment.class.getSimpleName())
                .commitAllowingStateLoss();
    }

    public void addFragment(BaseFragment baseFragment) {
        // Unlike the replace above, this stacks the fragment on top and records a back-stack
        // entry, so Back removes it again.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragmentContent, baseFragment, baseFragment.getTag())
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }
}
