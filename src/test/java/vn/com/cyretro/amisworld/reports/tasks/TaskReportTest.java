package vn.com.cyretro.amisworld.reports.tasks;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.TestApp;
import vn.com.cyretro.amisworld.entity.TaskReportChartData;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.home.MainActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.taskreport.TaskReportActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.taskreport.TaskReportChartFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.taskreport.TaskReportTemplateFragment;

import static org.junit.Assert.assertEquals;

/**
 * T1–T5: the task reports, from the More tab's task row.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskReportTest {

    @Before
    public void signedOut() {
        TestApp.startServers();
        MISACache.getInstance().clearAll();
    }

    /** T5: without the QLC licence the task row opens the demo reports; the progress chart holds the demo counts. */
    @Test
    public void withoutLicenceTheDemoProgressChartShows() {
        MainActivity main = TestApp.signIn("an.nguyen");
        TaskReportActivity reports = TestApp.launch(TaskReportActivity.class, openMoreRow(main, R.id.ctvTask, TaskReportActivity.class));
        TaskReportTemplateFragment menu = (TaskReportTemplateFragment) reports.getSupportFragmentManager()
                .findFragmentByTag(TaskReportTemplateFragment.class.getSimpleName());
        menu.getView().findViewById(R.id.lnProcessQuality).performClick();
        PieChart chart = chartOf(reports, TaskReportChartFragment.class, 0);
        PieData data = chart.getData();
        // 25 on time, 1 N/A, 2 redo of 28 tasks
        assertEquals(3, data.getDataSet().getEntryCount());
        assertEquals(25, ((TaskReportChartData) data.getDataSet().getEntryForIndex(0).getData()).getCount());
    }

    /** Clicks More, then the row (a CustomTextView) and returns the Intent of the screen it starts. */
    static android.content.Intent openMoreRow(MainActivity main, int rowId, Class<? extends Activity> type) {
        TestApp.click(main, R.id.lnMore);
        TestApp.waitFor("the More menu", () -> main.findViewById(rowId) != null);
        main.findViewById(rowId).findViewById(R.id.lnCustomTextView).performClick();
        return TestApp.nextStarted(main, type);
    }

    /** Waits for the index-th chart fragment of the given class to have chart data, and returns its chart. */
    static PieChart chartOf(FragmentActivity activity, Class<? extends Fragment> type, int index) {
        PieChart[] chart = new PieChart[1];
        TestApp.waitFor("a chart with data", () -> {
            int i = 0;
            for (Fragment f : allFragments(activity)) {
                if (type.isInstance(f) && f.getView() != null && i++ == index) {
                    chart[0] = f.getView().findViewById(R.id.chart);
                    return chart[0].getData() != null;
                }
            }
            return false;
        });
        return chart[0];
    }

    static java.util.List<Fragment> allFragments(FragmentActivity activity) {
        java.util.List<Fragment> out = new java.util.ArrayList<>();
        java.util.ArrayDeque<Fragment> todo = new java.util.ArrayDeque<>(activity.getSupportFragmentManager().getFragments());
        while (!todo.isEmpty()) {
            Fragment f = todo.poll();
            out.add(f);
            if (f.isAdded()) {
                todo.addAll(f.getChildFragmentManager().getFragments());
            }
        }
        return out;
    }
}
