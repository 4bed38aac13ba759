/*
 * Shows the stored notifications in a RecyclerView, or an empty-state view when there are none.
 * onViewCreated sets up the adapter and layout manager, then loadData reads every notification on
 * a background thread, sorts them, trims them and hands the result to the UI thread through
 * NotifyDataToListView. The datasource field is shared between that worker and the UI runnable.
 * Leaving the screen by either back path posts a reload event on the event bus.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.NotificationAdapter;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.event.OnReloadNoNotification;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.ismaclibrary.MISAISMACCommon;
import vn.com.cyretro.ismaclibrary.notification.MISADialogLoading;
import vn.com.cyretro.ismaclibrary.notification.NotificationEntity;
import vn.com.cyretro.ismaclibrary.notification.XMLHelper;

public class MISANotificationFragment extends BaseActivity {
    /**
     * The adapter is created in onViewCreated before loading starts, and the UI runnable relies on
     * it being there.
     */
    private NotificationAdapter adapter;
    private ImageView ivBack;
    ArrayList<NotificationEntity> datasource;
    @BindView(R.id.rvNotice)
    RecyclerView rvNotice;
    @BindView(R.id.lnNoNotice)
    LinearLayout lnNoNotice;
    private FragmentActivity activity;

    @Override
    public void initView() {
        try {
            ButterKnife.bind(this);
            ivBack = findViewById(R.id.ivBack);
            ivBack.setOnClickListener(backListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    };

    /**
     * The context is passed to XMLHelper.getAllNotifications, while the loading dialog and the
     * UI-thread hop use the activity field, which must already be set.
     */
    public void loadData(Context context) {
        final MISADialogLoading loadingDialog = new MISADialogLoading(activity);
        loadingDialog.show();
        // Reading and sorting run off the UI thread; only the runnable posted through
        // runOnUiThread touches views.
        Thread runThread = new Thread(new Runnable() {
            public void run() {
                try {
                    datasource = new ArrayList<>();
                    XMLHelper xmlHelper = new XMLHelper();
                    datasource = xmlHelper.getAllNotifications(context);
                    if (datasource != null && datasource.size() > 0) {
                        // Newest notifications first
                        Collections.sort(datasource, new Comparator<NotificationEntity>() {
                            public int compare(NotificationEntity o1, NotificationEntity o2) {
                                // The arguments are swapped (time1 comes from o2 and time2 from
                                // o1), so when o1 is older than o2 the result is positive and o1
                                // sorts after o2.
                                Date time1 = MISAISMACCommon.convertISOStringToDate(o2.getCreateDate());
                                Date time2 = MISAISMACCommon.convertISOStringToDate(o1.getCreateDate());
                                return time1.compareTo(time2);
                            }

                        });
                    }

                    // Keep at most 20 notifications
                    if (datasource.size() > 20) {
                        // Removing from the end keeps the lower indices stable; with 25 items,
                        // indices 24 down to 20 are removed, leaving 0 to 19.
                        for (int i = datasource.size() - 1; i >= 20; i--) {
                            datasource.remove(i);
                        }
                    }
                    activity.runOnUiThread(NotifyDataToListView);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                    loadingDialog.dismiss();
                } finally {
                    // Dismissing in finally closes the dialog whether loading finished or threw.
                    loadingDialog.dismiss();
                }
            }
        });
        runThread.start();
    }

    @Override
    public void onBackPressed() {
        try {
            OnReloadNoNotification onReloadNoNotification = new OnReloadNoNotification(true, false);
            // The event is posted before the activity closes, so subscribers hear about it on the
            // system back press and on the back arrow, which routes here.
            EventBus.getDefault().post(onReloadNoNotification);
            super.onBackPressed();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private Runnable NotifyDataToListView = new Runnable() {
        public void run() {
            try {
                // Both branches hand the list to the adapter and refresh it; they differ only in
                // whether the list or the empty-state view is visible.
                if (datasource != null && datasource.size() > 0) {
                    rvNotice.setVisibility(View.VISIBLE);
                    lnNoNotice.setVisibility(View.GONE);
                    adapter.setData(datasource);
                    adapter.notifyDataSetChanged();
                } else {
                    rvNotice.setVisibility(View.GONE);
                    adapter.setData(datasource);
                    lnNoNotice.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
            }
        }
    };

    @Override
    public void onViewCreated() {
        try {
            activity = this;
            adapter = new NotificationAdapter(this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            // The layout manager and adapter are attached before loadData starts, so they are in
            // place when the worker's result arrives.
            rvNotice.setLayoutManager(layoutManager);
            rvNotice.setAdapter(adapter);
            loadData(activity);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onCreateData() {

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_misa_notification;
    }
}
