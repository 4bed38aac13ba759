/*
 * Shows one salary sheet's working-hour lines in a dialog. newInstance stores the sheet, and
 * initView binds the list, the spinner and the close button, then starts the request only when a
 * sheet was set. The success callback hides the spinner, parses the reply into
 * DetailWorkingHourResult and hands its Data to the adapter. A failed request only hides the
 * spinner and logs the error. Tapping the close view dismisses the dialog.
 */
package vn.com.cyretro.amisworld.customview.dialog;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.DetailWorkingHourAdapter;
import vn.com.cyretro.amisworld.base.BaseDialogFragment;
import vn.com.cyretro.amisworld.entity.BaseEntity;
import vn.com.cyretro.amisworld.entity.DetailWorkingHourEntity;
import vn.com.cyretro.amisworld.entity.SalarySheetSummary;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Working-hour detail of the salary sheet's month: loads the time sheet lines for the sheet's
 * month and year from URL_SALARY_DETAIL_WORKING_HOUR and lists them by name and value.
 */
public class DialogDetailWorkingHour extends BaseDialogFragment {
    /**
     * Set only by newInstance, so a dialog built through the empty constructor never sends a
     * request and keeps an empty list.
     */
    private SalarySheetSummary salarySheetSummary;
    private DetailWorkingHourAdapter adapter;
    private ProgressBar progressBar;

    /**
     * Response of URL_SALARY_DETAIL_WORKING_HOUR: the time sheet lines in Data.
     */
    static class DetailWorkingHourResult extends BaseEntity {
        List<DetailWorkingHourEntity> Data;
    }

    /**
     * Fragments need a public no-argument constructor so the system can create them again.
     */
    public DialogDetailWorkingHour() {
    }

    public static DialogDetailWorkingHour newInstance(SalarySheetSummary salarySheetSummary) {
        DialogDetailWorkingHour dialog = new DialogDetailWorkingHour();
        dialog.salarySheetSummary = salarySheetSummary;
        return dialog;
    }

    @Override
    public String getTAG() {
        return DialogDetailWorkingHour.class.getSimpleName();
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_detail_working_hour;
    }

    @Override
    public void initView(View view) {
        RecyclerView rcvData = view.findViewById(R.id.rcvData);
        progressBar = view.findViewById(R.id.progressBar);
        rcvData.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DetailWorkingHourAdapter(getActivity());
        rcvData.setAdapter(adapter);
        view.findViewById(R.id.tvClose).setOnClickListener(this);
        if (salarySheetSummary != null) {
            callServiceGetDetail();
        }
    }

    /**
     * Fills the list with the lines of the sheet's month; the spinner shows until the answer.
     */
    private void callServiceGetDetail() {
        // The spinner shows before the request so that both callbacks can hide it.
        progressBar.setVisibility(View.VISIBLE);
        // Building the LoadRequest sends it. Month and year go as decimal strings, so month 3 of
        // 2020 becomes "3" and "2020".
        new LoadRequest(Config.GET_METHOD, Config.URL_SALARY_DETAIL_WORKING_HOUR,
                SystaxBusiness.mapSalaryDetailWorkingHourParam(String.valueOf(salarySheetSummary.getSalarySheetMonth()),
                        String.valueOf(salarySheetSummary.getSalarySheetYear()))) {
            @Override
            public void onResponseMessageRespons(String response) {
                try {
                    // The spinner is hidden before parsing, so it also goes away when parsing
                    // throws.
                    progressBar.setVisibility(View.GONE);
                    DetailWorkingHourResult result = ContextCommon.getGson(response, DetailWorkingHourResult.class);
                    // A null result or a reply without Data leaves the list as it was, empty on
                    // the first load.
                    if (result != null && result.Data != null) {
                        adapter.setData(result.Data);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }

            @Override
            public void onError(String error) {
                // On failure the user sees only an empty list, since the error goes to the log.
                progressBar.setVisibility(View.GONE);
                LogUtil.e(error);
            }
        };
    }

    @Override
    public int getDialogWidth() {
        // The width is the screen width minus margin_large in pixels: a 1080 px screen with a 32
        // px margin gives 1048.
        return (ContextCommon.getScreenWidth(getActivity()) - (getContext().getResources().getDimensionPixelOffset(R.dimen.margin_large)));
    }

    @Override
    public void onClick(View view) {
        try {
            // In initView only the close view is given this listener.
            if (view.getId() == R.id.tvClose) {
                dismiss();
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }
}
