package vn.com.cyretro.amisworld.reports.tasks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import java.time.LocalDate;

import org.robolectric.shadows.ShadowToast;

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
import vn.com.cyretro.amisworld.reports.Screens;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.TaskReportChartData;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.home.MainActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.taskreport.TaskReportActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.task.SubstitutePersonListActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.taskreport.TaskReportChartFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.taskreport.TaskReportFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.taskreport.TaskReportTemplateFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.com.cyretro.amisworld.reports.Screens.allFragments;
import static vn.com.cyretro.amisworld.reports.Screens.click;
import static vn.com.cyretro.amisworld.reports.Screens.find;
import static vn.com.cyretro.amisworld.reports.Screens.openMoreRow;
import static vn.com.cyretro.amisworld.reports.Screens.pickDate;
import static vn.com.cyretro.amisworld.reports.Screens.text;

/**
 * The task reports, from the More tab's task row.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskReportTest {

    @Before
    public void signedOut() {
        TestApp.startServers();
        MISACache.getInstance().clearAll();
    }

    /** Without the QLC licence the task row opens the demo reports; the progress chart holds the demo counts. */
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

    /**
     * The progress chart counts the owner's tasks of this month (2 on time, 1 late, 1 redo);
     * the filter refuses a from-date after the to-date, and a from-date two months back adds the
     * task done then.
     */
    @Test
    public void progressChartCountsTasksAndFollowsTheFilter() {
        TaskReportActivity reports = openReports();
        click(reports, R.id.lnProcessQuality);
        PieChart chart = chartOf(reports, TaskReportChartFragment.class, 0);
        assertEquals(3, chart.getData().getDataSet().getEntryCount());
        assertEquals(2, count(chart, 0));

        click(reports, R.id.ivFilter);
        TestApp.waitFor("the filter", () -> find(reports, R.id.lnFromDate) != null);
        LocalDate next = LocalDate.now().withDayOfMonth(1).plusMonths(1);
        pickDate(reports, R.id.lnFromDate, next.plusDays(2));
        click(reports, R.id.tvDone);
        assertEquals(reports.getString(R.string.statistic_from_date_must_before_to_date), ShadowToast.getTextOfLatestToast());

        pickDate(reports, R.id.lnFromDate, next.minusMonths(3));
        click(reports, R.id.tvDone);
        TestApp.waitFor("the chart of the wider period", () -> count(chart, 0) == 3);
    }

    /** Per employee, the tasks I created (Binh: 1 on time, 1 late) and those assigned to me (by Binh: 1 on time). */
    @Test
    public void progressAndQualityPerEmployee() {
        TaskReportActivity reports = openReports();
        click(reports, R.id.lnProcessQualityByEmployee);
        View binh = row(reports, "Tran Thi Binh", 0);
        assertEquals("2", text(binh, R.id.tvTotalTask));
        assertEquals("1", text(binh, R.id.tvLate));
        assertEquals("1", text(binh, R.id.tvGood));
        click(reports, R.id.lnAssigned);
        View byBinh = row(reports, "Tran Thi Binh", 1);
        assertEquals("1", text(byBinh, R.id.tvOnTime));
        assertEquals("0", text(byBinh, R.id.tvLate));
    }

    /** Work time per employee for the tasks I created: Le Minh Chi has 3 tasks, 11 h estimated. */
    @Test
    public void workTimePerEmployee() {
        TaskReportActivity reports = openReports();
        click(reports, R.id.lnEstimateWorkByEmployee);
        View chi = row(reports, "Le Minh Chi", 0);
        assertEquals("3", text(chi, R.id.tvTotalTask));
        assertTrue(text(chi, R.id.tvReal).contains("11"));
        assertTrue(text(chi, R.id.tvPerform).contains("7"));
    }

    /**
     * The owner row asks the substitute list (TYPE 2) for an employee; with Binh picked the
     * progress chart counts Binh's tasks (1 on time).
     */
    @Test
    public void reportsForAnotherOwner() {
        TaskReportActivity reports = openReports();
        click(reports, R.id.lnOwner);
        Intent pick = TestApp.nextStarted(reports, SubstitutePersonListActivity.class);
        assertEquals(2, pick.getIntExtra("TYPE", 0));
        EmployeeEntity binh = new EmployeeEntity();
        binh.EmployeeID = "0e000000-0000-0000-0000-000000000002";
        binh.FullName = "Tran Thi Binh";
        shadowOf(reports).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("EMPLOYEE", binh));
        assertEquals("Tran Thi Binh", ((TextView) find(reports, R.id.tvEmployee)).getText().toString());
        click(reports, R.id.lnProcessQuality);
        PieChart chart = chartOf(reports, TaskReportChartFragment.class, 0);
        assertEquals(1, chart.getData().getDataSet().getEntryCount());
        assertEquals(1, count(chart, 0));
    }

    /** Signs in and opens the task reports behind the QLC check (as the task row does with the licence). */
    private static TaskReportActivity openReports() {
        MainActivity main = TestApp.signIn("an.nguyen");
        TaskReportActivity reports = TestApp.launch(TaskReportActivity.class, openMoreRow(main, R.id.ctvTask, TaskReportActivity.class));
        reports.addFragment(new TaskReportFragment());
        TestApp.waitFor("the report menu", () -> reports.findViewById(R.id.lnProcessQuality) != null
                && allFragments(reports).stream().anyMatch(f -> f instanceof TaskReportFragment && f.getView() != null));
        return reports;
    }

    /** The count behind the index-th slice. */
    static int count(PieChart chart, int index) {
        return ((TaskReportChartData) chart.getData().getDataSet().getEntryForIndex(index).getData()).getCount();
    }

    /** Waits for the row of the named employee in the page-th per-employee list. */
    static View row(FragmentActivity activity, String name, int page) {
        return Screens.row(activity, f -> f.getClass().getSimpleName().endsWith("ChildFragment"), R.id.rcvData, page, name);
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

}
