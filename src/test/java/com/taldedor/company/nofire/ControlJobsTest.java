/*
 * Exercises the box-password screen and the sunrise/sunset timing screens, each time logging in
 * and walking tab, project row, detail, power and control management. Static helpers find views by
 * text, type through input filters, tap rows, confirm dialogs, wait for toasts and hand a child's
 * result back to its parent. Each screen is built separately, so results are passed back by hand.
 * Server state is read through the app's own HttpService or, for passwords, from URLs recorded off
 * the app's OkHttp client. That recorder is a static swap on Http, which settle undoes after every
 * test.
 */
package com.taldedor.company.nofire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.taldedor.company.nofire.activity.MainActivity;
import com.taldedor.company.nofire.activity.zhihuinengyuan.ControlManageActivity;
import com.taldedor.company.nofire.activity.zhihuinengyuan.jingweiTiming.AddJingweiTimingActivity;
import com.taldedor.company.nofire.activity.zhihuinengyuan.jingweiTiming.JingweiTimingActivity;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.http.HttpService;
import com.taldedor.company.nofire.resultbean.JingweiTimingBean;
import com.taldedor.company.nofire.resultbean.ProjectListBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import stubserver.StubServer;

/** J34 electric-box password and J35 sunrise/sunset timings, reached from the project tab as a user does. */
@RunWith(RobolectricTestRunner.class)
public class ControlJobsTest {

    /** Takes the request recorder off the app's client, so that the next test's requests aren't recorded. */
    @After
    public void settle() throws Exception {
        // Turning it off sets the client field to null as well as the service, so no later
        // HttpService is left on the recording client.
        recordRequests(false);
    }

    // ------------------------------------------------------------------ helpers (also used by LinkageJobsTest)

    /** Project tab → the project's row → project detail → power management → control management. */
    static ControlManageActivity openControl(MainActivity main, String projectId) {
        ((View) find(main.findViewById(R.id.easy_bars), "项目").getParent()).performClick();
        // The project list view and its adapter's rows both depend on the tab being shown and its
        // request returning, so both are waited for in one condition.
        assertTrue(TestSupport.waitFor(() -> main.findViewById(R.id.lv_project) != null
                && ((ListView) main.findViewById(R.id.lv_project)).getAdapter().getCount() > 0));
        ListView projects = main.findViewById(R.id.lv_project);
        for (int i = 0; i < projects.getAdapter().getCount(); i++) {
            // Every row whose project id matches is clicked; with no match nothing is clicked and
            // the walk cannot reach project detail.
            if (projectId.equals(((ProjectListBean.Records) projects.getAdapter().getItem(i)).getAiproject().getProjectid())) {
                projects.getAdapter().getView(i, null, projects).performClick();
            }
        }
        // Each step opens the screen its predecessor started: detail, then power management, then
        // control management, whose title check confirms where the walk landed.
        Activity detail = TestSupport.next(main);
        tap(detail, R.id.layout_power);
        Activity power = TestSupport.next(detail);
        tap(power, R.id.layout_control_manage);
        ControlManageActivity control = (ControlManageActivity) TestSupport.next(power);
        assertEquals("控制管理", TestSupport.text(control, R.id.tv_title));
        return control;
    }

    /**
     * Depth-first search from root in child order, returning the first TextView whose whole text
     * equals text, or null; openControl calls getParent on the result, so a missing label ends in
     * a NullPointerException there.
     */
    static TextView find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView t = find(((ViewGroup) root).getChildAt(i), text);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** Like TestSupport.next, keeping the controller so that the screen can be paused and resumed. */
    static ActivityController<? extends Activity> open(Activity from) throws Exception {
        // The screen must have started something, since getComponent is called on this intent
        // directly.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class is loaded by name from the intent and the same intent is passed on, so its
        // extras reach the new screen; setup takes it through create, start and resume.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        TestSupport.waitFor(() -> true);
        return c;
    }

    /** Hands a finished child's result back to the screen that started it for a result. */
    static void returnResult(Activity parent, Activity child) {
        // The message names the child's class, so a screen that stayed open after a refused form
        // is easy to spot in the failure.
        assertTrue(child.getClass().getSimpleName() + " finished", child.isFinishing());
        // The child's own start intent is passed as the request, so the parent's pending request
        // is matched and its onActivityResult gets the code and data the child set.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** A tap, then the main looper runs (ButterKnife ignores a second tap until it has). */
    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        TestSupport.waitFor(() -> true);
    }

    static void toast(String expected) {
        // The message reads the latest toast at once, but the check itself waits; the reset
        // afterwards keeps the next call from passing on this same toast.
        assertTrue("toast " + expected + " but was " + ShadowToast.getTextOfLatestToast(),
                TestSupport.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast())));
        ShadowToast.reset();
    }

    static void waitRows(ListView lv, int n) {
        // The adapter itself is checked for null as well, since it may not be set before the first
        // load; n is an exact count, so 0 serves for an emptied search.
        assertTrue("rows " + n, TestSupport.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == n));
    }

    /** The texts of those views, joined by "|". */
    static String texts(Activity a, int... ids) {
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            // A bar goes before every piece except the first; an empty first text leaves the
            // builder empty, so the next piece also gets no bar.
            sb.append(sb.length() == 0 ? "" : "|").append(TestSupport.text(a, id));
        }
        return sb.toString();
    }

    /** The texts of those views in row i, joined by "|". */
    static String cells(ListView lv, int i, int... ids) {
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            sb.append(sb.length() == 0 ? "" : "|").append(cell(lv, i, id));
        }
        return sb.toString();
    }

    static String cell(ListView lv, int i, int id) {
        // The row view is built fresh from the adapter rather than taken from what the ListView
        // shows, so rows off screen or not yet laid out work too.
        return ((TextView) lv.getAdapter().getView(i, null, lv).findViewById(id)).getText().toString();
    }

    static List<String> column(ListView lv, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            out.add(cell(lv, i, id));
        }
        return out;
    }

    static void tapRow(ListView lv, int i) {
        // performItemClick reaches the list's item listener with position and id both i; the fresh
        // row view is only what the listener receives.
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
        TestSupport.waitFor(() -> true);
    }

    /** Types into a field the way the keyboard does: through the field's input filters. */
    static void type(EditText field, String s) {
        // Edits the field's existing Editable, whose input filters run on the append; in
        // sunTimingFormChecks "12a-" ends up as "12".
        field.getText().clear();
        field.getText().append(s);
    }

    static void search(EditText field, String s) {
        type(field, s);
        // The screens search on the Enter key, sent here as a down event and then an up event.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** Picks a label in the open choice dialog (JingweiSunActionSelectDialog). */
    static void choose(int buttonId) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Tests open the dialog by tapping a layout just before, so the latest dialog is the right
        // one; a pick must close it.
        d.findViewById(buttonId).performClick();
        assertTrue(!d.isShowing());
        TestSupport.waitFor(() -> true);
    }

    /** Confirms the open AlertDialog (platform or androidx) after checking its message. */
    static void confirm(String message) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Reads the platform message view; any dialog other than the two AlertDialog kinds fails
        // the cast on the button lookup.
        assertEquals(message, ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        (d instanceof AlertDialog ? ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
        TestSupport.waitFor(() -> true);
    }

    static HttpService api() {
        return Http.getHttpService();
    }

    /** Picks the device with that number in SelectDeviceActivity (started from parent) and hands it back. */
    static void pickDevice(Activity parent, String devNum) {
        // parent must already have started the device picker, normally by a tap on its device row.
        Activity select = TestSupport.next(parent);
        assertEquals("选择设备", TestSupport.text(select, R.id.tv_title));
        ListView lv = select.findViewById(R.id.lv_device);
        assertTrue(TestSupport.waitFor(() -> lv.getAdapter().getCount() > 0));
        // The number must leave exactly one row, so it has to be unique within the project; the
        // tapped row is then handed back to parent.
        search(select.findViewById(R.id.et_search), devNum);
        waitRows(lv, 1);
        tapRow(lv, 0);
        returnResult(parent, select);
    }

    /**
     * The server keeps a box's password to itself: while on, the app's HTTP client also records
     * each address it asks, so that a test sees what reached the server.
     */
    static List<HttpUrl> recordRequests(boolean on) throws Exception {
        List<HttpUrl> urls = new ArrayList<>();
        // Both static fields of Http are reached by reflection under these names.
        Field client = Http.class.getDeclaredField("okHttpClient"), service = Http.class.getDeclaredField("httpService");
        client.setAccessible(true);
        service.setAccessible(true);
        // Called first so that the client field is read only after the service has been asked for.
        Http.getHttpService();
        // When on, a copy of the client is built with an interceptor that notes each request's URL
        // and passes the request on unchanged; when off, the field is set to null.
        client.set(null, !on ? null : ((OkHttpClient) client.get(null)).newBuilder().addInterceptor(chain -> {
            urls.add(chain.request().url());
            return chain.proceed(chain.request());
        }).build());
        // Clearing the service in both cases keeps the service field from holding one built on the
        // client from before the swap.
        service.set(null, null);
        // The list fills as requests go out, so callers read its last entry after the toast that
        // follows a save.
        return urls;
    }

    static boolean ticked(ListView lv, int i) {
        // A row counts as ticked only when its drawable came from ic_macline_on; any other image
        // counts as unticked.
        ImageView image = lv.getAdapter().getView(i, null, lv).findViewById(R.id.image_select);
        // The password list sets the image, the timing list the background.
        return shadowOf(image.getDrawable() != null ? image.getDrawable() : image.getBackground())
                .getCreatedFromResId() == R.mipmap.ic_macline_on;
    }

    // ------------------------------------------------------------------ J34

    private static Activity openPassword(String projectId) {
        // Each password test logs in afresh and opens project P1001.
        ControlManageActivity control = openControl(TestSupport.login(), projectId);
        tap(control, R.id.layout_alter_pass);
        Activity pass = TestSupport.next(control);
        assertEquals("修改电箱密码", TestSupport.text(pass, R.id.tv_title));
        return pass;
    }

    @Test
    public void j34ChangesTheBoxPasswordOfSeveralDevices() throws Exception {
        Activity pass = openPassword("P1001");
        ListView lv = pass.findViewById(R.id.lv_device);
        waitRows(lv, 4);
        // The four boxes come in this server order, which the row indexes below rely on.
        assertEquals(List.of("NF03070001", "NF03070002", "NF03020001", "NF03010001"), column(lv, R.id.tv_device_num));

        // Find the second box by its number, tick it, then back to all devices and tick the first.
        search(pass.findViewById(R.id.et_search), "0002");
        // "0002" matches inside the number, leaving only the second box; the reset icon is visible
        // while the search is applied.
        assertEquals(List.of("NF03070002"), column(lv, R.id.tv_device_num));
        assertEquals(View.VISIBLE, pass.findViewById(R.id.image_reset).getVisibility());
        tapRow(lv, 0);
        assertTrue(ticked(lv, 0));
        tap(pass, R.id.image_reset);
        waitRows(lv, 4);
        tapRow(lv, 0);
        // The tick made while filtered survives the reset, so rows 0 and 1 are both ticked now.
        assertTrue(ticked(lv, 0) && ticked(lv, 1) && !ticked(lv, 2) && !ticked(lv, 3));

        type(pass.findViewById(R.id.et_pass), "Box#2026");
        type(pass.findViewById(R.id.et_pass1), "Box#2026");
        // Recording starts just before the save, so the last recorded URL is the save request.
        List<HttpUrl> asked = recordRequests(true);
        tap(pass, R.id.tv_save);
        toast("修改成功，请牢记密码");
        HttpUrl url = asked.get(asked.size() - 1);
        assertEquals("/dgj/device/updateKkDevicePassword", url.encodedPath());
        // Row 1 was ticked before row 0, yet the ids come in list order, joined by a comma.
        assertEquals("D1001,D1002", url.queryParameter("devIDsss"));
        assertEquals("Box#2026", url.queryParameter("password"));
        // A successful save leaves the screen open.
        assertTrue(!pass.isFinishing());
    }

    @Test
    public void boxPasswordChecksSelectionAndRights() throws Exception {
        Activity pass = openPassword("P1001");
        ListView lv = pass.findViewById(R.id.lv_device);
        waitRows(lv, 4);
        EditText p1 = pass.findViewById(R.id.et_pass), p2 = pass.findViewById(R.id.et_pass1);
        View save = pass.findViewById(R.id.tv_save);
        TextView all = pass.findViewById(R.id.tv_right);
        // No device is ticked and both passwords are empty: the device check comes first.
        save.performClick();
        toast("请选择设备");

        // 全选 ticks the rows shown only; 取消 clears them again.
        search(pass.findViewById(R.id.et_search), "NF0307");
        waitRows(lv, 2);
        all.performClick();
        assertEquals("取消", all.getText().toString());
        tap(pass, R.id.image_reset);
        waitRows(lv, 4);
        // Only the two rows shown when 全选 was pressed are ticked once all four are listed again.
        assertTrue(ticked(lv, 0) && ticked(lv, 1) && !ticked(lv, 2) && !ticked(lv, 3));
        all.performClick();
        assertEquals("全选", all.getText().toString());
        // 取消 clears those ticks, which is why the save below sends only the box ticked next.
        assertTrue(!ticked(lv, 0) && !ticked(lv, 1));

        // A device ticked and then filtered out still counts.
        search(pass.findViewById(R.id.et_search), "NF0301");
        all.performClick();
        search(pass.findViewById(R.id.et_search), "NF0307");
        waitRows(lv, 2);

        // With a device selected, the password checks follow in this order: empty, shorter than
        // six characters, then mismatch.
        save.performClick();
        toast("密码不能为空");
        type(p1, "12345");
        type(p2, "12345");
        save.performClick();
        toast("密码不能少于6位");
        // Only ASCII letters, digits and the listed symbols can be typed.
        type(p1, "密码ab 12cd!");
        // The Chinese characters and the space are dropped as typed; the "!" is kept.
        assertEquals("ab12cd!", p1.getText().toString());
        // Whatever the filter keeps of this, it differs from the first field, so the pair fails
        // the match check.
        type(p2, "ab12cd?");
        save.performClick();
        toast("两次密码不一致，请重新输入");
        type(p2, "ab12cd!");
        List<HttpUrl> asked = recordRequests(true);
        save.performClick();
        toast("修改成功，请牢记密码");
        // Only the box ticked while it stood alone is sent, so hidden ticks count and cleared ones
        // don't.
        assertEquals("D1004", asked.get(asked.size() - 1).queryParameter("devIDsss"));

        // zhangsan may change the parameters of NF03070001 but not of NF03070002: the server's refusal shows.
        TestSupport.startServer();
        ControlManageActivity control = openControl(TestSupport.login("zhangsan", "123456"), "P1001");
        tap(control, R.id.layout_alter_pass);
        Activity his = TestSupport.next(control);
        ListView hisList = his.findViewById(R.id.lv_device);
        waitRows(hisList, 4);
        tapRow(hisList, 0);
        tapRow(hisList, 1);
        type(his.findViewById(R.id.et_pass), "abcdef");
        type(his.findViewById(R.id.et_pass1), "abcdef");
        tap(his, R.id.tv_save);
        // Both ticked boxes go in one save, and the whole save is refused; with row 1 unticked,
        // the same password then succeeds for row 0 alone.
        toast("您当前没有权限修改设备NF03070002的参数");
        tapRow(hisList, 1);
        tap(his, R.id.tv_save);
        toast("修改成功，请牢记密码");
    }

    // ------------------------------------------------------------------ J35

    private static ActivityController<? extends Activity> openTimings(String projectId) throws Exception {
        ControlManageActivity control = openControl(TestSupport.login(), projectId);
        tap(control, R.id.layout_timing);
        // Opened through a controller rather than TestSupport.next, so the list screen can be
        // paused and resumed later to reload it.
        ActivityController<? extends Activity> c = open(control);
        assertTrue(c.get() instanceof JingweiTimingActivity);
        return c;
    }

    /** The server's timing with that id (else its last one), as devNumber|nno|lineName|repeat|type|delay|action. */
    private static String server(String id) {
        // Read through the app's own service, so it sees the server's current timings for P1001.
        List<JingweiTimingBean.Result> all = api().getJingweiDingshiList("P1001").toBlocking().first().getResult();
        // Starts from the last timing and lets the loop replace it on an id match; the last match
        // wins, and an empty list fails here.
        JingweiTimingBean.Result r = all.get(all.size() - 1);
        for (JingweiTimingBean.Result x : all) {
            r = x.getId().equals(id) ? x : r;
        }
        return r.getDevNumber() + "|" + r.getNno() + "|" + r.getLineName() + "|" + r.getRepeat() + "|" + r.getType()
                + "|" + r.getDelay() + "|" + r.getAction();
    }

    @Test
    public void j35BrowsesSearchesAndCreatesSunTimings() throws Exception {
        ActivityController<? extends Activity> listCtl = openTimings("P1001");
        Activity list = listCtl.get();
        ListView lv = list.findViewById(R.id.lv_jingwei_timing);
        waitRows(lv, 2);
        // Row 0 of the server's two timings, read from a freshly built row view.
        assertEquals("A座地下一层配电间|NF03070001|照明回路|合闸|日落触发|每天", cells(lv, 0, R.id.tv_address,
                R.id.tv_device, R.id.tv_road, R.id.tv_action, R.id.tv_time, R.id.tv_repeat));
        search(list.findViewById(R.id.et_search), "0002");
        // No timing of P1001 matches "0002", so the search empties the list.
        waitRows(lv, 0);
        tap(list, R.id.image_reset);
        waitRows(lv, 2);

        tap(list, R.id.rl_add);
        AddJingweiTimingActivity add = (AddJingweiTimingActivity) TestSupport.next(list);
        assertEquals("新增内置经纬定时", TestSupport.text(add, R.id.tv_title));
        // The defaults of a new timing, before any field is chosen.
        assertEquals("每天|日出触发|60秒|合闸", texts(add, R.id.tv_repeat, R.id.tv_time,
                R.id.tv_delay, R.id.tv_action));

        tap(add, R.id.layout_device);
        pickDevice(add, "NF03070002");
        assertEquals("NF03070002", TestSupport.text(add, R.id.tv_device));

        tap(add, R.id.layout_road);
        Activity roads = TestSupport.next(add);
        ListView roadList = roads.findViewById(R.id.lv_road);
        waitRows(roadList, 2);
        // Both lines of the device are ticked; the confirm closes the picker, and the form joins
        // their names with a comma.
        tapRow(roadList, 0);
        tapRow(roadList, 1);
        tap(roads, R.id.tv_right);
        returnResult(add, roads);
        assertEquals("办公插座,茶水间", TestSupport.text(add, R.id.tv_road));

        tap(add, R.id.layout_repeat);
        Activity repeat = TestSupport.next(add);
        ListView week = repeat.findViewById(R.id.lv_week);
        waitRows(week, 7);
        // 每天 starts with all seven days on; tapping rows 0 and 6 turns those two off, leaving the
        // five days shown.
        tapRow(week, 0);
        tapRow(week, 6);
        tap(repeat, R.id.tv_right);
        returnResult(add, repeat);
        assertEquals("周一,周二,周三,周四,周五", TestSupport.text(add, R.id.tv_repeat));

        tap(add, R.id.layout_time);
        // btn_two picks the second label in each choice dialog: sunset here, 分闸 for the action.
        choose(R.id.btn_two);
        assertEquals("日落触发", TestSupport.text(add, R.id.tv_time));
        tap(add, R.id.layout_action);
        choose(R.id.btn_two);
        assertEquals("分闸", TestSupport.text(add, R.id.tv_action));

        tap(add, R.id.layout_delay);
        Activity delay = TestSupport.next(add);
        EditText second = delay.findViewById(R.id.et_second);
        assertEquals("60", second.getText().toString());
        // A negative delay is accepted; sunTimingFormChecks shows the range reaching down to
        // -3600.
        type(second, "-300");
        tap(delay, R.id.tv_right);
        returnResult(add, delay);
        assertEquals("-300秒", TestSupport.text(add, R.id.tv_delay));

        tap(add, R.id.tv_save);
        toast("保存成功");
        assertEquals("NF03070002|1,2|办公插座,茶水间|0111110|a2|-300|a2", server("new"));
        // Pausing and resuming the list makes it load again, with the new timing now last.
        listCtl.pause().resume();
        waitRows(lv, 3);
        assertEquals(List.of("NF03070001", "NF03070001", "NF03070002"), column(lv, R.id.tv_device));
        // The list shows each day without the 周 that the form shows.
        assertEquals("一,二,三,四,五", cell(lv, 2, R.id.tv_repeat));
    }

    @Test
    public void j35EditsAndDeletesSunTimings() throws Exception {
        ActivityController<? extends Activity> listCtl = openTimings("P1001");
        Activity list = listCtl.get();
        ListView lv = list.findViewById(R.id.lv_jingwei_timing);
        waitRows(lv, 2);

        // Edit the second timing (sunrise, 600 s, 分闸): switch it to 合闸; its delay stays.
        tapRow(lv, 1);
        AddJingweiTimingActivity edit = (AddJingweiTimingActivity) TestSupport.next(list);
        assertEquals("编辑内置经纬定时", TestSupport.text(edit, R.id.tv_title));
        assertEquals("NF03070001|照明回路|每天|日出触发|600秒|分闸", texts(edit, R.id.tv_device, R.id.tv_road,
                R.id.tv_repeat, R.id.tv_time, R.id.tv_delay, R.id.tv_action));
        tap(edit, R.id.layout_delay);
        Activity delay = TestSupport.next(edit);
        // The delay screen opens with the stored 600; finishing it without a result leaves the
        // form's delay unchanged.
        assertEquals("600", ((EditText) delay.findViewById(R.id.et_second)).getText().toString());
        delay.finish();
        tap(edit, R.id.layout_action);
        choose(R.id.btn_one);
        tap(edit, R.id.tv_save);
        toast("保存成功");
        // Only the action changed, to a1 for 合闸; lines, days and the 600-second delay are kept.
        assertEquals("NF03070001|2|照明回路|1111111|a1|600|a1", server("J3002"));
        listCtl.pause().resume();
        // Waits for the reload after resume to show the new action on row 1.
        assertTrue(TestSupport.waitFor(() -> cell(lv, 1, R.id.tv_action).equals("合闸")));

        // Delete the first: nothing ticked is refused; select-all counts the rows; confirm deletes.
        tap(list, R.id.rl_delete);
        // rl_delete switches the list to delete mode; with nothing ticked, the delete button only
        // shows a toast.
        tap(list, R.id.tv_delete);
        toast("请选择要删除的定时");
        tap(list, R.id.image_all);
        // The count in the button follows the ticks, and select-all toggles between every row and
        // none.
        assertEquals("删除（2）", TestSupport.text(list, R.id.tv_delete));
        tap(list, R.id.image_all);
        assertEquals("删除（0）", TestSupport.text(list, R.id.tv_delete));
        tapRow(lv, 0);
        assertEquals("删除（1）", TestSupport.text(list, R.id.tv_delete));
        assertTrue(ticked(lv, 0) && !ticked(lv, 1));
        tap(list, R.id.tv_delete);
        confirm("确认是否要删除定时");
        toast("删除成功");
        // Row 0 was deleted, so the edited timing, now 合闸, is the one left, and delete mode ends
        // with its bottom bar hidden.
        waitRows(lv, 1);
        assertEquals("合闸", cell(lv, 0, R.id.tv_action));
        assertEquals(View.GONE, list.findViewById(R.id.rl_bottom).getVisibility());
        // The server agrees that one timing is left.
        assertEquals(1, api().getJingweiDingshiList("P1001").toBlocking().first().getResult().size());
    }

    @Test
    public void sunTimingFormChecks() throws Exception {
        Activity list = openTimings("P1001").get();
        tap(list, R.id.rl_add);
        AddJingweiTimingActivity add = (AddJingweiTimingActivity) TestSupport.next(list);
        tap(add, R.id.tv_save);
        // Saving and opening the line picker both require a device first, and both show the same
        // toast.
        toast("请先选择设备");
        tap(add, R.id.layout_road);
        toast("请先选择设备");
        tap(add, R.id.layout_device);
        pickDevice(add, "NF03070001");
        tap(add, R.id.tv_save);
        toast("请选择线路");

        // The line picker refuses to confirm nothing.
        tap(add, R.id.layout_road);
        Activity roads = TestSupport.next(add);
        // NF03070001 has three lines, where NF03070002 has two.
        waitRows(roads.findViewById(R.id.lv_road), 3);
        tap(roads, R.id.tv_right);
        toast("请选择线路");
        tapRow(roads.findViewById(R.id.lv_road), 2);
        tap(roads, R.id.tv_right);
        returnResult(add, roads);
        assertEquals("空调插座", TestSupport.text(add, R.id.tv_road));
        // Another device drops the lines of the first.
        tap(add, R.id.layout_device);
        pickDevice(add, "NF03070002");
        // Picking another device clears the line text.
        assertEquals("", TestSupport.text(add, R.id.tv_road));

        // Delay: empty or a lone minus, beyond ±3600; a minus typed after digits is dropped.
        tap(add, R.id.layout_delay);
        Activity delay = TestSupport.next(add);
        EditText second = delay.findViewById(R.id.et_second);
        View ok = delay.findViewById(R.id.tv_right);
        type(second, "-");
        ok.performClick();
        toast("请输入延时时间");
        // 3601 is one past the limit; ±3600 itself passes, as the -3600 below shows.
        type(second, "3601");
        ok.performClick();
        toast("时间只能设置正负3600秒之间值");
        type(second, "12a-");
        // The letter and the trailing minus are dropped as typed, leaving "12".
        assertEquals("12", second.getText().toString());
        type(second, "-3600");
        ok.performClick();
        returnResult(add, delay);
        assertEquals("-3600秒", TestSupport.text(add, R.id.tv_delay));
    }

    @Test
    public void boxPasswordChangeThatFailsIsTold() throws Exception {
        Activity pass = openPassword("P1001");
        ListView lv = pass.findViewById(R.id.lv_device);
        waitRows(lv, 4);
        tapRow(lv, 0);
        type(pass.findViewById(R.id.et_pass), "Box#2026");
        type(pass.findViewById(R.id.et_pass1), "Box#2026");
        // With the server stopped, the save request fails and the screen reports failure instead
        // of success.
        StubServer.stop();
        tap(pass, R.id.tv_save);
        toast("修改失败");
    }

    @Test
    public void sunTimingDelayThatIsNoNumberIsRefused() throws Exception {
        Activity list = openTimings("P1001").get();
        tap(list, R.id.rl_add);
        AddJingweiTimingActivity add = (AddJingweiTimingActivity) TestSupport.next(list);
        tap(add, R.id.layout_delay);
        Activity delay = TestSupport.next(add);
        EditText second = delay.findViewById(R.id.et_second);
        // A minus put between digits, and more digits than fit: refused, the screen stays.
        for (String typed : List.of("1-2", "99999999999")) {
            type(second, typed);
            assertEquals(typed, second.getText().toString());
            delay.findViewById(R.id.tv_right).performClick();
            toast("时间只能设置正负3600秒之间值");
            assertTrue(!delay.isFinishing());
        }
    }
}
