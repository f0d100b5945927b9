package com.taldedor.company.nofire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.alibaba.fastjson2.JSON;
import com.h.widget.pulltorefresh.PullToRefreshBase;
import com.taldedor.company.nofire.activity.*;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.http.HttpService;
import com.taldedor.company.nofire.http.UserHelper;
import com.taldedor.company.nofire.requestbean.GetRoadHistoryDataRequestBean;
import com.taldedor.company.nofire.requestbean.ProjectListRequestBean;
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
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * J37: the older copies in activity/ and the orphan SelectProjectActivity, each built with the extras its
 * code reads (from the stand-in's seed), show the server's data, do their main action, and hand on to the
 * current copies (activity/device, project, zhihuinengyuan).
 */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {
    @Test
    public void projectAndDeviceCopiesShowDataAndOpenCurrentScreens() {
        TestSupport.login();
        ProjectListBean.Records project = project("P1001");
        ProjectDetailActivity pd = open(ProjectDetailActivity.class, new Intent().putExtra("project", project));
        assertEquals(project.getAiproject().getProjectname(), TestSupport.text(pd, R.id.tv_name));
        assertEquals("" + project.getProjectListDataSummaryVO().getDeviceNum(), TestSupport.text(pd, R.id.tv_device_sum));
        pd.findViewById(R.id.layout_device).performClick();
        assertEquals("P1001", started(pd, "device.DeviceListActivity").getStringExtra("projectId"));
        pd.findViewById(R.id.layout_power).performClick();
        started(pd, "zhihuinengyuan.PowerManageActivity");
        pd.findViewById(R.id.rl_unhandle_num).performClick();
        assertEquals(2, started(pd, "device.WarnListActivity").getIntExtra("type", 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pd.findViewById(R.id.right).performClick();
        Intent scan = shadowOf(pd).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(pd).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", "NF03070001"));
        assertEquals("NF03070001", started(pd, "project.AddEditDeviceActivity").getStringExtra("devNum"));

        int devices = api().getDeviceList("P1001", "", "", "", UserHelper.getId(), 1, 20).toBlocking().first().getResult().getRecords().size();
        DeviceListActivity dl = open(DeviceListActivity.class, new Intent().putExtra("projectId", "P1001").putExtra("projectName", "x"));
        assertTrue(TestSupport.waitFor(() -> count(dl, R.id.grid_device_list) == devices));

        DeviceDetailActivity dd = open(DeviceDetailActivity.class, new Intent().putExtra("id", "D1001").putExtra("typeNum", "0307"));
        assertTrue(TestSupport.waitFor(() -> "NF03070001".equals(TestSupport.text(dd, R.id.tv_device_number))));
        dd.findViewById(R.id.layout_status).performClick();
        assertEquals("NF03070001", started(dd, "device.LiveStatusActivity").getStringExtra("devNum"));
        dd.findViewById(R.id.layout_history).performClick();
        started(dd, "device.HistoryCurveActivity");
        dd.findViewById(R.id.layout_warn_list).performClick();
        started(dd, "device.WarnListActivity");

        WarnListActivity wl = open(WarnListActivity.class, new Intent().putExtra("devNum", "NF03070001"));
        assertTrue(TestSupport.waitFor(() -> count(wl, R.id.pulltorefreshlistview) > 0));

        // Bound device: the old editor shows it and saves a new name to the server.
        AddEditDeviceActivity ae = open(AddEditDeviceActivity.class, new Intent().putExtra("devNum", "NF03070001").putExtra("project", project));
        assertTrue(TestSupport.waitFor(() -> "1号总配电箱".equals(TestSupport.text(ae, R.id.et_device_name))));
        ((EditText) ae.findViewById(R.id.et_device_name)).setText("总配电箱A");
        ae.findViewById(R.id.btn_save).performClick();
        assertTrue(TestSupport.waitFor(ae::isFinishing));
        assertEquals("总配电箱A", api().getDeviceByProject("NF03070001", "P1001").toBlocking().first().getResult().getDevName());
    }

    @Test
    public void lineCopiesShowReadingsSwitchSetLimitsAndChartPhases() {
        TestSupport.login();
        // Tapping a device in the old list loads its rights (as the app does) and opens the current detail.
        DeviceListActivity dl = open(DeviceListActivity.class, new Intent().putExtra("projectId", "P1001"));
        assertTrue(TestSupport.waitFor(() -> count(dl, R.id.grid_device_list) > 0));
        android.widget.Adapter devices = ((AdapterView<?>) ((PullToRefreshBase<?>) dl.findViewById(R.id.grid_device_list)).getRefreshableView()).getAdapter();
        int d1001 = 0;
        while (!((DeviceListBean.DeviceListInfo) devices.getItem(d1001)).getDevID().equals("D1001")) d1001++;
        devices.getView(d1001, null, null).performClick();
        assertTrue(TestSupport.waitFor(() -> shadowOf(dl).peekNextStartedActivity() != null));
        assertEquals("D1001", started(dl, "device.DeviceDetailActivity").getStringExtra("id"));
        LiveStatusActivity ls = open(LiveStatusActivity.class, new Intent().putExtra("id", "D1001").putExtra("devNum", "NF03070001"));
        assertTrue(TestSupport.waitFor(() -> "总路：已通".equals(TestSupport.text(ls, R.id.tv_road_status))));
        ls.findViewById(R.id.image_switch).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertTrue(TestSupport.waitFor(() -> "总路：已断".equals(TestSupport.text(ls, R.id.tv_road_status))));
        DeviceLiveStatusBean.RoadInfo road = api().getLiveStatus("D1001").toBlocking().first().getResult().get(0);
        assertEquals("0", road.getLineState());
        ls.findViewById(R.id.right).performClick();
        assertEquals(road.getLineId(), started(ls, "device.DeviceRoadSetActivity").getStringExtra("lineId"));
        ls.findViewById(R.id.layout_detail).performClick();
        started(ls, "device.RoadDetailActivity");

        int readings = api().getDeviceRoadDetail("D1001", "1").toBlocking().first().getResult().size();
        RoadDetailActivity rd = open(RoadDetailActivity.class, new Intent().putExtra("id", "D1001").putExtra("nno", "1").putExtra("name", "总路"));
        assertTrue(TestSupport.waitFor(() -> readings > 0 && count(rd, R.id.lv_road_live_data) == readings));

        DeviceRoadSetActivity rs = open(DeviceRoadSetActivity.class, new Intent().putExtra("devNum", "NF03070001").putExtra("lineId", road.getLineId()));
        assertTrue(TestSupport.waitFor(() -> "总路".equals(TestSupport.text(rs, R.id.tv_road_name))));
        rs.findViewById(R.id.layout_gonglv).performClick();
        assertEquals("功率限额", started(rs, "device.AlterRoadSetActivity").getStringExtra("title"));

        DeviceRoadSetValueBean value = api().getDeviceRoadSetValue(road.getLineId()).toBlocking().first();
        AlterRoadSetActivity volt = open(AlterRoadSetActivity.class, new Intent().putExtra("title", "电压限额").putExtra("value", value));
        assertEquals("456", TestSupport.text(volt, R.id.et_shangxian));
        ((EditText) volt.findViewById(R.id.et_xiaxian)).setText("460");
        volt.findViewById(R.id.tv_right).performClick();
        assertEquals("上限值必须大于下限值", ShadowToast.getTextOfLatestToast());
        AlterRoadSetActivity power = open(AlterRoadSetActivity.class, new Intent().putExtra("title", "功率限额").putExtra("value", value));
        ((EditText) power.findViewById(R.id.et_shangxian)).setText("30000");
        power.findViewById(R.id.tv_right).performClick();
        assertTrue(TestSupport.waitFor(power::isFinishing));
        assertEquals(11, shadowOf(power).getResultCode());
        assertEquals(30000, api().getDeviceRoadSetValue(road.getLineId()).toBlocking().first().getResult().getPwrh());

        // The three-phase main: the A-phase voltage curve holds the server's A-phase voltages.
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        List<Float> aVolts = new ArrayList<>();
        for (RoadHistoryDataListBean.RoadHistoryDataInfo r : api().getRoadHistoryDataList(new GetRoadHistoryDataRequestBean(
                "NF03070001", 1, day + " 00:00:00", day + " 23:59:59")).toBlocking().first().getResult()) {
            if (r.getType().equals("133")) aVolts.add(Float.parseFloat(r.getDianYa()));
        }
        HistoryCurveActivity hc = open(HistoryCurveActivity.class, new Intent().putExtra("id", "D1001").putExtra("devNum", "NF03070001"));
        com.github.mikephil.charting.charts.LineChart volts = hc.findViewById(R.id.lc_dianya);
        assertTrue(TestSupport.waitFor(() -> volts.getData() != null));
        assertEquals(aVolts.size(), volts.getData().getDataSetByIndex(1).getEntryCount());
        assertEquals(aVolts.get(0), volts.getData().getDataSetByIndex(1).getEntryForIndex(0).getY(), 0.01f);
    }

    @Test
    public void sceneCopiesShowScenesAndChangeThemOnTheServer() {
        TestSupport.login();
        PowerManageActivity pm = open(PowerManageActivity.class, new Intent().putExtra("projectId", "P1001"));
        pm.findViewById(R.id.layout_scene_manage).performClick();
        assertEquals("P1001", started(pm, "zhihuinengyuan.SceneManageActivity").getStringExtra("projectId"));

        List<SceneManageListBean.Record> scenes = api().getSceneList(1, "50", "P1001").toBlocking().first().getResult().getRecords();
        SceneManageActivity sm = open(SceneManageActivity.class, new Intent().putExtra("projectId", "P1001"));
        assertTrue(TestSupport.waitFor(() -> count(sm, R.id.gridview) == scenes.size() + 1));
        AdapterView<?> grid = ((PullToRefreshBase<? extends AdapterView<?>>) sm.findViewById(R.id.gridview)).getRefreshableView();
        grid.performItemClick(null, scenes.size(), 0);
        started(sm, "zhihuinengyuan.AddSceneActivity");
        grid.performItemClick(null, 0, 0);
        started(sm, "zhihuinengyuan.SceneDetailActivity");

        SceneManageListBean.Record scene = scenes.stream().filter(s -> s.getSceneId().equals("S2001")).findFirst().get();
        SceneDetailActivity sd = open(SceneDetailActivity.class, new Intent().putExtra("scene", scene));
        assertTrue(TestSupport.waitFor(() -> count(sd, R.id.lv_road) == 3 && "1个".equals(TestSupport.text(sd, R.id.tv_dingshi))));
        sd.findViewById(R.id.tv_add_road).performClick();
        assertEquals("S2001", started(sd, "zhihuinengyuan.SelectRoadActivity").getStringExtra("sceneId"));
        sd.findViewById(R.id.layout_name).performClick();
        started(sd, "EditNameActivity");
        sd.findViewById(R.id.layout_dingshi).performClick();
        Intent dingshi = started(sd, "zhihuinengyuan.DingshiListActivity");
        sd.findViewById(R.id.tv_1key).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_open).performClick();
        assertTrue(TestSupport.waitFor(() -> "1".equals(lineState("D1002", 1)) && "1".equals(lineState("D1002", 2))));

        // The old timer list, with the extras the scene hands on, and its add button.
        DingshiListActivity dl = open(DingshiListActivity.class, new Intent(dingshi));
        assertEquals(1, count(dl, R.id.lv_dingshi));
        dl.findViewById(R.id.right).performClick();
        assertEquals("S2001", started(dl, "zhihuinengyuan.AddDingshiActivity").getStringExtra("sceneId"));
        AddDingshiActivity ad = open(AddDingshiActivity.class, new Intent().putExtra("sceneId", "S2001"));
        ad.findViewById(R.id.layout_repeat).performClick();
        started(ad, "zhihuinengyuan.SetRepeatActivity");
        ad.findViewById(R.id.layout_type).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_loop).performClick();
        ad.findViewById(R.id.btn_save).performClick();
        assertTrue(TestSupport.waitFor(ad::isFinishing));
        assertEquals(2, JSON.parseObject(get("dgj/schedule/list/S2001"), DingshiListBean.class).getResult().size());

        EditNameActivity en = open(EditNameActivity.class, new Intent().putExtra("type", "edit").putExtra("id", "S2001").putExtra("name", "下班断电"));
        assertEquals("下班断电", TestSupport.text(en, R.id.et_name));
        ((EditText) en.findViewById(R.id.et_name)).setText("夜间断电");
        en.findViewById(R.id.tv_right).performClick();
        assertTrue(TestSupport.waitFor(en::isFinishing));
        assertEquals("夜间断电", api().getSceneList(1, "50", "P1001").toBlocking().first().getResult().getRecords()
                .stream().filter(s -> s.getSceneId().equals("S2001")).findFirst().get().getSceneName());

        // Old line picker on scene S2002 (D1001 line 3, D1002 line 1): tick line 1, untick line 3.
        ArrayList<SelectRoadModle> picked = new ArrayList<>();
        picked.add(new SelectRoadModle("D1001", "3", "NF03070001"));
        picked.add(new SelectRoadModle("D1002", "1", "NF03070002"));
        SelectRoadActivity sr = open(SelectRoadActivity.class, new Intent().putExtra("road", picked).putExtra("sceneId", "S2002"));
        assertTrue(TestSupport.waitFor(() -> "1号总配电箱".equals(TestSupport.text(sr, R.id.tv_device)) && count(sr, R.id.gv_road) == 3));
        AdapterView<?> roads = sr.findViewById(R.id.gv_road);
        roads.performItemClick(null, 0, 0);
        assertTrue(TestSupport.waitFor(() -> sceneLines("S2002").size() == 3));
        roads.performItemClick(null, 2, 0);
        assertTrue(TestSupport.waitFor(() -> sceneLines("S2002").size() == 2));
        assertTrue(sceneLines("S2002").stream().anyMatch(l -> l.getDeviceId().equals("D1001") && l.getNno() == 1));
        assertTrue(sceneLines("S2002").stream().noneMatch(l -> l.getDeviceId().equals("D1001") && l.getNno() == 3));
        sr.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(2, ((List<?>) shadowOf(sr).getResultIntent().getSerializableExtra("road")).size());

        // A new scene through the old add screen, with a name and a line handed back by its pickers.
        AddSceneActivity as = open(AddSceneActivity.class, new Intent().putExtra("projectId", "P1001"));
        as.findViewById(R.id.layout_road).performClick();
        Intent pick = started(as, "zhihuinengyuan.SelectRoadActivity");
        ArrayList<SelectRoadModle> one = new ArrayList<>();
        one.add(new SelectRoadModle("D1001", "2", "NF03070001"));
        shadowOf(as).receiveResult(pick, 13, new Intent().putExtra("road", one));
        as.findViewById(R.id.layout_name).performClick();
        shadowOf(as).receiveResult(started(as, "EditNameActivity"), 12, new Intent().putExtra("name", "周末断电"));
        as.findViewById(R.id.tv_save).performClick();
        assertTrue(TestSupport.waitFor(as::isFinishing));
        assertTrue(api().getSceneList(1, "50", "P1001").toBlocking().first().getResult().getRecords()
                .stream().anyMatch(s -> s.getSceneName().equals("周末断电")));
    }

    @Test
    public void repeatPickerAndOrphanProjectPickerReturnTheChoice() {
        TestSupport.login();
        SetRepeatActivity rp = open(SetRepeatActivity.class, new Intent().putExtra("week01", "0111110"));
        AdapterView<?> week = rp.findViewById(R.id.lv_week);
        assertEquals(7, week.getAdapter().getCount());
        week.performItemClick(null, 0, 0);
        rp.findViewById(R.id.tv_right).performClick();
        assertEquals("1111110", shadowOf(rp).getResultIntent().getStringExtra("week01"));

        int all = api().getProjectList(new ProjectListRequestBean("", "", "", "", "1", "100")).toBlocking().first().getResult().getRecords().size();
        SelectProjectActivity sp = open(SelectProjectActivity.class, new Intent());
        assertTrue(TestSupport.waitFor(() -> all > 1 && count(sp, R.id.lv_project) == all));
        EditText search = sp.findViewById(R.id.et_search);
        search.setText("朝阳");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(1, count(sp, R.id.lv_project));
        ((AdapterView<?>) sp.findViewById(R.id.lv_project)).performItemClick(null, 0, 0);
        assertEquals(11, shadowOf(sp).getResultCode());
        assertEquals("P1001", shadowOf(sp).getResultIntent().getStringExtra("projectId"));
    }

    private static HttpService api() {
        return Http.getHttpService();
    }

    private static <T extends Activity> T open(Class<T> c, Intent it) {
        T a = Robolectric.buildActivity(c, it.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** The screen the activity started last, which must be activity.NAME; returns its intent. */
    private static Intent started(Activity a, String name) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent it = shadowOf(a).getNextStartedActivity();
        assertEquals("com.taldedor.company.nofire.activity." + name, it == null ? null : it.getComponent().getClassName());
        return it;
    }

    /** Rows in the list or grid with that id (pull-to-refresh wrappers included). */
    private static int count(Activity a, int id) {
        View v = a.findViewById(id);
        if (v instanceof PullToRefreshBase) {
            v = ((PullToRefreshBase<?>) v).getRefreshableView();
        }
        AdapterView<?> list = (AdapterView<?>) v;
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    private static ProjectListBean.Records project(String id) {
        return api().getProjectList(new ProjectListRequestBean("", "", "", "", "", "")).toBlocking().first().getResult()
                .getRecords().stream().filter(r -> r.getAiproject().getProjectid().equals(id)).findFirst().get();
    }

    private static String lineState(String devId, int nno) {
        return api().getLiveStatus(devId).toBlocking().first().getResult().get(nno - 1).getLineState();
    }

    private static List<SceneRoadListBean.Result> sceneLines(String sceneId) {
        return JSON.parseObject(get("dgj/scene/line/list/" + sceneId), SceneRoadListBean.class).getResult();
    }

    /** A GET with the logged-in token, for the calls the screens make through OkHttpUtil. */
    private static String get(String path) {
        Request request = new Request.Builder().url(Constant.BASE_URL + path).header("X-Access-Token", UserHelper.getToken()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
