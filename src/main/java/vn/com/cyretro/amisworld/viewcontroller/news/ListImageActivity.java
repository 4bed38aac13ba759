/*
 * Shows a list of images full screen. When the view is created, it reads the image paths and a
 * start position from the launching Intent. It then puts a ListImageHorizontalFragment into the
 * fragmentContent container. ButterKnife.bind in initView fills frameTransfarence, and
 * setBackgroundTransference changes that view's visibility.
 */
package vn.com.cyretro.amisworld.viewcontroller.news;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class ListImageActivity extends BaseActivity {
    private ArrayList<String> listData = new ArrayList<>();
    public static final String DATA = "DATA";
    public static final String POSITION = "POSITION";
    @BindView(R.id.frameTransfarence)
    FrameLayout frameTransfarence;

    public ListImageActivity() {
    }

    public void onCreateData() {
    }

    public void onViewCreated() {
        try {
            // DATA must carry a string list. If the extra is absent, addAll gets null and throws
            // NullPointerException, and the catch below reports it, so no fragment is added.
            this.listData.addAll(this.getIntent().getStringArrayListExtra(DATA));
            // Position defaults to 0. The pager then opens at position minus one, clamped at 0, so
            // 0 and 1 both show the first image.
            int position = this.getIntent().getIntExtra(POSITION, 0);
            // commitAllowingStateLoss lets the replace run even after the activity state was
            // saved, at the cost of the change being lost if that state is restored.
            this.getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContent, ListImageHorizontalFragment.newInstance(this.listData, position), ListImageNewFeedFragment.class.getSimpleName()).commitAllowingStateLoss();
        } catch (Exception exception) {
            MISACommon.handleException(exception);
        }

    }

    /**
     * visible takes a View visibility constant. The null check skips the call when binding has not
     * yet filled the field.
     */
    public void setBackgroundTransference(int visible) {
        if (this.frameTransfarence != null) {
            this.frameTransfarence.setVisibility(visible);
        }

    }

    public void onBackPressed() {
    }

    public int getLayout() {
        return R.layout.fragment_new;
    }

    public void initView() {
        try {
            //init view
            ButterKnife.bind(this);

        } catch (Exception exception) {
            MISACommon.handleException(exception);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onResume() {
        super.onResume();
    }
}
