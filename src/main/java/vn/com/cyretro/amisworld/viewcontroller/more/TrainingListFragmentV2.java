/*
 * Shows training entries as a vertical list with pull-to-refresh and a back button, loaded from
 * Config.URL_LIST_TRAINING_V2 as HRNotify records. initView binds the views, registers with
 * EventBus and attaches a TrainingListAdapter; onViewCreated wires the listeners and runs the
 * first fetch. Swipes and OnReloadNotifyNumber events repeat the fetch, and each reply either
 * shows the returned entries or clears the list. Tapping an entry opens TrainingDetailActivity for
 * that training.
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
import vn.com.cyretro.amisworld.adapter.TrainingListAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.HRNotify;
import vn.com.cyretro.amisworld.entity.HRNotifyResponse;
import vn.com.cyretro.amisworld.event.OnReloadNotifyNumber;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class TrainingListFragmentV2 extends BaseFragment {
    /**
     * khai báo swipe main
     */
    private SwipeRefreshLayout swipeMain;
    /**
     * khai báo rcv data
     */
    private RecyclerView rcvData;
    /**
     * khai báo adapter
     */
    private TrainingListAdapter adapter;
    /**
     * khai báo ivBack
     */
    private ImageView ivBack;

    /**
     * lấy dữ liệu
     */
    private void callServiceGetListTraining() {
        // Errors while creating the dialog or request go to handleException and leave the current
        // rows in place.
        try {
            // One dialog per call, dismissed by whichever callback answers.
            ProgressHUD progressHUD = MISACommon.createProgressDialog(getActivity());
            // Only constructed here, with no reference kept; results arrive through the two
            // callbacks below.
            new LoadRequest(Config.GET_METHOD, Config.URL_LIST_TRAINING_V2, null) {
                @Override
                public void onError(String message) {
                    progressHUD.dismiss();
                    LogUtil.e(message);
                    // Stopping the spinner on failure keeps a failed swipe from leaving it
                    // turning; the list is not cleared on a network error.
                    swipeMain.setRefreshing(false);
                }

                @Override
                public void onResponseMessageRespons(String json) {
                    try {
                        progressHUD.dismiss();
                        // Dialog and spinner are cleared before parsing, so they close even if
                        // parsing throws.
                        swipeMain.setRefreshing(false);
                        HRNotifyResponse allData = ContextCommon.getGson(json, HRNotifyResponse.class);
                        ArrayList<HRNotify> listNotification = new ArrayList<>();
                        // Success is compared ignoring case; a reply that fails this check, or
                        // carries an empty list, empties the adapter rather than keeping stale
                        // rows.
                        if (allData != null && allData.Success.equalsIgnoreCase("true") && allData.getData() != null) {
                            listNotification = allData.getData();
                            if (listNotification != null && !listNotification.isEmpty()) {
                                // The returned list is handed to the adapter as-is and the whole
                                // list is redrawn.
                                adapter.setData(listNotification);
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.setData(new ArrayList<HRNotify>());
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            adapter.setData(new ArrayList<HRNotify>());
                            adapter.notifyDataSetChanged();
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

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Each swipe issues a fresh request with its own dialog; the spinner is stopped in the
        // callbacks.
        swipeMain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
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
            // Paired with unregister in onDestroy, so reload events only arrive while the fragment
            // lives.
            EventBus.getDefault().register(this);
            ivBack = view.findViewById(R.id.ivBack);
            swipeMain = view.findViewById(R.id.swipeMain);
            rcvData = view.findViewById(R.id.rcvData);

            // itemListener is a field initializer and is already set when this runs.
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
        return R.layout.fragment_training_list;
    }

    @Override
    public String getTAG() {
        return TrainingListFragmentV2.class.getSimpleName().trim();
    }

    @Override
    public void onBackPressed() {
        try {
            // Finishes the host activity; an exception here, such as a null activity after
            // detaching, goes to handleException.
            getActivity().finish();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(OnReloadNotifyNumber onReloadNotifyNumber) {
        try {
            // EventBus may deliver off the main thread, and the fetch creates a dialog and changes
            // views, so it is posted to the UI thread.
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
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Needs initView to have run first, since initListener dereferences ivBack and swipeMain.
        initListener();
        callServiceGetListTraining();
    }

    /**
     * Passed to the adapter in initView; each tap opens a new detail screen carrying only the
     * entry's training ID under TRAINING_ID.
     */
    TrainingListAdapter.IItemListener itemListener = new TrainingListAdapter.IItemListener() {
        @Override
        public void onClick(HRNotify notify) {
            try {
                Intent intent = new Intent(getActivity(), TrainingDetailActivity.class);
                intent.putExtra("TRAINING_ID", notify.getTrainingID());
                startActivity(intent);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
}
