/*
 * Robolectric tests that walk from login through the project tab, project detail, device list and
 * device detail to a line's parameters, enable switches and history curves, checking what the
 * screens show and save against blocking calls to the same HttpService. The static helpers at the
 * top form that path: projectDetail feeds deviceDetail, which feeds roadSet, each returning the
 * activity its last tap started. Edits are made by typing and tapping 保存, after which returnResult
 * passes the finished editor's result to its parent by hand. Some tests stop StubServer or swap
 * Constant.BASE_URL to see how screens behave when loading fails.
 */
package com.taldedor.company.nofire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.taldedor.company.nofire.activity.MainActivity;
import com.taldedor.company.nofire.activity.device.AlterRoadSetActivity;
import com.taldedor.company.nofire.activity.device.DeviceRoadSetActivity;
import com.taldedor.company.nofire.activity.device.HistoryCurveActivity;
import com.taldedor.company.nofire.activity.device.ShinengActivity;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.resultbean.KeyValueModle;
import com.taldedor.company.nofire.requestbean.GetRoadHistoryDataRequestBean;
import com.taldedor.company.nofire.requestbean.ShinengAlterRequestBean;
import com.taldedor.company.nofire.resultbean.DeviceListBean;
import com.taldedor.company.nofire.resultbean.DeviceRoadSetValueBean;
import com.taldedor.company.nofire.resultbean.ProjectListBean;
import com.taldedor.company.nofire.resultbean.RoadHistoryDataListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import stubserver.StubServer;

/** J24 a line's parameters, name and limits; J25 its enable switches; J26 its history curves. */
@RunWith(RobolectricTestRunner.class)
public class LineJobsTest {

    /** Project tab → the project's row → project detail. */
    static Activity projectDetail(MainActivity main, String projectId) {
        // The project tab is found by its 项目 label inside the navigation bar and tapped through
        // that label's parent view; if no label matches, inner returns null and the cast call
        // throws.
        tap((View) inner(main.findViewById(R.id.easy_bars), v -> v instanceof TextView && "项目".contentEquals(((TextView) v).getText())).getParent());
        assertTrue("project tab", TestSupport.waitFor(() -> main.findViewById(R.id.lv_project) != null));
        ListView projects = main.findViewById(R.id.lv_project);
        // Rows are matched by project id, not position, and the row built by getView is clicked
        // directly; no match fails with the id.
        assertTrue("project list", TestSupport.waitFor(() -> projects.getAdapter() != null && projects.getAdapter().getCount() > 0));
        for (int i = 0; i < projects.getAdapter().getCount(); i++) {
            if (projectId.equals(((ProjectListBean.Records) projects.getAdapter().getItem(i)).getAiproject().getProjectid())) {
                projects.getAdapter().getView(i, null, projects).performClick();
                return TestSupport.next(main);
            }
        }
        throw new AssertionError("no row of " + projectId);
    }

    /** Project detail → devices → the device's cell → its details (after the rights check). */
    static Activity deviceDetail(Activity project, String devId) {
        Activity list = open(project, R.id.layout_device);
        // The device grid sits somewhere under grid_device_list, so inner finds the first GridView
        // beneath it.
        GridView grid = (GridView) inner(list.findViewById(R.id.grid_device_list), GridView.class::isInstance);
        assertTrue("device list", TestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0));
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (devId.equals(((DeviceListBean.DeviceListInfo) grid.getAdapter().getItem(i)).getDevID())) {
                grid.getAdapter().getView(i, null, grid).performClick();
                // The detail is started from an asynchronous callback, so waitNext waits for the
                // start instead of reading the next activity at once.
                Activity device = waitNext(list);
                // Its screens are handed the device number once the detail has loaded.
                assertTrue(TestSupport.waitFor(() -> !TestSupport.text(device, R.id.tv_device_number).isEmpty()));
                return device;
            }
        }
        throw new AssertionError("no cell of " + devId);
    }

    /** Device detail → 实时状态 → the line at index → the settings icon → 设备参数调整. */
    static DeviceRoadSetActivity roadSet(Activity device, int line) {
        // Waits again for the device number so a caller passing a detail that has not loaded yet
        // still works.
        assertTrue("device detail", TestSupport.waitFor(() -> !TestSupport.text(device, R.id.tv_device_number).isEmpty()));
        Activity live = open(device, R.id.layout_status);
        GridView roads = live.findViewById(R.id.grid_road);
        assertTrue("lines", TestSupport.waitFor(() -> roads.getAdapter().getCount() > line));
        // line is zero-based: roadSet(device, 1) selects the second line, which is D1001-2 for
        // D1001, before the right icon opens the parameter screen.
        roads.performItemClick(null, line, line);
        tap(live.findViewById(R.id.right));
        return (DeviceRoadSetActivity) TestSupport.next(live);
    }

    /** The first view at or under v that matches (the list inside a pull-to-refresh wrapper, a tab's label). */
    static View inner(View v, Predicate<View> match) {
        // Depth-first and preorder: the view is tested before its children and children left to
        // right, so the outermost, leftmost match wins; a non-matching leaf yields null.
        if (match.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View t = inner(((ViewGroup) v).getChildAt(i), match);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** A tap; then the main looper runs, so that ButterKnife takes the next tap too. */
    static void tap(View v) {
        // Unlike the other test file's tap, the performClick result is not checked, so tapping a
        // view with no listener passes silently.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view and returns the screen it opens. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Activity a, int id) {
        // The cast to T is unchecked; a wrong expected type fails with ClassCastException where
        // the caller assigns the result.
        tap(a.findViewById(id));
        return (T) TestSupport.next(a);
    }

    /**
     * Reads a line's enable switches from the server; the tests pass "1" for the alarm set and "2"
     * for the trip set.
     */
    static ShinengAlterRequestBean enables(String lineId, String type) {
        return Http.getHttpService().getShinengList(lineId, type).toBlocking().first().getResult();
    }

    /** The activity started from an asynchronous callback, once it is started. */
    static Activity waitNext(Activity from) {
        // peekNextStartedActivity looks without consuming the intent, so TestSupport.next can
        // still take the same one afterwards.
        assertTrue("nothing started from " + from.getClass().getSimpleName(),
                TestSupport.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
        return TestSupport.next(from);
    }

    /** Hands a finished child's result back to the screen that started it for a result. */
    static void returnResult(Activity parent, Activity child) {
        // The child must already be finishing; its result code and intent reach the parent keyed
        // by the intent that started the child.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Sets a wheel of the date picker as a finger would, so the other wheels follow. */
    static void wheel(Dialog picker, int id, int value) {
        // setValue does not fire the change listener, so the listener is called with the old and
        // new values to let the picker update its other wheels.
        NumberPicker p = picker.findViewById(id);
        int old = p.getValue();
        p.setValue(value);
        shadowOf(p).getOnValueChangeListener().onValueChange(p, old, value);
    }

    /**
     * Year, month, then day, so the day is set after the month that bounds it; 1990-01-02 sets
     * 1990, 1 and 2, then taps ts_ok.
     */
    static void pickDay(Dialog picker, LocalDate day) {
        wheel(picker, R.id.ts_year, day.getYear());
        wheel(picker, R.id.ts_month, day.getMonthValue());
        wheel(picker, R.id.ts_day, day.getDayOfMonth());
        tap(picker.findViewById(R.id.ts_ok));
    }

    /** Picks entry i of the list popup shown last. */
    static void popupPick(Activity a, int i) {
        // Uses the application's latest popup, so the list popup must have been opened just
        // before; item i is clicked with a null view.
        PopupWindow pop = shadowOf(a.getApplication()).getLatestPopupWindow();
        ((ListView) pop.getContentView().findViewById(R.id.lv_select)).performItemClick(null, i, i);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    static List<Float> ys(Chart chart, int set) {
        // Collects the Y values of data set number set in entry order; raw types let it read the
        // data of any chart kind.
        IDataSet s = ((ChartData) chart.getData()).getDataSetByIndex(set);
        List<Float> out = new ArrayList<>();
        for (int i = 0; i < s.getEntryCount(); i++) {
            out.add(s.getEntryForIndex(i).getY());
        }
        return out;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * A fresh blocking read of the line's stored values, used to see what the server kept after a
     * save or refusal.
     */
    static DeviceRoadSetValueBean.Values config(String lineId) {
        return Http.getHttpService().getDeviceRoadSetValue(lineId).toBlocking().first().getResult();
    }

    /** Types into the editor and taps 保存. */
    static void save(AlterRoadSetActivity alter, int id, String text) {
        ((EditText) alter.findViewById(id)).setText(text);
        // Only the given field is typed; for the limit editors the caller sets the other field
        // first.
        tap(alter.findViewById(R.id.tv_right));
    }

    @Test
    public void lineParametersRenameAndVoltageLimits() {
        // P1001, device D1001, line index 1, which carries lineId D1001-2.
        DeviceRoadSetActivity set = roadSet(deviceDetail(projectDetail(TestSupport.login(), "P1001"), "D1001"), 1);
        String lineId = set.getIntent().getStringExtra("lineId");
        assertEquals("D1001-2", lineId);
        assertTrue(TestSupport.waitFor(() -> "照明回路".equals(TestSupport.text(set, R.id.tv_road_name))));
        // Seven fields, each followed by a bar, so the expected string ends with one; the voltage
        // field reads lower - upper V.
        String shown = "";
        for (int id : new int[]{R.id.tv_device_number, R.id.tv_jiexianshezhi, R.id.tv_gonglv, R.id.tv_dianya, R.id.tv_dianliu,
                R.id.tv_loudianliu, R.id.tv_wendu}) {
            shown += TestSupport.text(set, id) + "|";
        }
        assertEquals("NF03070001|总路|7000W|176 - 264V|32A|30mA|70°C|", shown);

        // Rename: the editor shows the name, the server keeps the new one, the list shows it.
        AlterRoadSetActivity name = open(set, R.id.layout_road_name_alter);
        assertEquals("线路名称", TestSupport.text(name, R.id.tv_title));
        assertEquals("照明回路", TestSupport.text(name, R.id.et_road_name));
        assertEquals(View.GONE, name.findViewById(R.id.layout_shangxian).getVisibility());
        // The new name is sent with spaces around it and must come back trimmed, both on screen
        // and from the server.
        save(name, R.id.et_road_name, " 走廊照明 ");
        assertTrue(TestSupport.waitFor(name::isFinishing));
        assertEquals("修改成功", toast());
        returnResult(set, name);
        assertEquals("走廊照明", TestSupport.text(set, R.id.tv_road_name));
        assertEquals("走廊照明", config(lineId).getLinename());

        // Voltage limits: both rows, in volts; the server keeps both.
        AlterRoadSetActivity volt = open(set, R.id.layout_dianya);
        assertEquals("电压限额", TestSupport.text(volt, R.id.tv_title));
        assertEquals("264", TestSupport.text(volt, R.id.et_shangxian));
        assertEquals("176", TestSupport.text(volt, R.id.et_xiaxian));
        ((EditText) volt.findViewById(R.id.et_xiaxian)).setText("180");
        save(volt, R.id.et_shangxian, "250");
        assertTrue(TestSupport.waitFor(volt::isFinishing));
        returnResult(set, volt);
        assertEquals("180 - 250V", TestSupport.text(set, R.id.tv_dianya));
        assertEquals(250, config(lineId).getVolh());
        assertEquals(180, config(lineId).getVoll());
    }

    /** The editor's own checks, the server's refusals, and a user without the right to change lines. */
    @Test
    public void lineEditsRefused() {
        DeviceRoadSetActivity set = roadSet(deviceDetail(projectDetail(TestSupport.login(), "P1001"), "D1001"), 1);
        String lineId = set.getIntent().getStringExtra("lineId");
        assertTrue(TestSupport.waitFor(() -> "照明回路".equals(TestSupport.text(set, R.id.tv_road_name))));

        AlterRoadSetActivity name = open(set, R.id.layout_road_name_alter);
        // A name of spaces only is refused before any request, so the toast is read without
        // waiting.
        save(name, R.id.et_road_name, "  ");
        assertEquals("请填写新名称", toast());
        // 空调插座 is already used by another line of this device; that refusal arrives
        // asynchronously, and the editor stays open.
        save(name, R.id.et_road_name, "空调插座");
        assertTrue(TestSupport.waitFor(() -> "同一设备下线路名称不能重复".equals(toast())));
        assertFalse(name.isFinishing());

        AlterRoadSetActivity volt = open(set, R.id.layout_dianya);
        // The checks come in order: empty upper, then empty lower, then upper must exceed lower,
        // so 250 against 250 is refused as well.
        save(volt, R.id.et_shangxian, "");
        assertEquals("请填写上限值", toast());
        ((EditText) volt.findViewById(R.id.et_xiaxian)).setText("");
        save(volt, R.id.et_shangxian, "250");
        assertEquals("请填写下限值", toast());
        ((EditText) volt.findViewById(R.id.et_xiaxian)).setText("250");
        save(volt, R.id.et_shangxian, "250");
        assertEquals("上限值必须大于下限值", toast());

        AlterRoadSetActivity power = open(set, R.id.layout_gonglv);
        // The refusal of 0 arrives asynchronously, so it is waited for; the power editor stays
        // open.
        save(power, R.id.et_shangxian, "0");
        assertTrue(TestSupport.waitFor(() -> "限值必须为正整数".equals(toast())));
        assertFalse(power.isFinishing());
        // None of the refused edits changed the stored name, upper voltage or upper power.
        DeviceRoadSetValueBean.Values kept = config(lineId);
        assertEquals("照明回路", kept.getLinename());
        assertEquals(264, kept.getVolh());
        assertEquals(7000, kept.getPwrh());
    }

    /** zhangsan may see D1002 but not change its lines: the server refuses limits and switches, nothing changes. */
    @Test
    public void lineChangesRefusedWithoutTheRight() {
        TestSupport.startServer();
        // This user logs in with other credentials, reaches the first line of D1002 and must be
        // refused any change.
        DeviceRoadSetActivity set = roadSet(deviceDetail(projectDetail(TestSupport.login("zhangsan", "123456"), "P1001"), "D1002"), 0);
        assertTrue(TestSupport.waitFor(() -> "办公插座".equals(TestSupport.text(set, R.id.tv_road_name))));
        AlterRoadSetActivity current = open(set, R.id.layout_dianliu);
        save(current, R.id.et_shangxian, "25");
        assertTrue(TestSupport.waitFor(() -> "您当前没有权限修改线路参数".equals(toast())));
        assertFalse(current.isFinishing());
        // The refused current limit leaves the stored upper current at 32.
        assertEquals(32, config("D1002-1").getCurh());

        ShinengActivity alarm = open(set, R.id.layout_warn_shineng);
        ListView rows = alarm.findViewById(R.id.lv_shineng);
        assertTrue(TestSupport.waitFor(() -> rows.getAdapter() != null));
        // The first switch's value is kept, its image is clicked to flip it on screen, and the
        // toast record is reset so the wait sees only the answer to 保存.
        int before = ((KeyValueModle) rows.getAdapter().getItem(0)).getKey();
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.image).performClick();
        ShadowToast.reset();
        tap(alarm.findViewById(R.id.tv_right));
        assertTrue(TestSupport.waitFor(() -> "您当前没有权限修改线路参数".equals(toast())));
        assertFalse(alarm.isFinishing());
        assertEquals(before, enables("D1002-1", "1").getDuanlubaojing());
    }

    @Test
    public void alarmAndTripEnableSwitches() {
        DeviceRoadSetActivity set = roadSet(deviceDetail(projectDetail(TestSupport.login(), "P1001"), "D1001"), 0);
        String lineId = set.getIntent().getStringExtra("lineId");
        assertTrue(TestSupport.waitFor(() -> "总路".equals(TestSupport.text(set, R.id.tv_road_name))));

        ShinengActivity alarm = open(set, R.id.layout_warn_shineng);
        assertEquals("报警使能配置", TestSupport.text(alarm, R.id.tv_title));
        ListView rows = alarm.findViewById(R.id.lv_shineng);
        assertTrue(TestSupport.waitFor(() -> rows.getAdapter() != null));
        // 20 alarm switches: row 0 is 短路报警 and row 14 is 本地检修, each key holding the server's value
        // for that field.
        assertEquals(20, rows.getAdapter().getCount());
        ShinengAlterRequestBean before = enables(lineId, "1");
        KeyValueModle first = (KeyValueModle) rows.getAdapter().getItem(0);
        KeyValueModle local = (KeyValueModle) rows.getAdapter().getItem(14);
        assertEquals("短路报警", first.getValue());
        assertEquals(before.getDuanlubaojing(), first.getKey());
        assertEquals("本地检修", local.getValue());
        assertEquals(before.getBendijianxiu(), local.getKey());
        View row0 = rows.getAdapter().getView(0, null, rows);
        // The icon follows the key: 1 shows ic_switch_on, any other value ic_switch_off.
        assertEquals(first.getKey() == 1 ? R.mipmap.ic_switch_on : R.mipmap.ic_switch_off,
                shadowOf(row0.findViewById(R.id.image).getBackground()).getCreatedFromResId());
        // Row 0 is toggled through tap and row 14 through a plain performClick; both act on the
        // adapter's KeyValueModle objects, which is why first already reads flipped before saving.
        tap(row0.findViewById(R.id.image));
        rows.getAdapter().getView(14, null, rows).findViewById(R.id.image).performClick();
        assertEquals(1 - before.getDuanlubaojing(), first.getKey());
        tap(alarm.findViewById(R.id.tv_right));
        assertTrue(TestSupport.waitFor(alarm::isFinishing));
        // 1 - value flips a 0/1 switch, for example 1 becomes 0; only the two toggled fields
        // change, and getGuozaibaojing keeps its value.
        assertEquals("保存成功,需下发指令到设备，大约2分钟后生效", toast());
        ShinengAlterRequestBean after = enables(lineId, "1");
        assertEquals(1 - before.getDuanlubaojing(), after.getDuanlubaojing());
        assertEquals(1 - before.getBendijianxiu(), after.getBendijianxiu());
        assertEquals(before.getGuozaibaojing(), after.getGuozaibaojing());

        // Trip enable: 17 rows named …脱扣, kept apart from the alarm switches.
        ShinengActivity trip = open(set, R.id.layout_tuokou_shineng);
        assertEquals("脱扣使能配置", TestSupport.text(trip, R.id.tv_title));
        ListView tripRows = trip.findViewById(R.id.lv_shineng);
        assertTrue(TestSupport.waitFor(() -> tripRows.getAdapter() != null));
        // 17 trip switches; row 4 is 漏电报警脱扣, whose flip must change the type "2" loudianbaojing
        // while type "1" keeps what the alarm save left.
        assertEquals(17, tripRows.getAdapter().getCount());
        KeyValueModle leak = (KeyValueModle) tripRows.getAdapter().getItem(4);
        assertEquals("漏电报警脱扣", leak.getValue());
        int leakBefore = leak.getKey();
        tripRows.getAdapter().getView(4, null, tripRows).findViewById(R.id.image).performClick();
        tap(trip.findViewById(R.id.tv_right));
        assertTrue(TestSupport.waitFor(trip::isFinishing));
        assertEquals(1 - leakBefore, enables(lineId, "2").getLoudianbaojing());
        assertEquals(after.getLoudianbaojing(), enables(lineId, "1").getLoudianbaojing());
    }

    /**
     * Requests one line, nno, of the device over the whole day, 00:00:00 to 23:59:59, and keeps in
     * server order the readings whose type matches, parsed from getWenDu as floats.
     */
    static List<Float> serverSeries(String devNum, int nno, LocalDate day, String type) {
        List<Float> out = new ArrayList<>();
        for (RoadHistoryDataListBean.RoadHistoryDataInfo i : Http.getHttpService().getRoadHistoryDataList(
                new GetRoadHistoryDataRequestBean(devNum, nno, day + " 00:00:00", day + " 23:59:59")).toBlocking().first().getResult()) {
            if (type.equals(i.getType())) {
                out.add(Float.parseFloat(i.getWenDu()));
            }
        }
        return out;
    }

    @Test
    public void historyCurvesOfALineForADay() {
        Activity device = deviceDetail(projectDetail(TestSupport.login(), "P1001"), "D1001");
        HistoryCurveActivity history = open(device, R.id.layout_history);
        assertEquals("历史曲线", TestSupport.text(history, R.id.tv_title));
        LineChart wendu = history.findViewById(R.id.lc_wendu);
        // The chart is waited for because lines and readings load asynchronously; the first line,
        // 总路, and today's date are preselected.
        assertTrue(TestSupport.waitFor(() -> wendu.getData() != null));
        assertEquals("总路", TestSupport.text(history, R.id.tv_road));
        assertEquals(LocalDate.now().toString(), TestSupport.text(history, R.id.tv_date));
        // A three-phase line: the main road and phases A, B, C.
        assertEquals(4, wendu.getData().getDataSetCount());
        assertEquals("温度", wendu.getData().getDataSetByIndex(0).getLabel());
        assertEquals("C相", wendu.getData().getDataSetByIndex(3).getLabel());

        // Yesterday, from the date picker: the curves are the server's readings of that day.
        LocalDate yesterday = LocalDate.now().minusDays(1);
        tap(history.findViewById(R.id.tv_date));
        pickDay(ShadowDialog.getLatestDialog(), yesterday);
        assertEquals(yesterday.toString(), TestSupport.text(history, R.id.tv_date));
        // 144 readings of type 132 for the main line that day; data set 0 must equal them, and
        // data set 2 the type 134 series.
        List<Float> main = serverSeries("NF03070001", 1, yesterday, "132");
        assertEquals(144, main.size());
        assertTrue(TestSupport.waitFor(() -> ys(wendu, 0).equals(main)));
        assertEquals(serverSeries("NF03070001", 1, yesterday, "134"), ys(wendu, 2));

        // Another line from the list: a single-phase line has one curve per quantity.
        tap(history.findViewById(R.id.tv_road));
        popupPick(history, 1);
        assertEquals("照明回路", TestSupport.text(history, R.id.tv_road));
        List<Float> lighting = serverSeries("NF03070001", 2, yesterday, "128");
        // A single-phase line leaves exactly one data set, holding the type 128 readings.
        assertTrue(TestSupport.waitFor(() -> wendu.getData().getDataSetCount() == 1 && ys(wendu, 0).equals(lighting)));

        // A day before the device was installed: 暂无数据, and no old curves stay.
        tap(history.findViewById(R.id.tv_date));
        // No readings exist for 1990-01-02: the toast appears and both the line chart and the bar
        // chart end with null data.
        pickDay(ShadowDialog.getLatestDialog(), LocalDate.of(1990, 1, 2));
        assertTrue(TestSupport.waitFor(() -> "暂无数据".equals(toast())));
        assertNull(wendu.getData());
        assertNull(((Chart<?>) history.findViewById(R.id.bc_wendu)).getData());
    }

    /** A day picked before the lines have loaded (here they never do) is kept, with no line to load. */
    @Test
    public void historyDayPickedBeforeTheLines() {
        Activity device = deviceDetail(projectDetail(TestSupport.login(), "P1001"), "D1001");
        // StubServer stops once the device detail is open, so the history screen's request for
        // lines never answers.
        StubServer.stop();
        HistoryCurveActivity history = open(device, R.id.layout_history);
        LocalDate yesterday = LocalDate.now().minusDays(1);
        tap(history.findViewById(R.id.tv_date));
        pickDay(ShadowDialog.getLatestDialog(), yesterday);
        assertEquals(yesterday.toString(), TestSupport.text(history, R.id.tv_date));
        // The picked day is shown anyway, and the line label stays empty.
        assertEquals("", TestSupport.text(history, R.id.tv_road));
    }

    /** Switches that failed to load (the network is down) are said to have failed, and 保存 sends nothing. */
    @Test
    public void enableSwitchesNotLoadedAreNotSaved() {
        DeviceRoadSetActivity set = roadSet(deviceDetail(projectDetail(TestSupport.login(), "P1001"), "D1001"), 0);
        String lineId = set.getIntent().getStringExtra("lineId");
        assertTrue(TestSupport.waitFor(() -> "总路".equals(TestSupport.text(set, R.id.tv_road_name))));
        ShinengAlterRequestBean before = enables(lineId, "1");
        // The base URL points where nothing answers only while the switch screen loads, then is
        // put back, so the later blocking check reaches the server again.
        String url = Constant.BASE_URL;
        Constant.BASE_URL = "http://127.0.0.1:1/";
        ShinengActivity alarm = open(set, R.id.layout_warn_shineng);
        assertTrue(TestSupport.waitFor(() -> "获取配置参数失败".equals(toast())));
        Constant.BASE_URL = url;
        // With the toast record reset, the same failure toast after 保存 must come from the save
        // attempt itself, and the screen stays open.
        ShadowToast.reset();
        tap(alarm.findViewById(R.id.tv_right));
        assertEquals("获取配置参数失败", toast());
        assertFalse(alarm.isFinishing());
        assertEquals(before.getDuanlubaojing(), enables(lineId, "1").getDuanlubaojing());
    }

    /** Before the line's values have loaded (here they never do), an editor row says so and opens nothing. */
    @Test
    public void lineEditorsWaitForTheValues() {
        Activity device = deviceDetail(projectDetail(TestSupport.login(), "P1001"), "D1001");
        Activity live = open(device, R.id.layout_status);
        GridView roads = live.findViewById(R.id.grid_road);
        assertTrue(TestSupport.waitFor(() -> roads.getAdapter().getCount() > 0));
        // The server stops after the line grid has loaded but before the parameter screen asks for
        // the line's values.
        StubServer.stop();
        tap(live.findViewById(R.id.right));
        DeviceRoadSetActivity set = (DeviceRoadSetActivity) TestSupport.next(live);
        ShadowToast.reset();
        // The power row then only shows the toast; getNextStartedActivity is null because no
        // editor was started.
        tap(set.findViewById(R.id.layout_gonglv));
        assertTrue(ShadowToast.showedToast("线路参数未获取成功，请重新获取"));
        assertNull(shadowOf(set).getNextStartedActivity());
    }
}
