/*
 * Walks from the project tab to power management and into the electricity screen (a month tab, a
 * two-year tab and a per-device line list) and the load chart screen. Each figure on screen is
 * compared with one rebuilt here from the same HTTP service calls: monthText, devices, lines,
 * twoYears and load mirror the screen's formatting. TestSupport.await gets the value read before
 * the screen opened, a supplier to read it again and a reader of the screen. Chart values are read
 * through label, shown and LineJobsTest.ys. The failure test stops StubServer only once every load
 * is in and expects a failure toast for each later load.
 */
package com.taldedor.company.nofire;

import static com.taldedor.company.nofire.LineJobsTest.ys;
import static com.taldedor.company.nofire.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.github.mikephil.charting.charts.Chart;
import com.taldedor.company.nofire.activity.MainActivity;
import com.taldedor.company.nofire.activity.zhihuinengyuan.DeviceRoadDianListActivity;
import com.taldedor.company.nofire.activity.zhihuinengyuan.DianLiangActivity;
import com.taldedor.company.nofire.activity.zhihuinengyuan.FuzaiActivity;
import com.taldedor.company.nofire.activity.zhihuinengyuan.PowerManageActivity;
import com.taldedor.company.nofire.fragment.zhihuinengyuan.LastTwoYearDianFragment;
import com.taldedor.company.nofire.fragment.zhihuinengyuan.ProjectDianFragment;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.http.HttpService;
import com.taldedor.company.nofire.resultbean.DeviceDianListBean;
import com.taldedor.company.nofire.resultbean.DeviceRoadDianListBean;
import com.taldedor.company.nofire.resultbean.FuzaiListBean;
import com.taldedor.company.nofire.resultbean.MonthYearDianBean;
import com.taldedor.company.nofire.resultbean.ProjectListBean;
import com.taldedor.company.nofire.view.EasyRingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import stubserver.StubServer;

/** J30 electricity and J31 load charts, reached from the project tab as a user does. */
@RunWith(RobolectricTestRunner.class)
public class EnergyJobsTest {

    static HttpService api() {
        return Http.getHttpService();
    }

    /** Project tab → the project's row → project detail → power management. */
    static PowerManageActivity openPower(MainActivity main, String projectId) {
        // The bar item is clicked through the parent of its label, found by text; the project list
        // is then polled until it exists and has rows.
        ViewGroup bar = main.findViewById(R.id.easy_bars);
        ((View) find(bar, "项目").getParent()).performClick();
        assertTrue("project list", TestSupport.waitFor(() -> main.findViewById(R.id.lv_project) != null
                && ((ListView) main.findViewById(R.id.lv_project)).getAdapter().getCount() > 0));
        ListView projects = main.findViewById(R.id.lv_project);
        // The scan keeps the last row whose project id matches; with no match the row stays -1 and
        // the assertion fails.
        int row = -1;
        for (int i = 0; i < projects.getAdapter().getCount(); i++) {
            if (projectId.equals(((ProjectListBean.Records) projects.getAdapter().getItem(i)).getAiproject().getProjectid())) {
                row = i;
            }
        }
        assertTrue("row of " + projectId, row >= 0);
        // A fresh row view is built from the adapter with no recycled view, and the click works
        // because the adapter's row view handles it.
        projects.getAdapter().getView(row, null, projects).performClick();
        Activity detail = TestSupport.next(main);
        detail.findViewById(R.id.layout_power).performClick();
        PowerManageActivity power = (PowerManageActivity) TestSupport.next(detail);
        assertEquals("智慧能源管理", TestSupport.text(power, R.id.tv_title));
        assertEquals(View.GONE, power.findViewById(R.id.layout_scene_manage).getVisibility());
        return power;
    }

    /** The TextView under root showing exactly text. */
    static TextView find(View root, String text) {
        // Searches depth-first, checking a view before its children, and returns the first
        // TextView whose whole text matches, or null when none does.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    static String label(Chart<?> chart, int set) {
        // The label is read from the chart's data at that dataset index; a chart with no data yet
        // fails here.
        return chart.getData().getDataSetByIndex(set).getLabel();
    }

    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        // Returns the first attached fragment of the class, and throws an AssertionError naming
        // the class when there is none.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    static String monthText(String projectId) {
        MonthYearDianBean.Result m = api().getMonthAndYearDian(projectId).toBlocking().first().getResult();
        // Rebuilds the month tab's four texts. For example, this month 120, last month 100 and
        // this year 400 give "20.00%" more than last month and a 30.00% share of the year. The
        // "#.00" pattern drops a leading zero, so 0.5 formats as ".50"; a zero last month or year
        // gives the fixed texts.
        DecimalFormat f = new DecimalFormat("#.00");
        float t = m.getThisMonthKwh(), l = m.getLastMonthKwh(), y = m.getThisYearKwh();
        String describe = l == 0 ? "本月对比上月节约0.00%" : t > l ? "本月对比上月多用" + f.format((t - l) / l * 100) + "%"
                : "本月对比上月节约" + f.format((l - t) / l * 100) + "%";
        return t + "|" + l + "|" + (y == 0 ? "0.00%" : f.format(t / y * 100) + "%") + "|" + describe;
    }

    /** "devNum=kWh;" a device row, "lineName productTypeId=kWh;" a line row. */
    static String rows(List<?> items) {
        StringBuilder sb = new StringBuilder();
        for (Object o : items) {
            // Device rows and line rows are told apart by type; any other item fails the cast, and
            // a line's name and product type id are joined with no separator.
            if (o instanceof DeviceDianListBean.Result) {
                sb.append(((DeviceDianListBean.Result) o).getDevNum()).append('=').append(((DeviceDianListBean.Result) o).getKwh());
            } else {
                DeviceRoadDianListBean.Result r = (DeviceRoadDianListBean.Result) o;
                sb.append(r.getLineName()).append(r.getProductTypeId()).append('=').append(r.getKwh());
            }
            sb.append(';');
        }
        return sb.toString();
    }

    static String rows(ListAdapter adapter) {
        // Copies the adapter's items so the screen's list and the API's list go through the same
        // rows formatting.
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i));
        }
        return rows(items);
    }

    static String devices(String projectId, String month) {
        return rows(api().getDeviceDian(projectId, month).toBlocking().first().getResult());
    }

    static String lines(String devId, String type, String date) {
        return rows(api().getDeviceRoadDian(devId, type, date).toBlocking().first().getResult());
    }

    static String twoYears(String projectId) {
        // The map is keyed by year strings and then by "yyyy-MM"; a missing key throws.
        // Year-on-year values are kept only up to the current month, so in the third month that
        // list has three values.
        Map<String, Map> two = api().getLastTwoYearDian(projectId).toBlocking().first().getResult();
        int y = LocalDate.now().getYear();
        List<Float> lastYear = new ArrayList<>(), thisYear = new ArrayList<>(), tongbi = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            lastYear.add(((Number) two.get("" + (y - 1)).get(String.format("%d-%02d", y - 1, i))).floatValue());
            thisYear.add(((Number) two.get("" + y).get(String.format("%d-%02d", y, i))).floatValue());
            if (i <= LocalDate.now().getMonthValue()) {
                tongbi.add(((Number) two.get("tongbi").get(String.format("%d-%02d", y, i))).floatValue());
            }
        }
        Map zz = two.get("zengzhang");
        // The growth pair is taken as this year, then last year, which is the order the year bar
        // chart is compared in.
        return lastYear + "|" + thisYear + "|" + tongbi + "|"
                + Arrays.asList(((Number) zz.get("thisYear")).floatValue(), ((Number) zz.get("lastYear")).floatValue());
    }

    @Test
    public void electricityThisMonthDevicesLinesAndTwoYears() {
        MainActivity main = TestSupport.login();
        // Both values are read before the screen opens, so await has a starting value to go with
        // its fresh readers.
        String monthBefore = monthText("P1001"), twoBefore = twoYears("P1001");
        PowerManageActivity power = openPower(main, "P1001");
        power.findViewById(R.id.layout_dianliang).performClick();
        DianLiangActivity dian = (DianLiangActivity) TestSupport.next(power);
        assertEquals("电量", TestSupport.text(dian, R.id.tv_title));

        // Tab 1: this month against the year and last month, and each device's use this month.
        View month = fragment(dian, ProjectDianFragment.class).getView();
        ListView devices = month.findViewById(R.id.lv_device_dian);
        // The four month texts are joined with "|" in the same order monthText uses.
        await(monthBefore, () -> monthText("P1001"), () -> TestSupport.text(dian, R.id.tv_this_month) + "|"
                + TestSupport.text(dian, R.id.tv_last_month) + "|" + TestSupport.text(dian, R.id.tv_number) + "|"
                + ((TextView) month.findViewById(R.id.tv_describe)).getText());
        // The ring's first entry holds a fraction as text; times 100 and formatted it must equal
        // the share shown, so 0.3 gives "30.00%".
        String[] ring = ((EasyRingView) month.findViewById(R.id.easy_navigation)).getAngleAndColorList().get(0);
        assertEquals(TestSupport.text(dian, R.id.tv_number), new DecimalFormat("#.00").format(Float.parseFloat(ring[0]) * 100) + "%");
        // The first seven characters of the ISO date give "yyyy-MM", the format the month tab
        // shows.
        String thisMonth = LocalDate.now().toString().substring(0, 7);
        assertEquals(thisMonth, ((TextView) month.findViewById(R.id.tv_date)).getText().toString());
        await(devices("P1001", thisMonth), () -> devices("P1001", thisMonth), () -> rows(devices.getAdapter()));
        assertEquals(3, devices.getAdapter().getCount());

        // Another month from the picker: only the device list follows.
        LocalDate last = LocalDate.now().minusMonths(1);
        pickMonth(month, last);
        String lastMonth = last.toString().substring(0, 7);
        assertEquals(lastMonth, ((TextView) month.findViewById(R.id.tv_date)).getText().toString());
        String expected = devices("P1001", lastMonth);
        // The list is polled until it matches last month's rows, as the reload answers
        // asynchronously.
        assertTrue(TestSupport.waitFor(() -> expected.equals(rows(devices.getAdapter()))));

        // The first device row: its lines by day, today, then by month.
        assertTrue(expected.startsWith("NF03070001="));
        devices.getAdapter().getView(0, null, devices).performClick();
        DeviceRoadDianListActivity lines = (DeviceRoadDianListActivity) TestSupport.next(dian);
        assertEquals("D1001", lines.getIntent().getStringExtra("devId"));
        ListView roads = lines.findViewById(R.id.lv_road);
        String today = LocalDate.now().toString();
        assertEquals(today, TestSupport.text(lines, R.id.tv_date));
        // The line list opens by day (type "1") on today; six rows load, and the first five show
        // the first line's main and phase readings and then the second line's main.
        await(lines("D1001", "1", today), () -> lines("D1001", "1", today), () -> rows(roads.getAdapter()));
        assertEquals(6, roads.getAdapter().getCount());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            names.add(((TextView) roads.getAdapter().getView(i, null, roads).findViewById(R.id.tv_road)).getText().toString());
        }
        assertEquals(Arrays.asList("总路(主路)", "总路(A相)", "总路(B相)", "总路(C相)", "照明回路(主路)"), names);
        // The second popup entry switches to month, so the date becomes "yyyy-MM" and the list
        // reloads with type "2".
        lines.findViewById(R.id.rl_date_type).performClick();
        PopupWindow pop = org.robolectric.Shadows.shadowOf(lines.getApplication()).getLatestPopupWindow();
        ((ListView) pop.getContentView().findViewById(R.id.lv_select)).performItemClick(null, 1, 1);
        assertEquals("月", TestSupport.text(lines, R.id.tv_date_type));
        assertEquals(thisMonth, TestSupport.text(lines, R.id.tv_date));
        await(lines("D1001", "2", thisMonth), () -> lines("D1001", "2", thisMonth), () -> rows(roads.getAdapter()));

        // Tab 2: the last two years by month, year on year (months so far), and January to today.
        View years = fragment(dian, LastTwoYearDianFragment.class).getView();
        Chart<?> byMonth = years.findViewById(R.id.bc_month), yoy = years.findViewById(R.id.lc_tongbi),
                byYear = years.findViewById(R.id.bc_year);
        // Both bar charts are polled until they have data before any labels are read.
        assertTrue(TestSupport.waitFor(() -> byMonth.getData() != null && byYear.getData() != null));
        int y = LocalDate.now().getYear();
        assertEquals("" + (y - 1), label(byMonth, 0));
        assertEquals("" + y, label(byMonth, 1));
        assertEquals("电量同比", label(yoy, 0));
        await(twoBefore, () -> twoYears("P1001"), () -> ys(byMonth, 0) + "|" + ys(byMonth, 1) + "|" + ys(yoy, 0) + "|" + ys(byYear, 0));
        List<Float> bars = ys(byYear, 0);
        String text = ((TextView) years.findViewById(R.id.tv_describe)).getText().toString();
        int mo = LocalDate.now().getMonthValue();
        // Bar 0 is this year and bar 1 last year, so the text reports the excess when this year is
        // higher and the saving otherwise, with the float difference appended.
        assertEquals("用电量对比去年1-" + mo + "月" + (bars.get(0) > bars.get(1) ? "超出" + (bars.get(0) - bars.get(1))
                : "节约" + (bars.get(1) - bars.get(0))) + "度", text);
    }

    static String load(List<FuzaiListBean.Result> rows, int cut) {
        StringBuilder pre = new StringBuilder(), after = new StringBuilder();
        for (FuzaiListBean.Result r : rows) {
            // Every row's afterPower is kept, but prePower only for rows whose time parses to at
            // most cut; with cut 3, rows at 1, 2 and 3 are kept and 4 is dropped.
            if (Integer.parseInt(r.getTime()) <= cut) {
                pre.append(r.getPrePower()).append(',');
            }
            after.append(r.getAfterPower()).append(',');
        }
        return after + "|" + pre;
    }

    /**
     * Joins dataset 0 and dataset 1 in the same after|pre shape as load, so the two strings
     * compare directly.
     */
    static String shown(Chart<?> chart) {
        StringBuilder a = new StringBuilder(), b = new StringBuilder();
        for (float v : ys(chart, 0)) {
            a.append(v).append(',');
        }
        for (float v : ys(chart, 1)) {
            b.append(v).append(',');
        }
        return a + "|" + b;
    }

    @Test
    public void loadChartsByDayWeekAndYear() {
        MainActivity main = TestSupport.login();
        // Hour and weekday are read once and serve as the cut for the day and week charts (ISO
        // weekday, Monday being 1).
        int hour = LocalTime.now().getHour();
        int weekday = LocalDate.now().getDayOfWeek().getValue();
        Supplier<String> day = () -> load(api().getFuzaiDay("P1002", 2).toBlocking().first().getResult(), hour);
        Supplier<String> week = () -> load(api().getFuzaiWeek("P1002").toBlocking().first().getResult(), weekday);
        Supplier<String> year = () -> load(api().getFuzaiYear("P1002").toBlocking().first().getResult(), 12);
        String dayBefore = day.get(), weekBefore = week.get(), yearBefore = year.get();
        PowerManageActivity power = openPower(main, "P1002");
        power.findViewById(R.id.layout_fuzai).performClick();
        FuzaiActivity fuzai = (FuzaiActivity) TestSupport.next(power);
        Chart<?> lcDay = fuzai.findViewById(R.id.lc_day), lcWeek = fuzai.findViewById(R.id.lc_week), bcYear = fuzai.findViewById(R.id.bc_year);
        assertTrue(TestSupport.waitFor(() -> lcDay.getData() != null && lcWeek.getData() != null && bcYear.getData() != null));

        // Yesterday by hour against today up to this hour.
        assertEquals("昨日负载（单位：千瓦·时）", label(lcDay, 0));
        assertEquals("今日负载（单位：千瓦·时）", label(lcDay, 1));
        // Yesterday has 24 hourly points and today has hour + 1 (hours 0 through now); the week
        // chart has 7 against the weekday, and the year chart has 12.
        assertEquals(24, ys(lcDay, 0).size());
        assertEquals(hour + 1, ys(lcDay, 1).size());
        await(dayBefore, day, () -> shown(lcDay));
        // Last week against this week up to today, Monday first.
        assertEquals("本周负载（单位：千瓦·时）", label(lcWeek, 1));
        assertEquals(7, ys(lcWeek, 0).size());
        assertEquals(weekday, ys(lcWeek, 1).size());
        await(weekBefore, week, () -> shown(lcWeek));
        // Last year against this year by month.
        assertEquals("去年负载（单位：千瓦·时）", label(bcYear, 0));
        assertEquals(12, ys(bcYear, 1).size());
        await(yearBefore, year, () -> shown(bcYear));
    }

    @Test
    public void failedElectricityLoadsAreTold() {
        MainActivity main = TestSupport.login();
        PowerManageActivity power = openPower(main, "P1001");
        power.findViewById(R.id.layout_dianliang).performClick();
        DianLiangActivity dian = (DianLiangActivity) TestSupport.next(power);
        View month = fragment(dian, ProjectDianFragment.class).getView();
        ListView devices = month.findViewById(R.id.lv_device_dian);
        Chart<?> byYear = fragment(dian, LastTwoYearDianFragment.class).getView().findViewById(R.id.bc_year);
        // Every load of the screen is in before the server goes.
        assertTrue(TestSupport.waitFor(() -> devices.getAdapter().getCount() == 3 && byYear.getData() != null
                && !"0".equals(TestSupport.text(dian, R.id.tv_this_month))));
        devices.getAdapter().getView(0, null, devices).performClick();
        DeviceRoadDianListActivity lines = (DeviceRoadDianListActivity) TestSupport.next(dian);
        ListView roads = lines.findViewById(R.id.lv_road);
        // The line list must have its six rows before the server stops, so only the month reload
        // below can fail.
        assertTrue(TestSupport.waitFor(() -> roads.getAdapter().getCount() == 6));
        StubServer.stop();

        // Lines by month, then devices for last month: each failed load says so.
        lines.findViewById(R.id.rl_date_type).performClick();
        PopupWindow pop = org.robolectric.Shadows.shadowOf(lines.getApplication()).getLatestPopupWindow();
        ((ListView) pop.getContentView().findViewById(R.id.lv_select)).performItemClick(null, 1, 1);
        ControlJobsTest.toast("获取失败");
        LocalDate last = LocalDate.now().minusMonths(1);
        pickMonth(month, last);
        ControlJobsTest.toast("获取失败");
    }

    /** Picks that month in the month tab's date picker. */
    private static void pickMonth(View month, LocalDate when) {
        // Only the year and month pickers are set on the latest dialog before confirming; the day
        // plays no part.
        month.findViewById(R.id.tv_date).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.ts_year)).setValue(when.getYear());
        ((NumberPicker) picker.findViewById(R.id.ts_month)).setValue(when.getMonthValue());
        picker.findViewById(R.id.ts_ok).performClick();
    }
}
