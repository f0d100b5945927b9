/*
 * Robolectric tests that drive the app's scene screens, from login through power management,
 * against the server at Constant.BASE_URL. They cover creating a scene with lines, renaming it,
 * switching all its lines, editing its lines, on-screen and server refusals, and scene timers,
 * both on the server and held locally for a scene not yet saved. Helpers move between screens
 * (openScenes, openScene, TestSupport.next, nextParceled) and read server state either by a raw
 * GET with the logged-in token or through EnergyJobsTest.api(). Asynchronous results are awaited
 * with TestSupport.waitFor, and ShadowToast's recorded toasts stand as each screen's answer. A
 * finished screen's result must be handed back with back() before the caller's fields are checked.
 */
package com.taldedor.company.nofire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.alibaba.fastjson2.JSON;
import com.h.widget.pulltorefresh.PullToRefreshGridView;
import com.taldedor.company.nofire.activity.MainActivity;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.UserHelper;
import com.taldedor.company.nofire.resultbean.DeviceLiveStatusBean;
import com.taldedor.company.nofire.resultbean.DingshiListBean;
import com.taldedor.company.nofire.resultbean.SceneManageListBean;
import com.taldedor.company.nofire.resultbean.SceneRoadListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** J32 scenes and J33 scene timers, from the project's power management on. */
@RunWith(RobolectricTestRunner.class)
public class SceneJobsTest {

    /** Power management → control → scene control, once the grid has loaded. */
    static Activity openScenes(MainActivity main, String projectId) {
        // Each click starts the next screen, and TestSupport.next builds it from the started
        // intent; the title check fails early if the chain of clicks landed on a different screen.
        Activity power = EnergyJobsTest.openPower(main, projectId);
        power.findViewById(R.id.layout_control_manage).performClick();
        Activity control = TestSupport.next(power);
        control.findViewById(R.id.layout_scene_manage).performClick();
        Activity scenes = TestSupport.next(control);
        assertEquals("场景控制", TestSupport.text(scenes, R.id.tv_title));
        return scenes;
    }

    static GridView grid(Activity scenes) {
        // The pull-to-refresh widget wraps the real GridView, so taps and adapter reads go to the
        // inner view returned by getRefreshableView.
        return ((PullToRefreshGridView) scenes.findViewById(R.id.gridview)).getRefreshableView();
    }

    static void tap(AdapterView<?> list, int position) {
        // Passing a null view and an id equal to the position fires the list's item-click listener
        // the way a user tap would, without needing a row view.
        list.performItemClick(null, position, position);
    }

    /** The scene cell named name (waiting for the grid to load), tapped. */
    static Activity openScene(Activity scenes, String name) {
        GridView g = grid(scenes);
        // The position is searched again on every poll because the grid fills asynchronously; -1
        // means the name is not there yet.
        assertTrue(TestSupport.waitFor(() -> position(g, name) >= 0));
        tap(g, position(g, name));
        return TestSupport.next(scenes);
    }

    static int position(GridView g, String name) {
        // A linear scan by name where the first match wins, so duplicate names resolve to the
        // lowest position. The cast expects every item, including the trailing 添加 cell, to be a
        // SceneManageListBean.Record.
        for (int i = 0; i < g.getAdapter().getCount(); i++) {
            if (name.equals(((SceneManageListBean.Record) g.getAdapter().getItem(i)).getSceneName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * As TestSupport.next, but the screen gets its extras copied through a Parcel, as they are on a
     * device; here the lists a screen is handed are otherwise the caller's own objects.
     */
    static Activity nextParceled(Activity from) throws ClassNotFoundException {
        // Takes the intent that from most recently queued for starting, just as TestSupport.next
        // would.
        Intent sent = shadowOf(from).getNextStartedActivity();
        Parcel p = Parcel.obtain();
        // Writing the intent out and reading it back rebuilds its extras as new objects, so the
        // started screen cannot change the caller's lists in place and must return changes as a
        // result.
        sent.writeToParcel(p, 0);
        // Rewinds the parcel so that createFromParcel reads from the start of what was written
        // rather than from its end.
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        // The screen class is resolved from the copied intent's component, and setup() runs it
        // through create, start and resume with the copy as its intent.
        Activity a = Robolectric.buildActivity(Class.forName(copy.getComponent().getClassName()).asSubclass(Activity.class), copy)
                .setup().get();
        // Runs work posted to the main looper during setup, such as list loading, before the
        // caller inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** Hands the result that a finished screen set to the screen that started it. */
    static void back(Activity from, Activity to) {
        // The finished screen's intent identifies the request it answers, and its result code and
        // data are delivered so that the starting screen's result handler runs.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** As when the user comes back to a screen: paused, then resumed. */
    static void resume(Activity a) {
        // Pausing and then resuming makes work that the screen does in onResume run again; the
        // tests rely on this to reload the scene grid and scene detail after a child screen has
        // changed server data.
        new Instrumentation().callActivityOnPause(a);
        new Instrumentation().callActivityOnResume(a);
    }

    static String get(String path) {
        try {
            // A raw GET that bypasses the app's request layer so the test sees the server's own
            // data. The token header is only filled after TestSupport.login has run.
            HttpURLConnection c = (HttpURLConnection) new URL(Constant.BASE_URL + path).openConnection();
            c.setRequestProperty("X-Access-Token", UserHelper.getToken());
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            // Any IOException, including the one getInputStream throws for an HTTP error status,
            // is rethrown unchecked so that the lambdas passed to waitFor can call this.
            throw new UncheckedIOException(e);
        }
    }

    /** The scene's lines on the server, "devId#nno" each. */
    static List<String> serverLines(String sceneId) {
        List<String> out = new ArrayList<>();
        for (SceneRoadListBean.Result r : JSON.parseObject(get("dgj/scene/line/list/" + sceneId), SceneRoadListBean.class).getResult()) {
            out.add(r.getDeviceId() + "#" + r.getNno());
        }
        return out;
    }

    static SceneManageListBean.Record serverScene(String projectId, String name) {
        // Reads page 1 with a page size of "50", blocking for the first emission; callers chain
        // getSceneId, so a missing name ends in a NullPointerException.
        for (SceneManageListBean.Record r : EnergyJobsTest.api().getSceneList(1, "50", projectId).toBlocking().first().getResult().getRecords()) {
            if (name.equals(r.getSceneName())) {
                return r;
            }
        }
        return null;
    }

    static String lineState(String devId, String nno) {
        // In these tests the state reads "0" after a scene's lines were switched off and "1" after
        // they were switched on; returns null if the device has no such nno.
        for (DeviceLiveStatusBean.RoadInfo r : EnergyJobsTest.api().getLiveStatus(devId).toBlocking().first().getResult()) {
            if (nno.equals(r.getNno())) {
                return r.getLineState();
            }
        }
        return null;
    }

    /** The line picker, once its grid shows the first project's first device. */
    static GridView roads(Activity pick) {
        // The adapter stays null until the shown device's lines have loaded, so only a non-null
        // adapter means the grid is usable.
        assertTrue(TestSupport.waitFor(() -> ((GridView) pick.findViewById(R.id.gv_road)).getAdapter() != null));
        return pick.findViewById(R.id.gv_road);
    }

    static int ticked(GridView g) {
        int n = 0;
        // While another device's lines load the grid has none.
        for (int i = 0; g.getAdapter() != null && i < g.getAdapter().getCount(); i++) {
            // Counts selected lines. Tapping positions 1, 2 and 2 again selects 1 and 2 and then
            // clears 2, leaving 1.
            n += ((DeviceLiveStatusBean.RoadInfo) g.getAdapter().getItem(i)).isSelect() ? 1 : 0;
        }
        return n;
    }

    /** A user's pause between two taps (the save button drops taps less than a second apart). */
    static void save(Activity add) throws InterruptedException {
        // A real one-second sleep, so every save adds a second to the test.
        Thread.sleep(1000);
        add.findViewById(R.id.tv_save).performClick();
    }

    /** Taps 一键 and the dialog's button, and waits for the answer of each of the scene's lines. */
    static void oneKey(Activity detail, int button, int lines) {
        // The count before the tap lets the wait expect exactly one new toast per line. The latest
        // toast is then the answer for whichever line came last.
        int before = ShadowToast.shownToastCount();
        detail.findViewById(R.id.tv_1key).performClick();
        // The button id picks the action: R.id.tv_close switches the lines off and R.id.tv_open
        // switches them on.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        assertTrue(TestSupport.waitFor(() -> ShadowToast.shownToastCount() == before + lines));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void createOpenRenameSwitchAndEditLines() throws InterruptedException {
        MainActivity main = TestSupport.login();
        Activity scenes = openScenes(main, "P1001");
        GridView g = grid(scenes);
        // Three cells: the project's two existing scenes, plus the 添加 cell in last place, which
        // opens the add screen.
        assertTrue(TestSupport.waitFor(() -> g.getAdapter().getCount() == 3));
        assertEquals("添加", ((SceneManageListBean.Record) g.getAdapter().getItem(2)).getSceneName());

        // Create: the name, then lines of two devices (one ticked and unticked again).
        tap(g, 2);
        Activity add = TestSupport.next(scenes);
        assertEquals("P1001", add.getIntent().getStringExtra("projectId"));
        // Saving with no name is refused on the screen with a toast, before any line is checked.
        save(add);
        assertEquals("请输入名称", toast());
        add.findViewById(R.id.layout_name).performClick();
        Activity name = TestSupport.next(add);
        ((EditText) name.findViewById(R.id.et_name)).setText("会议室节能");
        name.findViewById(R.id.tv_right).performClick();
        // Hands the typed name back to the add screen; without this the name field would stay
        // empty.
        back(name, add);
        assertEquals("会议室节能", TestSupport.text(add, R.id.tv_name));
        save(add);
        assertEquals("请选择线路", toast());
        add.findViewById(R.id.layout_road).performClick();
        Activity pick = TestSupport.next(add);
        GridView lines = roads(pick);
        assertEquals("朝阳商务中心", TestSupport.text(pick, R.id.tv_project));
        assertEquals("1号总配电箱", TestSupport.text(pick, R.id.tv_device));
        // Tapping 1 ticks a line and tapping 2 ticks another; the second tap on 2 unticks it,
        // leaving one ticked line.
        tap(lines, 1);
        tap(lines, 2);
        tap(lines, 2);
        assertEquals(1, ticked(lines));
        // The device popup's row 1 switches to the second device. Its grid has no adapter while it
        // loads, hence the null check in the wait that follows.
        pick.findViewById(R.id.tv_device).performClick();
        PopupWindow pop = shadowOf(pick.getApplication()).getLatestPopupWindow();
        tap((ListView) pop.getContentView().findViewById(R.id.lv_select), 1);
        assertEquals("2号楼层配电箱", TestSupport.text(pick, R.id.tv_device));
        assertTrue(TestSupport.waitFor(() -> ((GridView) pick.findViewById(R.id.gv_road)).getAdapter() != null
                && ((GridView) pick.findViewById(R.id.gv_road)).getAdapter().getCount() == 2));
        // Ticks the second device's first line. The picker keeps ticks across devices, so the add
        // screen counts 2 in total.
        tap((GridView) pick.findViewById(R.id.gv_road), 0);
        pick.findViewById(R.id.back).performClick();
        back(pick, add);
        assertEquals("2个", TestSupport.text(add, R.id.tv_road));
        save(add);
        assertTrue(TestSupport.waitFor(add::isFinishing));
        assertEquals("添加成功", toast());
        SceneManageListBean.Record created = serverScene("P1001", "会议室节能");
        assertEquals(List.of("D1001#2", "D1002#1"), serverLines(created.getSceneId()));

        // Open it: its lines and no timer yet.
        resume(scenes);
        Activity detail = openScene(scenes, "会议室节能");
        assertEquals("会议室节能", TestSupport.text(detail, R.id.tv_title));
        ListView rows = detail.findViewById(R.id.lv_road);
        // A scene with no timer shows 添加定时 in place of a count.
        assertTrue(TestSupport.waitFor(() -> rows.getAdapter().getCount() == 2 && "添加定时".equals(TestSupport.text(detail, R.id.tv_dingshi))));

        // Rename.
        detail.findViewById(R.id.layout_name).performClick();
        Activity rename = TestSupport.next(detail);
        assertEquals("会议室节能", ((EditText) rename.findViewById(R.id.et_name)).getText().toString());
        ((EditText) rename.findViewById(R.id.et_name)).setText("会议室全关");
        rename.findViewById(R.id.tv_right).performClick();
        assertTrue(TestSupport.waitFor(rename::isFinishing));
        assertEquals("修改成功", toast());
        back(rename, detail);
        assertEquals("会议室全关", TestSupport.text(detail, R.id.tv_name));
        assertEquals("会议室全关", TestSupport.text(detail, R.id.tv_title));
        // The same id under the new name shows the scene was renamed, not created again.
        assertEquals(created.getSceneId(), serverScene("P1001", "会议室全关").getSceneId());

        // All lines off at once, then on again: one answer (toast) a line, then the lines reload.
        oneKey(detail, R.id.tv_close, 2);
        assertEquals("办公插座分闸成功", toast());
        assertEquals("0", lineState("D1001", "2"));
        assertEquals("0", lineState("D1002", "1"));
        assertEquals("1", lineState("D1001", "3"));
        oneKey(detail, R.id.tv_open, 2);
        assertEquals("1", lineState("D1001", "2"));
        assertEquals("1", lineState("D1002", "1"));

        // Add a line and remove one: the picker shows the scene's lines ticked and tells the server.
        detail.findViewById(R.id.tv_add_road).performClick();
        Activity edit = TestSupport.next(detail);
        assertEquals(created.getSceneId(), edit.getIntent().getStringExtra("sceneId"));
        GridView own = roads(edit);
        // The editor opens on the first device with the scene's own line there ticked; the other
        // device's line is not shown yet.
        assertTrue(TestSupport.waitFor(() -> ticked(own) == 1));
        tap(own, 2);
        tap(own, 1);
        assertTrue(TestSupport.waitFor(() -> List.of("D1002#1", "D1001#3").equals(serverLines(created.getSceneId()))));
        edit.findViewById(R.id.back).performClick();
        resume(detail);
        assertTrue(TestSupport.waitFor(() -> ((SceneRoadListBean.Result) rows.getAdapter().getItem(1)).getNno() == 3));
    }

    @Test
    public void sceneChecksAndServerRefusals() {
        MainActivity main = TestSupport.login();
        Activity scenes = openScenes(main, "P1001");
        Activity detail = openScene(scenes, "下班断电");

        // An empty name is refused on the screen; a name another scene of the project has, by the server.
        detail.findViewById(R.id.layout_name).performClick();
        Activity rename = TestSupport.next(detail);
        ((EditText) rename.findViewById(R.id.et_name)).setText("  ");
        rename.findViewById(R.id.tv_right).performClick();
        assertEquals("请输入名称", toast());
        ((EditText) rename.findViewById(R.id.et_name)).setText("上班送电");
        rename.findViewById(R.id.tv_right).performClick();
        // A name that another scene of the project already has is refused by the server, and the
        // rename screen stays open.
        assertTrue(TestSupport.waitFor(() -> "场景名称已存在".equals(toast())));
        assertTrue(!rename.isFinishing());

        // A scene whose lines were all removed can't be switched at once.
        detail.findViewById(R.id.tv_add_road).performClick();
        Activity edit = TestSupport.next(detail);
        GridView own = roads(edit);
        // Unticks the one line on the first device, then switches to the second device, where two
        // of this scene's lines show ticked.
        assertTrue(TestSupport.waitFor(() -> ticked(own) == 1));
        tap(own, 2);
        edit.findViewById(R.id.tv_device).performClick();
        tap((ListView) shadowOf(edit.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_select), 1);
        assertTrue(TestSupport.waitFor(() -> ticked((GridView) edit.findViewById(R.id.gv_road)) == 2));
        // Unticking both second-device lines leaves the scene with no lines on the server.
        tap((GridView) edit.findViewById(R.id.gv_road), 0);
        tap((GridView) edit.findViewById(R.id.gv_road), 1);
        String id = serverScene("P1001", "下班断电").getSceneId();
        assertTrue(TestSupport.waitFor(() -> serverLines(id).isEmpty()));
        resume(detail);
        assertTrue(TestSupport.waitFor(() -> ((ListView) detail.findViewById(R.id.lv_road)).getAdapter().getCount() == 0));
        // With no rows, the one-key tap only shows a toast, and the test waits for no dialog.
        detail.findViewById(R.id.tv_1key).performClick();
        assertEquals("当前没有线路，不能操作。", toast());
    }

    static DingshiListBean.DingshiInfo serverTimer(String sceneId, String time) {
        // Matches a timer by its front time in HH:mm form; returns null if no timer has that time.
        for (DingshiListBean.DingshiInfo i : JSON.parseObject(get("dgj/schedule/list/" + sceneId), DingshiListBean.class).getResult()) {
            if (time.equals(i.getScheduleTimeFront())) {
                return i;
            }
        }
        return null;
    }

    static int timers(String sceneId) {
        return JSON.parseObject(get("dgj/schedule/list/" + sceneId), DingshiListBean.class).getResult().size();
    }

    static void pickTime(int hour, int minute) {
        // The latest dialog is the time picker that the preceding layout_time click opened; values
        // are set directly and then confirmed.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.ts_hour)).setValue(hour);
        ((NumberPicker) picker.findViewById(R.id.ts_minute)).setValue(minute);
        picker.findViewById(R.id.ts_ok).performClick();
    }

    @Test
    public void sceneTimersAddEditDelete() {
        MainActivity main = TestSupport.login();
        Activity detail = openScene(openScenes(main, "P1001"), "下班断电");
        String sceneId = serverScene("P1001", "下班断电").getSceneId();
        assertTrue(TestSupport.waitFor(() -> "1个".equals(TestSupport.text(detail, R.id.tv_dingshi))));
        detail.findViewById(R.id.layout_dingshi).performClick();
        Activity list = TestSupport.next(detail);
        ListView rows = list.findViewById(R.id.lv_dingshi);
        assertEquals(1, rows.getAdapter().getCount());

        // Add a loop timer: 06:45 on weekdays, switching on.
        list.findViewById(R.id.right).performClick();
        Activity add = TestSupport.next(list);
        assertEquals(sceneId, add.getIntent().getStringExtra("sceneId"));
        add.findViewById(R.id.layout_type).performClick();
        // The type dialog's loop button makes this a repeating timer.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_loop).performClick();
        assertEquals("循环定时", TestSupport.text(add, R.id.tv_type));
        add.findViewById(R.id.layout_time).performClick();
        pickTime(6, 45);
        assertEquals("06:45", TestSupport.text(add, R.id.tv_time));
        add.findViewById(R.id.layout_repeat).performClick();
        Activity repeat = TestSupport.next(add);
        ListView week = repeat.findViewById(R.id.lv_week);
        assertEquals(7, week.getAdapter().getCount());
        // A new loop timer starts with all seven days selected, so tapping each one clears them
        // all and confirming is refused.
        for (int i = 0; i < 7; i++) {
            tap(week, i);
        }
        repeat.findViewById(R.id.tv_right).performClick();
        assertEquals("请至少选择一天来重复", toast());
        // Re-selecting positions 1 to 5 gives Monday to Friday. Position 0 is Sunday and position
        // 6 is Saturday, so the server keeps "0111110".
        for (int i = 1; i < 6; i++) {
            tap(week, i);
        }
        repeat.findViewById(R.id.tv_right).performClick();
        back(repeat, add);
        assertEquals("周一,周二,周三,周四,周五", TestSupport.text(add, R.id.tv_repeat));
        add.findViewById(R.id.layout_status).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_open).performClick();
        assertEquals("开", TestSupport.text(add, R.id.tv_status));
        add.findViewById(R.id.btn_save).performClick();
        assertTrue(TestSupport.waitFor(add::isFinishing));
        assertEquals("添加成功", toast());
        back(add, list);
        assertTrue(TestSupport.waitFor(() -> rows.getAdapter().getCount() == 2));
        DingshiListBean.DingshiInfo t = serverTimer(sceneId, "06:45");
        assertEquals("0111110", t.getScheduleRepeat());
        // In these tests a loop timer has type 2, switching on gives operation 1, and switching
        // off gives operation 0.
        assertEquals(2, t.getScheduleType());
        assertEquals(1, t.getScheduleOperation());

        // Edit it: 07:10, Sunday too, switching off.
        tap(rows, 1);
        Activity edit = TestSupport.next(list);
        assertEquals(t.getScheduleId(), edit.getIntent().getStringExtra("scheduleId"));
        assertEquals("06:45", TestSupport.text(edit, R.id.tv_time));
        edit.findViewById(R.id.layout_time).performClick();
        pickTime(7, 10);
        edit.findViewById(R.id.layout_repeat).performClick();
        Activity repeat2 = TestSupport.next(edit);
        // Adding position 0, Sunday, to Monday through Friday gives "1111110".
        tap((ListView) repeat2.findViewById(R.id.lv_week), 0);
        repeat2.findViewById(R.id.tv_right).performClick();
        back(repeat2, edit);
        edit.findViewById(R.id.layout_status).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
        edit.findViewById(R.id.btn_save).performClick();
        assertTrue(TestSupport.waitFor(edit::isFinishing));
        assertEquals("修改成功", toast());
        back(edit, list);
        assertTrue(TestSupport.waitFor(() -> rows.getAdapter().getCount() == 2));
        DingshiListBean.DingshiInfo e = serverTimer(sceneId, "07:10");
        assertEquals(t.getScheduleId(), e.getScheduleId());
        assertEquals("1111110", e.getScheduleRepeat());
        assertEquals(0, e.getScheduleOperation());

        // A single timer at the preset time (now) is refused by the server; nothing is added.
        list.findViewById(R.id.right).performClick();
        Activity once = TestSupport.next(list);
        // A new timer starts as a single timer at the current time, which the server refuses
        // because it is not later than now.
        assertEquals("单次定时", TestSupport.text(once, R.id.tv_type));
        once.findViewById(R.id.btn_save).performClick();
        assertTrue(TestSupport.waitFor(() -> "单次定时的时间必须晚于当前时间".equals(toast())));
        assertEquals(2, timers(sceneId));

        // Delete the first timer from its row.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.image_delete).performClick();
        assertTrue(TestSupport.waitFor(() -> "删除成功".equals(toast())));
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals(1, timers(sceneId));
        assertEquals(e.getScheduleId(), serverTimer(sceneId, "07:10").getScheduleId());
    }

    @Test
    public void newSceneKeepsItsTimersLocallyUntilSaved() throws Exception {
        MainActivity main = TestSupport.login();
        Activity scenes = openScenes(main, "P1001");
        GridView g = grid(scenes);
        assertTrue(TestSupport.waitFor(() -> g.getAdapter().getCount() == 3));
        tap(g, 2);
        Activity add = TestSupport.next(scenes);
        add.findViewById(R.id.layout_dingshi).performClick();
        // The timer list gets a parceled copy of the add screen's timers, as it would on a device,
        // so any changes must come back as a result.
        Activity list = nextParceled(add);
        ListView rows = list.findViewById(R.id.lv_dingshi);

        // A loop timer at 21:30 every day, kept in the list only.
        list.findViewById(R.id.right).performClick();
        Activity timer = TestSupport.next(list);
        timer.findViewById(R.id.layout_type).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_loop).performClick();
        timer.findViewById(R.id.layout_time).performClick();
        pickTime(21, 30);
        // For a scene not yet saved, the timer only goes back to the list; nothing is sent to the
        // server.
        timer.findViewById(R.id.btn_save).performClick();
        back(timer, list);
        assertEquals(1, rows.getAdapter().getCount());
        // Opened and left without saving, it stays; a second one is deleted from its row.
        tap(rows, 0);
        Activity open = TestSupport.next(list);
        assertEquals("21:30", TestSupport.text(open, R.id.tv_time));
        open.findViewById(R.id.back).performClick();
        back(open, list);
        list.findViewById(R.id.right).performClick();
        Activity second = TestSupport.next(list);
        second.findViewById(R.id.layout_type).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_loop).performClick();
        // A second loop timer saved with the default time, only to be deleted below.
        second.findViewById(R.id.btn_save).performClick();
        back(second, list);
        assertEquals(2, rows.getAdapter().getCount());
        // The local delete takes effect at once, with no server reply to wait for.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.image_delete).performClick();
        assertEquals(1, rows.getAdapter().getCount());
        list.findViewById(R.id.back).performClick();
        // Returning the list hands the remaining single timer to the add screen, shown as 1个.
        back(list, add);
        assertEquals("1个", TestSupport.text(add, R.id.tv_dingshi));

        // Saved with a name and a line, the scene has the timer on the server.
        add.findViewById(R.id.layout_name).performClick();
        Activity name = TestSupport.next(add);
        ((EditText) name.findViewById(R.id.et_name)).setText("夜间照明");
        name.findViewById(R.id.tv_right).performClick();
        back(name, add);
        add.findViewById(R.id.layout_road).performClick();
        Activity pick = TestSupport.next(add);
        // Position 1 on the first device, enough for the save to pass the line check.
        tap(roads(pick), 1);
        pick.findViewById(R.id.back).performClick();
        back(pick, add);
        save(add);
        assertTrue(TestSupport.waitFor(add::isFinishing));
        DingshiListBean.DingshiInfo t = serverTimer(serverScene("P1001", "夜间照明").getSceneId(), "21:30");
        // The repeat days were never picked, so the saved timer keeps the default of every day,
        // "1111111".
        assertEquals("1111111", t.getScheduleRepeat());
    }
}
