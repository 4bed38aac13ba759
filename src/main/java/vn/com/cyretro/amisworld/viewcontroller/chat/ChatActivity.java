/*
 * Hosts the chat screen. Once the view exists, it loads every employee into a static list, raises
 * the application's open-chat flag and shows the chat list in the content container. The
 * conversation extra from the launching intent is passed on to that list. initView requests
 * runtime permissions first. onDestroy lowers the flag again, and addFragment pushes further
 * screens onto the back stack above the list.
 */
package vn.com.cyretro.amisworld.viewcontroller.chat;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class ChatActivity extends BaseActivity {
    /**
     * Intent extra key. Its string value is handed to ChatListFragment, which decides whether to
     * open a conversation directly.
     */
    public static final String GO_TO_CONVERSATION = "GO_TO_CONVERSATION";
    /**
     * Public and static so other classes can read it without a reference to this activity. It is
     * refilled every time onViewCreated runs.
     */
    public static List<EmployeeEntity> listAllEmployee;

    @Override
    public void initView() {
        try {
            ButterKnife.bind(this);
            // Android 13 (TIRAMISU) and later use the READ_MEDIA_* permissions in place of
            // WRITE_EXTERNAL_STORAGE. Both branches use request code 10003, so a result handler
            // sees the same code either way.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                ContextCommon.requestPermission(ChatActivity.this, new String[]{Manifest.permission.READ_MEDIA_IMAGES,Manifest.permission.READ_MEDIA_VIDEO,Manifest.permission.READ_MEDIA_AUDIO,Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION}, 10003);
            else
                ContextCommon.requestPermission(ChatActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION}, 10003);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void onDestroy() {
        try {
            // This sits inside its own try so that a failure here cannot skip super.onDestroy
            // below.
            AmiswordApplication.isOpenChat = false;
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        super.onDestroy();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_new;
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
            ArrayList<String> paramList = new ArrayList<>();
            // The empty parameter list means the procedure is called with no arguments.
            listAllEmployee = AmiswordApplication.getInstance().getIdal().excuteDataTable("dbo.Proc_GetAllEmployee",paramList, EmployeeEntity.class);
            /**
             * Lấy intent để xem có cần mở thẳng cuộc hội thoại hay ko
             */
            String strGoToConversation = getIntent().getStringExtra(GO_TO_CONVERSATION);
            AmiswordApplication.isOpenChat = true;
            // The flag is set before the list fragment is shown.
            replaceFragment(ChatListFragment.newInstance(MISACommon.getStringData(strGoToConversation)));

        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Nothing is added to the back stack, so back on the list leaves the activity. A fragment that
     * has never been added has a null tag. commitAllowingStateLoss does not throw after the state
     * is saved, but the change may be lost on restore.
     */
    private void replaceFragment(BaseFragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragmentContent, fragment, fragment.getTag())
                .commitAllowingStateLoss();
    }

    /**
     * Adds the fragment on top of the current one and records it on the back stack. Back then pops
     * it and shows the fragment underneath again.
     */
    public void addFragment(Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragmentContent, fragment, fragment.getTag())
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
