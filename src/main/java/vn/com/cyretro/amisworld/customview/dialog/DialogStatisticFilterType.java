/*
 * Shows a titled list of statistic filter types and reports the one the user picks. newInstance
 * stores the title, the options, the current type and a callback. initView builds the list with an
 * adapter that is given the current type. The adapter's selection callback stores the picked type,
 * passes it to the caller's listener and closes the dialog.
 */
package vn.com.cyretro.amisworld.customview.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.StatisticFilterTypeAdapter;
import vn.com.cyretro.amisworld.base.BaseDialogFragment;
import vn.com.cyretro.amisworld.entity.StatisticFilterType;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Dialog chọn kiểu filter
 */
public class DialogStatisticFilterType extends BaseDialogFragment {

    private StatisticFilterTypeAdapter adapter;
    private TextView tvTitle;
    private RecyclerView rvData;
    private String title;
    private ArrayList<StatisticFilterType> listFilterType;
    /**
     * Type handed to the adapter when the list is built; it is overwritten with each pick.
     */
    private int currentType;
    private FilterTypeListener filterTypeListener;

    public static DialogStatisticFilterType newInstance(String title, ArrayList<StatisticFilterType> listFilterType, int type, FilterTypeListener listener) {
        DialogStatisticFilterType fragment = new DialogStatisticFilterType();
        fragment.title = title;
        fragment.listFilterType = listFilterType;
        fragment.currentType = type;
        fragment.filterTypeListener = listener;
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initView(View view) {
        try {
            tvTitle = view.findViewById(R.id.tvTitle);
            rvData = view.findViewById(R.id.rvData);
            tvTitle.setText(title);
            // onItemSelected is a field initialiser, so it already exists when initView hands it
            // to the adapter.
            adapter = new StatisticFilterTypeAdapter(getActivity(), onItemSelected, currentType);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            rvData.setLayoutManager(layoutManager);
            rvData.setAdapter(adapter);
            // With no item animator, the list redraws changes without animation.
            rvData.setItemAnimator(null);
            rvData.setLayoutManager(layoutManager);
            // Data is set after the adapter is attached, and notifyDataSetChanged makes the list
            // draw it.
            adapter.setData(listFilterType);
            adapter.notifyDataSetChanged();

        } catch (Exception exception) {

            MISACommon.handleException(exception);
        }
    }

    @Override
    public int getDialogWidth() {
        // Width is 80% of the screen width, truncated to int: 1080 px gives 864 px.
        return (int) (ContextCommon.getScreenWidth(getActivity()) * 0.8);
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_statistic_filter_type;
    }

    @Override
    public String getTAG() {
        return DialogStatisticFilterType.class.getSimpleName();
    }

    /**
     * Các listener cần cho dialog lọc
     */
    public interface FilterTypeListener {
        /**
         * Receives the filter type the user chose; it is called once per pick, before the dialog
         * closes.
         */
        void onTypeSelected(int filterType);
    }

    /**
     * gán listener cho adapter lọc dữ liệu
     */
    private StatisticFilterTypeAdapter.IStatisticFilterAdapterListener onItemSelected = new StatisticFilterTypeAdapter.IStatisticFilterAdapterListener() {
        @Override
        public void onSelected(int type) {
            try {
                currentType = type;
                // With no listener the pick is still stored, but nothing is reported and the
                // dialog stays open.
                if (filterTypeListener != null) {
                    filterTypeListener.onTypeSelected(currentType);
                    dismiss();
                }
            } catch (Exception exception) {

                MISACommon.handleException(exception);
            }
        }
    };
}
