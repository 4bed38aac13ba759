/*
 * Shows the training notifications as a vertical list with pull-to-refresh and a back button.
 * initView binds the views, registers with EventBus and attaches a NotificationListAdapter;
 * onViewCreated then wires the listeners and fetches the list from Config.URL_LIST_TRAINING. The
 * same fetch runs on each swipe and whenever an OnReloadNotifyNumber event arrives, and each reply
 * dismisses the progress dialog and stops the refresh spinner before it touches the adapter.
 * Tapping a row opens WelfareAndTrainingActivity in welfare or training mode, depending on whether
 * the row carries a benefit ID.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.NotificationListAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.Notification;
import vn.com.cyretro.amisworld.entity.NotificationListEntity;
import vn.com.cyretro.amisworld.event.OnReloadNotifyNumber;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.notification.WelfareAndTrainingActivity;

/**
 * File        : TrainingListFragment.java <br/>
 * Description : Giao diện danh sách đào tạo trong thông báo. <br/>
 */
public class TrainingListFragment extends BaseFragment {
    /**
     * Assigned in initView; both fetch callbacks stop its spinner, so it has to exist before the
     * first fetch runs.
     */
    private SwipeRefreshLayout swipeMain;
    private RecyclerView rcvData;
    /**
     * Created in initView with itemSelected as its row listener; it keeps the rows from the last
     * reply that was successful and non-empty.
     */
    private NotificationListAdapter adapter;
    private ImageView ivBack;


    /**
     * Get danh sách thông báo đào tạo
     */
    private void callServiceGetListTraining() {
        // Any exception while creating the dialog or the request goes to handleException, and the
        // list keeps its current rows.
        try {
            // A new dialog is made on every call; the local is captured by both callbacks below,
            // and each of them dismisses it.
            ProgressHUD progressHUD = MISACommon.createProgressDialog(getActivity());
            // Only the construction happens here and no reference is kept; the outcome comes back
            // through onError or onResponseMessageRespons.
            new LoadRequest(Config.GET_METHOD, Config.URL_LIST_TRAINING, null) {
                @Override
                public void onError(String message) {
                    progressHUD.dismiss();
                    LogUtil.e(message);
                    // The spinner is stopped on failure too, so a failed swipe does not leave it
                    // turning.
                    swipeMain.setRefreshing(false);
                }

                @Override
                public void onResponseMessageRespons(String json) {
                    try {
                        // Dialog and spinner are cleared before parsing, so they close even when
                        // parsing throws.
                        progressHUD.dismiss();
                        swipeMain.setRefreshing(false);
                        NotificationListEntity allData = ContextCommon.getGson(json, NotificationListEntity.class);
                        ArrayList<Notification> listNotification = new ArrayList<>();
                        // Success is compared as text ignoring case, so "True" and "TRUE" also
                        // pass; if any of the three checks fails the adapter is left untouched.
                        if (allData != null && allData.Success.equalsIgnoreCase("true") && allData.getData() != null) {
                            listNotification = allData.getData();

                            // A null or empty list also skips the adapter, so rows from an earlier
                            // load stay on screen rather than being cleared.
                            if (listNotification != null && !listNotification.isEmpty()) {
                                adapter.setData(listNotification);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * hàm xử lý sự kiện
     */
    private void initialListener() {
        // sự kiện click quay trở lại màn hình trước
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delegates to onBackPressed, which finishes the whole host activity rather than
                // popping a fragment.
                onBackPressed();
            }
        });

        // sự kiện reload lại dữ liệu ở danh sách thông báo
        swipeMain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    // Each swipe starts a new request with its own progress dialog; whichever
                    // callback answers stops the spinner.
                    callServiceGetListTraining();
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        });
    }

    @Override
    public void initView(View view) {
        try {
            // Paired with unregister in onDestroy; onEvent is only delivered between the two
            // calls.
            EventBus.getDefault().register(this);
            ivBack = (ImageView) view.findViewById(R.id.ivBack);
            swipeMain = (SwipeRefreshLayout) view.findViewById(R.id.swipeMain);
            rcvData = (RecyclerView) view.findViewById(R.id.rcvData);

            // itemSelected is a field initializer, so it is already assigned by the time initView
            // runs.
            adapter = new NotificationListAdapter(getActivity(), itemSelected);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            rcvData.setLayoutManager(layoutManager);
            rcvData.setAdapter(adapter);

        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the hosting activity instead of returning to a previous screen inside it.
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the EventBus registration made in initView, so reload events stop reaching this
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus may deliver on a background thread, which is why the fetch is posted to the UI
     * thread below.
     */
    @Subscribe
    public void onEvent(OnReloadNotifyNumber onReloadNotifyNumber) {
        try {
            // The fetch creates a dialog and changes views, so it has to run on the main thread;
            // if the fragment is detached, getActivity() returns null and the exception ends in
            // the outer catch.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        callServiceGetListTraining();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Relies on initView having already run, because initialListener dereferences ivBack and
     * swipeMain.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // khõi tạo sự kiện
        initialListener();
        // khởi tạo dữ liệu
        callServiceGetListTraining();
    }

    /**
     * Row listener handed to the adapter in initView; colorColum is received but not used in
     * choosing the screen.
     */
    NotificationListAdapter.INotificationListAdapterListener itemSelected = new NotificationListAdapter.INotificationListAdapterListener() {
        @Override
        public void onSelected(Notification noti, int colorColum) {
            try {
                // Có mã phúc lợi → mở form phúc lợi, không thì mở form đào tạo
                Intent intent = null;
                // Both branches open the same activity; the benefit branch sends IS_TRAINING false
                // with BENEFIT_ID, the other sends IS_TRAINING true with TRAINING_ID.
                if (!MISACommon.isNullOrEmpty(noti.getEmployeeBenefitID())) {
                    intent = new Intent(getActivity(), WelfareAndTrainingActivity.class);
                    intent.putExtra("IS_TRAINING", false);
                    intent.putExtra("BENEFIT_ID", noti.getEmployeeBenefitID());
                    startActivity(intent);

                } else {
                    intent = new Intent(getActivity(), WelfareAndTrainingActivity.class);
                    intent.putExtra("IS_TRAINING", true);
                    intent.putExtra("TRAINING_ID", noti.getTrainingID());
                    startActivity(intent);
                }

            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    @Override
    public int getLayout() {
        return R.layout.fragment_training_list;
    }

    @Override
    public String getTAG() {
        return TrainingListFragment.class.getSimpleName().trim();
    }

}
