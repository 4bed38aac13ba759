package vn.com.cyretro.amisworld.viewcontroller.news;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.io.File;
import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.ListImageNewFeedAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.job.ViewImageActivity;

/**
 * List of picked or posted images; in add-post mode items can be removed and the result is
 * returned through Listener.
 */
public class ListImageNewFeedFragment extends BaseFragment {

    private ArrayList<Object> listData; // Dữ liệu kiểu danh sách
    private boolean isAddPost; // Biến này dùng để kiễm tra việc chia xẻ bài biết mới

    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvDone)
    TextView tvDone;

    @BindView(R.id.rcvData)
    RecyclerView rcvData;

    // Khởi tạo adapter cho list hình ảnh
    private ListImageNewFeedAdapter adapter;

    // Khởi tạo listener
    private Listener mListener;

    // Hàm khởi tạo
    public static ListImageNewFeedFragment newInstance(ArrayList<Object> listData, boolean isAddPost, Listener listener) {
        ListImageNewFeedFragment listImageNewFeedFragment = new ListImageNewFeedFragment();
        listImageNewFeedFragment.listData = listData;
        listImageNewFeedFragment.isAddPost = isAddPost;
        listImageNewFeedFragment.mListener = listener;
        return listImageNewFeedFragment;
    }

    // Xứ lý sự kiện cho nút quay lại
    private View.OnClickListener backListener = view -> {
        try {
            MISACommon.disableView(view);
            // In add-post mode this screen sits on its host's back stack, so back returns there;
            // otherwise it closes the activity.
            if (isAddPost) {
                getFragmentManager().popBackStack();
            } else {
                getActivity().finish();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    };

    // Xứ lý sự kiện cho nút hoàn thành
    private View.OnClickListener doneListener = view -> {
        try {
            MISACommon.disableView(view);
            // The adapter's current list, after any removals, goes back to the caller; a null
            // mListener throws, which is caught, and the pop below is then skipped.
            mListener.onDone((ArrayList<Object>) adapter.getData());
            getFragmentManager().popBackStack();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    };

    @Override
    public void initView(View view) {
        try {

            //Setup recyclerview
            rcvData.setLayoutManager(new LinearLayoutManager(getActivity()));

            //Setup adapter
            adapter = new ListImageNewFeedAdapter(getActivity(), isAddPost,
                    new ListImageNewFeedAdapter.Listener() {

                        // Xử lý sự kiện show ảnh
                        @Override
                        public void onClickItem(Object object) {
                            try {
                                Intent intent = new Intent(getActivity(), ViewImageActivity.class);
                                // A File is a local image, flagged with IS_PATH and sent as an
                                // absolute path; any other item must be a String URL or the cast
                                // throws.
                                if (object instanceof File) {
                                    intent.putExtra("IS_PATH", true);
                                }
                                intent.putExtra("KEY_URL", object instanceof File ? ((File) object).getAbsolutePath() : (String) object);
                                startActivity(intent);
                            } catch (Exception ex) {
                                MISACommon.handleException(ex);
                            }
                        }

                        // Xử lý sự kiện remove ảnh
                        @Override
                        public void onClickRemove(int position) {
                            try {
                                // Data is removed before notifying, so the adapter already sees
                                // the new size.
                                adapter.getData().remove(position);
                                adapter.notifyItemRemoved(position);
                            } catch (Exception ex) {
                                MISACommon.handleException(ex);
                            }
                        }
                    });
            // Data is set before the adapter is attached, so the first layout already shows it.
            adapter.setData(listData);
            rcvData.setAdapter(adapter);

            ivBack.setOnClickListener(backListener);

            tvDone.setOnClickListener(doneListener);

            // View-only mode: done is hidden but keeps its space, and the title is blanked.
            if (!isAddPost) {
                tvDone.setVisibility(View.INVISIBLE);
                tvTitle.setText("");
            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    // Xử lý khi ấn nút quay lại
    @Override
    public void onBackPressed() {
        try {
            if (isAddPost) {
                getFragmentManager().popBackStack();
            } else {
                getActivity().finish();
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    // Trả về file layout
    @Override
    public int getLayout() {
        return R.layout.fragment_list_image_new_feed;
    }

    // Trả về tên của fragment này hiện tại (tên lớp)
    @Override
    public String getTAG() {
        return ListImageNewFeedFragment.class.getSimpleName();
    }

    //Tạo 1 interface dùng để làm hàm gọi lại sau khi thực hiện xong 1 tác vụ nào đó
    public interface Listener {
        void onDone(ArrayList<Object> listData);
    }
}
