/*
 * Hosts the member picker. Once the view exists, it reads the current member ids and the
 * add-new-member flag from the intent and shows ChooseMemberFragment in the content container. The
 * public keys let callers and this activity agree on extra names, though only CURRENT_MEMBER_ID
 * and IS_ADD_NEW_MEM are read here. setBackgroundTransference shows or hides an overlay frame on
 * request.
 */
package vn.com.cyretro.amisworld.viewcontroller.chat;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.FormActivity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.AbsentManagementFragment;

public class ChooseMemberActivity extends FormActivity{
    public static final String CHECK_BOX ="CHECK_BOX";
    public static final String CHANNEL ="CHANNEL_NAME";
    public static final String IMAGE_LINK ="IMAGE_LINK";
    public static final String GROUP_TYPE ="GROUP_TYPE";
    public static final String IS_ADD_NEW_MEM ="IS_ADD_NEW_MEM";
    public static final String CURRENT_MEMBER_ID ="CURRENT_MEMBER_ID";
    public static final String CHANNEL_OBJECT ="CHANNEL";

    /**
     * Filled by ButterKnife.bind in initView, and null before that.
     */
    @BindView(R.id.frameTransfarence)
    FrameLayout frameTransfarence;

    @Override
    public void initView() {
        try {
            ButterKnife.bind(this);

        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_absent_management;
    }

    @Override
    public void onCreateData() {

    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated() {
        try {
            getIntent();
            // This is null when the extra is absent, and it is passed on unchanged.
            ArrayList<String> listUser = getIntent().getStringArrayListExtra(CURRENT_MEMBER_ID);
            // IS_ADD_NEW_MEM falls back to false when the caller omits it.
            addChooseMemberFragment(ChooseMemberFragment.newInstance(2,getIntent().getBooleanExtra(IS_ADD_NEW_MEM,false),listUser));
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }
    /**
     * Expects one of View's visibility constants: VISIBLE, INVISIBLE or GONE. The null check makes
     * a call before binding do nothing.
     */
    public void setBackgroundTransference(int visivility){
        if(frameTransfarence!=null)
            frameTransfarence.setVisibility(visivility);
    }
    /**
     * Replaces without a back stack entry, so back leaves the activity. The fragment is tagged
     * with AbsentManagementFragment's simple name, and any lookup by tag must use that name.
     */
    private void addChooseMemberFragment(ChooseMemberFragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragmentContent, fragment, AbsentManagementFragment.class.getSimpleName())
                .commitAllowingStateLoss();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
