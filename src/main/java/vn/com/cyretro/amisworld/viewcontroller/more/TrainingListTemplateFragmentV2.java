/*
 * Fills the training-list template screen with two fixed sample entries and makes no network call.
 * initView sets up the RecyclerView with a TrainingListAdapter; onViewCreated then wires the back
 * button and pull-to-refresh and loads the samples. Each refresh builds the same two entries
 * again, with dates taken from the current time, and hands them to the adapter. Unlike the list
 * screens that fetch data, this one does not subscribe to EventBus.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.TrainingListAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.HRNotify;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class TrainingListTemplateFragmentV2 extends BaseFragment {
    private SwipeRefreshLayout swipeMain;
    private RecyclerView rcvData;
    private TrainingListAdapter adapter;
    private ImageView ivBack;

    /**
     * Each entry gets a registration deadline and a start equal to now and an end two days later,
     * all formatted with the same pattern, which includes milliseconds and the zone offset.
     */
    private void addDataDemo() {
        try {
            ArrayList<HRNotify> list = new ArrayList<>();
            HRNotify trainingList = new HRNotify();
            trainingList.setTrainingName("Đào tạo cán bộ nguồn");
            Calendar calendar = Calendar.getInstance();
            Date currentDate = calendar.getTime();
            trainingList.setRegisterToDate(DateTimeUtils.convertDateToString(currentDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
            trainingList.setStartDate(DateTimeUtils.convertDateToString(currentDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
            // Calendar.add carries over month ends, so the 30th of a 30-day month becomes the 2nd
            // of the next month.
            calendar.add(Calendar.DAY_OF_MONTH, 2);
            Date currentDate2 = calendar.getTime();
            trainingList.setEndDate(DateTimeUtils.convertDateToString(currentDate2, "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
            list.add(trainingList);

            HRNotify trainingList2 = new HRNotify();
            trainingList2.setTrainingName("Đào tạo nhân viên kinh doanh");
            // A second Calendar is taken so this entry starts from the current time again, not
            // from the first calendar that was already moved two days ahead.
            Calendar calendar2 = Calendar.getInstance();
            Date currentDate3 = calendar2.getTime();
            trainingList2.setRegisterToDate(DateTimeUtils.convertDateToString(currentDate3, "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
            trainingList2.setStartDate(DateTimeUtils.convertDateToString(currentDate3, "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
            calendar2.add(Calendar.DAY_OF_MONTH, 2);
            Date currentDate4 = calendar2.getTime();
            trainingList2.setEndDate(DateTimeUtils.convertDateToString(currentDate4, "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
            list.add(trainingList2);

            // The new two-item list goes to the adapter in one call and the whole list is redrawn.
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            // A formatting or adapter error goes to handleException and leaves the list as it was.
            MISACommon.handleException(e);
        }
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        swipeMain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    // There is nothing asynchronous to wait for, so the spinner is stopped at once
                    // before the samples are rebuilt.
                    swipeMain.setRefreshing(false);
                    addDataDemo();
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        });
    }

    @Override
    public void initView(View view) {
        try {
            ivBack = view.findViewById(R.id.ivBack);
            swipeMain = view.findViewById(R.id.swipeMain);
            rcvData = view.findViewById(R.id.rcvData);

            adapter = new TrainingListAdapter(getActivity(), itemListener);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            rcvData.setLayoutManager(layoutManager);
            rcvData.setAdapter(adapter);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public int getLayout() {
        // Uses the template layout instead of the fragment_training_list layout.
        return R.layout.fragment_training_list_template;
    }

    @Override
    public String getTAG() {
        return TrainingListTemplateFragmentV2.class.getSimpleName().trim();
    }

    @Override
    public void onBackPressed() {
        try {
            // Finishes the host activity; a failure, such as a null activity after detaching, goes
            // to handleException.
            getActivity().finish();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Relies on initView having run, since initListener uses ivBack and swipeMain and
        // addDataDemo uses the adapter.
        initListener();
        addDataDemo();
    }

    TrainingListAdapter.IItemListener itemListener = new TrainingListAdapter.IItemListener() {
        @Override
        public void onClick(HRNotify notify) {

        }
    };

    @Override
    public void onDestroy() {
        // No EventBus registration was made here, so there is nothing to undo beyond the base
        // class behaviour.
        super.onDestroy();
    }
}
