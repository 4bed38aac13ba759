/*
 * Lists the user's own MissionAllowance requests from the mission-allowance endpoint in a
 * swipe-to-refresh RecyclerView, and opens one in AddRequestBusinessActivity when tapped.
 * onViewCreated builds the adapter over listMissionAllowance, runs the first load and subscribes
 * to EventBus. ReloadListRequest refetches everything, while UpdateMissionAllowance edits the list
 * in place according to its status: add, replace by ID or remove by ID. The list object is shared
 * with the adapter and only mutated, so each change is followed by a notify call.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.business;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import misa.com.vn.common.MISACommon;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.RequestBusinessAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.MissionAllowance;
import vn.com.cyretro.amisworld.enums.TypeDetail;
import vn.com.cyretro.amisworld.event.ReloadListRequest;
import vn.com.cyretro.amisworld.event.UpdateMissionAllowance;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.viewholder.DetailRequestBusinessHolder;

/**
 * Registers only as the detail-click listener; this list has no selection handling.
 */
public class ListRequestBussinessFragment extends BaseFragment implements DetailRequestBusinessHolder.OnClickListener {

    @BindView(R.id.swpAbsent)
    SwipeRefreshLayout swpAbsent;
    @BindView(R.id.prLoad)
    ProgressBar prLoad;
    @BindView(R.id.rvDetail)
    RecyclerView rvAbsent;

    private FragmentActivity mActivity;
    private RequestBusinessAdapter adapter;
    /**
     * Shared with the adapter by reference and mutated in place, both by reloads and by
     * UpdateMissionAllowance.
     */
    private List<MissionAllowance> listMissionAllowance;
    public static final String STATUS = "STATUS";

    @Override
    public int getLayout() {
        return R.layout.fragment_absent_apply;
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void onBackPressed() {

    }

    private void initData() {
        // Shows the progress bar until the first response or error arrives.
        setViewVisibility(false);
        mActivity = getActivity();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mActivity) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }

            @Override
            public void onScrollStateChanged(int state) {
                super.onScrollStateChanged(state);
            }
        };
        listMissionAllowance = new ArrayList<>();
        rvAbsent.setLayoutManager(layoutManager);
        // Passes false where the approve fragment passes true.
        adapter = new RequestBusinessAdapter(mActivity, listMissionAllowance, false, this);
        rvAbsent.setAdapter(adapter);
    }

    /**
     * reload data cho danh sach
     */
    private void reloadData() {
        try {
            // Old entries are dropped when the response arrives so the addAll does not add them a
            // second time.
            LoadRequest request = new LoadRequest(Config.GET_METHOD, Config.URL_MISSIONALLOWANCE, null) {
                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        setViewVisibility(true);
                        LogUtil.e(response);
                        // The wrapper's getLsMissionAllowances supplies the rows that replace the
                        // current ones.
                        MissionAllowance.MissionAllowanceData gson = ContextCommon.getGson(response,MissionAllowance.MissionAllowanceData.class);
                        listMissionAllowance.clear();
                        listMissionAllowance.addAll(gson.getLsMissionAllowances());
                        swpAbsent.setRefreshing(false);
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onError(String error) {
                    // On error the old rows stay, and the loading views are cleared.
                    setViewVisibility(true);
                    swpAbsent.setRefreshing(false);
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * An hien progress bar khi get data
     *
     * @param boo
     */
    private void setViewVisibility(boolean boo) {
        // true hides the progress bar and shows the list; false does the opposite.
        if (boo) {
            prLoad.setVisibility(View.GONE);
            rvAbsent.setVisibility(View.VISIBLE);
        } else {
            prLoad.setVisibility(View.VISIBLE);
            rvAbsent.setVisibility(View.GONE);
        }
    }

    /**
     * Click xem chi tiet form
     *
     * @param missionAllowance
     */
    @Override
    public void OnDetailRequest(MissionAllowance missionAllowance) {
        try {
            Intent intent = new Intent(mActivity, AddRequestBusinessActivity.class);
            intent.putExtra(STATUS, 4);
            // DETAIL_REQUEST is the only difference from the intent the approver fragment builds.
            intent.putExtra("TYPE_DETAIL", TypeDetail.DETAIL_REQUEST);
            intent.putExtra("MISSION_ALLOWACE", missionAllowance);
            startActivity(intent);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public String getTAG() {
        return ListRequestBussinessFragment.class.getSimpleName();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Ends the subscription made in onViewCreated.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            vn.com.cyretro.amisworld.viewcontroller.common.MISACommon.handleException(e);
        }

    }

    @Subscribe
    public void onEvent(ReloadListRequest reloadListRequest) {
        if (reloadListRequest != null) {
            try {
                reloadData();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // initData must come first because reloadData and the event handlers use its list and
            // adapter; events posted before registering are not received.
            initData();
            reloadData();
            swpAbsent.setOnRefreshListener(this::reloadData);
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Cap nhap form
     * @param updateMissionAllowance
     */
    @Subscribe
    public void onEvent(UpdateMissionAllowance updateMissionAllowance) {
        if (updateMissionAllowance != null) {
            try {
                MissionAllowance missionAllowance = updateMissionAllowance.getMissionAllowance();
                // Only statuses 1, 2 and 3 do anything; any other value falls to default and
                // leaves the list unchanged.
                int status = updateMissionAllowance.getStatus();
                switch (status) {
                    case 1:
                        // Inserts at the top without checking the ID, so an entry that is already
                        // present shows twice.
                        listMissionAllowance.add(0, missionAllowance);
                        adapter.notifyDataSetChanged();
                        break;
                    case 2:
                        for (MissionAllowance missionAllowanceFor : listMissionAllowance) {
                            // Case-insensitive ID match that stops at the first hit; if nothing
                            // matches, the list is unchanged.
                            if (missionAllowanceFor.getMissionAllowanceID().equalsIgnoreCase(missionAllowance.getMissionAllowanceID())) {
                                int index = listMissionAllowance.indexOf(missionAllowanceFor);
                                // Swaps in the incoming object at the same position and redraws
                                // only that row.
                                listMissionAllowance.set(index, missionAllowance);
                                adapter.notifyItemChanged(index);
                                break;
                            }
                        }
                        break;
                    case 3:
                        for (MissionAllowance missionAllowanceFor : listMissionAllowance) {
                            if (missionAllowanceFor.getMissionAllowanceID().equalsIgnoreCase(missionAllowance.getMissionAllowanceID())) {
                                int index = listMissionAllowance.indexOf(missionAllowanceFor);
                                // Leaving the loop right after the remove matters: continuing the
                                // for-each after a structural change would make the iterator throw
                                // ConcurrentModificationException.
                                listMissionAllowance.remove(index);
                                // Redraws everything, since every row below the removed one moves
                                // up by one.
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }
}
