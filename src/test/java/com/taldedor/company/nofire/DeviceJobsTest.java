/*
 * Drives the device screens under Robolectric against the stub server, starting from a logged-in
 * main screen and walking project detail → device grid → device detail → live line grid → one
 * line's detail, asserting what each screen shows. The helpers build on each other in that order:
 * openDevices needs the project detail from openProject, openDevice needs the loaded grid, and
 * openLines chains them and waits for at least one line. serverState asks the HTTP service for a
 * line's state, so each switch is checked on the server as well as on screen. Failed loads are
 * produced by pointing Constant.BASE_URL at a closed port or by stopping StubServer.
 */
package com.taldedor.company.nofire;

import static com.taldedor.company.nofire.ProjectDetailJobsTest.enter;
import static com.taldedor.company.nofire.ProjectDetailJobsTest.latestDialog;
import static com.taldedor.company.nofire.ProjectDetailJobsTest.openProject;
import static com.taldedor.company.nofire.ProjectDetailJobsTest.pick;
import static com.taldedor.company.nofire.ProjectDetailJobsTest.row;
import static com.taldedor.company.nofire.ProjectDetailJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.h.widget.pulltorefresh.PullToRefreshBase;
import com.h.widget.pulltorefresh.PullToRefreshGridView;
import com.taldedor.company.nofire.activity.MainActivity;
import com.taldedor.company.nofire.activity.device.DeviceDetailActivity;
import com.taldedor.company.nofire.activity.device.DeviceListActivity;
import com.taldedor.company.nofire.activity.device.LiveStatusActivity;
import com.taldedor.company.nofire.activity.device.RoadDetailActivity;
import com.taldedor.company.nofire.activity.project.ProjectDetailActivity;
import com.taldedor.company.nofire.dialogPopup.NoTitleOkCancelDialog;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.http.UserHelper;
import com.taldedor.company.nofire.requestbean.AlterDeviceSubBean;
import com.taldedor.company.nofire.resultbean.DeviceListBean;
import com.taldedor.company.nofire.resultbean.DeviceLiveStatusBean;
import com.taldedor.company.nofire.resultbean.RoadLiveDataBean;
import com.taldedor.company.nofire.utils.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** J21–J23: a project's devices, a device's lines and switching them, one line's live data. */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {

    /**
     * The grid id names the pull-to-refresh wrapper, so the inner GridView is unwrapped here; its
     * adapter holds DeviceListBean.DeviceListInfo items, which names and openDevice cast to.
     */
    private static GridView grid(DeviceListActivity list) {
        return ((PullToRefreshGridView) list.findViewById(R.id.grid_device_list)).getRefreshableView();
    }

    /**
     * Names come out in adapter order, so comparing the result with List.of checks the order as
     * well as the content; an empty adapter yields an empty list.
     */
    private static List<String> names(GridView grid) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            out.add(((DeviceListBean.DeviceListInfo) grid.getAdapter().getItem(i)).getDevName());
        }
        return out;
    }

    /** The list popup just shown: taps the entry with that text. */
    private static void choose(String text) {
        // The popup is the latest one registered with the application's shadow; asserting it shows
        // before the pick and is hidden after proves that choosing an entry closes it.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pick(pop.getContentView().findViewById(R.id.lv_select), text);
        assertFalse(pop.isShowing());
    }

    /**
     * The project detail starts the device list itself; TestSupport.next hands back the activity
     * it started, cast to the list screen.
     */
    private static DeviceListActivity openDevices(ProjectDetailActivity detail) {
        tap(detail.findViewById(R.id.layout_device));
        return (DeviceListActivity) TestSupport.next(detail);
    }

    /** Taps the device's card (its rights are fetched first) and waits for its detail. */
    private static DeviceDetailActivity openDevice(DeviceListActivity list, String name) {
        GridView grid = grid(list);
        // The device number is read before the tap so the wait below can tell that the detail has
        // filled in this device's data, not merely started.
        int i = ProjectDetailJobsTest.<DeviceListBean.DeviceListInfo>indexOf(grid, d -> name.equals(d.getDevName()));
        String num = ((DeviceListBean.DeviceListInfo) grid.getAdapter().getItem(i)).getDevNum();
        tap(row(grid, i));
        // The detail starts only after an asynchronous step, so the started intent is peeked (left
        // in place) until it appears, and next then takes it.
        assertTrue(TestSupport.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null));
        DeviceDetailActivity device = (DeviceDetailActivity) TestSupport.next(list);
        assertTrue(TestSupport.waitFor(() -> num.equals(TestSupport.text(device, R.id.tv_device_number))));
        return device;
    }

    /**
     * Each call logs nothing in itself; it reuses the caller's main screen and ends on a live
     * status screen whose grid has at least one line, so callers can read the first line's
     * readings at once.
     */
    private static LiveStatusActivity openLines(MainActivity main, String project, String device) {
        DeviceDetailActivity detail = openDevice(openDevices(openProject(main, project)), device);
        tap(detail.findViewById(R.id.layout_status));
        LiveStatusActivity lines = (LiveStatusActivity) TestSupport.next(detail);
        GridView grid = lines.findViewById(R.id.grid_road);
        assertTrue(TestSupport.waitFor(() -> grid.getAdapter().getCount() > 0));
        return lines;
    }

    private static void selectLine(LiveStatusActivity lines, String name) {
        GridView grid = lines.findViewById(R.id.grid_road);
        int i = ProjectDetailJobsTest.<DeviceLiveStatusBean.RoadInfo>indexOf(grid, r -> name.equals(r.getLineName()));
        // The click goes through performItemClick with position and id both set to the index,
        // which runs the grid's item listener the same way a user's tap would.
        grid.performItemClick(row(grid, i), i, i);
    }

    /**
     * Reads the device's lines with a blocking call and returns the state of the line whose nno
     * matches, or null if none does; the tests expect "1" where the screen shows a line on and "0"
     * where it shows it off.
     */
    private static String serverState(String deviceId, String nno) {
        for (DeviceLiveStatusBean.RoadInfo r : Http.getHttpService().getLiveStatus(deviceId).toBlocking().first().getResult()) {
            if (r.getNno().equals(nno)) {
                return r.getLineState();
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ J21

    @Test
    public void browseSearchFilterDevicesAndOpenOne() {
        MainActivity main = TestSupport.login();
        // The first project's device list carries its project id in the intent, and the grid then
        // loads that project's four devices.
        DeviceListActivity list = openDevices(openProject(main, "朝阳商务中心"));
        assertEquals("P1001", list.getIntent().getStringExtra("projectId"));
        assertEquals("设备列表", TestSupport.text(list, R.id.tv_title));
        assertEquals("朝阳商务中心", TestSupport.text(list, R.id.tv_project_name));
        GridView grid = grid(list);
        assertTrue(TestSupport.waitFor(() -> grid.getAdapter().getCount() == 4));

        // Typing a device number narrows the grid to the one matching device; clearing the field
        // brings all four back.
        enter(list.findViewById(R.id.et_search), "NF0302");
        assertTrue(TestSupport.waitFor(() -> List.of("大堂烟感").equals(names(grid))));
        enter(list.findViewById(R.id.et_search), "");
        assertTrue(TestSupport.waitFor(() -> grid.getAdapter().getCount() == 4));

        // The status popup filters the grid: the offline entry leaves one detector whose state
        // field is 7, and the all entry restores four.
        tap(list.findViewById(R.id.tv_status));
        choose("离线");
        assertEquals("离线", TestSupport.text(list, R.id.tv_status));
        assertTrue(TestSupport.waitFor(() -> List.of("地库电气火灾探测器").equals(names(grid))));
        assertEquals(7, ((DeviceListBean.DeviceListInfo) grid.getAdapter().getItem(0)).getDeviceState());
        tap(list.findViewById(R.id.tv_status));
        choose("全部");
        assertTrue(TestSupport.waitFor(() -> grid.getAdapter().getCount() == 4));

        tap(list.findViewById(R.id.tv_project_name));
        // The project popup is polled for rather than asserted at once, as it may only show after
        // the project list has loaded.
        assertTrue(TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing()));
        // Switching project reloads the grid with that project's three devices in the order given.
        choose("海淀科技园");
        assertEquals("海淀科技园", TestSupport.text(list, R.id.tv_project_name));
        assertTrue(TestSupport.waitFor(() -> List.of("研发楼总箱", "食堂配电箱", "后厨燃气探测器").equals(names(grid))));

        // The device's id and type number travel in the intent; the detail fields below come from
        // the server's data for that device.
        DeviceDetailActivity device = openDevice(list, "研发楼总箱");
        assertEquals("D1005", device.getIntent().getStringExtra("id"));
        assertEquals("0307", device.getIntent().getStringExtra("typeNum"));
        assertEquals("设备详情", TestSupport.text(device, R.id.tv_title));
        assertEquals("1号研发楼一层配电室", TestSupport.text(device, R.id.tv_address));
        assertEquals("海淀科技园", TestSupport.text(device, R.id.tv_project_name));
        assertEquals("智能空气开关", TestSupport.text(device, R.id.tv_device_type));
        assertEquals("89860400000020230149", TestSupport.text(device, R.id.tv_iccid));
        assertEquals("正常", TestSupport.text(device, R.id.tv_device_status));
    }

    @Test
    public void detailOfAnOfflineDetectorHasNoLines() {
        MainActivity main = TestSupport.login();
        // For this detector type the status entry refuses with a toast and starts no activity,
        // which is checked by finding no started intent.
        DeviceDetailActivity device = openDevice(openDevices(openProject(main, "朝阳商务中心")), "地库电气火灾探测器");
        assertEquals("离线", TestSupport.text(device, R.id.tv_device_status));
        assertEquals("电气火灾监控探测器", TestSupport.text(device, R.id.tv_device_type));
        tap(device.findViewById(R.id.layout_status));
        assertEquals("当前设备类型没有线路状态可查看", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(device).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ J22

    @Test
    public void linesWithReadingsSwitchOnAndOff() {
        MainActivity main = TestSupport.login();
        // This device has two lines, and the first one is shown on open with each reading
        // formatted with its unit.
        LiveStatusActivity lines = openLines(main, "朝阳商务中心", "2号楼层配电箱");
        assertEquals("D1002", lines.getIntent().getStringExtra("id"));
        assertEquals("NF03070002", lines.getIntent().getStringExtra("devNum"));
        assertEquals("实时状态", TestSupport.text(lines, R.id.tv_title));
        GridView grid = lines.findViewById(R.id.grid_road);
        assertEquals(2, grid.getAdapter().getCount());
        DeviceLiveStatusBean.RoadInfo first = (DeviceLiveStatusBean.RoadInfo) grid.getAdapter().getItem(0);
        assertEquals("办公插座：已通", TestSupport.text(lines, R.id.tv_road_status));
        assertEquals("漏电流:" + first.getCurrentLoseNum() + "毫安", TestSupport.text(lines, R.id.tv_loudianliu));
        assertEquals("温度:" + first.getTemperNum() + "摄氏度", TestSupport.text(lines, R.id.tv_wendu));
        assertEquals("电流:" + first.getCurrentNum() + "安", TestSupport.text(lines, R.id.tv_dianliu));
        assertEquals("电压:" + first.getVoltageNum() + "伏", TestSupport.text(lines, R.id.tv_dianya));
        assertEquals("功率:" + first.getKwhNum() + "瓦", TestSupport.text(lines, R.id.tv_gonglv));
        // The voltage must parse as a number and exceed 150, which fails on a missing or
        // non-numeric reading.
        assertTrue(Double.parseDouble(first.getVoltageNum()) > 150);

        // The second line starts off, so the switch asks to close it; confirming turns it on both
        // on screen and on the server, and the second round turns it off again with the opposite
        // wording.
        selectLine(lines, "茶水间");
        assertEquals("茶水间：已断", TestSupport.text(lines, R.id.tv_road_status));
        tap(lines.findViewById(R.id.image_switch));
        Dialog confirm = latestDialog(NoTitleOkCancelDialog.class);
        assertEquals("确定是否合闸？", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        tap(confirm.findViewById(R.id.tv_ok));
        assertTrue(TestSupport.waitFor(() -> "茶水间：已通".equals(TestSupport.text(lines, R.id.tv_road_status))));
        assertEquals("1", serverState("D1002", "2"));

        tap(lines.findViewById(R.id.image_switch));
        confirm = latestDialog(NoTitleOkCancelDialog.class);
        assertEquals("确定是否断开？", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        tap(confirm.findViewById(R.id.tv_ok));
        assertTrue(TestSupport.waitFor(() -> "茶水间：已断".equals(TestSupport.text(lines, R.id.tv_road_status))));
        assertEquals("0", serverState("D1002", "2"));
    }

    @Test
    public void switchWithoutTheRightShowsItsToast() {
        // zhangsan may not switch 3号楼单元配电箱 (D1008)
        TestSupport.startServer();
        // This user's rights for the device hold "0" for switching, so a tap on the switch gives
        // the no-right toast and no confirmation dialog opens.
        MainActivity zhang = TestSupport.login("zhangsan", "123456");
        LiveStatusActivity lines = openLines(zhang, "浦东滨江公寓", "3号楼单元配电箱");
        assertEquals("0", UserHelper.getPerKaihezha());
        tap(lines.findViewById(R.id.image_switch));
        assertEquals("您当前没有权限进行开合闸操作", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof NoTitleOkCancelDialog);
    }

    @Test
    public void remoteLockedLineRefusesAndCancelKeepsTheLine() {
        // admin may switch everything, but not a line locked for remote switching; cancelling the
        // confirmation leaves the line as it was
        MainActivity admin = TestSupport.login();
        // One line of this device is locked for remote switching and refuses with a toast before
        // any dialog; another line's dialog is cancelled, after which both the screen and the
        // server still show that line on.
        LiveStatusActivity lines = openLines(admin, "海淀科技园", "研发楼总箱");
        selectLine(lines, "机房空调");
        tap(lines.findViewById(R.id.image_switch));
        assertEquals("远程禁用状态，不能开合闸", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof NoTitleOkCancelDialog);
        selectLine(lines, "总路");
        tap(lines.findViewById(R.id.image_switch));
        Dialog confirm = latestDialog(NoTitleOkCancelDialog.class);
        tap(confirm.findViewById(R.id.tv_cancel));
        assertFalse(confirm.isShowing());
        assertEquals("总路：已通", TestSupport.text(lines, R.id.tv_road_status));
        assertEquals("1", serverState("D1005", "1"));
    }

    // ------------------------------------------------------------------ J23

    @Test
    public void lineDetailShowsMainAndPhaseReadings() {
        MainActivity main = TestSupport.login();
        LiveStatusActivity lines = openLines(main, "朝阳商务中心", "1号总配电箱");
        // The first detail entry opens the selected line's detail with the device id and the line
        // number; a three-phase line lists four rows, main first and then the phases.
        tap(lines.findViewById(R.id.layout_detail));
        RoadDetailActivity road = (RoadDetailActivity) TestSupport.next(lines);
        assertEquals("D1001", road.getIntent().getStringExtra("id"));
        assertEquals("1", road.getIntent().getStringExtra("nno"));
        assertEquals("实时情况", TestSupport.text(road, R.id.tv_title));
        assertEquals("总路：已通", TestSupport.text(road, R.id.tv_name));
        ListView data = road.findViewById(R.id.lv_road_live_data);
        assertTrue(TestSupport.waitFor(() -> data.getAdapter().getCount() == 4));
        List<String> parts = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            parts.add(((TextView) row(data, i).findViewById(R.id.tv_type_name)).getText().toString());
        }
        assertEquals(List.of("主路", "A相", "B相", "C相"), parts);
        RoadLiveDataBean.Result main0 = (RoadLiveDataBean.Result) data.getAdapter().getItem(0);
        // The time shown is the main row's update time formatted by StringUtils.dateFormat, so
        // both sides go through the same formatter.
        assertEquals(StringUtils.dateFormat(main0.getUpdateTime()), TestSupport.text(road, R.id.tv_time));
        assertEquals("电压:" + main0.getVoltageNum() + "伏",
                ((TextView) row(data, 0).findViewById(R.id.tv_dianya)).getText().toString());

        // a single-phase line has its main readings only
        selectLine(lines, "照明回路");
        // The second detail entry is used for the line selected above; a single-phase line gets
        // one row only.
        tap(lines.findViewById(R.id.layout_detail1));
        RoadDetailActivity single = (RoadDetailActivity) TestSupport.next(lines);
        assertEquals("照明回路：已通", TestSupport.text(single, R.id.tv_name));
        ListView one = single.findViewById(R.id.lv_road_live_data);
        assertTrue(TestSupport.waitFor(() -> one.getAdapter().getCount() == 1));
    }

    // ------------------------------------------------------------------ failed loads

    /** A pull-up while the network is down (a closed port), then one with it back: the same page is asked for again. */
    static void pullUpFailingThenAgain(PullToRefreshBase<? extends AbsListView> pull) {
        // The base URL is saved and replaced with port 1 on loopback, where connections fail;
        // after the failed pull-up has finished loading, the URL is restored so the second pull-up
        // reaches the stub server again.
        String url = Constant.BASE_URL;
        Constant.BASE_URL = "http://127.0.0.1:1/";
        TestSupport.pullUp(pull);
        assertTrue(TestSupport.waitFor(() -> !pull.isPullLoading()));
        Constant.BASE_URL = url;
        TestSupport.pullUp(pull);
    }

    @Test
    public void failedPullUpOfAllDevicesIsAskedAgain() {
        // Both extra devices are bound to the first project through alterDevice, and each call
        // must answer code 200 before the list is opened.
        MainActivity main = TestSupport.login();
        // The two unbound devices bound too: 21 devices, a page of 20 and one more.
        for (String devId : new String[]{"D1020", "D1021"}) {
            AlterDeviceSubBean b = new AlterDeviceSubBean();
            b.setDevid(devId);
            b.setProjectid("P1001");
            b.setDevName("新增" + devId);
            b.setProvinceid("110000");
            b.setCityid("110100");
            b.setAreaid("110105");
            b.setAddress("一层");
            assertEquals(200, Http.getHttpService().alterDevice(b).toBlocking().first().getCode());
        }
        // The all-devices list shows a first page of 20; after the failed pull-up and the repeated
        // one it holds exactly 21, so the page was neither skipped nor loaded twice.
        tap(main.findViewById(R.id.rl_all_device));
        DeviceListActivity list = (DeviceListActivity) TestSupport.next(main);
        GridView grid = grid(list);
        assertTrue(TestSupport.waitFor(() -> grid.getAdapter().getCount() == 20));
        pullUpFailingThenAgain(list.findViewById(R.id.grid_device_list));
        assertTrue(TestSupport.waitFor(() -> grid.getAdapter().getCount() == 21));
    }

    @Test
    public void lineButtonsWaitForTheLines() {
        // The lines never load here, so the icon, the switch and the panels have no line to act on.
        MainActivity main = TestSupport.login();
        DeviceDetailActivity detail = openDevice(openDevices(openProject(main, "朝阳商务中心")), "1号总配电箱");
        // The server stops after the detail has opened, so the live status screen gets no lines;
        // every line control is then tapped and none starts an activity or opens a confirmation.
        StubServer.stop();
        tap(detail.findViewById(R.id.layout_status));
        LiveStatusActivity lines = (LiveStatusActivity) TestSupport.next(detail);
        tap(lines.findViewById(R.id.right));
        tap(lines.findViewById(R.id.image_switch));
        tap(lines.findViewById(R.id.layout_detail));
        tap(lines.findViewById(R.id.layout_detail1));
        assertEquals(null, shadowOf(lines).getNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog() instanceof NoTitleOkCancelDialog);
    }
}
