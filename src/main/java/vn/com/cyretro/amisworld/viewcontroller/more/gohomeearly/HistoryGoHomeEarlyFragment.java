/*
 * Shows a paged list of go-home-early history records for one history type and one year, loaded
 * from the late-in/early-out history endpoint. The type is set before display through newInstance
 * or chooseTypePopup, and the year starts at the current year. initView binds the views, requests
 * the first page, then wires the year dialog, the type popup, swipe-to-refresh and scroll paging.
 * Every load goes through callServiceHistory, which either replaces the adapter's list or appends
 * to it, using the adapter's size as the skip offset, and sets canLoadMore from the page size.
 * List taps open detail fragments in GoHomeEarlyActivity, and approve or disapprove events reload
 * the first page.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.gohomeearly;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.Subscribe;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.DataLateInEarlyOutResult;
import vn.com.cyretro.amisworld.entity.LastInEarlyOutEntity;
import vn.com.cyretro.amisworld.enums.LastInEarlyOutHistoryType;
import vn.com.cyretro.amisworld.event.OnSuccessApproveOrNotApprove;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.popup.LastInEarlyOutHistoryTypePopup;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class HistoryGoHomeEarlyFragment extends BaseFragment {
    @BindView(R.id.tvHistoryYear)
    TextView tvHistoryYear;
    @BindView(R.id.tvHistoryType)
    TextView tvHistoryType;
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
    /**
     * History type, which picks the list columns and the detail screen: 0 and 1 show as
     * registration history and other values as approval history, while 1 and 3 also show the
     * disapproved reason. It is written by newInstance, chooseTypePopup and typeDoneListener, and
     * read by each request.
     */
    private int historyType;
    private int year;
    /**
     * True only when the last non-empty page held at least 20 items. The scroll listener reads it
     * before asking for another page.
     */
    private boolean canLoadMore;
    private ApproveGoHomeEarlyAdapter adapter;
    /**
     * Types 0 and 1 open the registration detail. For other types the value is remapped before
     * opening the accept detail: 2 becomes 1 and anything else becomes 2, so type 3 opens it with
     * 2. A host that is not GoHomeEarlyActivity makes the tap do nothing.
     */
    private ApproveGoHomeEarlyAdapter.ItemListener itemListener = (entity, flag) -> {
        try {
            switch (historyType) {
                case 0:
                case 1:
                    if (getActivity() instanceof GoHomeEarlyActivity)
                        ((GoHomeEarlyActivity) getActivity()).addFragment(DetailRegisterGoHomeEarlyFragment.newInstance(entity, false), true, TAG);
                    break;
                default:
                    int historyOvertimeType = historyType;
                    if (historyOvertimeType == 2) {
                        historyOvertimeType = 1;
                    } else {
                        historyOvertimeType = 2;
                    }
                    if (getActivity() instanceof GoHomeEarlyActivity)
                        ((GoHomeEarlyActivity) getActivity()).addFragment(DetailAcceptGoHomeEarlyFragment.newInstance(entity, false, historyOvertimeType), true, TAG);
                    break;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    };

    @Override
    public int getLayout() {
        return R.layout.fragment_overtime_history;
    }

    @Override
    public void initView(View view) {
        try {
            ButterKnife.bind(this, view);
            // The year is set before the first request because the request parameters include it.
            year = Calendar.getInstance().get(Calendar.YEAR);
            tvHistoryYear.setText(String.valueOf(year));
            callServiceHistory(false);
            initListener();
            initRecyclerView();
            initReFreshLayout();
            // The label comes from the historyType given to newInstance or to chooseTypePopup
            // before the views existed.
            tvHistoryType.setText(LastInEarlyOutHistoryType.getTypeString(getActivity(), historyType));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * bắt sự kiến click
     */
    private void initListener() {
        try {
            tvHistoryYear.setOnClickListener(yearListener);
            tvHistoryType.setOnClickListener(typeListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * bắt sự kiện load lại
     */
    private void initReFreshLayout() {
        try {
            swMain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A pull reloads page one for the current type and year. Both response
                    // callbacks stop the refresh spinner.
                    callServiceHistory(false);
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * init recyclerview
     */
    private void initRecyclerView() {
        try {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            rcvData.setLayoutManager(layoutManager);
            rcvData.setHasFixedSize(true);
            adapter = new ApproveGoHomeEarlyAdapter(getContext(), (GoHomeEarlyActivity) getActivity(), false, itemListener, null);
            // Same flag rules as typeDoneListener: info is shown for approval types (not 0 or 1),
            // and the disapproved reason for types 1 and 3.
            adapter.setShowInfo(historyType != 0 && historyType != 1);
            adapter.setDisapprovedReason(historyType == 1 || historyType == 3);
            rcvData.setAdapter(adapter);
            rcvData.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // When offline, each scroll callback shows the error toast and no page is
                    // requested.
                    if (MISACommon.checkNetwork(getActivity())) {
                        int totalItemCount = layoutManager.getItemCount();
                        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                        // A visible rlProgress means a load-more request is already running, so
                        // this blocks duplicates. The second test is true once the last item is on
                        // screen: with 20 items and last visible position 19, 20 <= 20 triggers.
                        if (rlProgress.getVisibility() == View.GONE && totalItemCount <= (lastVisibleItem + 1)) {
                            // Existing data is required because the next request's skip is the
                            // adapter's current size.
                            if (canLoadMore && adapter.getData() != null && !adapter.getData().isEmpty()) {
                                rlProgress.setVisibility(View.VISIBLE);
                                callServiceHistory(true);
                            }
                        }
                    } else {
                        ContextCommon.showToastError(getActivity(), getString(R.string.string_error_internet));
                    }
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public String getTAG() {
        return HistoryGoHomeEarlyFragment.class.getSimpleName();
    }

    /**
     * Selects a history type as the type popup does. Before this page's views exist only the type
     * is kept; initView then loads and shows it.
     */
    public void chooseTypePopup(int type) {
        historyType = type;
        if (adapter != null) {
            // Going through typeDoneListener updates the adapter flags and the label, then
            // reloads, exactly as a popup choice does.
            typeDoneListener.onSelected(type);
        }
    }

    /**
     * nhận giá trị từ màn hình chính
     */
    public static HistoryGoHomeEarlyFragment newInstance(int position) {
        HistoryGoHomeEarlyFragment historyGoHomeEarlyFragment = new HistoryGoHomeEarlyFragment();
        historyGoHomeEarlyFragment.historyType = position;
        return historyGoHomeEarlyFragment;
    }

    /**
     * sự kiện chọn năm
     */
    private View.OnClickListener yearListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                final Dialog dialog = new Dialog(getContext());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_year_picker);
                final NumberPicker yearPicker = dialog.findViewById(R.id.yearPicker);
                // The year range runs from 50 years before the current year up to the current
                // year. With wrapping off, scrolling stops at either end instead of jumping from
                // the oldest year to the current one.
                yearPicker.setMaxValue(Calendar.getInstance().get(Calendar.YEAR));
                yearPicker.setMinValue(Calendar.getInstance().get(Calendar.YEAR) - 50);
                yearPicker.setWrapSelectorWheel(false);
                yearPicker.setValue(year);
                // Blocking descendant focus keeps the picker's text field from taking focus, so
                // the wheel is used by scrolling rather than typing.
                yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                setDividerColor(yearPicker);
                TextView tvCancelYearPicker = dialog.findViewById(R.id.tvCancel);
                TextView tvDoneYearPicker = dialog.findViewById(R.id.tvDone);
                tvCancelYearPicker.setOnClickListener(view1 -> {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                });
                tvDoneYearPicker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Only Done commits the picked year and reloads page one. Cancel
                            // dismisses the dialog and leaves year and the list unchanged.
                            year = yearPicker.getValue();
                            tvHistoryYear.setText(String.valueOf(year));
                            callServiceHistory(false);
                            dialog.dismiss();
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }
                });
                dialog.show();
                // Copies the shown dialog's window attributes and widens it to full screen width,
                // with height wrapping its content.
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                Window window = dialog.getWindow();
                layoutParams.copyFrom(window.getAttributes());
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(layoutParams);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * setDivider
     */
    private void setDividerColor(NumberPicker numberPicker) {
        try {
            // Uses reflection to find NumberPicker's private selection-divider field by name and
            // replace its drawable. If no field matches, nothing changes; a reflection failure
            // goes to handleException.
            java.lang.reflect.Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (java.lang.reflect.Field pf : pickerFields) {
                if (pf.getName().equalsIgnoreCase("mSelectionDivider")) {
                    pf.setAccessible(true);
                    Drawable colorDrawable = getResources().getDrawable(R.drawable.number_picker_selector);
                    pf.set(numberPicker, colorDrawable);
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * load data api
     *
     * @param isLoadMore : có phải là load thêm không
     */
    public void callServiceHistory(boolean isLoadMore) {
        try {
            // Skip is the number of rows already loaded: 0 for a fresh load, and 40 after two full
            // pages for the next load-more.
            int skip = 0;
            if (isLoadMore) {
                skip = adapter.getData().size();
            }
            // The request is built from the current historyType, skip and year. No further call is
            // made on this object here, so creating it is the only step.
            new LoadRequest(Config.GET_METHOD, Config.URL_LATER_IN_EARLY_OUT_HISTORY, SystaxBusiness.getLateInEarlyOutHistory(historyType, skip, year)) {

                @Override
                public void onError(String error) {
                    // On error only the spinners are cleared; the list and canLoadMore keep their
                    // values.
                    LogUtil.e(error);
                    swMain.setRefreshing(false);
                    rlProgress.setVisibility(View.GONE);
                }

                @Override
                public void onResponseMessageRespons(String response) {
                    swMain.setRefreshing(false);
                    DataLateInEarlyOutResult dataLateInEarlyOutResult = ContextCommon.getGson(response, DataLateInEarlyOutResult.class);
                    if (dataLateInEarlyOutResult != null && dataLateInEarlyOutResult.isSuccess()) {
                        final List<LastInEarlyOutEntity> data = dataLateInEarlyOutResult.getData();
                        if (data != null && !data.isEmpty()) {
                            // Pages hold up to 20 rows, so a shorter page is the last one: 20 rows
                            // keeps paging on, while 13 rows turns it off.
                            if (data.size() < 20) {
                                canLoadMore = false;
                            } else {
                                canLoadMore = true;
                            }
                            if (isLoadMore) {
                                // The old size is read before addAll so the inserted range starts
                                // at the old end. With 40 old rows and 20 new ones, this notifies
                                // an insert at position 40, count 20.
                                int size = adapter.getData().size();
                                adapter.addAll(data);
                                adapter.notifyItemRangeInserted(size, data.size());
                                rlProgress.setVisibility(View.GONE);
                            } else {
                                adapter.setData(data);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty page ends paging. A fresh load clears the list, while a
                            // load-more keeps the rows already shown.
                            canLoadMore = false;
                            if (!isLoadMore) {
                                adapter.clear();
                                adapter.notifyDataSetChanged();
                            }
                            rlProgress.setVisibility(View.GONE);
                        }
                    } else {
                        // An unparsable or unsuccessful response is handled like an empty page.
                        if (!isLoadMore) {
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

    /**
     * back
     */
    @Override
    public void onBackPressed() {
        /*do nothing*/
    }

    /**
     * sự kiện giá trị approve trả về
     */
    @Subscribe
    public void onEvent(OnSuccessApproveOrNotApprove event) {
        try {
            // Reloads page one so items whose status just changed show their new state.
            callServiceHistory(false);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * bắt sự kiện đổi loại lịch sử
     */
    private View.OnClickListener typeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                // The popup is given this fragment, the current type and typeDoneListener as its
                // selection callback.
                final PopupWindow typePopup = new LastInEarlyOutHistoryTypePopup(HistoryGoHomeEarlyFragment.this, historyType, typeDoneListener);
                // setBackgroundTransference is called with 0 just before showing and with 8 on
                // dismiss, so each showing of the popup is paired with the dismiss call.
                typePopup.setOnDismissListener(() -> {
                    try {
                        ((GoHomeEarlyActivity) getActivity()).setBackgroundTransference(8);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                });
                ((GoHomeEarlyActivity) getActivity()).setBackgroundTransference(0);
                // The negative vertical offset of margin_large shifts the popup up over the anchor
                // label by that many pixels.
                typePopup.showAsDropDown(tvHistoryType, 0, -getContext().getResources().getDimensionPixelOffset(R.dimen.margin_large));
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * bắt sự kiện chọn loại lịch sử
     */
    private LastInEarlyOutHistoryTypePopup.IPopupListener typeDoneListener = new LastInEarlyOutHistoryTypePopup.IPopupListener() {
        @Override
        public void onSelected(int leaveOvertimeType) {
            try {
                // historyType is updated first because the label and callServiceHistory both read
                // it.
                historyType = leaveOvertimeType;
                switch (leaveOvertimeType) {
                    case 0:
                    case 1:
                        adapter.setShowInfo(false);
                        break;
                    default:
                        adapter.setShowInfo(true);
                        break;
                }
                if (leaveOvertimeType == 1 || leaveOvertimeType == 3) {
                    adapter.setDisapprovedReason(true);
                } else {
                    adapter.setDisapprovedReason(false);
                }
                tvHistoryType.setText(LastInEarlyOutHistoryType.getTypeString(getActivity(), historyType));
                callServiceHistory(false);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
}
