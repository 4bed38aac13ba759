/*
 * Lists one user's absence records for a chosen year and absence type, fetched from the attendance
 * service into a swipe-to-refresh RecyclerView. initView finds the views, sets the year to the
 * current one and starts the first load, and onViewCreated builds the adapter and fills the
 * labels. Pull-to-refresh, the year dialog, the type popup and an OnUpdateAbsentDone event all
 * reload through callServiceGetHistory. That method treats the refresh spinner as a busy flag and
 * numbers each request, so only the newest reply touches the list. Tapping a record asks the
 * parent screen to push a detail fragment for it.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.AbsentHistoryAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.enums.AbsentTypeEnum;
import vn.com.cyretro.amisworld.event.OnUpdateAbsentDone;
import vn.com.cyretro.amisworld.model.Attendance;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.popup.AbsentTypeHistoryPopup;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class AbsentHistoryFragment extends BaseFragment {

    /**
     * Year sent with each request. It is set to the current year whenever initView runs and is
     * changed only by the Done button of the year dialog.
     */
    private int filterYear;
    private RecyclerView rvAbsent;
    private SwipeRefreshLayout swAbsent;
    private List<Attendance> listHistory;
    private TextView tvFilterYear;
    private TextView tvAbsentType;
    /**
     * Absence type code sent with each request and shown on tvAbsentType. It comes from
     * newInstance or the arguments and changes when a choice is made in the type popup.
     */
    private int absentType;
    private AbsentHistoryAdapter mAdapter;
    private BaseFragment parentFragment;
    /**
     * Counter bumped once per request. Each reply compares the number it captured with this value
     * and is ignored unless it is still the latest.
     */
    private int requestSeq;

    private static final String ARG_ABSENT_TYPE = "ARG_ABSENT_TYPE";

    /**
     * The type is also kept in the arguments. A fragment the system recreates reads it back in
     * initView and takes as parent the screen its pager's fragment sits in, which is the one
     * passed here.
     */
    public static AbsentHistoryFragment newInstance(BaseFragment baseFragment , int type) {
        AbsentHistoryFragment absentHistoryFragment = new AbsentHistoryFragment();
        absentHistoryFragment.parentFragment = baseFragment;
        absentHistoryFragment.absentType = type;
        Bundle args = new Bundle();
        args.putInt(ARG_ABSENT_TYPE, type);
        absentHistoryFragment.setArguments(args);
        return absentHistoryFragment;
    }

    AbsentHistoryAdapter.IAbsentHistoryAdapterListener itemSelected = new AbsentHistoryAdapter.IAbsentHistoryAdapterListener() {
        @Override
        public void onSelected(Attendance attendance) {
            // Opens the detail over the parent screen, using the type that is filtered at the
            // moment the record is tapped.
            parentFragment.addFragment(DetailAbsentFragment.newInstance(parentFragment, attendance, AbsentTypeEnum.getType(absentType)));
        }
    };

    @Nullable
    @Override
    public String getTAG() {
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_absent_history;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void initView(View rootView) {
        try {
            // A null parent means the fields newInstance set were not kept, so both are restored
            // here. If getParentFragment() is null, the catch below logs the failure and the rest
            // of the view is left unwired.
            if (parentFragment == null) {
                absentType = getArguments().getInt(ARG_ABSENT_TYPE);
                parentFragment = (BaseFragment) getParentFragment().getParentFragment();
            }
            tvFilterYear = rootView.findViewById(R.id.tvFilterYear);
            tvAbsentType = rootView.findViewById(R.id.tvAbsentType);
            rvAbsent = rootView.findViewById(R.id.rvDetail);
            swAbsent = rootView.findViewById(R.id.swAbsent);
            tvFilterYear.setOnClickListener(filterYearListener);
            tvAbsentType.setOnClickListener(absentTypeListener);
            // Reset on every initView call, so a rebuilt view goes back to the current year even
            // if another year was picked.
            filterYear = Calendar.getInstance().get(Calendar.YEAR);
            swAbsent.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        // When the user pulls, the layout is already showing the spinner, and
                        // callServiceGetHistory returns at once while it shows. Clearing it first
                        // is what lets the pull actually reload.
                        swAbsent.setRefreshing(false);
                        callServiceGetHistory();
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });
            callServiceGetHistory();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Pairs with the guarded register in onViewCreated. That register can run once per
            // view, but this unregister runs only when the fragment itself is destroyed.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Subscribe
    public void onEvent(OnUpdateAbsentDone onUpdateAbsentDone) {
        try {
            // If a load is already running, the spinner check in callServiceGetHistory turns this
            // event into a no-op, and the list keeps whatever that earlier load returns.
            callServiceGetHistory();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Guarded because onViewCreated runs again whenever the view is rebuilt, and EventBus
            // rejects registering the same subscriber twice.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // A new adapter is made for each view, starting with the current type. Later type
            // changes reach it through setCurrentType.
            mAdapter = new AbsentHistoryAdapter(getActivity(), absentType, itemSelected);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                    getContext(), LinearLayoutManager.VERTICAL, false);
            rvAbsent.setLayoutManager(linearLayoutManager);
            rvAbsent.setAdapter(mAdapter);
            rvAbsent.setItemAnimator(null);
            rvAbsent.setLayoutManager(linearLayoutManager);
            tvFilterYear.setText(String.valueOf(filterYear));
            tvAbsentType.setText(AbsentTypeEnum.getTypeString(getActivity() , absentType));
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Shows the type popup under the type label, with the activity's dim overlay shown just before
     * and hidden on dismiss. Both casts need AbsentManagementActivity as host; with any other host
     * the cast throws and the catch logs it without showing the popup.
     */
    private View.OnClickListener absentTypeListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            try {
                 PopupWindow absentTypeHistoryPopup = new AbsentTypeHistoryPopup(AbsentHistoryFragment.this, absentType, absentTypeSelected);
                 absentTypeHistoryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                     @Override
                     public void onDismiss() {
                         try {
                             ((AbsentManagementActivity) getActivity()).setBackgroundTransference(View.GONE);
                         } catch (Exception e) {
                            MISACommon.handleException(e);
                         }
                     }
                 });
                 ((AbsentManagementActivity) getActivity()).setBackgroundTransference(View.VISIBLE);
                // The negative y offset lifts the popup by margin_large pixels, so it overlaps the
                // bottom of the label.
                absentTypeHistoryPopup.showAsDropDown(tvAbsentType, 0, -getContext().getResources().getDimensionPixelOffset(R.dimen.margin_large));
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };
    /**
     * Applies a picked type to the label, the field and the adapter, then reloads. The spinner is
     * cleared first so a load that is still running does not block this one; that older reply is
     * then dropped by the request number.
     */
    private AbsentTypeHistoryPopup.IAbsentTypeHistoryPopupListener absentTypeSelected = new AbsentTypeHistoryPopup.IAbsentTypeHistoryPopupListener() {
        @Override
        public void onSelected(int type) {
            try {
                tvAbsentType.setText(AbsentTypeEnum.getTypeString(getActivity(), type));
                absentType = type;
                mAdapter.setCurrentType(absentType);
                swAbsent.setRefreshing(false);
                callServiceGetHistory();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }
    };

    /**
     * Opens a year picker dialog. Cancel only closes it and leaves filterYear alone, while Done
     * applies the year and reloads.
     */
    private View.OnClickListener filterYearListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                final Dialog d = new Dialog(getContext());
                d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                d.setContentView(R.layout.dialog_year_picker);
                final NumberPicker np = d.findViewById(R.id.yearPicker);
                // The range is the current year plus or minus 50: if the current year is Y, the
                // picker runs from Y-50 to Y+50.
                np.setMaxValue(Calendar.getInstance().get(Calendar.YEAR) + 50);
                np.setMinValue(Calendar.getInstance().get(Calendar.YEAR) - 50);
                // With wrapping off, scrolling stops at the ends instead of jumping from Y+50 back
                // to Y-50.
                np.setWrapSelectorWheel(false);
                np.setValue(filterYear);
                // Keep the soft keyboard from editing the picker
                np.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                setDividerColor(np);
                TextView tvCancel = d.findViewById(R.id.tvCancel);
                TextView tvDone = d.findViewById(R.id.tvDone);

                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            d.dismiss();
                        } catch (Exception ex) {
                            MISACommon.handleException(ex);
                        }
                    }
                });
                tvDone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            filterYear = np.getValue();
                            tvFilterYear.setText(String.valueOf(filterYear));
                            // Same reason as in the type popup: clearing the spinner lets this
                            // reload start even if another load is in flight.
                            swAbsent.setRefreshing(false);
                            callServiceGetHistory();
                            d.dismiss();
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }
                });
                d.show();
                // After show, the dialog window's current attributes are copied and only the size
                // is changed, so the dialog spans the screen width and is as tall as its content.
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                final Window window = d.getWindow();
                layoutParams.copyFrom(window.getAttributes());
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(layoutParams);

            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };
    /**
     * Swaps the picker's selection divider drawable by reflection, matching NumberPicker's private
     * field by name. If no field matches, nothing changes; if access is refused, the exception is
     * logged and the default divider stays.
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

    private void callServiceGetHistory() {
        try {
            // The spinner doubles as the busy flag: while it shows, no new request is made.
            // Callers that must reload anyway clear it first.
            if(swAbsent.isRefreshing())return;
            swAbsent.setRefreshing(true);
            // Example: a load starts with seq 1, then the user picks a type, the spinner is
            // cleared and a second load takes seq 2. When reply 1 arrives, 1 differs from 2, so it
            // neither stops the spinner nor changes the list.
            final int seq = ++requestSeq;
            // A GET to the attendance URL with the cached UserID, the type code and the year, all
            // as strings. The request object is built together with its callbacks and is not
            // stored.
            LoadRequest loadRequest = new LoadRequest(Config.GET_METHOD,
                    Config.URL_ATTENDANCE,
                    SystaxBusiness.getAttendanceHistory(misaCache.getString("UserID"),
                            String.valueOf(absentType),
                            String.valueOf(filterYear))) {

                @Override
                public void onError(String msgErr) {
                    // Only the newest request's failure hides the spinner, and the list keeps its
                    // previous rows.
                    if (seq != requestSeq) return;
                    swAbsent.setRefreshing(false);
                    LogUtil.e(msgErr);
                }

                @Override
                public void onResponseMessageRespons(String data) {
                    try {
                        if (seq != requestSeq) return;
                        swAbsent.setRefreshing(false);
                        Attendance.AttendanceJsonEntity attendanceJsonEntity = ContextCommon
                                .getGson(data, Attendance.AttendanceJsonEntity.class);
                        // A reply that parses to null leaves the list as it was. Otherwise the
                        // list is emptied first, so a null or empty data list shows no rows rather
                        // than the old ones.
                        if (attendanceJsonEntity != null) {
                            mAdapter.setData(new ArrayList<Attendance>());
                            listHistory = attendanceJsonEntity.getData();
                            if(listHistory!=null && !listHistory.isEmpty()) {
                                mAdapter.setData(listHistory);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            };
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }
}
