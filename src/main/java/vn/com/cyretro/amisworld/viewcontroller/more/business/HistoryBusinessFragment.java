/*
 * Shows a list of MissionAllowance records, filtered by year and type, and reloads it from the
 * server when the year or type changes, on a swipe, or when a bus event arrives. Every load goes
 * through callServiceGetHistory, which builds its query from the shared fields absentType and
 * filterYear, so a handler must set those fields before it calls the load. The year dialog and the
 * type popup each update their field and label, clear the refresh indicator, then load. Each
 * response replaces the adapter as a whole, and tapping a row opens the detail screen for that
 * item.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.business;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.RequestHistoryBusinessAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.MissionAllowance;
import vn.com.cyretro.amisworld.enums.BusinessTypeEnum;
import vn.com.cyretro.amisworld.event.ReloadListRequest;
import vn.com.cyretro.amisworld.event.UpdateMissionAllowance;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.popup.BusinessTypeHistoryPopup;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.viewholder.DetailHistoryBusinessHolder;

public class HistoryBusinessFragment extends BaseFragment implements DetailHistoryBusinessHolder.OnClickListener {
    private RecyclerView rvDetail;
    private SwipeRefreshLayout swDetail;
    private TextView tvFilterYear;
    private TextView tvAbsentType;
    /**
     * Year sent with each history query. It starts at the current calendar year in initView and is
     * changed only by the year dialog.
     */
    private int filterYear;
    RequestHistoryBusinessAdapter adapter;
    private List<MissionAllowance> listMissionAllownce;
    private FragmentActivity activity;
    /**
     * Type code sent with each query and passed to every adapter. It comes from the constructor or
     * the arguments, or it is replaced by the type popup. With the no-argument constructor and no
     * saved state it stays 0.
     */
    private int absentType;
    /**
     * Incremented once per load. Each callback compares its captured number with this field, so
     * only the newest request updates the UI. For example, with loads 3 and 4 in flight, the reply
     * to 3 sees requestSeq equal to 4 and returns.
     */
    private int requestSeq;

    private static final String ARG_ABSENT_TYPE = "ARG_ABSENT_TYPE";

    /**
     * The system recreates the fragment through this constructor. onCreate then reads the type
     * back from the arguments.
     */
    public HistoryBusinessFragment() {
    }

    /**
     * The type passed in becomes the first value of the type filter, and the popup can change it
     * later. It is also kept in the arguments for a recreated fragment.
     */
    public HistoryBusinessFragment(int abs_type) {
        absentType = abs_type;
        Bundle args = new Bundle();
        args.putInt(ARG_ABSENT_TYPE, abs_type);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The type is reread only when the fragment is rebuilt from saved state. A first creation
        // through the one-argument constructor has already set the field.
        if (savedInstanceState != null && getArguments() != null) {
            absentType = getArguments().getInt(ARG_ABSENT_TYPE);
        }
    }

    @Override
    public String getTAG() {
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_business_history;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void initView(View view) {
        try {
            tvFilterYear = view.findViewById(R.id.tvFilterYear);
            tvAbsentType = view.findViewById(R.id.tvAbsentType);
            rvDetail = view.findViewById(R.id.rvDetail);
            swDetail = view.findViewById(R.id.swDetail);
            tvFilterYear.setOnClickListener(filterYearListener);
            tvAbsentType.setOnClickListener(absentTypeListener);
            // The year filter starts at the current year, so the first load asks for this year's
            // records.
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            filterYear = year;
            tvFilterYear.setText(String.valueOf(year));
            tvAbsentType.setText(BusinessTypeEnum.getTypeString(getActivity(), absentType));
            swDetail.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        // The pull gesture has already turned the indicator on, and
                        // callServiceGetHistory returns at once while it shows, so it is switched
                        // off first or the swipe would never load.
                        swDetail.setRefreshing(false);
                        callServiceGetHistory();
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });
            callServiceGetHistory();

        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Subscribe
    public void onEvent(ReloadListRequest event) {
        // Any non-null event triggers a reload. If a load is already showing the indicator, this
        // reload is skipped.
        if (event != null) {
            try {
                callServiceGetHistory();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

    /**
     * The swipe indicator doubles as the in-flight flag, so a reload asked for while it shows is
     * dropped, not queued. A new year or type clears the indicator first, so its load always runs,
     * and only the answer to the newest request is shown.
     */
    private void callServiceGetHistory() {
        try {
            if (swDetail.isRefreshing()) {
                return;
            }
            swDetail.setRefreshing(true);
            // Captured copy of the new sequence number. The callbacks compare it with the field,
            // which later loads may have moved past.
            final int seq = ++requestSeq;
            // absentType and filterYear are read at this moment and sent as decimal strings, so
            // later changes to them do not affect this request.
            new LoadRequest(Config.GET_METHOD, Config.URL_MISSIONALLOWANCEHISTORY, SystaxBusiness.mapMissionURLHistory(String.valueOf(absentType), String.valueOf(filterYear))) {
                @Override
                public void onError(String errorMessage) {
                    // A stale error leaves the indicator alone, because a newer request is now
                    // using it.
                    if (seq != requestSeq) return;
                    swDetail.setRefreshing(false);
                    LogUtil.e(errorMessage);
                }

                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        if (seq != requestSeq) return;
                        swDetail.setRefreshing(false);
                        // The body is parsed into the wrapper type. A null result or an empty list
                        // goes to the else branch.
                        MissionAllowance.MissionAllowanceData repsonseJson = ContextCommon.getGson(response, MissionAllowance.MissionAllowanceData.class);
                        if (repsonseJson != null && !repsonseJson.getLsMissionAllowances().isEmpty()) {
                            listMissionAllownce = new ArrayList<>();
                            listMissionAllownce.addAll(repsonseJson.getLsMissionAllowances());
                            // The fourth adapter argument is true for every type except APPLY and
                            // DECLINE. The else branch below repeats the same choice.
                            if (absentType != BusinessTypeEnum.getValue(BusinessTypeEnum.APPLY) && absentType != BusinessTypeEnum.getValue(BusinessTypeEnum.DECLINE)) {
                                adapter = new RequestHistoryBusinessAdapter(activity, absentType, listMissionAllownce, true, HistoryBusinessFragment.this);
                            } else {
                                adapter = new RequestHistoryBusinessAdapter(activity, absentType, listMissionAllownce, false, HistoryBusinessFragment.this);
                            }
                            // The label is rewritten from absentType. Every type change starts a
                            // newer request, so after the sequence check this matches the type the
                            // shown rows were fetched with.
                            tvAbsentType.setText(BusinessTypeEnum.getTypeString(getActivity(), absentType));
                            rvDetail.setAdapter(adapter);
                        } else {
                            // An empty or unparsed answer still installs a new empty adapter, so
                            // rows from the previous year or type do not stay on screen.
                            listMissionAllownce = new ArrayList<>();
                            if (absentType != BusinessTypeEnum.getValue(BusinessTypeEnum.APPLY) && absentType != BusinessTypeEnum.getValue(BusinessTypeEnum.DECLINE)) {
                                adapter = new RequestHistoryBusinessAdapter(activity, absentType, listMissionAllownce, true, HistoryBusinessFragment.this);
                            } else {
                                adapter = new RequestHistoryBusinessAdapter(activity, absentType, listMissionAllownce, false, HistoryBusinessFragment.this);
                            }
                            rvDetail.setAdapter(adapter);
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            };

        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * click xem chi tiet phieu
     */

    @Override
    public void OnDetailRequest(MissionAllowance item) {
        try {
            // Opens the detail screen with STATUS 4, the current type and the tapped item. The
            // receiving activity reads these keys, so the names must match on both sides.
            Intent intent = new Intent(activity, AddRequestBusinessActivity.class);
            intent.putExtra("STATUS", 4);
            intent.putExtra("TYPE_DETAIL", absentType);
            intent.putExtra("MISSION_ALLOWACE", item);
            startActivity(intent);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // activity is used by every adapter and by the detail intent. It stays null until this
        // line runs.
        activity = getActivity();
        listMissionAllownce = new ArrayList<>();
        // rvDetail is assigned only in initView, so initView must have run before this line.
        rvDetail.setLayoutManager(new LinearLayoutManager(activity));
        // An empty list with the flag set to false gives the RecyclerView an adapter before the
        // first response replaces it.
        adapter = new RequestHistoryBusinessAdapter(activity, absentType, listMissionAllownce, false, this);
        rvDetail.setAdapter(adapter);
    }


    @Subscribe
    public void onEvent(UpdateMissionAllowance event) {
        if (event != null) {
            try {
                // Same behaviour as the ReloadListRequest handler: any non-null event starts a
                // reload, unless one is already in progress.
                callServiceGetHistory();
            } catch (Exception e) {
                misa.com.vn.common.MISACommon.handleException(e);
            }
        }
    }

    private View.OnClickListener filterYearListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                final Dialog dialog = new Dialog(getContext());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_year_picker);
                final NumberPicker picker = dialog.findViewById(R.id.yearPicker);
                int year = Calendar.getInstance().get(Calendar.YEAR);
                // The range covers the 51 years from 50 years back through the current year, Y-50
                // to Y. filterYear is set only from the current year or from this picker, so it
                // always falls inside the range.
                picker.setMaxValue(year);
                picker.setMinValue(year - 50);
                // Without wrapping, scrolling stops at the ends instead of jumping from the oldest
                // year to the newest.
                picker.setWrapSelectorWheel(false);
                picker.setValue(filterYear);
                // Blocks focus on the picker's inner text field, so values can only be scrolled
                // and no keyboard opens.
                picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                setDividerColor(picker);
                TextView tvCancel = dialog.findViewById(R.id.tvCancel);
                TextView tvDone = dialog.findViewById(R.id.tvDone);
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            dialog.dismiss();
                        } catch (Exception ex) {
                            MISACommon.handleException(ex);
                        }
                    }
                });
                tvDone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The year and label are set before the load because
                            // callServiceGetHistory reads filterYear when it is called. Clearing
                            // the indicator lets this load run even if an older one is pending,
                            // and the sequence check then discards that older answer.
                            filterYear = picker.getValue();
                            tvFilterYear.setText(String.valueOf(filterYear));
                            swDetail.setRefreshing(false);
                            callServiceGetHistory();
                            dialog.dismiss();
                        } catch (Exception ex) {
                            MISACommon.handleException(ex);
                        }
                    }
                });
                dialog.show();
                // The width is changed after show(), once the dialog window and its attributes
                // exist. The dialog is stretched to full screen width and keeps the height of its
                // content.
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

    /**
     * set mau uu cho numberpicker
     */
    private void setDividerColor(NumberPicker numberPicker) {
        try {
            // Reflection finds NumberPicker's private divider field by name and sets it on this
            // picker instance only. If no field matches, nothing changes. Access failures go to
            // handleException.
            java.lang.reflect.Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (java.lang.reflect.Field pf : pickerFields) {
                if (pf.getName().equalsIgnoreCase("mSelectionDivider")) {
                    pf.setAccessible(true);
                    Drawable colorDrawable = getResources().getDrawable(R.drawable.number_picker_selector);
                    pf.set(numberPicker, colorDrawable);
                }
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * The popup position is stored directly as the type code, so positions in the popup must line
     * up with the codes BusinessTypeEnum uses.
     */
    private BusinessTypeHistoryPopup.IAbsentTypeHistoryPopupListener absentTypeSelected = new BusinessTypeHistoryPopup.IAbsentTypeHistoryPopupListener() {
        @Override
        public void onSelected(int position) {
            try {
                tvAbsentType.setText(BusinessTypeEnum.getTypeString(getActivity(), position));
                // The field is set before the load because the query reads absentType at call
                // time. Clearing the indicator keeps the new load from being skipped.
                absentType = position;
                swDetail.setRefreshing(false);
                callServiceGetHistory();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    private View.OnClickListener absentTypeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // The popup receives the current type to mark it. The local variable here hides
                // the field, which is why the field is reached through
                // HistoryBusinessFragment.this.
                BusinessTypeHistoryPopup absentType = new BusinessTypeHistoryPopup(activity, HistoryBusinessFragment.this.absentType, absentTypeSelected);
                absentType.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        try {
                            ((BusinessActivity)getActivity()).setFrameTransfarence(View.GONE);
                        }catch (Exception e){
                            MISACommon.handleException(e);
                        }
                    }
                });
                ((BusinessActivity)getActivity()).setFrameTransfarence(View.VISIBLE);
                // The host must be a BusinessActivity. Its overlay is shown just before the popup
                // and hidden again on dismiss. The popup drops below the label, shifted up by
                // margin_large so it overlaps the label by that amount.
                absentType.showAsDropDown(tvAbsentType, 0, -getContext().getResources().getDimensionPixelOffset(R.dimen.margin_large));
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

}
