/*
 * Shows a swipeable pager of gift detail pages, one page per employee, each carrying the message
 * filled in for that employee. newInstance stores the employee list, type, message and start index
 * in fields, and initView needs them already set when it binds the pager, builds one
 * DialogGiftDetail per employee and attaches the adapter. Any failure during setup goes to
 * MISACommon.handleException instead of being thrown, which leaves the pager without an adapter.
 */
package vn.com.cyretro.amisworld.viewcontroller.news.gift;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.base.ViewPagerBaseAdapter;
import vn.com.cyretro.amisworld.customview.dialog.DialogGiftDetail;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class PreviewGiftFragment extends BaseFragment {
    @BindView(R.id.pagerGift)
    ViewPager pagerGift;
    private ViewPagerBaseAdapter adapter;
    private int type;
    private ArrayList<EmployeeEntity> listEmployee;
    private String message;
    private int currentItem;

    public static PreviewGiftFragment newInstance(ArrayList<EmployeeEntity> listEmployee, int currentItem, int type, String message) {

        PreviewGiftFragment previewGiftFragment = new PreviewGiftFragment();
        previewGiftFragment.listEmployee = listEmployee;
        previewGiftFragment.type = type;
        previewGiftFragment.message = message;
        previewGiftFragment.currentItem = currentItem;
        return previewGiftFragment;
    }

    @Override
    public void initView(View view) {
        try {
            ButterKnife.bind(this, view);
            ArrayList<BaseFragment> baseFragments = new ArrayList<>();
            // An empty list gives an adapter with no pages; a null list throws here and is caught
            // below.
            for (EmployeeEntity employeeEntity : listEmployee) {
                // The message template is converted from the old mixing-field form again for each
                // employee and then filled with that employee's values, so every page gets its own
                // text from the same template.
                String smsOldContent = ContextCommon.convertSmsContentWithOldMixingField(getContext(), message);
                smsOldContent = ContextCommon.getSmsContentWithMixingFieldNew(getContext(), smsOldContent, employeeEntity);
                // Every page receives the same type and the same currentItem value.
                baseFragments.add(DialogGiftDetail.newInstance(type, smsOldContent, employeeEntity, currentItem));
            }
            // The child fragment manager is used because the pages live inside this fragment.
            adapter = new ViewPagerBaseAdapter(getChildFragmentManager(), baseFragments);
            pagerGift.setAdapter(adapter);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_preview_gift;
    }

    @Override
    public String getTAG() {
        return PreviewGiftFragment.class.getSimpleName();
    }

    @Override
    public void onBackPressed() {

    }
}
