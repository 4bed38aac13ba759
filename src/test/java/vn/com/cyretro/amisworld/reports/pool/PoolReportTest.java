/*
 * Drives the pool-opportunity report screens from the More tab through Robolectric and checks
 * their counts against the opportunities seeded in StubServer's store. tapPoolRow and menu sign in
 * and get to the report menu, open pushes a report fragment, and top, pages and openFilter find
 * fragments in the manager's stack. The chart readers (slices, values, percents, bars, groups)
 * turn MPAndroidChart data into sorted or ordered strings the assertions compare. Tests that add
 * store entries or cache keys remove them in finally blocks, and settle waits after every test so
 * late replies do not reach the next one.
 */
package vn.com.cyretro.amisworld.reports.pool;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Json;
import stubserver.StubServer;
import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.ChartLegendAdapter;
import vn.com.cyretro.amisworld.adapter.PoolOpportunityDashboardAdapter;
import vn.com.cyretro.amisworld.adapter.PoolOpportunityTimePerOpportunityAdapter;
import vn.com.cyretro.amisworld.adapter.PoolOpportunityTimePerOpportunityProcessAdapter;
import vn.com.cyretro.amisworld.customview.dialog.PoolOpportunityCriteriaDialog;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.viewcontroller.more.opportunity.PoolOpportunityGenerateProportionFilterFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.opportunity.PoolOpportunityChooseTradingBlockFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.opportunity.PoolOpportunityQuantityByCustomerFilterFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.opportunity.PoolOpportunityTimePerOpportunityFilterFragment;
import vn.com.cyretro.amisworld.TestApp;
import vn.com.cyretro.amisworld.entity.CRMPermissionEntity;
import vn.com.cyretro.amisworld.viewcontroller.home.MainActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.MoreFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.opportunity.PoolOpportunityAnalysisActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.opportunity.PoolOpportunityCountFilterFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.opportunity.PoolOpportunityCriteriaFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.opportunity.PoolOpportunityDashboardChildFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.opportunity.PoolOpportunityDashboardFilterFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.opportunity.PoolOpportunityDashboardFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vn.com.cyretro.amisworld.TestApp.waitFor;

/**
 * Pool-opportunity reports from the More tab, against the REST stand-in's seeded
 * opportunities (nine came in today, six of them closed today).
 */
@RunWith(RobolectricTestRunner.class)
public class PoolReportTest {

    /**
     * Signs in, opens More and taps the pool-opportunity row once the More tab's open-API chain
     * has settled whether the user may see the dashboard; returns the Intent the row sends.
     */
    private static Intent tapPoolRow(String user, boolean dashboardRight) {
        // Signs in, switches to the More tab and waits until the fragment and the pool row exist.
        MainActivity main = TestApp.signIn(user);
        TestApp.click(main, R.id.lnMore);
        waitFor("the More menu", () -> more(main) != null && main.findViewById(R.id.ctvPoolOpportunity) != null);
        if (dashboardRight) {
            // The More tab sets hasPoolOpportunityPermission only after its requests finish; the
            // row decides between menu and dashboard from that field, so tapping earlier would
            // take the other path.
            waitFor("the pool right", () -> {
                try {
                    // The field is private, so it is read by reflection; a renamed field surfaces
                    // as IllegalStateException instead of a silent false.
                    java.lang.reflect.Field f = MoreFragment.class.getDeclaredField("hasPoolOpportunityPermission");
                    f.setAccessible(true);
                    return f.getBoolean(more(main));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
        // The click listener sits on the row's inner lnCustomTextView, so the row itself is not
        // the view clicked.
        main.findViewById(R.id.ctvPoolOpportunity).findViewById(R.id.lnCustomTextView).performClick();
        // Returns the Intent the row started, without launching it, so callers can inspect or
        // extend its extras.
        return TestApp.nextStarted(main, PoolOpportunityAnalysisActivity.class);
    }

    private static MoreFragment more(MainActivity main) {
        // Breadth-first walk over the whole fragment tree. The copy lets child fragments be
        // appended while looping, so nested fragments are checked in turn. Returns null when no
        // MoreFragment is found yet, which the caller's wait treats as not ready.
        List<Fragment> all = new ArrayList<>(main.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i) instanceof MoreFragment) {
                return (MoreFragment) all.get(i);
            }
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        return null;
    }

    /**
     * The report menu as the row opens it, with the CRM rights the server grants the user (the
     * caller passes them only for in-house companies, so they are added here behind that check).
     */
    private static PoolOpportunityAnalysisActivity menu(String user) {
        Intent intent = tapPoolRow(user, false);
        // The user's rights record from the store is converted with Json.write and parsed by Gson
        // into the entity, the same shape the server's reply would have.
        Map<String, Object> rights = StubServer.store().find("crmPermissions", "UserName", user);
        intent.putExtra("PERMISSION_ENTITY", new Gson().fromJson(Json.write(rights), CRMPermissionEntity.class));
        // False here, whereas the dashboard tests launch with the row's own value, which they
        // assert is true.
        intent.putExtra("HAS_DASHBOARD_PERMISSION", false);
        PoolOpportunityAnalysisActivity activity = TestApp.launch(PoolOpportunityAnalysisActivity.class, intent);
        // the menu is drawn by rights once the CRM organisation root is known (and cached)
        waitFor("the report menu", () -> activity.findViewById(R.id.lnMain).getVisibility() == View.VISIBLE
                && !vn.com.cyretro.amisworld.util.MISACache.getInstance().getString("POOL_OPPORTUNITY_ROOT_ORGANIZATION", "").isEmpty());
        // the manager and sale groups start folded: a user opens them to reach their rows
        int[][] groups = {{R.id.lnManager, R.id.lnManagerChild}, {R.id.lnSale, R.id.lnSaleChild}};
        for (int[] group : groups) {
            // Clicks a group header only when it is shown and its child rows are hidden, so an
            // open group is never folded again.
            if (activity.findViewById(group[0]).isShown() && activity.findViewById(group[1]).getVisibility() != View.VISIBLE) {
                TestApp.click(activity, group[0]);
            }
        }
        return activity;
    }

    /** Opens the report behind a menu row and waits until its screen is up. */
    private static View open(PoolOpportunityAnalysisActivity activity, int row) {
        // The fragment count before the click lets the wait tell the new report apart from the
        // menu still in the manager.
        int before = activity.getSupportFragmentManager().getFragments().size();
        TestApp.click(activity, row);
        waitFor("the report screen", () -> activity.getSupportFragmentManager().getFragments().size() > before
                && top(activity).getView() != null);
        return top(activity).getView();
    }

    /** The dashboard's pages: the fragments its pager holds. */
    private static List<Fragment> pages(PoolOpportunityAnalysisActivity activity) {
        // The dashboard is looked up by its class's simple name as the tag; its pager's pages are
        // the children of its own manager.
        return activity.getSupportFragmentManager().findFragmentByTag(PoolOpportunityDashboardFragment.class.getSimpleName())
                .getChildFragmentManager().getFragments();
    }

    private static Fragment top(PoolOpportunityAnalysisActivity activity) {
        // The last fragment in the manager's list is taken as the screen on top; with an empty
        // list this throws.
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    private static ChartData<?> chartData(View screen, int id) {
        Chart<?> chart = screen.findViewById(id);
        // Waits for data with at least one entry, since charts may first hold empty or null data
        // while the report loads.
        waitFor("chart data", () -> chart.getData() != null && chart.getData().getEntryCount() > 0);
        return chart.getData();
    }

    /** The counts behind a pie: each slice's data (the report's own figure), in slice order. */
    private static List<String> slices(ChartData<?> data) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < data.getDataSetByIndex(0).getEntryCount(); i++) {
            // Each entry's data object is read by reflection through getName and getValue, so any
            // report's item class works without casting to it.
            Object figure = ((Entry) data.getDataSetByIndex(0).getEntryForIndex(i)).getData();
            try {
                // getValue's result is cast to double and rounded, giving e.g. "Website=4".
                out.add(figure.getClass().getMethod("getName").invoke(figure) + "=" + Math.round((double) figure.getClass().getMethod("getValue").invoke(figure)));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return out;
    }

    private static List<Long> values(ChartData<?> data) {
        List<Long> out = new ArrayList<>();
        for (String slice : slices(data)) {
            // Parses the count after the last '=' so a name containing '=' cannot break the split.
            out.add(Long.parseLong(slice.substring(slice.lastIndexOf('=') + 1)));
        }
        return out;
    }

    /** Each bar's stacked figures, as "a/b/c", sorted. */
    private static List<String> bars(View screen, int id) {
        ChartData<?> data = chartData(screen, id);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < data.getDataSetByIndex(0).getEntryCount(); i++) {
            StringBuilder sb = new StringBuilder();
            // Stacked bars keep their segments in getYVals; each segment is rounded and joined,
            // e.g. {1, 0, 0} gives "1/0/0".
            for (float y : ((BarEntry) data.getDataSetByIndex(0).getEntryForIndex(i)).getYVals()) {
                sb.append(sb.length() == 0 ? "" : "/").append(Math.round(y));
            }
            out.add(sb.toString());
        }
        // Sorted so the assertion does not depend on the order the report lists products.
        java.util.Collections.sort(out);
        return out;
    }

    /** Each group's figures across the grouped data sets, as "a/b/c", sorted. */
    private static List<String> groups(View screen, int id) {
        ChartData<?> data = chartData(screen, id);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < data.getDataSetByIndex(0).getEntryCount(); i++) {
            StringBuilder sb = new StringBuilder();
            for (Object set : data.getDataSets()) {
                // Entry i of every data set belongs to group i. With three sets reading 1, 1 and 0
                // the group reads "1/1/0". Each set needs at least as many entries as set 0.
                float y = ((Entry) ((com.github.mikephil.charting.data.DataSet<?>) set).getEntryForIndex(i)).getY();
                sb.append(sb.length() == 0 ? "" : "/").append(Math.round(y));
            }
            out.add(sb.toString());
        }
        // Sorted, like bars, so unit order on the x axis does not matter.
        java.util.Collections.sort(out);
        return out;
    }

    /** Opens the report's filter screen. */
    private static void openFilter(PoolOpportunityAnalysisActivity activity, Class<?> type) {
        TestApp.click(activity, R.id.ivFilter);
        // Waits for the filter fragment of the given type to be on top with its view, so clicks
        // reach the filter and not the report beneath.
        waitFor("the filter", () -> type.isInstance(top(activity)) && top(activity).getView() != null);
    }

    /** In an open filter, picks the Sales unit in the organisation picker it starts. */
    private static void pickSales(PoolOpportunityAnalysisActivity activity) {
        TestApp.click(activity, R.id.lnOrganization);
        // The organisation picker is started for a result; its Intent is intercepted instead of
        // running the picker activity.
        Intent picker = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        OrganizationEntity sales = new OrganizationEntity();
        sales.OrganizationUnitID = "0a000000-0000-0000-0000-000000000003";
        sales.OrganizationUnitName = "Sales";
        // Answers the picker with RESULT_OK and the chosen unit under ORG_ITEM_UPDATE, the extra
        // the filter reads back.
        org.robolectric.Shadows.shadowOf(activity).receiveResult(picker, android.app.Activity.RESULT_OK,
                new Intent().putExtra("ORG_ITEM_UPDATE", sales));
        // The filter's label shows the unit, proving the result was taken in.
        assertEquals("Sales", text(top(activity).getView(), R.id.tvOrganizationValue));
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void dashboardCountsPendingPerUnit() {
        // the row opens the dashboard for a user with the pool right; the general tab shows
        // the whole company: 3 waiting to be contacted, 1 of them for more than five days
        Intent intent = tapPoolRow("an.nguyen", true);
        // The row marks the dashboard right in its extras, which opens the dashboard instead of
        // the menu.
        assertEquals(true, intent.getBooleanExtra("HAS_DASHBOARD_PERMISSION", false));
        PoolOpportunityAnalysisActivity activity = TestApp.launch(PoolOpportunityAnalysisActivity.class, intent);
        waitFor("the dashboard sections", () -> {
            for (Fragment f : pages(activity)) {
                if (f instanceof PoolOpportunityDashboardChildFragment && f.getView() != null) {
                    RecyclerView list = f.getView().findViewById(R.id.rcvData);
                    PoolOpportunityDashboardAdapter adapter = (PoolOpportunityDashboardAdapter) list.getAdapter();
                    // Section 0 counts waiting opportunities and section 1 those waiting over five
                    // days; both must have data before their rows are read.
                    return adapter != null && adapter.getItemCount() == 3 && adapter.getItem(1).getListData() != null;
                }
            }
            return false;
        });
        PoolOpportunityDashboardAdapter adapter = null;
        for (Fragment f : pages(activity)) {
            // Takes the adapter of the first dashboard child page whose view exists.
            if (adapter == null && f instanceof PoolOpportunityDashboardChildFragment && f.getView() != null) {
                adapter = (PoolOpportunityDashboardAdapter) ((RecyclerView) f.getView().findViewById(R.id.rcvData)).getAdapter();
            }
        }
        assertEquals("Demo Trading Co.", adapter.getItem(0).getListData().get(0).getUnitName());
        // Quantities are compared as doubles with zero tolerance, so the count must match exactly.
        assertEquals(3, adapter.getItem(0).getListData().get(0).getQuantity(), 0);
        assertEquals(1, adapter.getItem(1).getListData().get(0).getQuantity(), 0);

        // a custom period in January 2020, before any of them came in: nothing was waiting then
        TestApp.click(activity, R.id.lnTimeType);
        waitFor("the time filter", () -> top(activity) instanceof PoolOpportunityDashboardFilterFragment && top(activity).getView() != null);
        TestApp.click(activity, R.id.lnReportType);
        waitFor("the time types", () -> top(activity) instanceof PoolOpportunityCriteriaFragment && top(activity).getView() != null);
        RecyclerView types = top(activity).getView().findViewById(R.id.rcvData);
        // The list has no parent layout pass in the test, so it is measured and laid out by hand;
        // without that findViewHolderForAdapterPosition returns null.
        types.measure(0, 0);
        types.layout(0, 0, 1080, 1920);
        // Position 5 of the time types is the custom-period row, which enables the date rows
        // below.
        types.findViewHolderForAdapterPosition(5).itemView.performClick();
        waitFor("back on the time filter", () -> top(activity) instanceof PoolOpportunityDashboardFilterFragment);
        // Both dates on 15 January 2020 at the time the picker offers, before any seeded
        // opportunity came in.
        pickDate(activity, R.id.lnFromDate, 2020);
        pickDate(activity, R.id.lnToDate, 2020);
        TestApp.click(activity, R.id.tvDone);
        // A final copy of the adapter so the lambda can use it; the dashboard keeps this adapter
        // and refreshes its items.
        PoolOpportunityDashboardAdapter sections = adapter;
        waitFor("the period's figures", () -> sections.getItem(0).getListData() != null
                && sections.getItem(0).getListData().get(0).getQuantity() == 0);
    }

    @Test
    public void dashboardLeftAtOnceOnItsDetailPage() {
        // the dashboard reopens on the detail page the user saw last; leaving it at once is fine
        Intent intent = tapPoolRow("an.nguyen", true);
        PoolOpportunityAnalysisActivity first = TestApp.launch(PoolOpportunityAnalysisActivity.class, intent);
        waitFor("the dashboard pages", () -> first.findViewById(R.id.rcvData) != null);
        TestApp.click(first, R.id.tvDetail);
        try {
            // A second activity from the same Intent reopens on the detail page chosen above, and
            // the test leaves it at once.
            org.robolectric.android.controller.ActivityController<PoolOpportunityAnalysisActivity> again =
                    org.robolectric.Robolectric.buildActivity(PoolOpportunityAnalysisActivity.class, intent).setup();
            TestApp.click(again.get(), R.id.ivBack);
            // Paused, stopped and destroyed, then 500 ms of wall-clock time pass, so any page
            // switch the activity scheduled falls due after it is gone.
            again.pause().stop().destroy();
            long end = System.currentTimeMillis() + 500;
            waitFor("the page switch to come due", () -> System.currentTimeMillis() > end);
        } finally {
            // Clears the cached detail choice so other dashboard tests open on the general page.
            vn.com.cyretro.amisworld.util.MISACache.getInstance().clear("IS_CHOOSE_DETAIL");
        }
    }

    /**
     * Recursively joins the text of every TextView under the view, each followed by '|', in child
     * order.
     */
    private static StringBuilder dump(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                sb.append(dump(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return sb;
    }

    @Test
    public void menuRowsFollowCrmRights() {
        // lan.dang may read the processing and unprocessed reports only
        PoolOpportunityAnalysisActivity activity = menu("lan.dang");
        // The count report and the sale group are hidden for this user, while the unprocessed row
        // stays visible.
        assertEquals(View.GONE, activity.findViewById(R.id.lnPoolOpportunityCount).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lnSale).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lnPoolOpportunityNotProcess).getVisibility());
    }

    @Test
    public void countStatisticTotalsThenPerProduct() {
        // today's totals; the filter's detail view then lists the products
        PoolOpportunityAnalysisActivity activity = menu("an.nguyen");
        View screen = open(activity, R.id.lnPoolOpportunityCount);
        waitFor("the totals", () -> !text(screen, R.id.tvNeedProcess).isEmpty());
        // Of the 11 to process, 4 were processed and 2 cancelled, leaving 11 − 4 − 2 = 5.
        assertEquals("11", text(screen, R.id.tvNeedProcess));
        assertEquals("2", text(screen, R.id.tvInventory));
        assertEquals("4", text(screen, R.id.tvProcessed));
        assertEquals("2", text(screen, R.id.tvCanceled));
        assertEquals("5", text(screen, R.id.tvRemain));

        TestApp.click(activity, R.id.ivFilter);
        waitFor("the filter", () -> top(activity) instanceof PoolOpportunityCountFilterFragment && top(activity).getView() != null);
        // The detail radio button switches the report to its per-product view once Done is
        // pressed.
        TestApp.click(activity, R.id.rabDetail);
        TestApp.click(activity, R.id.tvDone);
        RecyclerView products = screen.findViewById(R.id.rcvDetailProduct);
        // Three products in the detail list.
        waitFor("the product list", () -> screen.findViewById(R.id.lnDetailProduct).getVisibility() == View.VISIBLE
                && products.getAdapter().getItemCount() == 3);
    }

    @Test
    public void processingPieSplitsWhatWasClosed() {
        // of the four processed today, 2 went to sellers, 1 was no opportunity, 1 a duplicate;
        // per product (the filter's detail view): approved / not an opportunity / duplicate
        PoolOpportunityAnalysisActivity activity = menu("an.nguyen");
        View screen = open(activity, R.id.lnPoolOpportunityProcessing);
        // Of the four processed: 2 approved, 1 not an opportunity, 1 duplicate.
        assertEquals("[2, 1, 1]", values(chartData(screen, R.id.chart)).toString());
        // The pie's y values are shares: 2/4 = 50% and 1/4 = 25% each.
        assertEquals("[50.0, 25.0, 25.0]", percents(chartData(screen, R.id.chart)).toString());

        openFilter(activity, PoolOpportunityCountFilterFragment.class);
        TestApp.click(activity, R.id.rabDetail);
        TestApp.click(activity, R.id.tvDone);
        waitFor("the bars", () -> screen.findViewById(R.id.lnDetailProduct).getVisibility() == View.VISIBLE);
        // Each product's stacked bar reads approved/not an opportunity/duplicate, sorted as
        // strings.
        assertEquals("[0/0/1, 1/0/0, 1/1/0]", bars(screen, R.id.barChart).toString());
    }

    private static List<Float> percents(ChartData<?> data) {
        List<Float> out = new ArrayList<>();
        for (int i = 0; i < data.getDataSetByIndex(0).getEntryCount(); i++) {
            // Pie entries hold percentages as their y values, unlike the counts slices reads from
            // each entry's data object.
            out.add(((Entry) data.getDataSetByIndex(0).getEntryForIndex(i)).getY());
        }
        return out;
    }

    /**
     * Read by series: each product's stacked bar writes each segment after the product's name
     * (Suite HRM: 1 approved, 1 not an opportunity, 0 duplicates), in its legend entry's colour,
     * darkened until it reads on white.
     */
    @Test
    public void processingBarsWriteEachSegmentInItsLegendColour() {
        PoolOpportunityAnalysisActivity activity = menu("an.nguyen");
        View screen = open(activity, R.id.lnPoolOpportunityProcessing);
        openFilter(activity, PoolOpportunityCountFilterFragment.class);
        TestApp.click(activity, R.id.rabDetail);
        TestApp.click(activity, R.id.tvDone);
        // the report keeps the detail view for the next opening; the other tests start from the pie
        vn.com.cyretro.amisworld.util.MISACache.getInstance().clear("POOL_OPPORTUNITY_PROCESSING");
        waitFor("the bars", () -> screen.findViewById(R.id.lnDetailProduct).getVisibility() == View.VISIBLE);
        // Waits for the bar data before drawing, so the captured text comes from the loaded chart.
        chartData(screen, R.id.barChart);
        List<String> shown = new ArrayList<>();
        List<Integer> colours = new ArrayList<>();
        // Draws the chart through a recording Canvas, collecting every label that starts with the
        // product's name together with the paint colour it was drawn in.
        screen.findViewById(R.id.barChart).draw(new android.graphics.Canvas() {
            @Override
            public void drawText(String text, float x, float y, android.graphics.Paint paint) {
                if (text.startsWith("Suite HRM")) {
                    shown.add(text);
                    colours.add(paint.getColor());
                }
            }
        });
        assertEquals("[Suite HRM: 1, Suite HRM: 1, Suite HRM: 0]", shown.toString());
        ChartLegendAdapter legend = (ChartLegendAdapter) ((RecyclerView) screen.findViewById(R.id.rcvBarLegend)).getAdapter();
        for (int k = 0; k < 3; k++) {
            // The k-th segment label is matched to the k-th legend entry. Hues must agree within 3
            // degrees, so darkening may change lightness but not the colour's hue.
            assertEquals(hue(legend.getItem(k).getColor()), hue(colours.get(k)), 3);
            // A contrast ratio of at least 4.5 against white, the WCAG level for normal text.
            assertTrue(ColorUtils.calculateContrast(colours.get(k), android.graphics.Color.WHITE) >= 4.5);
        }
    }

    private static float hue(int colour) {
        float[] hsl = new float[3];
        ColorUtils.colorToHSL(colour, hsl);
        // Hue in degrees, 0 to 360, from ColorUtils' HSL conversion.
        return hsl[0];
    }

    @Test
    public void generateProportionPerSource() {
        // today's nine by source
        PoolOpportunityAnalysisActivity activity = menu("an.nguyen");
        View screen = open(activity, R.id.lnPoolOpportunityGenerateProportion);
        // 4 + 3 + 2 = 9, today's total.
        assertEquals("[Website=4, Hotline=3, Event=2]", slices(chartData(screen, R.id.chart)).toString());

        // in the Sales unit only (the other event one came to Engineering)
        openFilter(activity, PoolOpportunityGenerateProportionFilterFragment.class);
        pickSales(activity);
        TestApp.click(activity, R.id.tvDone);
        // Only the event count drops to 1 in the unit, so eight of the nine remain.
        waitFor("the unit's sources", () -> slices(chartData(screen, R.id.chart)).toString().equals("[Website=4, Hotline=3, Event=1]"));
    }

    @Test
    public void cancelReasonPerProduct() {
        // cancelled today, analysed by product (the default)
        PoolOpportunityAnalysisActivity activity = menu("an.nguyen");
        View screen = open(activity, R.id.lnPoolOpportunityCancelReason);
        assertEquals("[Suite HRM=1, Suite CRM=1]", slices(chartData(screen, R.id.chart)).toString());

        // analysed by reason instead
        screen.findViewById(R.id.itemReason).findViewById(R.id.lnRoot).performClick();
        waitFor("the reasons", () -> slices(chartData(screen, R.id.chart)).toString().equals("[Wrong contact=1, No budget=1]"));
    }

    @Test
    public void notProcessedCountsWhatWaitsAndFollowsNewData() {
        // three wait today (two never contacted, one unreachable); one more that comes in
        // and cannot be reached shows when the report is opened again
        PoolOpportunityAnalysisActivity activity = menu("an.nguyen");
        View screen = open(activity, R.id.lnPoolOpportunityNotProcess);
        // Two never contacted and one unreachable.
        assertEquals("[2, 1]", values(chartData(screen, R.id.chart)).toString());

        Map<String, Object> more = new java.util.LinkedHashMap<>();
        more.put("ProductName", "Suite CRM");
        more.put("OrganizationUnitID", "0a000000-0000-0000-0000-000000000003");
        more.put("CreatedDaysAgo", 0);
        more.put("Status", "NotProcess");
        more.put("Contact", "CantContact");
        // Adds one unreachable opportunity created today in the same unit; the finally block takes
        // it out again so the other tests see the seeded nine.
        StubServer.store().add("poolOpportunities", more);
        try {
            // Pops the report and opens it again, so it loads anew and the second slice becomes 1
            // + 1 = 2.
            activity.getSupportFragmentManager().popBackStackImmediate();
            View again = open(activity, R.id.lnPoolOpportunityNotProcess);
            waitFor("the new figures", () -> values(chartData(again, R.id.chart)).toString().equals("[2, 2]"));
        } finally {
            StubServer.store().remove("poolOpportunities", more);
        }
    }

    @Test
    public void sellerProcessingTotals() {
        // in total: 2 became opportunities, 1 in process, 2 not processed, 2 cancelled
        PoolOpportunityAnalysisActivity activity = menu("an.nguyen");
        View screen = open(activity, R.id.lnPoolOpportunitySaleProcessing);
        // 2 + 1 + 2 + 2 = 7 in total.
        assertEquals("[2, 1, 2, 2]", values(chartData(screen, R.id.chart)).toString());

        // analysed by organisation: cancelled / not processed / processing / became opportunities
        // per unit (Sales, Sales Team North, Engineering)
        TestApp.click(activity, R.id.tvAnalysisBy);
        waitFor("the analyse-by choices", () -> top(activity) instanceof PoolOpportunityCriteriaDialog && top(activity).getView() != null);
        RecyclerView choices = top(activity).getView().findViewById(R.id.rcvData);
        choices.measure(0, 0);
        choices.layout(0, 0, 1080, 1920);
        // Position 1 of the analyse-by choices is analysis by organisation.
        choices.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Accepts either a layout without the scroll view or one where it became visible.
        waitFor("the bars", () -> screen.findViewById(R.id.scrollDetailProduct) == null
                || screen.findViewById(R.id.scrollDetailProduct).getVisibility() == View.VISIBLE);
        waitFor("the units", () -> groups(screen, R.id.barChart).size() == 3);
        // Three units, four figures each in the order the test's comment gives, sorted as strings.
        assertEquals("[0/0/0/0, 1/1/0/1, 1/1/1/1]", groups(screen, R.id.barChart).toString());
    }

    @Test
    public void processQualityOfApprovedOpportunities() {
        // of the two handed to sellers today, one won and one still in process
        PoolOpportunityAnalysisActivity activity = menu("an.nguyen");
        View screen = open(activity, R.id.lnPoolOpportunitySaleQuality);
        // One won and one in process of two gives 50% each.
        assertEquals("[50.0, 50.0]", percents(chartData(screen, R.id.chart)).toString());

        // per product: lost / in process / won
        ((android.widget.RadioButton) screen.findViewById(R.id.rabDetail)).setChecked(true);
        waitFor("the bars", () -> screen.findViewById(R.id.scrollDetailProduct).getVisibility() == View.VISIBLE);
        // Two products, each with one approved opportunity, sorted as strings.
        assertEquals("[0/0/1, 0/1/0]", groups(screen, R.id.barChart).toString());
    }

    @Test
    public void newAndOldCustomers() {
        // five of today's nine come from new customers; in the Sales unit four of eight
        PoolOpportunityAnalysisActivity activity = menu("an.nguyen");
        View screen = open(activity, R.id.lnPoolOpportunityQuantityByCustomer);
        // 5 new + 4 old = 9.
        waitFor("the figures", () -> "5".equals(text(screen, R.id.tvNewCustomer)));
        // Read after the wait, since both figures are set by the same load.
        assertEquals("4", text(screen, R.id.tvOldCustomer));

        openFilter(activity, PoolOpportunityQuantityByCustomerFilterFragment.class);
        pickSales(activity);
        TestApp.click(activity, R.id.tvDone);
        // In the unit 4 + 4 = 8 opportunities.
        waitFor("the unit's figures", () -> "4".equals(text(screen, R.id.tvNewCustomer)));
        assertEquals("4", text(screen, R.id.tvOldCustomer));
    }

    @Test
    public void averageTimePerUnit() {
        // 4 h on average overall; Sales 3 h, Sales Team North 7 h, Engineering 1 h
        PoolOpportunityAnalysisActivity activity = menu("an.nguyen");
        View screen = open(activity, R.id.lnPoolOpportunityProcessTime);
        RecyclerView list = screen.findViewById(R.id.rcvData);
        // Four rows: the overall average first, then one per unit.
        waitFor("the rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        PoolOpportunityTimePerOpportunityAdapter rows = (PoolOpportunityTimePerOpportunityAdapter) list.getAdapter();
        assertEquals(4, rows.getItem(0).getValue(), 0.01);
        assertEquals("Sales Team North", rows.getItem(2).getName());
        assertEquals(7, rows.getItem(2).getValue(), 0.01);

        // for one trading block: 8 h and 6 h in Sales Team North, 2 h in Sales
        openFilter(activity, PoolOpportunityTimePerOpportunityFilterFragment.class);
        TestApp.click(activity, R.id.lnTradingBlock);
        waitFor("the trading blocks", () -> top(activity) instanceof PoolOpportunityChooseTradingBlockFragment && top(activity).getView() != null
                && ((RecyclerView) top(activity).getView().findViewById(R.id.rcvData)).getAdapter().getItemCount() == 3);
        RecyclerView blocks = top(activity).getView().findViewById(R.id.rcvData);
        blocks.measure(0, 0);
        blocks.layout(0, 0, 1080, 1920);
        // Position 2 is the third trading block.
        blocks.findViewHolderForAdapterPosition(2).itemView.performClick();
        waitFor("back on the filter", () -> top(activity) instanceof PoolOpportunityTimePerOpportunityFilterFragment);
        assertEquals("Khối Hành chính", text(top(activity).getView(), R.id.tvTradingBlock));
        TestApp.click(activity, R.id.tvDone);
        waitFor("the block's rows", () -> list.getAdapter().getItemCount() == 3);
        // The overall average for the block is (8 + 6 + 2) / 3 = 16 / 3 ≈ 5.33 h.
        assertEquals(16 / 3.0, rows.getItem(0).getValue(), 0.01);
        // The row after the overall one now averages (8 + 6) / 2 = 7 h.
        assertEquals(7, rows.getItem(1).getValue(), 0.01);
    }

    @Test
    public void coordinatorAverageTimePerProduct() {
        // one row per product
        View screen = open(menu("an.nguyen"), R.id.lnPoolOpportunityProcesTimeMedium);
        RecyclerView list = screen.findViewById(R.id.rvListProduct);
        // One row per product, three in all.
        waitFor("the rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // Suite Accounting: one closed in 4 h; four still open, three from today and one waiting 8 days
        PoolOpportunityTimePerOpportunityProcessAdapter rows = (PoolOpportunityTimePerOpportunityProcessAdapter) list.getAdapter();
        assertEquals("Suite Accounting", rows.getItem(0).getName());
        assertEquals(4, rows.getItem(0).getAverageTimeProcess(), 0.01);
        // Average waiting time of the open ones: (0 + 0 + 0 + 8 × 24) / 4 = 192 / 4 = 48 h, with
        // today's three counting as zero.
        assertEquals(48, rows.getItem(0).getAverageTimeUnProcess(), 0.01);
    }

    @Test
    public void filterRefusesFromDateAfterToDate() {
        // the filters' period check, tried once: a from-date after the to-date is refused
        PoolOpportunityAnalysisActivity activity = menu("an.nguyen");
        open(activity, R.id.lnPoolOpportunityCount);
        TestApp.click(activity, R.id.ivFilter);
        waitFor("the filter", () -> top(activity) instanceof PoolOpportunityCountFilterFragment && top(activity).getView() != null);
        Fragment filter = top(activity);
        // A from-date in 2030 falls after the filter's to-date.
        pickDate(activity, R.id.lnFromDate, 2030);
        TestApp.click(activity, R.id.tvDone);
        assertEquals(activity.getString(R.string.from_date_must_before_to_date), ShadowToast.getTextOfLatestToast());
        // The refused filter stays on top instead of closing.
        assertEquals(filter, top(activity));
    }

    /** Opens the date-time picker behind the row and sets a day of the given year. */
    private static void pickDate(PoolOpportunityAnalysisActivity activity, int row, int year) {
        TestApp.click(activity, row);
        waitFor("the date dialog", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.DatePickerDialog);
        android.app.DatePickerDialog date = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at 0, so this is 15 January of the given year.
        date.updateDate(year, 0, 15);
        date.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the date opens a time dialog, which is accepted with its preset time.
        waitFor("the time dialog", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.TimePickerDialog);
        ((android.app.TimePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the picked date", () -> true);
    }

    /** Lets replies still under way land while the app is up, so none reaches the next test. */
    @org.junit.After
    public void settle() {
        // Wall-clock wait of one second after every test, polled through waitFor.
        long end = System.currentTimeMillis() + 1000;
        waitFor("replies to land", () -> System.currentTimeMillis() > end);
    }
}
