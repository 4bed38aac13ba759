/*
 * Shows benefit and training notifications in a swipe-to-refresh list. The list comes from a GET
 * request to Config.URL_LIST_BENEFIT. It loads when the view is created, on each swipe refresh and
 * whenever an OnReloadNotifyNumber event arrives through EventBus. The fragment registers with
 * EventBus in initView and unregisters in onDestroy. Tapping an item opens
 * WelfareAndTrainingActivity for either the item's benefit ID or its training ID.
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

public class BenefitFragment extends BaseFragment {

    private SwipeRefreshLayout swipeMain;
    private RecyclerView rcvData;
    private NotificationListAdapter adapter;
    private ImageView ivBack;
    /**
     * Picks the detail mode by which ID the item carries. A non-empty benefit ID opens it with
     * IS_TRAINING false and BENEFIT_ID. Otherwise the item is treated as training and its
     * TRAINING_ID is passed.
     */
    NotificationListAdapter.INotificationListAdapterListener itemSelected = new NotificationListAdapter.INotificationListAdapterListener() {
        @Override
        public void onSelected(Notification entity, int Position) {
            try {
                if (!MISACommon.isNullOrEmpty(entity.getEmployeeBenefitID())) {
                    Intent intent = new Intent(getActivity(), WelfareAndTrainingActivity.class);
                    intent.putExtra("IS_TRAINING", false);
                    intent.putExtra("BENEFIT_ID", entity.getEmployeeBenefitID());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WelfareAndTrainingActivity.class);
                    intent.putExtra("IS_TRAINING", true);
                    intent.putExtra("TRAINING_ID", entity.getTrainingID());
                    startActivity(intent);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Fetches the list. Each call creates a new progress dialog, and both callbacks dismiss it and
     * stop the swipe spinner. Constructing the anonymous LoadRequest is the only step here; no
     * other method is called on it.
     */
    private void callServiceGetListBenefit() {
        try {
            final ProgressHUD progressHUD = MISACommon.createProgressDialog(getActivity());
            new LoadRequest(Config.GET_METHOD, Config.URL_LIST_BENEFIT, null) {

                @Override
                public void onError(String error) {
                    progressHUD.dismiss();
                    // A failed request only logs the message; the rows already shown stay on
                    // screen.
                    LogUtil.e(error);
                    swipeMain.setRefreshing(false);
                }

                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        progressHUD.dismiss();
                        swipeMain.setRefreshing(false);
                        // The adapter is replaced only when the parsed Success field equals
                        // "true", ignoring case, and the data is non-empty. An empty or failed
                        // response leaves the previous rows on screen.
                        NotificationListEntity entity = ContextCommon.getGson(response, NotificationListEntity.class);
                        ArrayList<Notification> arrData = new ArrayList<>();
                        if (entity != null) {
                            if (entity.Success.equalsIgnoreCase("true")) {
                                if (entity.getData() != null) {
                                    arrData = entity.getData();
                                    if (arrData != null && !arrData.isEmpty()) {
                                        adapter.setData(arrData);
                                        // notifyDataSetChanged redraws the whole list after the
                                        // adapter's data is swapped.
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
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
     * Back finishes the host activity, and pulling the list down reloads it.
     */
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
                        callServiceGetListBenefit();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
        } catch (Exception ex) {
            MISACommon.handleException(ex);

        }
    }

    @Override
    public void initView(View parent) {
        try {
            // Registration here is paired with unregister in onDestroy. Without that pairing the
            // bus would keep delivering reload events to a destroyed fragment.
            EventBus.getDefault().register(this);
            ivBack = parent.findViewById(R.id.ivBack);
            swipeMain = parent.findViewById(R.id.swipeMain);
            rcvData = parent.findViewById(R.id.rcvData);
            // Item taps reach itemSelected through this adapter.
            adapter = new NotificationListAdapter(getActivity(), itemSelected);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            rcvData.setLayoutManager(linearLayoutManager);
            rcvData.setAdapter(adapter);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        getActivity().finish();
    }

    @Subscribe
    public void onEvent(OnReloadNotifyNumber onReloadNotifyNumber) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        callServiceGetListBenefit();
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
        initialListener();
        callServiceGetListBenefit();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_benefit;
    }

    @Override
    public String getTAG() {
        // The tag is the class's simple name.
        return BenefitFragment.class.getSimpleName().trim();
    }
}
