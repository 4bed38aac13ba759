/*
 * Shows a vertical list of notification entries that is filled with two fixed sample items stamped
 * with the current time. initView looks up the back button, the swipe layout and the list, and
 * attaches a NotificationListAdapter to the list. onViewCreated then wires the listeners and fills
 * the list, so both steps rely on the fields that initView has set. Pulling to refresh clears the
 * spinner and rebuilds the same two samples, and back closes the hosting activity.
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

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.NotificationListAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.Notification;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class BenefitTemplateFragment extends BaseFragment {
    private RecyclerView rcvData;
    private SwipeRefreshLayout swipeMain;
    private NotificationListAdapter adapter;
    private ImageView ivBack;


    /**
     * Given to the adapter when it is built in initView; the body of onSelected is empty, so
     * tapping a row does nothing in this fragment.
     */
    NotificationListAdapter.INotificationListAdapterListener itemSelected = new NotificationListAdapter.INotificationListAdapterListener() {
        @Override
        public void onSelected(Notification item, int index) {
        }
    };

    /**
     * Builds a new list on each call, so a refresh shows two rows again rather than adding more;
     * the two items differ only in their content text and share the read flag, notify type and ID.
     */
    private void addDataDemo() {
        try {
            ArrayList<Notification> listData = new ArrayList<>();
            Notification entityDemo = new Notification();
            entityDemo.setNotificationContent("Du lịch Sầm Sơn");
            // The date is formatted at call time, so each refresh gives the samples a new
            // timestamp.
            entityDemo.setCreatedDate(DateTimeUtils.convertDateToString(Calendar.getInstance().getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
            entityDemo.setRead(true);
            entityDemo.setHRNotifyType("7");
            entityDemo.setNotificationID("Demo");
            listData.add(entityDemo);

            Notification entityDemo2 = new Notification();
            entityDemo2.setNotificationContent("Du lịch Hạ Long");
            entityDemo2.setCreatedDate(DateTimeUtils.convertDateToString(Calendar.getInstance().getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
            entityDemo2.setRead(true);
            entityDemo2.setHRNotifyType("7");
            entityDemo2.setNotificationID("Demo");
            listData.add(entityDemo2);
            // Needs the adapter created in initView; if it is still null, the resulting exception
            // goes to handleException and the list stays as it was.
            adapter.setData(listData);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void initialListener() {
        try {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            swipeMain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        // The spinner is stopped before reloading because the sample data is built
                        // synchronously, so there is no later point at which to stop it.
                        swipeMain.setRefreshing(false);
                        addDataDemo();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void initView(View inflate) {
        try {
            ivBack = inflate.findViewById(R.id.ivBack);
            swipeMain = inflate.findViewById(R.id.swipeMain);
            rcvData = inflate.findViewById(R.id.rcvData);

            // The adapter and a default vertical LinearLayoutManager are attached here, before any
            // data exists; addDataDemo supplies rows later.
            adapter = new NotificationListAdapter(getActivity(), itemSelected);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            rcvData.setLayoutManager(linearLayoutManager);
            rcvData.setAdapter(adapter);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_benefit_template;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Listeners are wired before the first load, and both steps use views found in initView.
        initialListener();
        addDataDemo();
    }

    @Override
    public String getTAG() {
        // The tag is the simple class name, "BenefitTemplateFragment", trimmed.
        return BenefitTemplateFragment.class.getSimpleName().trim();
    }


    @Override
    public void onBackPressed() {
        // Finishes the whole host activity rather than popping this fragment.
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
