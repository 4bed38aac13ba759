/*
 * A full-width dialog fragment that lists analysis criteria chosen by a string key and reports the
 * row the user taps. newInstance stores the selection type, callback and key in fields. initView
 * uses the key to pick the list, builds a JobCriteriaAdapter with the itemSelected callback and
 * the type, and then wires the close view. A selected item goes to DialogListener.onChoose, and
 * then the dialog dismisses itself.
 */
package vn.com.cyretro.amisworld.customview.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.JobCriteriaAdapter;
import vn.com.cyretro.amisworld.base.BaseDialogFragment;
import vn.com.cyretro.amisworld.entity.JobCriteriaEntity;
import vn.com.cyretro.amisworld.enums.OpportunityAnalysisByType;
import vn.com.cyretro.amisworld.enums.OpportunityQualityAnalysisByType;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

@SuppressLint("ValidFragment")
public class PoolOpportunityCriteriaDialog extends BaseDialogFragment {
    private RecyclerView rcvData;
    /**
     * Handed unchanged to JobCriteriaAdapter when the view is built.
     */
    private int currentType;
    private DialogListener listener;
    private JobCriteriaAdapter adapter;
    private String criteria;
    private View viewClose;

    private void initListener() {
        try {
            viewClose.setOnClickListener(closeListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public String getTAG() {
        return PoolOpportunityCriteriaDialog.class.getSimpleName();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Sets the fields directly and not through arguments. The criteria key must be non-null
     * because initView calls equalsIgnoreCase on it, and the listener is called on every
     * selection.
     */
    public static PoolOpportunityCriteriaDialog newInstance(int currentType, DialogListener listener, String criteria) {
        PoolOpportunityCriteriaDialog dialog = new PoolOpportunityCriteriaDialog();
        dialog.currentType = currentType;
        dialog.listener = listener;
        dialog.criteria = criteria;
        return dialog;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);

    }

    @Override
    public int getLayout() {
        return R.layout.dialog_pool_opportunity_criterial;
    }

    @Override
    public void initView(View v) {
        try {
            rcvData = v.findViewById(R.id.rcvData);
            viewClose = v.findViewById(R.id.viewClose);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            rcvData.setLayoutManager(mLayoutManager);
            // Starts empty, so a key that matches no branch shows an empty list. The match ignores
            // case: "analysis_by_criteria" picks the same list as "ANALYSIS_BY_CRITERIA".
            ArrayList<JobCriteriaEntity> listFilterParam = new ArrayList<>();
            if (criteria.equalsIgnoreCase("ANALYSIS_BY_CRITERIA")) {
                listFilterParam = OpportunityAnalysisByType.getListFilterParam(getActivity());
            } else if (criteria.equalsIgnoreCase("REASON_ANALYSIS_BY_CRITERIA")) {
                listFilterParam = OpportunityAnalysisByType.getListCancelReasonFilterParam(getActivity());
            } else if (criteria.equalsIgnoreCase("TRADING_ANALYSIS_BY_CRITERIA")) {
                listFilterParam = OpportunityQualityAnalysisByType.getListFilterParam(getActivity());
            }
            // itemSelected is a field initialised when the fragment is constructed, so it is
            // already non-null here.
            adapter = new JobCriteriaAdapter(getActivity(), itemSelected, currentType);
            adapter.setData(listFilterParam);
            rcvData.setAdapter(adapter);
            // Runs after viewClose has been looked up. Called earlier, setOnClickListener would
            // hit a null view.
            initListener();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Sizes the window to the screen width and the full height. Any failure is handled so
            // that onStart still completes.
            getDialog().getWindow().setLayout(getDialogWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getDialogWidth() {
        return ContextCommon.getScreenWidth(getActivity());
    }

    /**
     * Forwards the tapped item and then closes the dialog. If listener is null, the call throws
     * before dismiss, the exception is handled, and the dialog stays open.
     */
    private JobCriteriaAdapter.IJobCriteriaListener itemSelected = new JobCriteriaAdapter.IJobCriteriaListener() {
        @Override
        public void onSelected(JobCriteriaEntity item) {
            try {
                listener.onChoose(item);
                dismiss();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Bound to viewClose by initListener; it only dismisses the dialog and reports nothing to the
     * listener.
     */
    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                dismiss();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Receives the single criterion the user picked; it is called at most once per selection, just
     * before the dialog dismisses itself.
     */
    public interface DialogListener {
        public void onChoose(JobCriteriaEntity item);
    }

    @Override
    public void onClick(View v) {

    }
}
