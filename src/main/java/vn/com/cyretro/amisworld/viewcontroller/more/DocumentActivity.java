/*
 * Hosts document screens in one container. initView binds the overlay frame. onViewCreated then
 * reads a document id from the launching intent and places a DocumentMainFragment for that id into
 * R.id.fragmentContent. Later screens are stacked on top through addFragment, and callers toggle
 * the overlay with showOrHideBgTranparent. That toggle depends on initView having bound
 * frameTransfarence first.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.document.DocumentMainFragment;

public class DocumentActivity extends BaseActivity {

    @BindView(R.id.frameTransfarence)
    FrameLayout frameTransfarence;
    /**
     * Intent extra key holding the int document id that onViewCreated reads.
     */
    public final static String DOCUMENT_ID = "DOCUMENT_ID";

    @Override
    public void initView() {
        try {
            // A binding failure is passed to MISACommon.handleException rather than rethrown, so
            // the activity carries on with frameTransfarence possibly still null.
            ButterKnife.bind(this);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onViewCreated() {
        try {
            // -1 is the fallback when there is no intent or no extra under DOCUMENT_ID, and it is
            // still passed on to DocumentMainFragment.newInstance unchanged.
            int document_id = -1;
            if (getIntent() != null) {
                document_id = getIntent().getIntExtra(DOCUMENT_ID, -1);
            }
            addDocumentMainFragment(DocumentMainFragment.newInstance(document_id));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onCreateData() {

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_new;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * set background transfarence
     *
     * @param isShow - true: show, false: hide
     */
    public void showOrHideBgTranparent(boolean isShow) {
        try {
            // GONE rather than INVISIBLE, so the hidden overlay takes no layout space. A null
            // frame lands in the catch block instead of crashing.
            frameTransfarence.setVisibility(isShow ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /***
     * Add fragment to the top of stack view
     * @param fragment - view
     */
    public void addFragment(Fragment fragment) {
        // Uses add, not replace, so earlier fragments stay underneath. addToBackStack(null) lets
        // Back pop this one off. commitAllowingStateLoss lets the commit go through even after
        // state is saved, at the risk of it being lost on restore.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragmentContent, fragment, fragment.getTag())
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }


    /**
     * Add document fragment
     *
     * @param fragment - view
     */
    private void addDocumentMainFragment(DocumentMainFragment fragment) {
        // Replaces the container's content without a back-stack entry, so this fragment forms the
        // base that Back never pops. Its simple class name serves as the tag.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragmentContent, fragment, DocumentMainFragment.class.getSimpleName())
                .commitAllowingStateLoss();
    }
}
