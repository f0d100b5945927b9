/*
 * Walks the electrical-safety screens of project P1001 under Robolectric: the category grid, a
 * category's charts and records, one device's temperature history, and the theft-analysis configs
 * with their add, edit, clear and paging flows. UI steps use helpers from LineJobsTest, and
 * TestSupport.waitFor and await let asynchronous loads settle before checks read views. Expected
 * values are mostly fetched from the server directly through Http.getHttpService() with blocking
 * calls, using requests built like the screens' own. Failure cases stop StubServer or point
 * Constant.BASE_URL at port 1 on the local host so loads fail.
 */
package com.taldedor.company.nofire;

import static com.taldedor.company.nofire.LineJobsTest.open;
import static com.taldedor.company.nofire.LineJobsTest.pickDay;
import static com.taldedor.company.nofire.LineJobsTest.popupPick;
import static com.taldedor.company.nofire.LineJobsTest.projectDetail;
import static com.taldedor.company.nofire.LineJobsTest.returnResult;
import static com.taldedor.company.nofire.LineJobsTest.tap;
import static com.taldedor.company.nofire.LineJobsTest.toast;
import static com.taldedor.company.nofire.LineJobsTest.ys;
import static com.taldedor.company.nofire.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.taldedor.company.nofire.activity.dianqisafe.AddQiedianActivity;
import com.taldedor.company.nofire.activity.dianqisafe.DianqiWarnActivity;
import com.taldedor.company.nofire.activity.dianqisafe.QiedianDetailActivity;
import com.taldedor.company.nofire.activity.dianqisafe.QiedianWarnListActivity;
import com.taldedor.company.nofire.activity.dianqisafe.WenduHistoryActivity;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.requestbean.DianqiChartRequestBean;
import com.taldedor.company.nofire.requestbean.DianqiWarnRequestBean;
import com.taldedor.company.nofire.resultbean.DeviceListBean;
import com.taldedor.company.nofire.resultbean.DianqiChartListBean;
import com.taldedor.company.nofire.resultbean.DianqiWenduListBean;
import com.taldedor.company.nofire.resultbean.QiedianListBean;
import com.taldedor.company.nofire.view.EasyRingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import stubserver.StubServer;

/** J27 electrical-safety categories, J28 one device's trend, J29 theft-analysis configs. */
@RunWith(RobolectricTestRunner.class)
public class SafetyJobsTest {

    /** Project tab → P1001 → 电气安全 → the category tile with that title. */
    static Activity category(String title) {
        // Each call logs in again and opens the project from scratch, so every test starts from
        // the main screen.
        Activity project = projectDetail(TestSupport.login(), "P1001");
        Activity safe = open(project, R.id.layout_safe);
        assertEquals("电气安全监管", TestSupport.text(safe, R.id.tv_title));
        GridView tiles = safe.findViewById(R.id.gv_item);
        assertTrue(TestSupport.waitFor(() -> tiles.getAdapter() != null));
        // The grid must show the server's type list in order, followed by one extra tile, 窃电报警;
        // the copy keeps the server's list unchanged, and items compare by equals with the type
        // names.
        List<Object> titles = new ArrayList<>(Http.getHttpService().getDianqiTypeList().toBlocking().first().getResult());
        titles.add("窃电报警");
        for (int i = 0; i < titles.size(); i++) {
            assertEquals(titles.get(i), tiles.getAdapter().getItem(i));
        }
        assertEquals(titles.size(), tiles.getAdapter().getCount());
        // The tile's view is built from the adapter and clicked directly rather than through the
        // grid's item click.
        tiles.getAdapter().getView(titles.indexOf(title), null, tiles).performClick();
        return TestSupport.next(safe);
    }

    static String[] today() {
        // LocalDate's ISO text splits into year, month and day, with month and day kept as
        // two-digit text.
        return LocalDate.now().toString().split("-");
    }

    static List<DianqiChartListBean.Result> chart(String devId, String title, String dateType, String day) {
        String[] d = today();
        // Arguments are project P1001, device id (empty for every device), category title, date
        // type ("0" for a day and "1" for a month, as the tests use them), this year and month,
        // and the day (empty for a month).
        return Http.getHttpService().getDianqiChartData(new DianqiChartRequestBean("P1001", devId, title, dateType, d[0], d[1], day))
                .toBlocking().first().getResult();
    }

    static int records(int status, String type) {
        String[] d = today();
        // Only the status, type and date vary; "1", "100" and the "0" after the type are fixed.
        // The size of the returned page of records is what the list is compared with.
        return Http.getHttpService().getDianqiWarnData(new DianqiWarnRequestBean("1", "100", status, "P1001", type, "0", d[0], d[1], d[2]))
                .toBlocking().first().getResult().getRecords().size();
    }

    /** What the day chart of a category shows: the value of each hour, 0 where there is none. */
    static List<Float> hours(List<DianqiChartListBean.Result> data) {
        // Each of the 24 hours starts at 0; a result whose time is h fills slot h, a later result
        // for the same hour overwrites an earlier one, and times outside 0 to 23 are ignored.
        List<Float> out = new ArrayList<>();
        for (int h = 0; h < 24; h++) {
            out.add(0f);
            for (DianqiChartListBean.Result r : data) {
                if (r.getTime() == h) {
                    out.set(h, r.getNum());
                }
            }
        }
        return out;
    }

    @Test
    public void categoryChartAndRecords() {
        // 全部报警 opens DianqiWarnActivity in day mode dated today.
        DianqiWarnActivity warn = (DianqiWarnActivity) category("全部报警");
        assertEquals("日", TestSupport.text(warn, R.id.tv_month_day));
        assertEquals(LocalDate.now().toString(), TestSupport.text(warn, R.id.tv_date));
        String d = today()[2];

        // All alarms: a bar per alarm type, the same counts in the ring, the total in its middle.
        BarChart bars = warn.findViewById(R.id.barchart_all_warn);
        assertTrue(TestSupport.waitFor(() -> bars.getData() != null));
        List<DianqiChartListBean.Result> all = chart("", "全部报警", "0", d);
        List<Float> counts = new ArrayList<>();
        int total = 0;
        for (DianqiChartListBean.Result r : all) {
            counts.add(r.getNum());
            // Counts arrive as floats and each is rounded before adding, e.g. 2.0 and 3.0 give 5,
            // shown as "5条\n报警".
            total += Math.round(r.getNum());
        }
        assertEquals(counts, ys(bars, 0));
        assertEquals(total + "条\n报警", TestSupport.text(warn, R.id.tv_number));
        // The ring holds one angle-and-colour entry per alarm type returned.
        assertEquals(all.size(), ((EasyRingView) warn.findViewById(R.id.easyRing)).getAngleAndColorList().size());

        // Today's records, then only the unhandled 报警 among them.
        ListView list = warn.findViewById(R.id.lv_warn);
        // The list first holds all of today's records (status 0, no type); the type and status
        // popups then each pick entry 2, which must leave only unhandled 报警.
        int allRecords = records(0, "");
        assertTrue(TestSupport.waitFor(() -> list.getAdapter().getCount() == allRecords));
        tap(warn.findViewById(R.id.rl_type));
        popupPick(warn, 2);
        tap(warn.findViewById(R.id.tv_status));
        popupPick(warn, 2);
        assertEquals("未处理", TestSupport.text(warn, R.id.tv_status));
        int unhandled = records(2, "报警");
        assertTrue(TestSupport.waitFor(() -> list.getAdapter().getCount() == unhandled));

        // Another category from the title: 过欠压, its voltage curves by hour.
        tap(warn.findViewById(R.id.tv_title));
        // Entry 3 of the title popup switches the category to 过欠压 and its chart to voltage curves
        // by hour.
        popupPick(warn, 3);
        assertEquals("过欠压", TestSupport.text(warn, R.id.tv_title));
        assertEquals("24小时过欠压情况", TestSupport.text(warn, R.id.tv_type_title));
        LineChart curves = warn.findViewById(R.id.linechart);
        // The expected curve is re-fetched on every evaluation and keeps only the 220伏电压 results,
        // laid out by hour.
        Supplier<List<Float>> volts = () -> {
            List<DianqiChartListBean.Result> v220 = new ArrayList<>(chart("", "过欠压", "0", d));
            v220.removeIf(r -> !r.getDataType().equals("220伏电压"));
            return hours(v220);
        };
        // await gets a first expectation, a supplier that re-fetches it and one that reads the
        // chart's first data set, which reads as empty while the chart has no data.
        await(volts.get(), volts, () -> curves.getData() == null ? new ArrayList<>() : ys(curves, 0));
        assertEquals("220（单位：伏）", curves.getData().getDataSetByIndex(0).getLabel());
    }

    @Test
    public void oneDeviceTemperatureTrend() {
        DianqiWarnActivity warn = (DianqiWarnActivity) category("温度");
        assertEquals("24小时温度情况", TestSupport.text(warn, R.id.tv_type_title));
        ListView rows = warn.findViewById(R.id.lv_loudian_wendu);
        String[] d = today();
        List<DianqiWenduListBean.Result> devices = Http.getHttpService().getDianqiWenduData(
                new DianqiChartRequestBean("P1001", "", "温度", "0", d[0], d[1], d[2])).toBlocking().first().getResult();
        assertTrue(TestSupport.waitFor(() -> rows.getAdapter().getCount() == devices.size() && devices.size() > 0));
        // The row is built from the adapter, so its button carries the listener the adapter set.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals(devices.get(0).getAddress(), txt(row, R.id.tv_address));
        assertEquals("摄氏度", txt(row, R.id.tv_unit));

        // rl_btn opens WenduHistoryActivity for that device, with the device id in the devId
        // extra.
        tap(row.findViewById(R.id.rl_btn));
        WenduHistoryActivity trend = (WenduHistoryActivity) TestSupport.next(warn);
        String devId = devices.get(0).getDevid();
        assertEquals(devId, trend.getIntent().getStringExtra("devId"));
        assertEquals("温度历史趋势", TestSupport.text(trend, R.id.tv_title));
        assertEquals(devices.get(0).getAddress(), TestSupport.text(trend, R.id.tv_address));
        assertEquals(LocalDate.now().toString(), TestSupport.text(trend, R.id.tv_date));
        LineChart line = trend.findViewById(R.id.linechart);
        await(hours(chart(devId, "温度", "0", d[2])), () -> hours(chart(devId, "温度", "0", d[2])), () -> line.getData() == null ? new ArrayList<>() : ys(line, 0));
        assertEquals("温度", line.getData().getDataSetByIndex(0).getLabel());

        // This month: one point a day, the server's daily highs.
        tap(trend.findViewById(R.id.tv_month));
        // Switching to month changes the date text to the year and month.
        assertEquals(YearMonth.now().toString(), TestSupport.text(trend, R.id.tv_date));
        // One slot per day of the current month starts at 0, and a result for day n fills slot n -
        // 1, e.g. day 1 fills slot 0; a day beyond the month would throw
        // IndexOutOfBoundsException.
        Supplier<List<Float>> days = () -> {
            List<Float> out = new ArrayList<>();
            for (int i = 1; i <= YearMonth.now().lengthOfMonth(); i++) {
                out.add(0f);
            }
            for (DianqiChartListBean.Result r : chart(devId, "温度", "1", "")) {
                out.set(r.getTime() - 1, r.getNum());
            }
            return out;
        };
        await(days.get(), days, () -> line.getData() == null ? new ArrayList<>() : ys(line, 0));
    }

    /** The project's configs as the server keeps them. */
    static List<QiedianListBean.QiedianItemBean> stored() {
        // Reads the first page of up to 50 configs, the page size the paging test relies on.
        return Http.getHttpService().getQiedianList("P1001", "1", "50").toBlocking().first().getResult().getRecords();
    }

    /** Opens the device picker from that row and taps the device; the picker, finished when it took it. */
    static Activity pickDevice(AddQiedianActivity add, int layout, String devId) {
        // Every device with a matching id is clicked. The picker finishes only when it accepts the
        // choice, and only then is its result handed back; a refused pick leaves it open for the
        // caller to check and close.
        tap(add.findViewById(layout));
        Activity select = TestSupport.next(add);
        ListView lv = select.findViewById(R.id.lv_device);
        assertTrue(TestSupport.waitFor(() -> lv.getAdapter().getCount() > 0));
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (devId.equals(((DeviceListBean.DeviceListInfo) lv.getAdapter().getItem(i)).getDevID())) {
                lv.performItemClick(null, i, i);
            }
        }
        if (select.isFinishing()) {
            returnResult(add, select);
        }
        return select;
    }

    static String txt(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static QiedianWarnListActivity qiedianList() {
        QiedianWarnListActivity list = (QiedianWarnListActivity) category("窃电报警");
        assertEquals("窃电报警", TestSupport.text(list, R.id.tv_title));
        return list;
    }

    @Test
    public void theftConfigsListClearAddEdit() {
        QiedianWarnListActivity list = qiedianList();
        // The ListView is found by type inside the pull-to-refresh container.
        ListView lv = (ListView) LineJobsTest.inner(list.findViewById(R.id.lv_warn), ListView.class::isInstance);
        assertTrue(TestSupport.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2));
        View first = lv.getAdapter().getView(0, null, lv);
        assertEquals("A座进出线电流比对", txt(first, R.id.tv_name));
        assertEquals("设备1：NF03070001(总路)", txt(first, R.id.tv_device1));
        QiedianListBean.QiedianItemBean q = stored().get(0);
        // The first stored config's sequence number and alarm flag are checked together, joined
        // with |.
        assertEquals("Q5001|1", q.getSeqNum() + "|" + q.getIsAlarm());
        assertEquals(q.getAlarmTitle(), txt(first, R.id.tv_alarm));

        // The config: its devices and its alarm; clearing the alarm.
        lv.performItemClick(null, 0, 0);
        // A click on the first item opens its config detail.
        QiedianDetailActivity detail = (QiedianDetailActivity) TestSupport.next(list);
        assertEquals("A座进出线电流比对", TestSupport.text(detail, R.id.tv_title));
        assertEquals("设备1：A座地下一层配电间(NF03070001)", TestSupport.text(detail, R.id.tv1));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_warn).getVisibility());
        assertEquals(q.getAlarmTitle(), TestSupport.text(detail, R.id.tv_title1));
        // Clearing the alarm shows 删除成功, hides the alarm layout and sets the stored alarm flag to
        // "0".
        tap(detail.findViewById(R.id.rl_delete_warn));
        assertTrue(TestSupport.waitFor(() -> "删除成功".equals(toast())));
        assertEquals(View.GONE, detail.findViewById(R.id.layout_warn).getVisibility());
        assertEquals("0", stored().get(0).getIsAlarm());

        // Edit it: the form holds the config; the new name is stored and the detail closes.
        AddQiedianActivity edit = open(detail, R.id.tv1);
        // Tapping the detail's first device row opens the edit form filled with the config.
        assertEquals("窃电分析配置", TestSupport.text(edit, R.id.tv_title));
        assertEquals("A座进出线电流比对", TestSupport.text(edit, R.id.et_name));
        assertEquals("电流", TestSupport.text(edit, R.id.tv_type));
        assertEquals("NF03070002", TestSupport.text(edit, R.id.tv_device2));
        assertEquals(q.getBeginTime(), TestSupport.text(edit, R.id.tv_starttime));
        ((EditText) edit.findViewById(R.id.et_name)).setText("A座进出线比对");
        tap(edit.findViewById(R.id.tv_save));
        assertTrue(TestSupport.waitFor(edit::isFinishing));
        assertEquals("修改成功", toast());
        // A saved edit also closes the detail page, leaving the list.
        assertTrue(detail.isFinishing());
        assertEquals("A座进出线比对", stored().get(0).getName());

        // Add one: device 1 and its second line, device 2 and its first line.
        AddQiedianActivity add = open(list, R.id.right);
        // A new config starts today, in day format.
        assertEquals(LocalDate.now().toString(), TestSupport.text(add, R.id.tv_starttime));
        pickDevice(add, R.id.layout_device1, "D1001");
        assertEquals("NF03070001", TestSupport.text(add, R.id.tv_device1));
        assertTrue(TestSupport.waitFor(() -> "总路".equals(TestSupport.text(add, R.id.tv_device1_road1))));
        tap(add.findViewById(R.id.tv_device1_road1));
        Dialog roads = ShadowDialog.getLatestDialog();
        ListView lines = roads.findViewById(R.id.lv_road);
        // The line dialog for D1001 lists three lines; item 1 is 照明回路, stored below as line
        // D1001-2.
        assertEquals(3, lines.getAdapter().getCount());
        lines.performItemClick(null, 1, 1);
        assertEquals("照明回路", TestSupport.text(add, R.id.tv_device1_road1));
        pickDevice(add, R.id.layout_device2, "D1002");
        // Device 2's line fills in once its lines load: 办公插座, stored as D1002-1.
        assertTrue(TestSupport.waitFor(() -> "办公插座".equals(TestSupport.text(add, R.id.tv_device2_road2))));
        ((EditText) add.findViewById(R.id.et_name)).setText("照明与办公比对");
        ((EditText) add.findViewById(R.id.et_dian)).setText("200");
        tap(add.findViewById(R.id.tv_save));
        assertTrue(TestSupport.waitFor(add::isFinishing));
        assertEquals("添加成功", toast());
        List<QiedianListBean.QiedianItemBean> all = stored();
        // The new config comes third, after the two existing ones, with alarm flag 0.
        assertEquals(3, all.size());
        QiedianListBean.QiedianItemBean added = all.get(2);
        assertEquals("照明与办公比对|D1001-2|D1002-1|0",
                added.getName() + "|" + added.getLineID1() + "|" + added.getLineID2() + "|" + added.getIsAlarm());

        // Back on the list: it reloads and shows the new config.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        assertTrue(TestSupport.waitFor(() -> lv.getAdapter().getCount() == 3));
    }

    /** The add screen's checks in order, the device picker's refusal, and the 电量 kind with its line picker. */
    @Test
    public void theftConfigChecks() {
        QiedianWarnListActivity list = qiedianList();
        AddQiedianActivity add = open(list, R.id.right);
        // The checks run in a fixed order, name, difference, device 1, device 2, and each message
        // appears only once the earlier fields are filled.
        tap(add.findViewById(R.id.tv_save));
        assertEquals("请输入名称", toast());
        ((EditText) add.findViewById(R.id.et_name)).setText("检查");
        tap(add.findViewById(R.id.tv_save));
        assertEquals("请输入电流差值", toast());
        ((EditText) add.findViewById(R.id.et_dian)).setText("2");
        tap(add.findViewById(R.id.tv_save));
        assertEquals("请选择设备1", toast());
        pickDevice(add, R.id.layout_device1, "D1001");
        tap(add.findViewById(R.id.tv_save));
        assertEquals("请选择设备2", toast());

        // Device 2 cannot be device 1.
        Activity select = pickDevice(add, R.id.layout_device2, "D1001");
        // Choosing device 1 again as device 2 is refused with a toast and the picker stays open,
        // so it is closed by hand.
        assertEquals("设备1已选择了此设备，请重新选择其他设备", toast());
        assertFalse(select.isFinishing());
        select.finish();
        pickDevice(add, R.id.layout_device2, "D1002");
        assertTrue(TestSupport.waitFor(() -> "办公插座".equals(TestSupport.text(add, R.id.tv_device2_road2))));

        // A start after the end.
        tap(add.findViewById(R.id.layout_starttime));
        // With the start set to tomorrow and the end left as it was, saving is refused.
        pickDay(ShadowDialog.getLatestDialog(), LocalDate.now().plusDays(1));
        tap(add.findViewById(R.id.tv_save));
        assertEquals("开始时间不能大于结束时间", toast());

        // 电量: one device line, in 度, by month; the line comes from the line picker.
        tap(add.findViewById(R.id.layout_type));
        // btn_two of the type dialog selects 电量: unit 度, device 2 hidden and the start in
        // year-month form.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_two));
        assertEquals("电量度", TestSupport.text(add, R.id.tv_type) + TestSupport.text(add, R.id.tv_unit));
        assertEquals(View.GONE, add.findViewById(R.id.layout_device2).getVisibility());
        assertEquals(YearMonth.now().toString(), TestSupport.text(add, R.id.tv_starttime));
        tap(add.findViewById(R.id.tv_save));
        assertEquals("请选择设备线路", toast());
        // For 电量 the device-1 row opens a line picker screen instead of the device picker; its
        // first grid cell is taken and returned.
        Activity road = open(add, R.id.layout_device1);
        assertEquals("选择线路", TestSupport.text(road, R.id.tv_title));
        GridView grid = road.findViewById(R.id.gv_road);
        assertTrue(TestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0));
        grid.performItemClick(null, 0, 0);
        returnResult(add, road);
        assertEquals("NF03070001(总路)", TestSupport.text(add, R.id.tv_device1));
        ((EditText) add.findViewById(R.id.et_dian)).setText("100000");
        // With a line and the value 100000 in place, saving succeeds, and the stored config has
        // type "2" and a year-month start.
        tap(add.findViewById(R.id.tv_save));
        assertTrue(TestSupport.waitFor(add::isFinishing));
        assertEquals("添加成功", toast());
        QiedianListBean.QiedianItemBean added = stored().get(2);
        assertEquals("2", added.getType());
        assertEquals(YearMonth.now().toString(), added.getBeginTime());
    }

    /** Failed loads of the list, then of another category's chart and list, each say so. */
    @Test
    public void categoryLoadsThatFailSaySo() {
        DianqiWarnActivity warn = (DianqiWarnActivity) category("全部报警");
        ListView list = warn.findViewById(R.id.lv_warn);
        int allRecords = records(0, "");
        // The position of 温度 in the server's type list is used as its position in the title popup.
        int wendu = Http.getHttpService().getDianqiTypeList().toBlocking().first().getResult().indexOf("温度");
        BarChart bars = warn.findViewById(R.id.barchart_all_warn);
        // Both loads must finish before the server stops, so later toasts can only come from the
        // failing loads.
        assertTrue(TestSupport.waitFor(() -> bars.getData() != null && list.getAdapter().getCount() == allRecords));
        StubServer.stop();
        ShadowToast.reset();
        tap(warn.findViewById(R.id.tv_status));
        popupPick(warn, 2);
        // One failed list load gives exactly one toast.
        assertTrue(TestSupport.waitFor(() -> ShadowToast.shownToastCount() == 1));
        assertEquals("获取失败", toast());
        tap(warn.findViewById(R.id.tv_title));
        popupPick(warn, wendu);
        assertEquals("温度", TestSupport.text(warn, R.id.tv_title));
        // Changing the category starts two more failing loads, chart and list, so the count
        // reaches three.
        assertTrue(TestSupport.waitFor(() -> ShadowToast.shownToastCount() == 3));
        assertEquals("获取失败", toast());
    }

    /** A new device 1 whose lines fail to load (the network is down) drops the old device's line; 保存 asks for a line. */
    @Test
    public void theftConfigDeviceWhoseLinesFail() {
        AddQiedianActivity add = open(qiedianList(), R.id.right);
        ((EditText) add.findViewById(R.id.et_name)).setText("检查");
        ((EditText) add.findViewById(R.id.et_dian)).setText("2");
        pickDevice(add, R.id.layout_device1, "D1001");
        assertTrue(TestSupport.waitFor(() -> "总路".equals(TestSupport.text(add, R.id.tv_device1_road1))));
        pickDevice(add, R.id.layout_device2, "D1002");
        assertTrue(TestSupport.waitFor(() -> "办公插座".equals(TestSupport.text(add, R.id.tv_device2_road2))));

        tap(add.findViewById(R.id.layout_device1));
        Activity select = TestSupport.next(add);
        ListView lv = select.findViewById(R.id.lv_device);
        assertTrue(TestSupport.waitFor(() -> lv.getAdapter().getCount() > 0));
        String url = Constant.BASE_URL;
        // The base address points at port 1 on the local host only while D1003 is picked and its
        // lines load, so that request fails; it is restored after the toast so stored() reaches
        // the server again.
        Constant.BASE_URL = "http://127.0.0.1:1/";
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if ("D1003".equals(((DeviceListBean.DeviceListInfo) lv.getAdapter().getItem(i)).getDevID())) {
                lv.performItemClick(null, i, i);
            }
        }
        returnResult(add, select);
        assertTrue(TestSupport.waitFor(() -> "当前设备获取线路失败，请重新选择".equals(toast())));
        Constant.BASE_URL = url;
        // The previous device's line is dropped: its line view is hidden.
        assertEquals(View.GONE, add.findViewById(R.id.tv_device1_road1).getVisibility());
        tap(add.findViewById(R.id.tv_save));
        assertEquals("请选择线路", toast());
        assertFalse(add.isFinishing());
        // Nothing was added; the two original configs remain.
        assertEquals(2, stored().size());
    }

    /** In the line picker, another device whose lines fail to load says so and offers none of the first device's lines. */
    @Test
    public void linePickerDeviceWhoseLinesFail() {
        AddQiedianActivity add = open(qiedianList(), R.id.right);
        tap(add.findViewById(R.id.layout_type));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_two));
        Activity road = open(add, R.id.layout_device1);
        GridView grid = road.findViewById(R.id.gv_road);
        assertTrue(TestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0));
        // With the server stopped, choosing another device from the picker's popup fails to load
        // its lines, and the grid becomes invisible so none of the first device's lines can be
        // chosen.
        StubServer.stop();
        tap(road.findViewById(R.id.tv_device));
        popupPick(road, 1);
        assertTrue(TestSupport.waitFor(() -> "当前设备获取线路失败，请重新选择".equals(toast())));
        assertEquals(View.INVISIBLE, grid.getVisibility());
    }

    /** A pull-up that fails (the network is down) leaves the next pull-up on the same page. */
    @Test
    public void theftConfigsFailedPullUpIsAskedAgain() {
        QiedianWarnListActivity list = qiedianList();
        ListView lv = (ListView) LineJobsTest.inner(list.findViewById(R.id.lv_warn), ListView.class::isInstance);
        assertTrue(TestSupport.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2));
        // 49 more configs: a full first page of 50 and one more.
        for (int i = 0; i < 49; i++) {
            // Each config added is type "2" on line D1001-1 over the current month, and the server
            // must answer code 200.
            QiedianListBean.QiedianItemBean q = new QiedianListBean.QiedianItemBean();
            q.setProjectID("P1001");
            q.setType("2");
            q.setName("电量" + i);
            q.setDevID1("D1001");
            q.setLineID1("D1001-1");
            q.setNum("100000");
            q.setBeginTime(YearMonth.now().toString());
            q.setEndTime(YearMonth.now().toString());
            assertEquals(200, Http.getHttpService().addQiedian(q).toBlocking().first().getCode());
        }
        // Resuming reloads the list, which then holds exactly the first page of 50.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        assertTrue(TestSupport.waitFor(() -> lv.getAdapter().getCount() == 50));
        // The helper makes a pull-up fail and then repeats it; reaching 51 shows the repeated
        // pull-up asked for the same page again.
        DeviceJobsTest.pullUpFailingThenAgain(list.findViewById(R.id.lv_warn));
        assertTrue(TestSupport.waitFor(() -> lv.getAdapter().getCount() == 51));
    }
}
