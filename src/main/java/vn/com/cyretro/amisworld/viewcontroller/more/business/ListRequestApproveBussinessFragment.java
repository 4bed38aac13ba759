/*
 * Lists MissionAllowance entries from the approved-requests endpoint in a swipe-to-refresh
 * RecyclerView, and lets the user tick them one at a time or all at once. onViewCreated builds the
 * adapter over listMissionAllowance, starts the first load and then subscribes to EventBus. The
 * reloadData callbacks refill that same list in place, so the adapter keeps seeing the current
 * rows. Selection changes are written into the list items and announced through
 * SelectMissionAllowance, and each completed load posts UpdateNumberForm. ReloadListRequest and
 * UpdateMissionAllowance both trigger a full reload, and the subscription lasts until onDestroy.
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
import vn.com.cyretro.amisworld.event.SelectMissionAllowance;
import vn.com.cyretro.amisworld.event.UpdateListAllowanceSelect;
import vn.com.cyretro.amisworld.event.UpdateMissionAllowance;
import vn.com.cyretro.amisworld.event.UpdateMultiSelect;
import vn.com.cyretro.amisworld.event.UpdateNumberForm;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.viewholder.DetailRequestApproveBusinessHolder;
import vn.com.cyretro.amisworld.viewcontroller.viewholder.DetailRequestBusinessHolder;

/**
 * Serves as both the detail-click listener and the select-click listener of the adapter, so every
 * row callback comes back to this fragment.
 */
public class ListRequestApproveBussinessFragment extends BaseFragment implements DetailRequestBusinessHolder.OnClickListener, DetailRequestApproveBusinessHolder.OnSelectClick {

    @BindView(R.id.swpAbsent)
    SwipeRefreshLayout swpAbsent;
    @BindView(R.id.prLoad)
    ProgressBar prLoad;
    @BindView(R.id.rvDetail)
    RecyclerView rvAbsent;

    private FragmentActivity mActivity;
    private RequestBusinessAdapter adapter;
    /**
     * Shared with the adapter by reference. It is cleared and refilled but never replaced, so the
     * adapter and event receivers always point at the current rows.
     */
    private List<MissionAllowance> listMissionAllowance;
    public static final String STATUS = "STATUS";
    /**
     * Holds the last select-all flag taken from UpdateListAllowanceSelect, which is then copied
     * onto every row.
     */
    private boolean isSelectAll;

    @Override
    public int getLayout() {
        return R.layout.fragment_absent_apply;
    }

    @Override
    public void initView(View view) {
        // Fills swpAbsent, prLoad and rvAbsent. They stay null until this runs, so initData and
        // reloadData depend on it running first.
        ButterKnife.bind(this, view);
    }

    @Override
    public void onBackPressed() {

    }

    private void initData() {
        // Shows the progress bar and hides the list until the first response or error calls
        // setViewVisibility(true).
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
        // Passes true as the third argument, where the request-list fragment passes false to the
        // same adapter.
        adapter = new RequestBusinessAdapter(mActivity, listMissionAllowance, true, this);
        // Taps on the selection control reach onSelectClick only through this listener; the
        // constructor receives only the detail listener.
        adapter.setOnSelectClick(this);
        rvAbsent.setAdapter(adapter);
    }

    /**
     * reload data cho danh sach
     */
    private void reloadData() {
        try {
            // Maps the string "0" into the query parameters. The anonymous callbacks below touch
            // the list, adapter and views, so they need initData to have run first.
            LoadRequest request = new LoadRequest(Config.GET_METHOD, Config.URL_MISSIONALLOWANCEBYAPPROVED, SystaxBusiness.mapApproved(String.valueOf(0))) {
                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        setViewVisibility(true);
                        LogUtil.e(response);
                        // Parses the JSON body into the wrapper, whose getLsMissionAllowances
                        // supplies the new rows.
                        MissionAllowance.MissionAllowanceData gson = ContextCommon.getGson(response,MissionAllowance.MissionAllowanceData.class);
                        // Old entries are dropped just before addAll so they are not added a
                        // second time.
                        listMissionAllowance.clear();
                        listMissionAllowance.addAll(gson.getLsMissionAllowances());
                        // Posted after the list is refilled, so receivers see the new count; they
                        // receive this same list object.
                        EventBus.getDefault().post(new UpdateNumberForm(listMissionAllowance));
                        // Stops the pull-to-refresh spinner after a manual swipe; on the first
                        // load the spinner was not showing.
                        swpAbsent.setRefreshing(false);
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onError(String error) {
                    // On error the old rows stay, but the progress bar is hidden and the spinner
                    // stopped so the screen does not stay in a loading state.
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
        // true means the data is ready (progress bar GONE, list VISIBLE); false is the reverse.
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
            // Opens AddRequestBusinessActivity with STATUS 4 and the approver detail type, passing
            // the tapped entry under "MISSION_ALLOWACE".
            Intent intent = new Intent(mActivity, AddRequestBusinessActivity.class);
            intent.putExtra(STATUS, 4);
            intent.putExtra("TYPE_DETAIL", TypeDetail.DETAIL_APPROVER);
            intent.putExtra("MISSION_ALLOWACE", missionAllowance);
            startActivity(intent);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public String getTAG() {
        return ListRequestApproveBussinessFragment.class.getSimpleName();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Ends the EventBus subscription made in onViewCreated, so no more events reach this
            // fragment.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            vn.com.cyretro.amisworld.viewcontroller.common.MISACommon.handleException(e);
        }

    }

    @Subscribe
    public void onEvent(ReloadListRequest reloadListRequest) {
        // A null event is ignored.
        if (reloadListRequest != null) {
            try {
                reloadData();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

    @Subscribe
    public void onEvent(UpdateListAllowanceSelect updateListAllowanceSelect) {
        if (updateListAllowanceSelect != null) {
            try {
                // Stores the flag, then sets it on every row and redraws everything; with an empty
                // list nothing changes on screen.
                this.isSelectAll = updateListAllowanceSelect.isSelectAll();
                for (MissionAllowance missionAllowance : listMissionAllowance) {
                    missionAllowance.setSelect(isSelectAll);
                }
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // initData must run before reloadData because the load callbacks use the list, adapter
            // and views it sets up. Registering last means events are only handled once those
            // exist, and anything posted earlier is not received.
            initData();
            reloadData();
            // Each swipe calls reloadData again, which replaces the whole list content.
            swpAbsent.setOnRefreshListener(this::reloadData);
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * chon hiển thị checkbox
     *
     * @param updateMultiSelect
     */
    @Subscribe
    public void onEvent(UpdateMultiSelect updateMultiSelect) {
        if (updateMultiSelect != null) {
            try {
                // Enables every row, then redraws them all; nothing inside the event is read.
                for (MissionAllowance missionAllowance : listMissionAllowance) {
                    missionAllowance.setEnable(true);
                }
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

    @Override
    public void onSelectClick(MissionAllowance missionAllowance) {
        try{
            for (MissionAllowance item : listMissionAllowance) {
                // Matches by ID, ignoring case, and stops at the first match, so later rows with
                // the same ID are left unchanged.
                if (item.getMissionAllowanceID().equalsIgnoreCase(missionAllowance.getMissionAllowanceID())) {
                    // The new value is the negation of the tapped object's own flag: a row passed
                    // in with isSelect true becomes false. When that object is the list item
                    // itself, this toggles it.
                    item.setSelect(!missionAllowance.isSelect());
                    // Redraws only the changed row, then posts the whole list so receivers can
                    // read every selection.
                    adapter.notifyItemChanged(listMissionAllowance.indexOf(item));
                    EventBus.getDefault().post(new SelectMissionAllowance(listMissionAllowance));
                    break;
                }
            }
        }catch (Exception e){
            MISACommon.handleException(e);
        }

    }

    @Subscribe
    public void onEvent(UpdateMissionAllowance updateMissionAllowance) {
        try{
            // Any UpdateMissionAllowance, whatever it carries, reloads the full list. The
            // request-list fragment, by contrast, patches rows in place.
            reloadData();
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }
}
