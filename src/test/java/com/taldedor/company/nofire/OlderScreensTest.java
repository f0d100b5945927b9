/*
 * Robolectric tests that drive the screens in the activity package and SelectProjectActivity
 * against the local stub server, checking what each shows, what it saves and which activity it
 * starts next. Each test logs in through TestSupport, reads the expected data straight from the
 * server through the same HttpService the app uses, then opens a screen with open(), acts on its
 * views and compares. Starts are read back in order with started(), and server state after a save
 * is re-read with call() or the token-carrying get(). Failure cases stop the server or move
 * Constant.BASE_URL and then wait for the screen's toast.
 */
package com.taldedor.company.nofire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.taldedor.company.nofire.TestSupport.text;
import static com.taldedor.company.nofire.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson2.JSON;
import com.h.widget.pulltorefresh.PullToRefreshBase;
import com.taldedor.company.nofire.activity.*;
import com.taldedor.company.nofire.dialogPopup.SelectAreaDialog;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.http.HttpService;
import com.taldedor.company.nofire.http.UserHelper;
import com.taldedor.company.nofire.requestbean.AlterDeviceSubBean;
import com.taldedor.company.nofire.requestbean.GetRoadHistoryDataRequestBean;
import com.taldedor.company.nofire.requestbean.ProjectListRequestBean;
import com.taldedor.company.nofire.requestbean.WarnListRequestBean;
import com.taldedor.company.nofire.resultbean.*;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.StubServer;

/**
 * J37: the older copies in activity/ and the orphan SelectProjectActivity, each built with the extras its
 * code reads (from the stand-in's seed), show the server's data, do their main action, and hand on to the
 * current copies (activity/device, project, zhihuinengyuan); a failed call is told, and missing data
 * crashes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {
    /**
     * Walks from the project detail screen through its device, power, alarm and scan entries, then
     * checks the device detail, alarm list and device editor screens that those entries lead to.
     */
    @Test
    public void projectAndDeviceCopiesShowDataAndOpenCurrentScreens() {
        // Login comes first in every test because the screens and the direct API calls both send
        // the logged-in token.
        TestSupport.login();
        ProjectListBean.Records project = project("P1001");
        ProjectDetailActivity pd = open(ProjectDetailActivity.class, "project", project);
        assertEquals(project.getAiproject().getProjectname(), text(pd, R.id.tv_name));
        tap(pd, R.id.layout_device);
        assertEquals("P1001", started(pd, "device.DeviceListActivity").getStringExtra("projectId"));
        tap(pd, R.id.layout_power);
        started(pd, "zhihuinengyuan.PowerManageActivity");
        tap(pd, R.id.rl_unhandle_num);
        assertEquals(2, started(pd, "device.WarnListActivity").getIntExtra("type", 0));
        // The scan icon only starts CaptureActivity once these runtime permissions are held, so
        // they are granted before the tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(pd, R.id.right);
        Intent scan = shadowOf(pd).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // Handing a scan result back to the project screen makes it start the device editor with
        // the scanned code as devNum, which the next line checks.
        shadowOf(pd).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", "NF03070001"));
        assertEquals("NF03070001", started(pd, "project.AddEditDeviceActivity").getStringExtra("devNum"));

        DeviceDetailActivity dd = open(DeviceDetailActivity.class, "id", "D1001", "typeNum", "0307");
        // The device number arrives from an asynchronous load, so the check polls instead of
        // reading the view once.
        assertTrue(waitFor(() -> "NF03070001".equals(text(dd, R.id.tv_device_number))));
        tap(dd, R.id.layout_status);
        assertEquals("NF03070001", started(dd, "device.LiveStatusActivity").getStringExtra("devNum"));
        tap(dd, R.id.layout_history);
        started(dd, "device.HistoryCurveActivity");

        WarnListActivity wl = open(WarnListActivity.class, "devNum", "NF03070001");
        assertTrue(waitFor(() -> count(wl, R.id.pulltorefreshlistview) > 0));

        // Bound device: the old editor shows it and saves a new name to the server.
        AddEditDeviceActivity ae = open(AddEditDeviceActivity.class, "devNum", "NF03070001", "project", project);
        assertTrue(waitFor(() -> "1号总配电箱".equals(text(ae, R.id.et_device_name))));
        type(ae, R.id.et_device_name, "总配电箱A");
        tap(ae, R.id.btn_save);
        // Finishing is the screen's sign that the save call returned; the server is then read
        // again to confirm the new name was stored for this device and project.
        assertTrue(waitFor(ae::isFinishing));
        assertEquals("总配电箱A", call(api().getDeviceByProject("NF03070001", "P1001")).getResult().getDevName());
    }

    /**
     * Covers the device list, live status, line detail, line settings, limit editor and history
     * chart screens for device D1001.
     */
    @Test
    public void lineCopiesShowReadingsSwitchSetLimitsAndChartPhases() {
        TestSupport.login();
        // The old device list: a tap loads the device's rights and opens the current detail.
        int all = call(api().getDeviceList("P1001", "", "", "", UserHelper.getId(), 1, 20)).getResult().getRecords().size();
        DeviceListActivity dl = open(DeviceListActivity.class, "projectId", "P1001");
        assertTrue(waitFor(() -> count(dl, R.id.grid_device_list) == all));
        Adapter devices = list(dl, R.id.grid_device_list).getAdapter();
        int d1001 = 0;
        while (!((DeviceListBean.DeviceListInfo) devices.getItem(d1001)).getDevID().equals("D1001")) d1001++;
        // The click listener sits on the row view itself, so the view is built from the adapter
        // and clicked instead of firing an AdapterView item click.
        devices.getView(d1001, null, null).performClick();
        // The tap first fetches the device's rights, and the detail screen starts only after that
        // call answers, so the test waits for a pending start.
        assertTrue(waitFor(() -> shadowOf(dl).peekNextStartedActivity() != null));
        assertEquals("D1001", started(dl, "device.DeviceDetailActivity").getStringExtra("id"));
        LiveStatusActivity ls = open(LiveStatusActivity.class, "id", "D1001", "devNum", "NF03070001");
        assertTrue(waitFor(() -> "总路：已通".equals(text(ls, R.id.tv_road_status))));
        tap(ls, R.id.image_switch);
        // Switching asks for confirmation; clicking the dialog's OK sends the switch command,
        // after which the status text changes and the server's line state reads "0".
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertTrue(waitFor(() -> "总路：已断".equals(text(ls, R.id.tv_road_status))));
        DeviceLiveStatusBean.RoadInfo road = call(api().getLiveStatus("D1001")).getResult().get(0);
        assertEquals("0", road.getLineState());
        tap(ls, R.id.right);
        // The settings icon passes the id of the line shown, here the first line in the live
        // status list.
        assertEquals(road.getLineId(), started(ls, "device.DeviceRoadSetActivity").getStringExtra("lineId"));
        tap(ls, R.id.layout_detail);
        started(ls, "device.RoadDetailActivity");

        int readings = call(api().getDeviceRoadDetail("D1001", "1")).getResult().size();
        RoadDetailActivity rd = open(RoadDetailActivity.class, "id", "D1001", "nno", "1", "name", "总路");
        // Requiring readings > 0 keeps an empty server answer from passing the size comparison
        // trivially.
        assertTrue(waitFor(() -> readings > 0 && count(rd, R.id.lv_road_live_data) == readings));

        DeviceRoadSetActivity rs = open(DeviceRoadSetActivity.class, "devNum", "NF03070001", "lineId", road.getLineId());
        assertTrue(waitFor(() -> "总路".equals(text(rs, R.id.tv_road_name))));
        tap(rs, R.id.layout_gonglv);
        assertEquals("功率限额", started(rs, "device.AlterRoadSetActivity").getStringExtra("title"));

        DeviceRoadSetValueBean value = call(api().getDeviceRoadSetValue(road.getLineId()));
        AlterRoadSetActivity volt = open(AlterRoadSetActivity.class, "title", "电压限额", "value", value);
        // The upper-limit field is filled from the passed DeviceRoadSetValueBean, so it shows the
        // server's stored voltage limit.
        assertEquals("456", text(volt, R.id.et_shangxian));
        // Setting the lower limit to 460 puts it above the upper limit of 456, so saving is
        // refused with a toast and nothing is sent.
        type(volt, R.id.et_xiaxian, "460");
        tap(volt, R.id.tv_right);
        assertEquals("上限值必须大于下限值", ShadowToast.getTextOfLatestToast());
        AlterRoadSetActivity power = open(AlterRoadSetActivity.class, "title", "功率限额", "value", value);
        type(power, R.id.et_shangxian, "30000");
        tap(power, R.id.tv_right);
        assertTrue(waitFor(power::isFinishing));
        // On a successful save the screen finishes with result code 11, and the server then holds
        // 30000 as the power limit.
        assertEquals(11, shadowOf(power).getResultCode());
        assertEquals(30000, call(api().getDeviceRoadSetValue(road.getLineId())).getResult().getPwrh());

        // The three-phase main: the A-phase voltage curve holds the server's A-phase voltages.
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        List<Float> aVolts = new ArrayList<>();
        List<Float> aAmps = new ArrayList<>();
        for (RoadHistoryDataListBean.RoadHistoryDataInfo r : call(api().getRoadHistoryDataList(new GetRoadHistoryDataRequestBean(
                "NF03070001", 1, day + " 00:00:00", day + " 23:59:59"))).getResult()) {
            // Only records of type "133" go into the expected lists; their voltage and current
            // strings are parsed to floats for comparison with chart entries.
            if (r.getType().equals("133")) aVolts.add(Float.parseFloat(r.getDianYa()));
            if (r.getType().equals("133")) aAmps.add(Float.parseFloat(r.getDianLiu()));
        }
        HistoryCurveActivity hc = open(HistoryCurveActivity.class, "id", "D1001", "devNum", "NF03070001");
        com.github.mikephil.charting.charts.LineChart volts = hc.findViewById(R.id.lc_dianya);
        assertTrue(waitFor(() -> volts.getData() != null));
        // The chart's data set at index 1 is compared with the first matching record, with a
        // tolerance of 0.01 for float rounding.
        assertEquals(aVolts.get(0), volts.getData().getDataSetByIndex(1).getEntryForIndex(0).getY(), 0.01f);
        // ... and the A-phase current curve its A-phase currents.
        com.github.mikephil.charting.charts.LineChart amps = hc.findViewById(R.id.lc_dianliu);
        assertEquals(aAmps.get(0), amps.getData().getDataSetByIndex(1).getEntryForIndex(0).getY(), 0.01f);
    }

    /**
     * Exercises the power, scene list, scene detail, timer list, timer editor, name editor, line
     * picker and new-scene screens, checking each change on the server.
     */
    @Test
    public void sceneCopiesShowScenesAndChangeThemOnTheServer() {
        TestSupport.login();
        PowerManageActivity pm = open(PowerManageActivity.class, "projectId", "P1001");
        // The scene entry on the power screen is expected to be visible for P1001 before it is
        // tapped.
        assertEquals(View.VISIBLE, pm.findViewById(R.id.layout_scene_manage).getVisibility());
        tap(pm, R.id.layout_scene_manage);
        assertEquals("P1001", started(pm, "zhihuinengyuan.SceneManageActivity").getStringExtra("projectId"));

        List<SceneManageListBean.Record> scenes = call(api().getSceneList(1, "50", "P1001")).getResult().getRecords();
        SceneManageActivity sm = open(SceneManageActivity.class, "projectId", "P1001");
        // The grid holds one cell more than the server has scenes; clicking position
        // scenes.size(), the last cell, opens the add-scene screen, while position 0 opens a
        // scene's detail.
        assertTrue(waitFor(() -> count(sm, R.id.gridview) == scenes.size() + 1));
        AdapterView<?> grid = list(sm, R.id.gridview);
        grid.performItemClick(null, scenes.size(), 0);
        started(sm, "zhihuinengyuan.AddSceneActivity");
        grid.performItemClick(null, 0, 0);
        started(sm, "zhihuinengyuan.SceneDetailActivity");

        SceneManageListBean.Record scene = scenes.stream().filter(s -> s.getSceneId().equals("S2001")).findFirst().get();
        SceneDetailActivity sd = open(SceneDetailActivity.class, "scene", scene);
        // The detail is ready once its line list shows three rows and the timer count text matches
        // the one seeded timer.
        assertTrue(waitFor(() -> count(sd, R.id.lv_road) == 3 && "1个".equals(text(sd, R.id.tv_dingshi))));
        tap(sd, R.id.tv_add_road);
        assertEquals("S2001", started(sd, "zhihuinengyuan.SelectRoadActivity").getStringExtra("sceneId"));
        tap(sd, R.id.layout_name);
        started(sd, "EditNameActivity");
        tap(sd, R.id.layout_dingshi);
        Intent dingshi = started(sd, "zhihuinengyuan.DingshiListActivity");
        tap(sd, R.id.tv_1key);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_open).performClick();
        assertTrue(waitFor(() -> "1".equals(lineState("D1002", 1)) && "1".equals(lineState("D1002", 2))));

        // The old timer list, with the extras the scene hands on, and its add button.
        DingshiListActivity dl = open(DingshiListActivity.class, "sceneId", dingshi.getStringExtra("sceneId"), "dingshi", dingshi.getSerializableExtra("dingshi"));
        assertEquals(1, count(dl, R.id.lv_dingshi));
        tap(dl, R.id.right);
        assertEquals("S2001", started(dl, "zhihuinengyuan.AddDingshiActivity").getStringExtra("sceneId"));
        AddDingshiActivity ad = open(AddDingshiActivity.class, "sceneId", "S2001");
        tap(ad, R.id.layout_repeat);
        started(ad, "zhihuinengyuan.SetRepeatActivity");
        tap(ad, R.id.layout_type);
        // The loop option is chosen in the type dialog before saving; afterwards the server's
        // timer list for S2001 grows from one entry to two.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_loop).performClick();
        tap(ad, R.id.btn_save);
        assertTrue(waitFor(ad::isFinishing));
        assertEquals(2, JSON.parseObject(get("dgj/schedule/list/S2001"), DingshiListBean.class).getResult().size());

        // Opened in "edit" mode with the scene's id and current name, the editor sends the rename
        // to the server when its right-hand button is tapped.
        EditNameActivity en = open(EditNameActivity.class, "type", "edit", "id", "S2001", "name", "下班断电");
        assertEquals("下班断电", text(en, R.id.et_name));
        type(en, R.id.et_name, "夜间断电");
        tap(en, R.id.tv_right);
        assertTrue(waitFor(en::isFinishing));
        assertEquals("夜间断电", call(api().getSceneList(1, "50", "P1001")).getResult().getRecords()
                .stream().filter(s -> s.getSceneId().equals("S2001")).findFirst().get().getSceneName());

        // Old line picker on scene S2002 (D1001 line 3, D1002 line 1): tick line 1, untick line 3.
        ArrayList<SelectRoadModle> picked = new ArrayList<>(Arrays.asList(
                new SelectRoadModle("D1001", "3", "NF03070001"), new SelectRoadModle("D1002", "1", "NF03070002")));
        SelectRoadActivity sr = open(SelectRoadActivity.class, "road", picked, "sceneId", "S2002");
        assertTrue(waitFor(() -> "1号总配电箱".equals(text(sr, R.id.tv_device)) && count(sr, R.id.gv_road) == 3));
        AdapterView<?> roads = list(sr, R.id.gv_road);
        roads.performItemClick(null, 0, 0);
        assertTrue(waitFor(() -> sceneLines("S2002").equals("[D1001/1, D1001/3, D1002/1]")));
        roads.performItemClick(null, 2, 0);
        assertTrue(waitFor(() -> sceneLines("S2002").equals("[D1001/1, D1002/1]")));

        // A new scene through the old add screen, with a name and a line handed back by its pickers.
        AddSceneActivity as = open(AddSceneActivity.class, "projectId", "P1001");
        tap(as, R.id.layout_road);
        Intent pick = started(as, "zhihuinengyuan.SelectRoadActivity");
        // Result code 13 with a "road" list stands for the line picker's answer; the screen keeps
        // that list for the save.
        shadowOf(as).receiveResult(pick, 13, new Intent().putExtra("road",
                new ArrayList<>(Arrays.asList(new SelectRoadModle("D1001", "2", "NF03070001")))));
        tap(as, R.id.layout_name);
        // Result code 12 with a "name" extra stands for the name editor's answer.
        shadowOf(as).receiveResult(started(as, "EditNameActivity"), 12, new Intent().putExtra("name", "周末断电"));
        tap(as, R.id.tv_save);
        assertTrue(waitFor(as::isFinishing));
        // The new scene is found by name because its id is assigned by the server.
        assertTrue(call(api().getSceneList(1, "50", "P1001")).getResult().getRecords()
                .stream().anyMatch(s -> s.getSceneName().equals("周末断电")));
    }

    /**
     * Checks that the weekday picker and the project picker return what was chosen through their
     * result intents.
     */
    @Test
    public void repeatPickerAndOrphanProjectPickerReturnTheChoice() {
        TestSupport.login();
        SetRepeatActivity rp = open(SetRepeatActivity.class, "week01", "0111110");
        AdapterView<?> week = list(rp, R.id.lv_week);
        // The picker shows one row per weekday, indexed like the characters of the week01 string.
        assertEquals(7, week.getAdapter().getCount());
        // Clicking row 0 flips the first character, so "0111110" is returned as "1111110".
        week.performItemClick(null, 0, 0);
        tap(rp, R.id.tv_right);
        assertEquals("1111110", shadowOf(rp).getResultIntent().getStringExtra("week01"));

        int all = call(api().getProjectList(new ProjectListRequestBean("", "", "", "", "1", "100"))).getResult().getRecords().size();
        SelectProjectActivity sp = open(SelectProjectActivity.class);
        // all > 1 makes sure the search below actually narrows the list rather than matching a
        // single project anyway.
        assertTrue(waitFor(() -> all > 1 && count(sp, R.id.lv_project) == all));
        EditText search = sp.findViewById(R.id.et_search);
        search.setText("朝阳");
        // The search runs on the Enter key's ACTION_UP event, not on each text change.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(1, count(sp, R.id.lv_project));
        list(sp, R.id.lv_project).performItemClick(null, 0, 0);
        // Picking the only remaining row ends the screen with result code 11 and that project's
        // id.
        assertEquals(11, shadowOf(sp).getResultCode());
        assertEquals("P1001", shadowOf(sp).getResultIntent().getStringExtra("projectId"));
    }

    /**
     * Binds device NF03070011, which has no project yet, to P1001 through the device editor and
     * its area dialog.
     */
    @Test
    public void oldDeviceEditorBindsAnUnboundDeviceToTheProject() {
        TestSupport.login();
        AddEditDeviceActivity ae = open(AddEditDeviceActivity.class, "devNum", "NF03070011", "project", project("P1001"));
        // For an unbound device the editor only fills the number; name, address and area are
        // entered by the test.
        assertTrue(waitFor(() -> "NF03070011".equals(text(ae, R.id.tv_device_number))));
        type(ae, R.id.et_device_name, "3号配电箱");
        type(ae, R.id.et_address, "B座一层");
        tap(ae, R.id.tv_address);
        // Tapping the address label opens a SelectAreaDialog whose single list shows province,
        // city and county levels in turn.
        Dialog area = ProjectDetailJobsTest.latestDialog(SelectAreaDialog.class);
        ListView levels = area.findViewById(R.id.lv_area);
        ProjectDetailJobsTest.pick(levels, "北京市");
        ProjectDetailJobsTest.tap(area.findViewById(R.id.tv_city));
        // After switching to the city tab the list is reloaded; the wait holds until it has
        // narrowed to one entry.
        assertTrue(waitFor(() -> levels.getAdapter().getCount() == 1));
        ProjectDetailJobsTest.pick(levels, "北京市");
        ProjectDetailJobsTest.tap(area.findViewById(R.id.tv_county));
        ProjectDetailJobsTest.pick(levels, "朝阳区");
        ProjectDetailJobsTest.tap(area.findViewById(R.id.tv_ok));
        tap(ae, R.id.btn_save);
        assertTrue(waitFor(ae::isFinishing));
        // The server now returns the device under P1001, which shows the save bound it.
        assertEquals("P1001", call(api().getDeviceByProject("NF03070011", "P1001")).getResult().getProjectid());
    }

    /**
     * Checks that a device without lines and a project without latitude open without crashing.
     */
    @Test
    public void lineAndProjectCopiesOpenWithoutLinesOrCoordinates() {
        TestSupport.login();
        // D1003's rights are read as the old device list does when the device is tapped.
        DeviceListActivity dl = open(DeviceListActivity.class, "projectId", "P1001");
        assertTrue(waitFor(() -> count(dl, R.id.grid_device_list) > 0));
        Adapter devices = list(dl, R.id.grid_device_list).getAdapter();
        int d1003 = 0;
        while (!((DeviceListBean.DeviceListInfo) devices.getItem(d1003)).getDevID().equals("D1003")) d1003++;
        // Tapping D1003 loads its rights and starts the detail screen, as for D1001 in the earlier
        // test.
        devices.getView(d1003, null, null).performClick();
        assertTrue(waitFor(() -> shadowOf(dl).peekNextStartedActivity() != null));
        started(dl, "device.DeviceDetailActivity");
        // It has no lines, so none is chosen: the settings icon, the switch and the detail do nothing.
        LiveStatusActivity ls = open(LiveStatusActivity.class, "id", "D1003", "devNum", "NF03020001");
        tap(ls, R.id.right);
        tap(ls, R.id.image_switch);
        // The switch tap may post work, so the looper is drained before checking that no screen
        // was started.
        shadowOf(Looper.getMainLooper()).idle();
        tap(ls, R.id.layout_detail);
        // getNextStartedActivity returns null only if none of the three taps started anything.
        assertNull(shadowOf(ls).getNextStartedActivity());

        // A project with no latitude still opens, with its name, in this copy and the current one.
        ProjectListBean.Records project = project("P1002");
        // Clearing the latitude on the fetched bean is enough, as the screens read the project
        // from the intent extra, not from the server.
        project.getAiproject().setLatitude(null);
        ProjectDetailActivity pd = open(ProjectDetailActivity.class, "project", project);
        assertEquals(project.getAiproject().getProjectname(), text(pd, R.id.tv_name));
        Activity current = open(com.taldedor.company.nofire.activity.project.ProjectDetailActivity.class, "project", project);
        assertEquals(project.getAiproject().getProjectname(), text(current, R.id.tv_name));
    }

    /**
     * Checks that the device list, alarm list, scene list and project picker show a toast when a
     * load fails and that the lists can load the failed page again.
     */
    @Test
    public void listCopiesSayALoadFailedAndAskForAFailedPageAgain() {
        TestSupport.login();
        // All devices, with no project, once the two unbound ones are bound: 20 on page 1, the rest on page 2.
        bindUnboundDevices();
        int devices = call(api().getDeviceList("", "", "", "", UserHelper.getId(), 1, 100)).getResult().getRecords().size();
        DeviceListActivity dl = open(DeviceListActivity.class);
        // With no projectId extra the device list loads all devices, 20 on the first page.
        assertTrue(devices > 20 && waitFor(() -> count(dl, R.id.grid_device_list) == 20));
        DeviceJobsTest.pullUpFailingThenAgain(dl.findViewById(R.id.grid_device_list));
        assertTrue(waitFor(() -> count(dl, R.id.grid_device_list) == devices));

        // Alarms since 2000, ten a page.
        WarnListRequestBean second = new WarnListRequestBean();
        second.setDevNum("");
        second.setProjectId("");
        second.setStarTime("2000-01-01");
        second.setEndTime(com.taldedor.company.nofire.utils.DateUtils.getCurrentYMD());
        second.setPageNo(2);
        String page2 = call(api().getWarnList(second)).getResult().getRecords().get(0).getTitleID();
        WarnListActivity wl = open(WarnListActivity.class, "start", "2000-01-01");
        assertTrue(waitFor(() -> count(wl, R.id.pulltorefreshlistview) == 10));
        String url = Constant.BASE_URL;
        // Pointing BASE_URL at a local address makes the next page request fail; the page counter
        // must not advance, so after restoring the URL the same pull fetches page 2.
        Constant.BASE_URL = "http://127.0.0.1:1/";
        ShadowToast.reset();
        pullUp(wl, R.id.pulltorefreshlistview);
        assertTrue(waitFor(() -> ShadowToast.showedToast("获取失败")));
        Constant.BASE_URL = url;
        pullUp(wl, R.id.pulltorefreshlistview);
        assertTrue(waitFor(() -> count(wl, R.id.pulltorefreshlistview) == 20));
        // Position 10 is the first row of page 2 when pages hold 10 rows.
        assertEquals(page2, ((WarnListBean.Record) list(wl, R.id.pulltorefreshlistview).getAdapter().getItem(10)).getTitleID());

        SceneManageActivity sm = open(SceneManageActivity.class, "projectId", "P1001");
        assertTrue(waitFor(() -> count(sm, R.id.gridview) == 3));
        // With the server stopped, every later request in this test fails.
        StubServer.stop();
        ShadowToast.reset();
        pullUp(sm, R.id.gridview);
        assertTrue(waitFor(() -> ShadowToast.showedToast("获取失败")));

        ShadowToast.reset();
        open(SelectProjectActivity.class);
        // The project picker reports its own failure text on open rather than the generic list
        // toast.
        assertTrue(waitFor(() -> ShadowToast.showedToast("项目列表获取失败")));
    }

    /**
     * Runs the same checks on both line-picker screens, proving that taps on cells of a device
     * with no loaded lines add nothing.
     */
    @Test
    public void linePickersRecordOnlyTheLinesTheyShow() {
        // This copy and the current one.
        for (Class<? extends Activity> c : Arrays.asList(SelectRoadActivity.class,
                com.taldedor.company.nofire.activity.zhihuinengyuan.SelectRoadActivity.class)) {
            // Login runs inside the loop, so each screen starts from a logged-in state.
            TestSupport.login();
            ArrayList<SelectRoadModle> picked = new ArrayList<>(Arrays.asList(new SelectRoadModle("D1001", "3", "NF03070001")));
            Activity sr = open(c, "road", picked);
            assertTrue(waitFor(() -> "1号总配电箱".equals(text(sr, R.id.tv_device)) && count(sr, R.id.gv_road) == 3));
            // D1003 has no lines: a tap where D1001's lines were records nothing.
            pickDevice(sr, "D1003");
            // Position 1 held a D1001 line before the switch; since D1003 has no lines, the tap
            // must not record anything.
            list(sr, R.id.gv_road).performItemClick(null, 1, 1);
            // D1002's lines can't be loaded with no network: that is said, and a tap records nothing.
            StubServer.stop();
            ShadowToast.reset();
            pickDevice(sr, "D1002");
            // A failed line load for D1002 is announced with a toast, and the following tap again
            // records nothing.
            assertTrue(waitFor(() -> ShadowToast.showedToast("当前设备获取线路失败，请重新选择")));
            list(sr, R.id.gv_road).performItemClick(null, 1, 1);
            tap(sr, R.id.back);
            // Going back returns the "road" list unchanged, so it still holds only D1001/3.
            assertEquals("[D1001/3]", ((List<?>) shadowOf(sr).getResultIntent().getSerializableExtra("road")).stream()
                    .map(m -> ((SelectRoadModle) m).getDeviceId() + "/" + ((SelectRoadModle) m).getNno()).collect(Collectors.toList()).toString());
        }
    }

    /**
     * Checks the failure toasts of the scene and timer editors when saves fail, and that the scene
     * detail shows an empty line list when the server sends no list.
     */
    @Test
    public void sceneAndTimerCopiesSayWhenASaveFailsAndBearAnUnreadableLineList() {
        TestSupport.login();
        SceneManageListBean.Record scene = call(api().getSceneList(1, "50", "P1001")).getResult().getRecords()
                .stream().filter(s -> s.getSceneId().equals("S2001")).findFirst().get();
        // An existing timer is fetched before the server is stopped so that it can be opened for
        // editing afterwards.
        DingshiListBean.DingshiInfo timer = JSON.parseObject(get("dgj/schedule/list/S2001"), DingshiListBean.class).getResult().get(0);
        AddSceneActivity as = open(AddSceneActivity.class, "projectId", "P1001");
        tap(as, R.id.layout_road);
        shadowOf(as).receiveResult(started(as, "zhihuinengyuan.SelectRoadActivity"), 13, new Intent().putExtra("road",
                new ArrayList<>(Arrays.asList(new SelectRoadModle("D1001", "2", "NF03070001")))));
        tap(as, R.id.layout_name);
        shadowOf(as).receiveResult(started(as, "EditNameActivity"), 12, new Intent().putExtra("name", "周末断电"));
        // The server is stopped only after the pickers' results are in, so that just the save
        // fails.
        StubServer.stop();
        ShadowToast.reset();
        tap(as, R.id.tv_save);
        assertTrue(waitFor(() -> ShadowToast.showedToast("保存失败")));

        ShadowToast.reset();
        // Saving a new timer and editing an existing one (dingshiInfo plus scheduleId) each report
        // failure with their own toast.
        tap(open(AddDingshiActivity.class, "sceneId", "S2001"), R.id.btn_save);
        assertTrue(waitFor(() -> ShadowToast.showedToast("保存失败")));
        ShadowToast.reset();
        // Draining the looper clears anything the first failed save posted before the edit screen
        // opens.
        shadowOf(Looper.getMainLooper()).idle();
        tap(open(AddDingshiActivity.class, "dingshiInfo", timer, "scheduleId", timer.getScheduleId()), R.id.btn_save);
        assertTrue(waitFor(() -> ShadowToast.showedToast("修改失败")));

        // A fresh server no longer knows the token: its line list answers with no list.
        TestSupport.startServer();
        SceneDetailActivity sd = open(SceneDetailActivity.class, "scene", scene);
        get("dgj/scene/line/list/S2001");
        // No state change can be polled for here, so waitFor is used only to let two seconds pass;
        // its result is ignored.
        long settled = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > settled);
        // count() returns -1 without an adapter, so 0 means the screen set an adapter and it has
        // no rows.
        assertEquals(0, count(sd, R.id.lv_road));
    }

    /**
     * The app's own HttpService, so requests from tests go to the same BASE_URL and carry the same
     * headers as the screens'.
     */
    private static HttpService api() {
        return Http.getHttpService();
    }

    private static <T> T call(rx.Observable<T> o) {
        // Blocks until the observable emits and returns its first value; an error or an empty
        // observable makes the test fail here.
        return o.toBlocking().first();
    }

    /**
     * Sets the text directly, so input filters and watchers run but no key events are sent.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void tap(Activity a, int id) {
        // Fires the view's click listener on the calling thread; anything it posts runs only when
        // the looper is idled or waited on.
        a.findViewById(id).performClick();
    }

    /** Pulls up the list or grid with that id and waits for the load to end. */
    private static void pullUp(Activity a, int id) {
        PullToRefreshBase<?> pull = a.findViewById(id);
        TestSupport.pullUp(pull);
        // Returns only once loading has ended, so the caller can check the result or the toast of
        // the load.
        assertTrue(waitFor(() -> !pull.isPullLoading()));
    }

    /** Binds the seed's two unbound devices to P1001. */
    private static void bindUnboundDevices() {
        // Both devices are bound with the same address and area so they count toward P1001's list;
        // each bind must answer code 200.
        for (String devId : Arrays.asList("D1020", "D1021")) {
            AlterDeviceSubBean bind = new AlterDeviceSubBean();
            bind.setDevid(devId);
            bind.setProjectid("P1001");
            bind.setDevName(devId);
            bind.setAddress("B座一层");
            bind.setProvinceid("110000");
            bind.setCityid("110100");
            bind.setAreaid("110105");
            assertEquals(200, call(api().alterDevice(bind)).getCode());
        }
    }

    /** Chooses the device in the old line picker's device list. */
    private static void pickDevice(Activity sr, String devId) {
        tap(sr, R.id.tv_device);
        // The device list lives in the latest popup window that the tap on tv_device opened.
        ListView devices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_select);
        for (int i = 0; i < devices.getAdapter().getCount(); i++) {
            if (((DeviceListBean.DeviceListInfo) devices.getAdapter().getItem(i)).getDevID().equals(devId)) {
                devices.performItemClick(null, i, i);
                return;
            }
        }
        // Reached only when no row has that device id.
        throw new AssertionError("no device " + devId);
    }

    /** Builds and shows the screen with the given extras (name, value, ...). */
    private static <T extends Activity> T open(Class<T> c, Object... extras) {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), c);
        // Extras come in name/value pairs, so an odd count or a non-String name fails with an
        // exception; values must be Serializable.
        for (int i = 0; i < extras.length; i += 2) {
            it.putExtra((String) extras[i], (Serializable) extras[i + 1]);
        }
        // setup() runs the activity through create, start and resume; the idle then runs the loads
        // and posts those steps queued.
        T a = Robolectric.buildActivity(c, it).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** The screen the activity started last, which must be activity.NAME; returns its intent. */
    private static Intent started(Activity a, String name) {
        // Draining the looper first lets starts posted by a click or a result happen before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        // Each call consumes one started intent, so successive calls see the starts in the order
        // they were made.
        Intent it = shadowOf(a).getNextStartedActivity();
        // A missing start compares null with the expected name and fails as an assertion, not a
        // NullPointerException.
        assertEquals("com.taldedor.company.nofire.activity." + name, it == null ? null : it.getComponent().getClassName());
        return it;
    }

    /** The list or grid with that id (inside its pull-to-refresh wrapper, if any). */
    private static AdapterView<?> list(Activity a, int id) {
        View v = a.findViewById(id);
        // Pull-to-refresh widgets wrap the real list or grid, which is unwrapped so that adapters
        // and item clicks reach it.
        return (AdapterView<?>) (v instanceof PullToRefreshBase ? ((PullToRefreshBase<?>) v).getRefreshableView() : v);
    }

    private static int count(Activity a, int id) {
        // Returns -1 while no adapter is set, so waits that compare with a size or with 0 stay
        // false until the screen has bound its data.
        return list(a, id).getAdapter() == null ? -1 : list(a, id).getAdapter().getCount();
    }

    private static ProjectListBean.Records project(String id) {
        // Empty filters and paging fields ask for the project list unfiltered; an id not on the
        // returned page fails with NoSuchElementException.
        return call(api().getProjectList(new ProjectListRequestBean("", "", "", "", "", ""))).getResult()
                .getRecords().stream().filter(r -> r.getAiproject().getProjectid().equals(id)).findFirst().get();
    }

    private static String lineState(String devId, int nno) {
        return call(api().getLiveStatus(devId)).getResult().get(nno - 1).getLineState();
    }

    /** The scene's lines on the server, as sorted "device/nno" texts. */
    private static String sceneLines(String sceneId) {
        // Sorting makes the text independent of server order, for example "[D1001/1, D1002/1]".
        return JSON.parseObject(get("dgj/scene/line/list/" + sceneId), SceneRoadListBean.class).getResult().stream()
                .map(l -> l.getDeviceId() + "/" + l.getNno()).sorted().collect(Collectors.toList()).toString();
    }

    /** A GET with the logged-in token, as the screens' OkHttpUtil calls send it. */
    private static String get(String path) {
        // Sends the token in the X-Access-Token header, built from the current BASE_URL, so it
        // follows any change made to that field.
        Request request = new Request.Builder().url(Constant.BASE_URL + path).header("X-Access-Token", UserHelper.getToken()).build();
        // try-with-resources closes the response after the body is read; a network failure becomes
        // an AssertionError.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
