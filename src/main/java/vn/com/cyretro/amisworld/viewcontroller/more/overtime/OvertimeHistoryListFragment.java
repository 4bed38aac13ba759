/*
 * Shows a year-filtered, type-filtered list of overtime applications in a pull-to-refresh
 * RecyclerView that pages in more rows as the user scrolls. The year picker dialog and the type
 * popup each change one filter field (year or historyType) and reload from the first page with a
 * progress dialog, while swipe-to-refresh reloads without one. historyType drives both the request
 * parameters, through processDataByType, and the detail screen type, through getDetailType.
 * callServiceGetOvertime builds the request, and its callbacks either replace or append the
 * adapter's rows and update canLoadMore, the footer spinner rlProgress and the refresh indicator.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.overtime;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.OvertimeHistoryListAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.ListOvertimeResult;
import vn.com.cyretro.amisworld.entity.OvertimeApplicationEntity;
import vn.com.cyretro.amisworld.enums.OvertimeHistoryType;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.popup.OvertimeHistoryTypePopup;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Filter state lives in plain fields, and each reload rebuilds the request parameters from them.
 */
public class OvertimeHistoryListFragment extends BaseFragment {

    @BindView(R.id.tvHistoryYear)
    TextView tvHistoryYear;

    @BindView(R.id.tvHistoryType)
    TextView tvHistoryType;

    @BindView(R.id.swMain)
    SwipeRefreshLayout swMain;

    @BindView(R.id.rcvData)
    RecyclerView rcvData;

    @BindView(R.id.rlProgress)
    RelativeLayout rlProgress;

    /**
     * Calendar year sent with each request; initView sets it to the current year and the picker's
     * Done button replaces it.
     */
    private int year;
    /**
     * Derived from historyType by processDataByType just before each request; nothing else writes
     * it.
     */
    private int statusApprove;
    /**
     * Derived together with statusApprove in processDataByType; values are 1 or 2.
     */
    private int typeRecord;
    /**
     * Filter code 0 to 3, set by newInstance or the "historyType" argument and later by the type
     * popup.
     */
    private int historyType;
    private OvertimeHistoryListAdapter adapter;
    /**
     * True only after a successful non-empty page of at least 20 rows; the scroll listener checks
     * it before asking for the next page.
     */
    private boolean canLoadMore;
    /**
     * Created only when a call asks for showProgress, and the callbacks dismiss it only in that
     * same case.
     */
    private ProgressHUD progressHUD;

    private View.OnClickListener yearListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                final Dialog dialog = new Dialog(getContext());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_year_picker);
                final NumberPicker picker = dialog.findViewById(R.id.yearPicker);
                // If the current year is Y, the picker spans Y-50 to Y, so the default year always
                // lies within range.
                picker.setMaxValue(Calendar.getInstance().get(Calendar.YEAR));
                picker.setMinValue(Calendar.getInstance().get(Calendar.YEAR) - 50);
                picker.setWrapSelectorWheel(false);
                picker.setValue(year);
                // Blocking descendant focus keeps the picker's inner text field from taking focus,
                // so no keyboard opens for typed entry.
                picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                setDividerColor(picker);
                TextView tvCancel = dialog.findViewById(R.id.tvCancel);
                TextView tvDone = dialog.findViewById(R.id.tvDone);
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }
                });
                tvDone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Reloads from the first page (skip 0) for the chosen year, with a
                            // progress dialog.
                            year = picker.getValue();
                            tvHistoryYear.setText(String.valueOf(year));
                            callServiceGetOvertime(false, true);
                            dialog.dismiss();
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }
                });
                dialog.show();
                // Window attributes are changed after show() so that the dialog fills the screen
                // width and wraps its content height.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                Window window = dialog.getWindow();
                lp.copyFrom(window.getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener typeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                // The popup gets the current type to mark it and typeDoneListener to report the
                // choice.
                PopupWindow popup = new OvertimeHistoryTypePopup(OvertimeHistoryListFragment.this, historyType, typeDoneListener);
                // Hides the dimmed background again whatever way the popup closes, matching the
                // VISIBLE call made before it is shown.
                popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        try {
                            ((OvertimeActivity) getActivity()).setBackgroundTransference(View.GONE);
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }
                });
                ((OvertimeActivity) getActivity()).setBackgroundTransference(View.VISIBLE);
                // A negative y offset lifts the drop-down by margin_large so that it overlaps the
                // bottom of the anchor label.
                int yShow = -getContext().getResources().getDimensionPixelOffset(R.dimen.margin_large);
                popup.showAsDropDown(tvHistoryType, 0, yShow);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }
    };

    private OvertimeHistoryTypePopup.IPopupListener typeDoneListener = new OvertimeHistoryTypePopup.IPopupListener() {
        @Override
        public void onSelected(int type) {
            try {
                // The adapter, the label and the request all need the new type, so it is stored
                // before the reload.
                historyType = type;
                adapter.setType(historyType);
                tvHistoryType.setText(OvertimeHistoryType.getTypeString(getActivity(), historyType));
                callServiceGetOvertime(false, true);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private OvertimeHistoryListAdapter.ItemListener itemSelected = new OvertimeHistoryListAdapter.ItemListener() {
        @Override
        public void onClickItem(OvertimeApplicationEntity entity) {
            try {
                // The detail screen gets the tapped entity plus a screen type mapped from the
                // current filter.
                OvertimeDetailFragment frag = OvertimeDetailFragment.newInstance(entity, getDetailType());
                ((OvertimeActivity) getActivity()).addFragment(frag);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Maps filter 1 to 3, 2 to 4 and 3 to 5; filter 0 and any other value map to 2.
     */
    private int getDetailType() {
        int type;
        switch (historyType) {
            case 1:
                type = 3;
                break;
            case 2:
                type = 4;
                break;
            case 3:
                type = 5;
                break;
            default:
                type = 2;
        }
        return type;
    }

    public static OvertimeHistoryListFragment newInstance(int type) {
        OvertimeHistoryListFragment frag = new OvertimeHistoryListFragment();
        // Stored both directly and in the arguments; onCreate reads the argument back, so the
        // value survives re-creation, and the field serves as the fallback.
        frag.historyType = type;
        Bundle args = new Bundle();
        args.putInt("historyType", type);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            historyType = getArguments().getInt("historyType", historyType);
        }
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_overtime_history;
    }

    @Override
    public String getTAG() {
        return OvertimeHistoryListFragment.class.getSimpleName();
    }

    @Override
    public void initView(View rootView) {
        try {
            // The year resets to the current year each time the view is built.
            year = Calendar.getInstance().get(Calendar.YEAR);
            tvHistoryYear.setText(String.valueOf(year));
            tvHistoryType.setText(OvertimeHistoryType.getTypeString(getActivity(), historyType));
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            rcvData.setLayoutManager(layoutManager);
            adapter = new OvertimeHistoryListAdapter(getActivity(), itemSelected);
            adapter.setType(this.historyType);
            // Starting with an empty list gives the scroll listener and page loads a non-null list
            // to measure before the first response.
            adapter.setData(new ArrayList<OvertimeApplicationEntity>());
            rcvData.setAdapter(adapter);
            // The first load uses the refresh spinner instead of the progress dialog.
            swMain.setRefreshing(true);
            callServiceGetOvertime(false, false);
            rcvData.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (MISACommon.checkNetwork(getActivity())) {
                        int totalItemCount = layoutManager.getItemCount();
                        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                        // A next page is requested only when no page load is running, the last row
                        // is visible, canLoadMore is true and the list is non-empty. For example,
                        // with 20 rows and last visible index 19, 20 <= 20 holds, so the request
                        // goes out with skip 20.
                        if (rlProgress.getVisibility() == View.GONE
                                && totalItemCount <= (lastVisibleItem + 1)) {
                            if (canLoadMore) {
                                if (adapter.getData() != null && !adapter.getData().isEmpty()) {
                                    callServiceGetOvertime(true, false);
                                }
                            }
                        }
                    } else {
                        // Offline, every scroll event shows the error toast again.
                        ContextCommon.showToastError(getActivity(), getString(R.string.string_error_internet));
                    }
                }
            });
            initListener();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void initListener() {
        try {
            tvHistoryYear.setOnClickListener(yearListener);
            tvHistoryType.setOnClickListener(typeListener);
            swMain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        callServiceGetOvertime(false, false);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Maps the filter to (typeRecord, statusApprove): 0 gives (1,1), 1 gives (1,2), 2 gives (2,1)
     * and 3 gives (2,2); any other value leaves the previous pair in place.
     */
    private void processDataByType() {
        try {
            switch (historyType) {
                case 0:
                    typeRecord = 1;
                    statusApprove = 1;
                    break;
                case 1:
                    typeRecord = 1;
                    statusApprove = 2;
                    break;
                case 2:
                    typeRecord = 2;
                    statusApprove = 1;
                    break;
                case 3:
                    typeRecord = 2;
                    statusApprove = 2;
                    break;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Swaps the private selection-divider drawable through reflection, matching the field by name;
     * if no field matches, the picker is left unchanged.
     */
    private void setDividerColor(NumberPicker picker) {
        try {
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                if (pf.getName().equalsIgnoreCase("mSelectionDivider")) {
                    pf.setAccessible(true);
                    pf.set(picker, getResources().getDrawable(R.drawable.number_picker_selector));
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * isLoadPage appends the next page after the loaded rows and shows the footer spinner;
     * otherwise the list is replaced from the start. showProgress adds the progress dialog.
     */
    public void callServiceGetOvertime(final boolean isLoadPage, final boolean showProgress) {
        try {
            int skip = 0;
            if (isLoadPage) {
                // The offset is the number of rows already loaded, so with 40 rows the next
                // request skips 40.
                skip = adapter.getData().size();
                rlProgress.setVisibility(View.VISIBLE);
            }
            if (showProgress) {
                progressHUD = MISACommon.createProgressDialog(getActivity());
            }
            // Must run before the parameters are built, or the request would carry a stale
            // typeRecord and statusApprove.
            processDataByType();
            // Callbacks are overridden in place so that they can see isLoadPage and showProgress.
            LoadRequest getOvertime = new LoadRequest(Config.GET_METHOD, Config.URL_GET_OVERTIME, SystaxBusiness.getOvertimeParam(skip, typeRecord, statusApprove, year)) {
                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                    if (showProgress) {
                        progressHUD.dismiss();
                    }
                    swMain.setRefreshing(false);
                    rlProgress.setVisibility(View.GONE);
                    // On a first-page error the list is emptied; on a page error the rows already
                    // shown stay.
                    if (!isLoadPage) {
                        adapter.setData(new ArrayList<OvertimeApplicationEntity>());
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        swMain.setRefreshing(false);
                        if (showProgress) {
                            progressHUD.dismiss();
                        }
                        ListOvertimeResult result = ContextCommon.getGson(response, ListOvertimeResult.class);
                        ArrayList<OvertimeApplicationEntity> lstOvertime = new ArrayList<>();
                        // Success is a case-insensitive "true" string, and a null result or null
                        // data counts as failure.
                        if (result != null && result.Success.equalsIgnoreCase("true")
                                && result.getData() != null) {
                            lstOvertime = result.getData();
                            if (lstOvertime != null && !lstOvertime.isEmpty()) {
                                // A full page of 20 means more may follow
                                if (lstOvertime.size() < 20) {
                                    // For example, 13 rows stops paging, and exactly 20 allows one
                                    // more request.
                                    canLoadMore = false;
                                } else {
                                    canLoadMore = true;
                                }
                                if (isLoadPage) {
                                    // The old size is taken before appending, so 20 existing rows
                                    // plus 20 new ones notify an insertion at 20 with count 20.
                                    int scrollPosition = adapter.getData().size();
                                    adapter.addAll(lstOvertime);
                                    adapter.notifyItemRangeInserted(scrollPosition, lstOvertime.size());
                                    rlProgress.setVisibility(View.GONE);
                                } else {
                                    // A first-page load replaces the whole list, which also
                                    // discards rows from an earlier filter.
                                    adapter.setData(lstOvertime);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty page ends paging; only a first-page load clears the
                                // list.
                                canLoadMore = false;
                                if (!isLoadPage) {
                                    adapter.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                rlProgress.setVisibility(View.GONE);
                            }
                        } else {
                            // A failed result is treated like an empty page: paging stops, and
                            // only a first-page load clears the list.
                            if (!isLoadPage) {
                                adapter.clear();
                                adapter.notifyDataSetChanged();
                            }
                            canLoadMore = false;
                            rlProgress.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        // If parsing or updating fails, every indicator this call may have shown
                        // is reset so that none stays spinning.
                        MISACommon.handleException(e);
                        if (showProgress) {
                            progressHUD.dismiss();
                        }
                        swMain.setRefreshing(false);
                        rlProgress.setVisibility(View.GONE);
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
}
