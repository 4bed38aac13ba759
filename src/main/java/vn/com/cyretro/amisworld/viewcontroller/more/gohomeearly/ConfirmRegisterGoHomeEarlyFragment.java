/*
 * Lists pending late-in/early-out requests so they can be approved or rejected, one row at a time
 * through a row popup or several at once through selected rows and the action bar. Each path first
 * stores the chosen IDs in the shared id builder. It then opens a confirm dialog (approve) or a
 * reason dialog (reject), and that dialog's callback posts the IDs with status 1 or 2. The first
 * page loads in initView, and later pages load from the scroll listener with an offset equal to
 * the rows already shown. Pull-to-refresh, edits, detail-screen decisions, delete events and a
 * successful decision reload from offset zero. EventBus carries the waiting count out and
 * selection counts in, and only while the fragment is attached.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.gohomeearly;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.DialogDelete;
import vn.com.cyretro.amisworld.customview.dialog.DialogNotApproveGoHomeEarly;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.AcceptOvertimeCountResult;
import vn.com.cyretro.amisworld.entity.ApproveOrDisaApproveBody;
import vn.com.cyretro.amisworld.entity.BaseEntity;
import vn.com.cyretro.amisworld.entity.DataLateInEarlyOutResult;
import vn.com.cyretro.amisworld.entity.LastInEarlyOutEntity;
import vn.com.cyretro.amisworld.event.CountApproveEvent;
import vn.com.cyretro.amisworld.event.DeleteLastOutEvent;
import vn.com.cyretro.amisworld.event.OnCountSelectTabApproveEvent;
import vn.com.cyretro.amisworld.event.OnSuccessApproveOrNotApprove;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.popup.AcceptGoHomeEarlyPopup;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class ConfirmRegisterGoHomeEarlyFragment extends BaseFragment {

    /**
     * Holds only the rows of the last page received; the adapter keeps the full list that is
     * shown, appending on load-more and replacing on refresh.
     */
    private List<LastInEarlyOutEntity> entityList = new ArrayList<>();
    @BindView(R.id.rcvData)
    RecyclerView rcvData;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.rlProgress)
    RelativeLayout rlProgress;
    @BindView(R.id.lnData)
    LinearLayout lnData;
    @BindView(R.id.swMain)
    SwipeRefreshLayout swMain;
    @BindView(R.id.lnDecline)
    LinearLayout lnDecline;
    @BindView(R.id.lnApprove)
    LinearLayout lnApprove;
    @BindView(R.id.lnAction)
    LinearLayout lnAction;
    private ApproveGoHomeEarlyAdapter adapter;
    /**
     * True only when the last page returned 20 or more rows; the scroll listener checks it before
     * asking for more, and an empty or failed response clears it.
     */
    private boolean canLoadMore;
    /**
     * Semicolon-terminated IDs awaiting a decision, e.g. "12;15;"; rebuilt by the row popup and by
     * the action-bar click, then read by callServiceApproveOrDisapproved, so it must be filled
     * before a dialog callback fires.
     */
    private StringBuilder id;
    private ApproveGoHomeEarlyAdapter.ItemListener itemListener = new ApproveGoHomeEarlyAdapter.ItemListener() {
        @Override
        public void onClickItem(LastInEarlyOutEntity entity, boolean isLongClick) {
            // Only a short tap opens the detail screen; long presses are ignored by this listener.
            if (!isLongClick) {
                DetailAcceptGoHomeEarlyFragment detailAcceptOvertimeFragment = DetailAcceptGoHomeEarlyFragment.newInstance(entity, true, DetailAcceptGoHomeEarlyFragment.NONE);
                // After a decision on the detail screen, the first page and the waiting count are
                // reloaded so both reflect it.
                detailAcceptOvertimeFragment.setCallBackApproveOrNotApprove(new DetailAcceptGoHomeEarlyFragment.CallBackApproveOrNotApprove() {
                    @Override
                    public void callBackApproveOrNotApprove() {
                        callServiceNeedApprove(false);
                        callServiceGetWaitingInFoCount();
                    }
                });
                // The detail screen is pushed only when the host is GoHomeEarlyActivity; under any
                // other host the tap does nothing.
                if (getActivity() instanceof GoHomeEarlyActivity) {
                    ((GoHomeEarlyActivity) getActivity()).addFragment(detailAcceptOvertimeFragment, true, ConfirmRegisterGoHomeEarlyFragment.TAG);
                }
            }
        }
    };
    private ProgressHUD progressHUD;
    private AcceptGoHomeEarlyPopup.PopupListener popupListener = new AcceptGoHomeEarlyPopup.PopupListener() {
        @Override
        public void onNotApprove(LastInEarlyOutEntity entity) {
            // Replaces any earlier selection with this single row's ID before the reason dialog
            // opens.
            id = new StringBuilder();
            id.append(entity.getLateInEarlyOutID()).append(";");
            DialogNotApproveGoHomeEarly dialogNotApproveGoHomeEarly = DialogNotApproveGoHomeEarly.newInstance(callBackReasonListener);
            dialogNotApproveGoHomeEarly.show(getFragmentManager());
        }

        @Override
        public void onEdit(LastInEarlyOutEntity entity) {
            try {
                if (getActivity() instanceof GoHomeEarlyActivity) {
                    ((GoHomeEarlyActivity) getActivity()).addFragment(AddGoHomeEarlyFragment.newInstance(entity, false, callBackEntity), true, AddGoHomeEarlyFragment.class.getSimpleName());
                }

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        public void onApprove(LastInEarlyOutEntity entity) {
            try {
                id = new StringBuilder();
                id.append(entity.getLateInEarlyOutID()).append(";");
                // The dialog gets an empty entity; acceptListener ignores the entity it receives
                // and relies on id instead.
                DialogDelete dialogDelete = DialogDelete.newInstance(getString(R.string.go_home_early_do_you_want_accept), new LastInEarlyOutEntity(), acceptListener);
                dialogDelete.show(getFragmentManager());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }
    };
    /**
     * Runs after the edit screen saves: reloads from offset zero and refreshes the waiting count.
     */
    private AddGoHomeEarlyFragment.CallBackEntity callBackEntity = new AddGoHomeEarlyFragment.CallBackEntity() {
        @Override
        public void callBackDataRegister(LastInEarlyOutEntity entity) {
            try {
                callServiceNeedApprove(false);
                callServiceGetWaitingInFoCount();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    private DialogDelete.AcceptListener acceptListener = new DialogDelete.AcceptListener() {
        @Override
        public void acceptListener(LastInEarlyOutEntity entity) {
            try {

                // Status 1 with no reason is sent when the confirmation is accepted.
                callServiceApproveOrDisapproved(1, "");
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    private DialogNotApproveGoHomeEarly.CallBackReasonListener callBackReasonListener = new DialogNotApproveGoHomeEarly.CallBackReasonListener() {
        @Override
        public void callBackReason(String reason) {
            try {
                // Status 2 carries the reason typed into the reject dialog.
                callServiceApproveOrDisapproved(2, reason);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Posts the IDs in id with the given status and reason. The trailing semicolon is stripped
     * first, so "12;15;" is sent as "12;15". The outcome arrives through the two overridden
     * callbacks.
     */
    private void callServiceApproveOrDisapproved(int status, String reason) {
        try {
            progressHUD = MISACommon.createProgressDialog(getActivity());
            ApproveOrDisaApproveBody approveOrDisaApproveBody = new ApproveOrDisaApproveBody(StringUtils.removeEnd(id.toString(), ";"), String.valueOf(status), reason);
            LoadRequest loadRequest = new LoadRequest(Config.POST_METHOD, Config.URL_LATER_IN_EARLY_OUT_APPROVED_OR_DISAPPROVED, null, ContextCommon.convertJsonToString(approveOrDisaApproveBody)) {
                @Override
                public void onError(String error) {
                    // On failure the HUD closes and the action bar hides, but row checkboxes and
                    // select-all stay as they were.
                    progressHUD.dismiss();
                    lnAction.setVisibility(View.GONE);
                }

                @Override
                public void onResponseMessageRespons(String dataResponse) {
                    BaseEntity baseEntity = ContextCommon.getGson(dataResponse, BaseEntity.class);
                    // On success: show the done status, reload the first page, clear select-all
                    // and notify other subscribers through OnSuccessApproveOrNotApprove.
                    if (baseEntity.isSuccess()) {
                        progressHUD.showDoneStatus();
                        callServiceNeedApprove(false);
                        setSelectAllAdapter(false);
                        EventBus.getDefault().post(new OnSuccessApproveOrNotApprove());
                    } else {
                        progressHUD.dismiss();
                    }
                    // Whatever the server answered, the action bar and row checkboxes are hidden
                    // afterwards, returning the list to plain browsing.
                    lnAction.setVisibility(View.GONE);
                    adapter.setCheck(false);
                    adapter.notifyDataSetChanged();
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
            progressHUD.dismiss();
        }
    }

    public static ConfirmRegisterGoHomeEarlyFragment newInstance() {
        return new ConfirmRegisterGoHomeEarlyFragment();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_overtime_accept_list;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public String getTAG() {
        return ConfirmRegisterGoHomeEarlyFragment.class.getSimpleName();
    }

    /**
     * Asks for the number of requests still waiting and posts it as a CountApproveEvent only on
     * success; errors are just logged and no event is posted.
     */
    private void callServiceGetWaitingInFoCount() {
        try {

            LoadRequest loadRequest = new LoadRequest(Config.GET_METHOD, Config.URL_LATER_IN_EARLY_OUT_GET_WATTING_INFO_COUNT, null) {
                @Override
                public void onResponseMessageRespons(String dataResponse) {
                    AcceptOvertimeCountResult acceptOvertimeCountResult = ContextCommon.getGson(dataResponse, AcceptOvertimeCountResult.class);

                    if (acceptOvertimeCountResult.isSuccess()) {
                        EventBus.getDefault().post(new CountApproveEvent(acceptOvertimeCountResult.getData()));
                    }
                }

                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void initView(View view) {
        try {
            // Views must be bound first, since the helpers below use rcvData, swMain and lnAction.
            ButterKnife.bind(this, view);
            initRecyclerView();
            initReFreshLayout();
            // Created before the first load so that load's callbacks can dismiss it; both of them
            // null-check it.
            progressHUD = MISACommon.createProgressDialog(getActivity());
            // Only the first page loads here; the waiting count is requested only by refresh and
            // the decision callbacks.
            callServiceNeedApprove(false);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void initReFreshLayout() {
        try {
            swMain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Both load callbacks turn the refresh spinner off, on success and on error
                    // alike.
                    callServiceNeedApprove(false);
                    callServiceGetWaitingInFoCount();
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void initRecyclerView() {
        try {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            rcvData.setLayoutManager(layoutManager);
            rcvData.setHasFixedSize(true);
            // The host is cast to GoHomeEarlyActivity; any other host throws ClassCastException
            // here, the catch below handles it and the list is left without an adapter.
            adapter = new ApproveGoHomeEarlyAdapter(getContext(), (GoHomeEarlyActivity) getActivity(), true, itemListener, popupListener);
            adapter.setDisapprovedReason(false);
            rcvData.setAdapter(adapter);
            rcvData.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Paging is tried only with a network; without one, a toast is shown on every
                    // scroll callback.
                    if (MISACommon.checkNetwork(getActivity())) {
                        int totalItemCount = layoutManager.getItemCount();
                        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                        // Loads the next page only when no load-more is in flight (rlProgress
                        // doubles as that flag), the last row is visible, the last page was full
                        // and rows exist. E.g. 20 rows with last visible position 19: 20 <= 20, so
                        // it fires.
                        if (rlProgress.getVisibility() == View.GONE
                                && totalItemCount <= (lastVisibleItem + 1)
                                && canLoadMore
                                && adapter.getData() != null
                                && !adapter.getData().isEmpty()) {
                            // Shown before the call, so further scroll events fail the first check
                            // until the response hides it again.
                            rlProgress.setVisibility(View.VISIBLE);
                            callServiceNeedApprove(true);
                        }
                    } else {
                        // hiển thị thông báo
                        ContextCommon.showToastError(getActivity(), getString(R.string.string_error_internet));
                    }
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * call service lấy danh sách đơn đi muộn về sớm đợi xét duyệt
     */
    public void callServiceNeedApprove(boolean loadMore) {
        try {
            // Offset is the count of rows already shown: with 20 loaded, the next request starts
            // at 20; a refresh always starts at 0.
            int offSet = 0;
            if (loadMore) {
                offSet = adapter.getData().size();
            }
           // Query parameters are built from the offset; the response arrives through the
           // callbacks below.
           LoadRequest loadRequest = new LoadRequest(Config.GET_METHOD, Config.URL_LATER_IN_EARLY_OUT_NEED_APPROVE, SystaxBusiness.getLateInEarlyOutNotOrNeedApprove(offSet)) {
                @Override
                public void onError(String error) {
                    // Errors stop both spinners and the HUD but leave canLoadMore unchanged, so a
                    // later scroll can retry the same page.
                    LogUtil.e(error);
                    swMain.setRefreshing(false);
                    rlProgress.setVisibility(View.GONE);
                    if (progressHUD != null)
                        progressHUD.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String dataResponse) {
                    swMain.setRefreshing(false);
                    if (progressHUD != null)
                        progressHUD.dismiss();
                    DataLateInEarlyOutResult getEntity = ContextCommon.getGson(dataResponse, DataLateInEarlyOutResult.class);
                    if (getEntity != null && getEntity.isSuccess()) {
                        entityList = getEntity.getData();
                        if (entityList != null && !entityList.isEmpty()) {
                            // A page of fewer than 20 rows is taken as the last; exactly 20 keeps
                            // paging open, which can cost one more request that returns nothing.
                            if (entityList.size() < 20) {
                                canLoadMore = false;
                            } else {
                                canLoadMore = true;
                            }
                            if (loadMore) {
                                // The old size is read before appending so the insert notice
                                // starts at the right place: 20 old rows plus 20 new notifies
                                // positions 20 to 39.
                                int size = adapter.getData().size();
                                adapter.addAll(entityList);
                                adapter.notifyItemRangeInserted(size, entityList.size());
                                rlProgress.setVisibility(View.GONE);
                            } else {
                                // A refresh replaces the whole list rather than appending.
                                adapter.setData(entityList);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            canLoadMore = false;
                            // An empty page clears the list only on refresh; on load-more the rows
                            // already shown stay.
                            if (!loadMore) {
                                adapter.clear();
                                adapter.notifyDataSetChanged();
                            }
                            rlProgress.setVisibility(View.GONE);
                        }
                    } else {
                        // A null or unsuccessful response is handled like an empty page: paging
                        // stops, and the list clears only on refresh.
                        if (!loadMore) {
                            adapter.clear();
                            adapter.notifyDataSetChanged();
                        }
                        canLoadMore = false;
                        rlProgress.setVisibility(View.GONE);
                    }
                }
            };

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /*
     * Show nút select từng item trong adapter
     * */
    public void isEnableCheckAdapter(boolean isLongClick) {
        try {
            // True shows the per-row checkboxes for selection mode, false hides them.
            adapter.setCheck(isLongClick);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public void hideCheck() {
        try {
            adapter.setCheck(false);
            adapter.notifyDataSetChanged();
            lnAction.setVisibility(View.GONE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public void isSelectAll(boolean isChecked) {
        try {
            // Sets both the adapter flag and each row's own flag, because onViewClicked reads the
            // rows' flags when collecting IDs.
            adapter.setSelectAll(isChecked);
            if (isChecked) {
                for (LastInEarlyOutEntity entity : adapter.getData()) {
                    entity.setSelect(true);
                }
            } else {
                for (LastInEarlyOutEntity entity : adapter.getData()) {
                    entity.setSelect(false);
                }
            }
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered on attach and removed on detach, so the two @Subscribe handlers run only
        // while the fragment is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * bắt event delete
     *
     * @param deleteLastOutEvent
     */
    @Subscribe
    public void onEvent(DeleteLastOutEvent deleteLastOutEvent) {
        try {
            // A delete reloads from offset zero; the waiting count is not refreshed here.
            callServiceNeedApprove(false);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @OnClick({R.id.lnDecline, R.id.lnApprove})
    public void onViewClicked(View view) {
        // Collects the ID of every selected row, e.g. rows 12 and 15 give "12;15;", before either
        // dialog opens; its callback then sends them with status 1 or 2.
        id = new StringBuilder();
        for (LastInEarlyOutEntity item : adapter.getData()
        ) {
            if (item.isSelect()) {
                id.append(item.getLateInEarlyOutID()).append(";");
            }
        }
        switch (view.getId()) {
            case R.id.lnDecline:
                DialogNotApproveGoHomeEarly dialogNotApproveGoHomeEarly = DialogNotApproveGoHomeEarly.newInstance(callBackReasonListener);
                dialogNotApproveGoHomeEarly.show(getFragmentManager());
                break;

            case R.id.lnApprove:
                DialogDelete dialogDelete = DialogDelete.newInstance(getString(R.string.go_home_early_do_you_want_accept), new LastInEarlyOutEntity(), acceptListener);
                dialogDelete.show(getFragmentManager());
                break;
        }
    }

    public void setGoneView() {
        try {
            lnAction.setVisibility(View.GONE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public boolean isSelectAllAdapter() {
        // Returns the adapter's own flag; the rows' select flags are not consulted.
        return adapter.isSelect();
    }

    /**
     * Sets the adapter flag, which also sets every row's isSelect and the count.
     */
    public void setSelectAllAdapter(boolean isSelectAll) {
        try {
            // Unlike isSelectAll, this method does not set each row's flag itself.
            adapter.setSelectAll(isSelectAll);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Subscribe
    public void onEvent(OnCountSelectTabApproveEvent event) {
        try {
            // The approve/reject bar is shown only when the list has rows and at least one is
            // selected. Choosing all checks the rows while the list lays them out, so the bar is
            // shown or hidden after that layout pass, when it can take its room.
            final int visibility = adapter.getItemCount() > 0 && event.getCount() > 0 ? View.VISIBLE : View.GONE;
            lnAction.post(() -> lnAction.setVisibility(visibility));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }
}
