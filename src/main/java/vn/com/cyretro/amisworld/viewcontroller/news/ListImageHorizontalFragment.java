package vn.com.cyretro.amisworld.viewcontroller.news;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.ViewPagerBaseAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Pager of full images, one ViewImageFragment per path, opened at a chosen image.
 */
public class ListImageHorizontalFragment extends BaseFragment {

    //Biến này dùng để theo dõi list các hình ảnh, kiểu dữ liệu ArrayList<String> (đường dẫn ảnh)
    private ArrayList<String> listData;

    //Biến này dùng để theo dõi vị trí, kiểu dữ liệu int
    private int position;

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.vpData)
    ViewPager vpData;

    // Khởi tạo adapter cho list hình ảnh (kế thừa từ PagerAdapter)
    private ViewPagerBaseAdapter mAdapter;

    private View.OnClickListener backListener = view -> {
        try {
            MISACommon.disableView(view);
            // getActivity() is null once the fragment is detached; the resulting exception is
            // caught.
            getActivity().finish();
        } catch (Exception exception) {
            MISACommon.handleException(exception);
        }
    };

    public ListImageHorizontalFragment() {
    }

    /**
     * Values are kept on the instance, not in arguments; listData is the caller's own list, not a
     * copy.
     */
    public static ListImageHorizontalFragment newInstance(ArrayList<String> listData, int position) {
        ListImageHorizontalFragment listImageHorizontalFragment = new ListImageHorizontalFragment();
        listImageHorizontalFragment.listData = listData;
        listImageHorizontalFragment.position = position;
        return listImageHorizontalFragment;
    }

    @Override
    public void initView(View view) {
        try {
            // Thiết lập sự kiện cho nút back
            this.ivBack.setOnClickListener(this.backListener);

            //Tao danh sách các fragment con tương ứng mỗi String là 1 fragment
            List<BaseFragment> listFragment = new ArrayList<>();
            // A null listData throws here and is caught, leaving the pager without an adapter.
            for (String path : this.listData) {
                listFragment.add(ViewImageFragment.newInstance(path));
            }

            // Phương thức này khởi tạo mAdapter
            this.mAdapter = new ViewPagerBaseAdapter(this.getChildFragmentManager(), listFragment);

           // Điều hướng chọn đến 1 view pager tương ứng với vị trí của hình ảnh
            this.vpData.setOffscreenPageLimit(this.listData.size());
            this.vpData.setAdapter(this.mAdapter);
            // position is treated as 1-based: 3 opens page index 2, while 0 and 1 both open the
            // first page.
            this.vpData.setCurrentItem(Math.max(this.position - 1, 0));
        } catch (Exception exception) {
            MISACommon.handleException(exception);
        }

    }

    // Đóng activity khi ấn nút quay lại
    @Override
    public void onBackPressed() {
        try {
            this.getActivity().finish();
        } catch (Exception exception) {
            MISACommon.handleException(exception);
        }

    }

    // Trả về file layout
    @Override
    public int getLayout() {
        return R.layout.fragment_list_image_horizontal;
    }

    // Trả về tên của fragment này hiện tại (tên lớp)
    @Override
    public String getTAG() {
        return ListImageHorizontalFragment.class.getSimpleName();
    }
}
