package vn.com.cyretro.amisworld.viewcontroller.more.opportunity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.com.cyretro.amisworld.entity.JobCriteriaEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * What the report filters with an analyse-by row share: that row opens the criteria list of
 * getAnalysisCriteria(), and the choice also switches the list row below it, which opens the
 * product chooser or the chooser of the other kind of list (cancel reasons or trading blocks).
 */
public abstract class PoolOpportunityAnalysisFilterFragment extends PoolOpportunityReportFilterFragment {
    LinearLayout lnAnalysisBy;
    TextView tvAnalysisByValue;

    int analyzeBy;

    /**
     * The PoolOpportunityCriteriaFragment list the analysis is picked from.
     */
    abstract String getAnalysisCriteria();

    /**
     * The row that shows the chosen list.
     */
    abstract View getListRow();

    /**
     * Whether the list row lists products for the current analysis.
     */
    abstract boolean isProduct();

    /**
     * Opens the chooser of the list that is not products.
     */
    abstract void openOtherChooser();

    /**
     * Shows what the report is analysed by and the list that goes with it.
     */
    abstract void displayAnalysisBy();

    /**
     * The analysis marked when the criteria list opens.
     */
    int getMarkedAnalysis() {
        return analyzeBy;
    }

    /**
     * Takes the analysis chosen in the criteria list.
     */
    void onAnalysisChosen(int type) {
        analyzeBy = type;
    }

    @Override
    void initListener() {
        super.initListener();
        lnAnalysisBy.setOnClickListener(analysisByListener);
        getListRow().setOnClickListener(listListener);
    }

    @Override
    void initChoices() throws Exception {
        analyzeBy = filterData.getAnalyzeBy();
        displayAnalysisBy();
    }

    private View.OnClickListener analysisByListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                PoolOpportunityCriteriaFragment fragment = PoolOpportunityCriteriaFragment.newInstance(getMarkedAnalysis(), new PoolOpportunityCriteriaFragment.OnChooseCriteriaListener() {
                    @Override
                    public void onChooseCriteria(JobCriteriaEntity criteriaEntity) {
                        onAnalysisChosen(criteriaEntity.getType());
                        displayAnalysisBy();
                    }
                }, getAnalysisCriteria());
                ((PoolOpportunityAnalysisActivity) getActivity()).addFragment(fragment);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener listListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                if (isProduct()) {
                    openProductChooser();
                } else {
                    openOtherChooser();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
}
