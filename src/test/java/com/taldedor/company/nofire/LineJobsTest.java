package com.taldedor.company.nofire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

/** J24 a line's parameters, name and limits; J25 its enable switches; J26 its history curves. */
@RunWith(RobolectricTestRunner.class)
public class LineJobsTest {

    // ------------------------------------------------------------------ navigation

    /** Project tab → the project's row → project detail. */
    static Activity projectDetail(MainActivity main, String projectId) {
        ViewGroup bar = main.findViewById(R.id.easy_bars);
        ((View) find(bar, "项目").getParent()).performClick();
        assertTrue("project tab", TestSupport.waitFor(() -> main.findViewById(R.id.lv_project) != null));
        ListView projects = main.findViewById(R.id.lv_project);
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
        project.findViewById(R.id.layout_device).performClick();
        Activity list = TestSupport.next(project);
        GridView grid = list.findViewById(R.id.grid_device_list) instanceof GridView ? list.findViewById(R.id.grid_device_list)
                : findGrid(list.findViewById(R.id.grid_device_list));
        assertTrue("device list", TestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0));
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (devId.equals(((DeviceListBean.DeviceListInfo) grid.getAdapter().getItem(i)).getDevID())) {
                grid.getAdapter().getView(i, null, grid).performClick();
                return waitNext(list);
            }
        }
        throw new AssertionError("no cell of " + devId);
    }

    /** Device detail → 实时状态 → the line at index → the settings icon → 设备参数调整. */
    static DeviceRoadSetActivity roadSet(Activity device, int line) {
        device.findViewById(R.id.layout_status).performClick();
        Activity live = TestSupport.next(device);
        GridView roads = live.findViewById(R.id.grid_road);
        assertTrue("lines", TestSupport.waitFor(() -> roads.getAdapter().getCount() > line));
        roads.performItemClick(null, line, line);
        live.findViewById(R.id.right).performClick();
        return (DeviceRoadSetActivity) TestSupport.next(live);
    }

    static GridView findGrid(View v) {
        if (v instanceof GridView) {
            return (GridView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                GridView g = findGrid(((ViewGroup) v).getChildAt(i));
                if (g != null) {
                    return g;
                }
            }
        }
        return null;
    }

    /** The activity started from an asynchronous callback, once it is started. */
    static Activity waitNext(Activity from) {
        assertTrue("nothing started from " + from.getClass().getSimpleName(),
                TestSupport.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
        return TestSupport.next(from);
    }

    /** Hands a finished child's result back to the screen that started it for a result. */
    static void returnResult(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    static TextView find(View root, String text) {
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

    /** Sets a wheel of the date picker as a finger would, so the other wheels follow. */
    static void wheel(Dialog picker, int id, int value) {
        NumberPicker p = picker.findViewById(id);
        int old = p.getValue();
        p.setValue(value);
        shadowOf(p).getOnValueChangeListener().onValueChange(p, old, value);
    }

    static void pickDay(Dialog picker, LocalDate day) {
        wheel(picker, R.id.ts_year, day.getYear());
        wheel(picker, R.id.ts_month, day.getMonthValue());
        wheel(picker, R.id.ts_day, day.getDayOfMonth());
        picker.findViewById(R.id.ts_ok).performClick();
    }

    /** Picks entry i of the list popup shown last. */
    static void popupPick(Activity a, int i) {
        PopupWindow pop = shadowOf(a.getApplication()).getLatestPopupWindow();
        ((ListView) pop.getContentView().findViewById(R.id.lv_select)).performItemClick(null, i, i);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    static List<Float> ys(Chart chart, int set) {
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

    static DeviceRoadSetValueBean.Values config(String lineId) {
        return Http.getHttpService().getDeviceRoadSetValue(lineId).toBlocking().first().getResult();
    }

    /** Types into the editor and taps 保存. */
    static void save(AlterRoadSetActivity alter, int id, String text) {
        ((EditText) alter.findViewById(id)).setText(text);
        alter.findViewById(R.id.tv_right).performClick();
    }

    // ------------------------------------------------------------------ J24

    @Test
    public void lineParametersRenameAndVoltageLimits() {
        DeviceRoadSetActivity set = roadSet(deviceDetail(projectDetail(TestSupport.login(), "P1001"), "D1001"), 1);
        String lineId = set.getIntent().getStringExtra("lineId");
        assertEquals("D1001-2", lineId);
        assertEquals("设备参数调整", TestSupport.text(set, R.id.tv_title));
        assertTrue(TestSupport.waitFor(() -> "照明回路".equals(TestSupport.text(set, R.id.tv_road_name))));
        assertEquals("NF03070001", TestSupport.text(set, R.id.tv_device_number));
        assertEquals("总路", TestSupport.text(set, R.id.tv_jiexianshezhi));
        assertEquals("7000W", TestSupport.text(set, R.id.tv_gonglv));
        assertEquals("176 - 264V", TestSupport.text(set, R.id.tv_dianya));
        assertEquals("32A", TestSupport.text(set, R.id.tv_dianliu));
        assertEquals("30mA", TestSupport.text(set, R.id.tv_loudianliu));
        assertEquals("70°C", TestSupport.text(set, R.id.tv_wendu));

        // Rename: the editor shows the name, the server keeps the new one, the list shows it.
        set.findViewById(R.id.layout_road_name_alter).performClick();
        AlterRoadSetActivity name = (AlterRoadSetActivity) TestSupport.next(set);
        assertEquals("线路名称", TestSupport.text(name, R.id.tv_title));
        assertEquals("照明回路", TestSupport.text(name, R.id.et_road_name));
        assertEquals(View.GONE, name.findViewById(R.id.layout_shangxian).getVisibility());
        save(name, R.id.et_road_name, " 走廊照明 ");
        assertTrue(TestSupport.waitFor(name::isFinishing));
        assertEquals("修改成功", toast());
        returnResult(set, name);
        assertEquals("走廊照明", TestSupport.text(set, R.id.tv_road_name));
        assertEquals("走廊照明", TestSupport.text(set, R.id.tv_road_name_alter));
        assertEquals("走廊照明", config(lineId).getLinename());

        // Voltage limits: both rows, in volts; the server keeps both.
        set.findViewById(R.id.layout_dianya).performClick();
        AlterRoadSetActivity volt = (AlterRoadSetActivity) TestSupport.next(set);
        assertEquals("电压限额", TestSupport.text(volt, R.id.tv_title));
        assertEquals("264", TestSupport.text(volt, R.id.et_shangxian));
        assertEquals("176", TestSupport.text(volt, R.id.et_xiaxian));
        assertEquals("V", TestSupport.text(volt, R.id.tv_xia_danwei));
        ((EditText) volt.findViewById(R.id.et_xiaxian)).setText("180");
        save(volt, R.id.et_shangxian, "250");
        assertTrue(TestSupport.waitFor(volt::isFinishing));
        returnResult(set, volt);
        assertEquals("180 - 250V", TestSupport.text(set, R.id.tv_dianya));
        assertEquals(250, config(lineId).getVolh());
        assertEquals(180, config(lineId).getVoll());

        // A single limit: the temperature, in °C, sent with a lower bound of 0.
        set.findViewById(R.id.layout_wendu).performClick();
        AlterRoadSetActivity temp = (AlterRoadSetActivity) TestSupport.next(set);
        assertEquals("°C", TestSupport.text(temp, R.id.tv_shang_danwei));
        assertEquals(View.GONE, temp.findViewById(R.id.layout_xiaxian).getVisibility());
        save(temp, R.id.et_shangxian, "65");
        assertTrue(TestSupport.waitFor(temp::isFinishing));
        returnResult(set, temp);
        assertEquals("65°C", TestSupport.text(set, R.id.tv_wendu));
        assertEquals(65, config(lineId).getTmph());
    }

    /** The editor's own checks, the server's refusals, and a user without the right to change lines. */
    @Test
    public void lineEditsRefused() {
        DeviceRoadSetActivity set = roadSet(deviceDetail(projectDetail(TestSupport.login(), "P1001"), "D1001"), 1);
        String lineId = set.getIntent().getStringExtra("lineId");
        assertTrue(TestSupport.waitFor(() -> "照明回路".equals(TestSupport.text(set, R.id.tv_road_name))));

        set.findViewById(R.id.layout_road_name_alter).performClick();
        AlterRoadSetActivity name = (AlterRoadSetActivity) TestSupport.next(set);
        save(name, R.id.et_road_name, "  ");
        assertEquals("请填写新名称", toast());
        save(name, R.id.et_road_name, "空调插座");
        assertTrue(TestSupport.waitFor(() -> "同一设备下线路名称不能重复".equals(toast())));
        assertTrue(!name.isFinishing());

        set.findViewById(R.id.layout_dianya).performClick();
        AlterRoadSetActivity volt = (AlterRoadSetActivity) TestSupport.next(set);
        save(volt, R.id.et_shangxian, "");
        assertEquals("请填写上限值", toast());
        ((EditText) volt.findViewById(R.id.et_xiaxian)).setText("");
        save(volt, R.id.et_shangxian, "250");
        assertEquals("请填写下限值", toast());
        ((EditText) volt.findViewById(R.id.et_xiaxian)).setText("250");
        save(volt, R.id.et_shangxian, "250");
        assertEquals("上限值必须大于下限值", toast());

        set.findViewById(R.id.layout_gonglv).performClick();
        AlterRoadSetActivity power = (AlterRoadSetActivity) TestSupport.next(set);
        save(power, R.id.et_shangxian, "0");
        assertTrue(TestSupport.waitFor(() -> "限值必须为正整数".equals(toast())));
        assertTrue(!power.isFinishing());
        DeviceRoadSetValueBean.Values kept = config(lineId);
        assertEquals("照明回路", kept.getLinename());
        assertEquals(264, kept.getVolh());
        assertEquals(7000, kept.getPwrh());

        // zhangsan may see D1002 but not change its lines: the server refuses, nothing changes.
        MainActivity main = TestSupport.login("zhangsan", "123456");
        DeviceRoadSetActivity other = roadSet(deviceDetail(projectDetail(main, "P1001"), "D1002"), 0);
        assertTrue(TestSupport.waitFor(() -> "办公插座".equals(TestSupport.text(other, R.id.tv_road_name))));
        other.findViewById(R.id.layout_dianliu).performClick();
        AlterRoadSetActivity current = (AlterRoadSetActivity) TestSupport.next(other);
        save(current, R.id.et_shangxian, "25");
        assertTrue(TestSupport.waitFor(() -> "您当前没有权限修改线路参数".equals(toast())));
        assertEquals(32, config("D1002-1").getCurh());
    }

    // ------------------------------------------------------------------ J25

    @Test
    public void alarmAndTripEnableSwitches() {
        DeviceRoadSetActivity set = roadSet(deviceDetail(projectDetail(TestSupport.login(), "P1001"), "D1001"), 0);
        String lineId = set.getIntent().getStringExtra("lineId");
        assertTrue(TestSupport.waitFor(() -> "总路".equals(TestSupport.text(set, R.id.tv_road_name))));

        set.findViewById(R.id.layout_warn_shineng).performClick();
        ShinengActivity alarm = (ShinengActivity) TestSupport.next(set);
        assertEquals("报警使能配置", TestSupport.text(alarm, R.id.tv_title));
        ListView rows = alarm.findViewById(R.id.lv_shineng);
        assertTrue(TestSupport.waitFor(() -> rows.getAdapter() != null));
        assertEquals(20, rows.getAdapter().getCount());
        ShinengAlterRequestBean before = Http.getHttpService().getShinengList(lineId, "1").toBlocking().first().getResult();
        KeyValueModle first = (KeyValueModle) rows.getAdapter().getItem(0);
        KeyValueModle local = (KeyValueModle) rows.getAdapter().getItem(14);
        assertEquals("短路报警", first.getValue());
        assertEquals(before.getDuanlubaojing(), first.getKey());
        assertEquals("本地检修", local.getValue());
        assertEquals(before.getBendijianxiu(), local.getKey());
        View row0 = rows.getAdapter().getView(0, null, rows);
        assertEquals(first.getKey() == 1 ? R.mipmap.ic_switch_on : R.mipmap.ic_switch_off,
                shadowOf(row0.findViewById(R.id.image).getBackground()).getCreatedFromResId());
        row0.findViewById(R.id.image).performClick();
        rows.getAdapter().getView(14, null, rows).findViewById(R.id.image).performClick();
        assertEquals(1 - before.getDuanlubaojing(), first.getKey());
        alarm.findViewById(R.id.tv_right).performClick();
        assertTrue(TestSupport.waitFor(alarm::isFinishing));
        assertEquals("保存成功,需下发指令到设备，大约2分钟后生效", toast());
        ShinengAlterRequestBean after = Http.getHttpService().getShinengList(lineId, "1").toBlocking().first().getResult();
        assertEquals(1 - before.getDuanlubaojing(), after.getDuanlubaojing());
        assertEquals(1 - before.getBendijianxiu(), after.getBendijianxiu());
        assertEquals(before.getGuozaibaojing(), after.getGuozaibaojing());

        // Trip enable: 17 rows named …脱扣, kept apart from the alarm switches.
        set.findViewById(R.id.layout_tuokou_shineng).performClick();
        ShinengActivity trip = (ShinengActivity) TestSupport.next(set);
        assertEquals("脱扣使能配置", TestSupport.text(trip, R.id.tv_title));
        ListView tripRows = trip.findViewById(R.id.lv_shineng);
        assertTrue(TestSupport.waitFor(() -> tripRows.getAdapter() != null));
        assertEquals(17, tripRows.getAdapter().getCount());
        KeyValueModle leak = (KeyValueModle) tripRows.getAdapter().getItem(4);
        assertEquals("漏电报警脱扣", leak.getValue());
        int leakBefore = leak.getKey();
        tripRows.getAdapter().getView(4, null, tripRows).findViewById(R.id.image).performClick();
        trip.findViewById(R.id.tv_right).performClick();
        assertTrue(TestSupport.waitFor(trip::isFinishing));
        assertEquals(1 - leakBefore, Http.getHttpService().getShinengList(lineId, "2").toBlocking().first().getResult().getLoudianbaojing());
        assertEquals(after.getLoudianbaojing(), Http.getHttpService().getShinengList(lineId, "1").toBlocking().first().getResult().getLoudianbaojing());
    }

    // ------------------------------------------------------------------ J26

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
        device.findViewById(R.id.layout_history).performClick();
        HistoryCurveActivity history = (HistoryCurveActivity) TestSupport.next(device);
        assertEquals("历史曲线", TestSupport.text(history, R.id.tv_title));
        LineChart wendu = history.findViewById(R.id.lc_wendu);
        assertTrue(TestSupport.waitFor(() -> wendu.getData() != null));
        assertEquals("总路", TestSupport.text(history, R.id.tv_road));
        assertEquals(LocalDate.now().toString(), TestSupport.text(history, R.id.tv_date));
        // A three-phase line: the main road and phases A, B, C.
        assertEquals(4, wendu.getData().getDataSetCount());
        assertEquals("温度", wendu.getData().getDataSetByIndex(0).getLabel());
        assertEquals("C相", wendu.getData().getDataSetByIndex(3).getLabel());

        // Yesterday, from the date picker: the curves are the server's readings of that day.
        LocalDate yesterday = LocalDate.now().minusDays(1);
        history.findViewById(R.id.tv_date).performClick();
        pickDay(ShadowDialog.getLatestDialog(), yesterday);
        assertEquals(yesterday.toString(), TestSupport.text(history, R.id.tv_date));
        List<Float> main = serverSeries("NF03070001", 1, yesterday, "132");
        assertEquals(144, main.size());
        assertTrue(TestSupport.waitFor(() -> ys(wendu, 0).equals(main)));
        assertEquals(serverSeries("NF03070001", 1, yesterday, "134"), ys(wendu, 2));

        // Another line from the list: a single-phase line has one curve per quantity.
        history.findViewById(R.id.tv_road).performClick();
        popupPick(history, 1);
        assertEquals("照明回路", TestSupport.text(history, R.id.tv_road));
        List<Float> lighting = serverSeries("NF03070001", 2, yesterday, "128");
        assertTrue(TestSupport.waitFor(() -> wendu.getData().getDataSetCount() == 1 && ys(wendu, 0).equals(lighting)));

        // The bar view of the same data.
        history.findViewById(R.id.tv_wendu_bar).performClick();
        assertEquals(View.VISIBLE, history.findViewById(R.id.bc_wendu).getVisibility());
        assertEquals(View.GONE, wendu.getVisibility());
        assertEquals(lighting, ys(history.findViewById(R.id.bc_wendu), 0));

        // A day before the device was installed: 暂无数据, and no old curves stay.
        history.findViewById(R.id.tv_date).performClick();
        pickDay(ShadowDialog.getLatestDialog(), LocalDate.of(1990, 1, 2));
        assertTrue(TestSupport.waitFor(() -> "暂无数据".equals(toast())));
        assertNull(wendu.getData());
        assertNull(((Chart<?>) history.findViewById(R.id.bc_wendu)).getData());
    }
}
