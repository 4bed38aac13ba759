/*
 * Shows overtime applications in a RecyclerView, with running totals of the selected applications
 * and their summed remaining hours. When opened for add or edit, it fetches the list from the
 * server and pre-checks each entry whose registration ID matches one in the passed-in selection.
 * Otherwise it shows the passed-in list itself and hides the Done button. Done gathers the checked
 * entries, hands them to OverTimeListener.onDone and asks the parent fragment to remove this one.
 * newInstance must set the parent, mode, selection and listener before initView runs, because
 * initData and removal read those fields.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.overtime;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.OverTimeAdapter;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.OverTimeEntity;
import vn.com.cyretro.amisworld.entity.OverTimeResponse;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * The two totals fields are shared by the selection callback, the server response and initData.
 * Only the selection callback resets them to zero; the other two add onto their current values.
 */
public class OverTimeFragment extends BaseFragment {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvDone)
    TextView tvDone;
    @BindView(R.id.rcvData)
    RecyclerView rcvData;
    @BindView(R.id.tvTotalApplication)
    TextView tvTotalApplication;
    @BindView(R.id.tvTotalHour)
    TextView tvTotalHour;

    private OverTimeAdapter adapter;
    private BaseFragment parentFragment;
    /**
     * Receives the checked entries on Done. The back key and the back icon close the screen
     * without calling it.
     */
    private OverTimeListener listener;
    /**
     * Selection passed in by the caller. In add/edit mode it is only used to match IDs after
     * loading. In the other mode it becomes the adapter's data, with null replaced by an empty
     * list.
     */
    private ArrayList<OverTimeEntity> listSelected;
    //cộng dồn số đơn đã chọn
    private int totalApplication;
    //cộng dồn số thời gian đã chọn
    private double totalHour;
    //trường hợp được mở là lúc tạo mới hay edit
    private boolean isAddEdit;

    /**
     * Cập nhật lại mỗi khi người dùng chọn 1 item
     */
    private OverTimeAdapter.OverTimeListener overTimeListener = new OverTimeAdapter.OverTimeListener() {
        @Override
        public void onSelect() {
            // The totals are rebuilt from scratch over all adapter rows on every change, so
            // unchecking is handled the same way as checking. Example: rows checked with remaining
            // times 1.5, 2 and 0.5 give 3 applications and 4.0 hours.
            try {
                //tính toán lại thông tin tổng số đơn và tổng số thời gian
                totalApplication = 0;
                totalHour = 0;
                for (OverTimeEntity item : adapter.getData()) {
                    if (item.isSelected()) {
                        totalApplication++;
                        totalHour += item.getRemainTime();
                    }
                }
                // Each total is inserted into a string resource and passed through Html.fromHtml
                // so markup in the resource is rendered. Hours go through the shared
                // decimalFormatAbsentDay formatter.
                tvTotalApplication.setText(Html.fromHtml(String.format(getString(R.string.relate_application_total_application), String.valueOf(totalApplication))));
                tvTotalHour.setText(Html.fromHtml(String.format(getString(R.string.relate_application_total_hour_over), AmiswordApplication.decimalFormatAbsentDay.format(totalHour))));
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }
    };
    /**
     * Trả về luôn danh sách các đơn được chọn
     */
    private View.OnClickListener doneListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Collects the checked rows in adapter order. With nothing checked, an empty list
                // is still delivered.
                ArrayList<OverTimeEntity> data = new ArrayList<>();
                for (OverTimeEntity entity : adapter.getData()) {
                    if (entity.isSelected())
                        data.add(entity);
                }
                // If onDone throws, the exception goes to handleException before
                // removeCurrentFragment is reached, so the screen stays open.
                listener.onDone(data);
                removeCurrentFragment();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }
    };

    /**
     * call service lấy list đơn ngoài giờ
     */
    private void callServiceGetListOverTime() {
        try {
            // The dialog is shown for the whole call and is dismissed in both the error callback
            // and the response callback.
            ProgressHUD progressDialog = MISACommon.createProgressDialog(getActivity());
            // No method is called on the created request; its outcome is handled only through the
            // two overrides below.
            new LoadRequest(Config.GET_METHOD, Config.URL_GET_OVER_TIME, SystaxBusiness.getOverTimeParam()) {

                @Override
                public void onError(String messageError) {
                    // On error the list and the totals are left as they were, and only the message
                    // is logged.
                    LogUtil.e(messageError);
                    progressDialog.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String msg) {
                    try {
                        progressDialog.dismiss();
                        OverTimeResponse response = ContextCommon.getGson(msg, OverTimeResponse.class);
                        // Success is a string field compared to "true" ignoring case. A null
                        // response, any other value or null data all fall to the empty-list
                        // branch.
                        if (response != null && response.Success.equalsIgnoreCase("true") && response.getData() != null) {
                            adapter.setData(response.getData());
                            //gán lại list đơn đã được chọn để có số liệu hiện lên đầu tiên
                            if (!adapter.getData().isEmpty() && !listSelected.isEmpty())
                                for (OverTimeEntity selectedEntity : adapter.getData()) {
                                    for (OverTimeEntity orgTEntity : listSelected) {
                                        if (orgTEntity.getEmployeeOverTimeRegistrationID().equalsIgnoreCase(selectedEntity.getEmployeeOverTimeRegistrationID())) {
                                            selectedEntity.setSelected(true);
                                            totalApplication++;
                                            totalHour += orgTEntity.getRemainTime();
                                            break;
                                        }
                                    }
                                }
                            // Notify after marking so the rows draw with their checked state.
                            adapter.notifyDataSetChanged();

                        } else {
                            adapter.setData(new ArrayList<>());
                            adapter.notifyDataSetChanged();
                        }
                        // Totals are redrawn after both branches, so an empty result still shows
                        // the current counts.
                        tvTotalApplication.setText(Html.fromHtml(String.format(getString(R.string.relate_application_total_application), String.valueOf(totalApplication))));
                        tvTotalHour.setText(Html.fromHtml(String.format(getString(R.string.relate_application_total_hour_over), AmiswordApplication.decimalFormatAbsentDay.format(totalHour))));
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Draws the initial totals, builds the adapter with the mode flag and the selection callback,
     * then either loads from the server or shows the passed-in list.
     */
    private void initData() {
        try {
            //khởi tạo trường hợp chưa chọn đơn liên quan nào
            tvTotalApplication.setText(Html.fromHtml(String.format(getString(R.string.relate_application_total_application), String.valueOf(totalApplication))));
            tvTotalHour.setText(Html.fromHtml(String.format(getString(R.string.relate_application_total_hour_over), AmiswordApplication.decimalFormatAbsentDay.format(totalHour))));
            //khởi tạo list đơn liên quan
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            rcvData.setLayoutManager(manager);
            adapter = new OverTimeAdapter(getActivity(), isAddEdit, overTimeListener);
            rcvData.setAdapter(adapter);
            // In add/edit mode the data arrives asynchronously and the response fills in the
            // totals. Otherwise the given list is shown at once.
            if (isAddEdit) {
                //gọi service lấy list đơn ngoài giờ
                callServiceGetListOverTime();
            } else {
                //hiển thị list đơn ngoài giờ đã chọn
                if (listSelected == null)
                    listSelected = new ArrayList<>();
                // A null selection was replaced just above by an empty list, so both the adapter
                // and the loop below get a list.
                adapter.setData(listSelected);
                adapter.notifyDataSetChanged();

                // Every shown entry counts toward the totals here, without checking its selected
                // flag. Example: two entries with 1 and 2.5 remaining hours give 2 applications
                // and 3.5 hours.
                for (OverTimeEntity overTimeEntity : listSelected) {
                    totalApplication++;
                    totalHour += overTimeEntity.getRemainTime();
                }
                tvTotalApplication.setText(Html.fromHtml(String.format(getString(R.string.relate_application_total_application), String.valueOf(totalApplication))));
                tvTotalHour.setText(Html.fromHtml(String.format(getString(R.string.relate_application_total_hour_over), AmiswordApplication.decimalFormatAbsentDay.format(totalHour))));
                // With Done hidden, only the back key or the back icon leaves this mode, and
                // neither calls the listener.
                tvDone.setVisibility(View.GONE);

            }


        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_over_time_application;
    }

    @Override
    public String getTAG() {
        // The tag is the simple class name, OverTimeFragment.
        return OverTimeFragment.class.getSimpleName();
    }

    @Override
    public void initView(View view) {
        // Views are bound first, then listeners are attached, then initData runs using the bound
        // views. The click handlers read the adapter that initData creates only at click time.
        try {
            ButterKnife.bind(getActivity());
            initListener();
            initData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * gán sự kiện click
     */
    private void initListener() {
        try {
            // The back icon closes the screen without returning a selection.
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeCurrentFragment();
                }
            });
            tvDone.setOnClickListener(doneListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

/**
 * new instance
 * @param parent fragment cha chứa fragment này
 * @param isAddEdit trường hợp đang mở để thêm hay sửa
 * @param listSelected đơn liên quan đang chọn
 * @param listener lắng nghe sự kiện thay đổi đơn liên quan
 */
public static OverTimeFragment newInstance(BaseFragment parent, boolean isAddEdit, ArrayList<OverTimeEntity> listSelected, OverTimeListener listener) {
    // Arguments are kept in plain fields rather than a Bundle, and the selection list reference is
    // stored exactly as given.
    OverTimeFragment overTimeFragment = new OverTimeFragment();
    overTimeFragment.parentFragment = parent;
    overTimeFragment.isAddEdit = isAddEdit;
    overTimeFragment.listSelected = listSelected;
    overTimeFragment.listener = listener;
    return overTimeFragment;
}


/**
 *  click back và lắng nghe sự kiện back vât lý của thiết bị
 */
@Override
    public void onBackPressed() {
        try {
            // The device back key does the same as the back icon: it closes the screen without
            // calling the listener.
            removeCurrentFragment();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

 private void removeCurrentFragment() {
        //đóng bàn phím
     try {
         // Keyboard hiding has its own try block, so a failure there still lets the fragment be
         // removed.
         ContextCommon.hideKeyBoard(getActivity());
     } catch (Exception e) {
         MISACommon.handleException(e);
     }
     // parentFragment must be set, which newInstance does. The second argument is passed unchanged
     // to BaseFragment.removeFragment.
     parentFragment.removeFragment(this, 8);
 }

    public interface OverTimeListener {
        /**
         * Called once per Done tap with a newly built list of the checked entries.
         */
        void onDone(ArrayList<OverTimeEntity> listSelected);
    }
}
