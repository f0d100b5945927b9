/*
 * Drives the app end to end under Robolectric through a project's detail page, its alarm list with
 * search and acknowledgement, and adding a device by scanning a code. Each test logs in through
 * TestSupport and walks the screens with the static helpers here, which tap, search view trees and
 * open screens in order. It then compares what the screens show with what the server returns when
 * asked directly through Http.getHttpService() with blocking calls. Checks that depend on
 * asynchronous loads are wrapped in TestSupport.waitFor, and taps idle the main looper so queued
 * UI work runs before the next step.
 */
package com.taldedor.company.nofire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.h.widget.pulltorefresh.PullToRefreshListView;
import com.github.mikephil.charting.charts.LineChart;
import com.taldedor.company.nofire.activity.MainActivity;
import com.taldedor.company.nofire.activity.device.WarnListActivity;
import com.taldedor.company.nofire.activity.project.AddEditDeviceActivity;
import com.taldedor.company.nofire.activity.project.ProjectDetailActivity;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.requestbean.WarnListRequestBean;
import com.taldedor.company.nofire.resultbean.DeviceProjectBindBean;
import com.taldedor.company.nofire.resultbean.HomeFirstPageRateBean;
import com.taldedor.company.nofire.resultbean.HomeSecondPageBean;
import com.taldedor.company.nofire.resultbean.ProjectListBean;
import com.taldedor.company.nofire.resultbean.WarnListBean;
import com.taldedor.company.nofire.utils.DateUtils;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** J18–J20: a project's detail page, its alarm records, and adding a device by scanning its code. */
@RunWith(RobolectricTestRunner.class)
public class ProjectDetailJobsTest {

    // ------------------------------------------------------------------ helpers (also used by DeviceJobsTest)

    /**
     * A tap, then the main looper runs what it posted: ButterKnife's click listeners block every
     * further click until a runnable they post has run.
     */
    static void tap(View v) {
        v.performClick();
        // Idling runs the tasks due on the main looper, so the listener's re-enable and any UI
        // work the click queued are done before the caller asserts or taps again.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the bottom tab with that title. */
    static void tab(Activity main, String title) {
        // The tab label is a TextView tagged "title" whose text equals the title, compared with
        // contentEquals so styled text also matches; the tap goes to its parent container rather
        // than the label itself.
        View t = find(main.getWindow().getDecorView(), v -> v instanceof TextView && "title".equals(v.getTag())
                && title.contentEquals(((TextView) v).getText()));
        assertNotNull("tab " + title, t);
        tap(((View) t.getParent()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first, pre-order search: the root is tested before its children, and children in index
     * order, so the first match in that order wins. Views that are not ViewGroups end the descent,
     * and null comes back when nothing matches.
     */
    static View find(View root, Predicate<View> p) {
        if (p.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = find(g.getChildAt(i), p);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The row of a list or grid as the user sees it, at the adapter position. */
    static View row(AbsListView list, int position) {
        // Visible rows are children offset by the first visible position, e.g. with position 3
        // first on screen, position 5 is child 2. A position with no child gets a view freshly
        // built by the adapter, which shows the same item but is not attached to the list.
        View child = list.getChildAt(position - list.getFirstVisiblePosition());
        return child != null ? child : list.getAdapter().getView(position, null, list);
    }

    /** Index of the first adapter item matching, waiting for the list to show it. */
    @SuppressWarnings("unchecked")
    static <T> int indexOf(AdapterView<?> list, Predicate<T> p) {
        // A one-element array lets the lambda record the index, since a lambda cannot assign a
        // captured local variable.
        int[] found = {-1};
        // The whole adapter is searched again on every check, so items that arrive with a later
        // refresh are seen. If the wait ends without a match the assertion fails, so -1 never
        // reaches the caller. Items are cast to T unchecked, so a predicate written for the wrong
        // type throws ClassCastException when tested.
        assertTrue("item not shown", TestSupport.waitFor(() -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (p.test((T) list.getAdapter().getItem(i))) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        }));
        return found[0];
    }

    /** Taps the item of a list whose row shows that text (list selections, area levels). */
    static void pick(ListView list, String text) {
        // The wait covers both an adapter not yet set and rows not yet showing the text; the
        // position is then looked up again outside the wait.
        assertTrue("no " + text, TestSupport.waitFor(() -> list.getAdapter() != null && position(list, text) >= 0));
        int i = position(list, text);
        // The row view, the position and an id are passed; the id given is the position itself,
        // not the adapter's own item id.
        list.performItemClick(row(list, i), i, i);
        // The condition is true at once, so the wait adds only whatever processing
        // TestSupport.waitFor does before returning, giving the click's effects a chance to run.
        TestSupport.waitFor(() -> true);
    }

    private static int position(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row, visible or freshly built by row(), is searched for a TextView whose text
            // is exactly the given text; the first such position is returned, or -1.
            if (find(row(list, i), v -> v instanceof TextView && text.contentEquals(((TextView) v).getText())) != null) {
                return i;
            }
        }
        return -1;
    }

    /** Enter typed into a search field (key up, as the screens listen for). */
    static void enter(EditText field, String text) {
        // The text is in place before the key events, so the screen reads the new text when Enter
        // arrives; the down event precedes the up so the two form one whole key press.
        field.setText(text);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** Project tab → the card of that project → its detail page. */
    static ProjectDetailActivity openProject(MainActivity main, String name) {
        tab(main, "项目");
        ListView lv = main.findViewById(R.id.lv_project);
        // The explicit type argument tells indexOf that the adapter items are
        // ProjectListBean.Records, so the predicate can read the project name.
        int i = ProjectDetailJobsTest.<ProjectListBean.Records>indexOf(lv, r -> name.equals(r.getAiproject().getProjectname()));
        tap(row(lv, i));
        // The cast fails the test if the tap started anything other than the detail page.
        ProjectDetailActivity detail = (ProjectDetailActivity) TestSupport.next(main);
        // Callers get the detail page only once its name view shows the project, so the project
        // data has been applied.
        assertTrue(TestSupport.waitFor(() -> name.equals(TestSupport.text(detail, R.id.tv_name))));
        return detail;
    }

    static Dialog latestDialog(Class<? extends Dialog> type) {
        // Both the type and isShowing are required, so a dismissed dialog of the right type left
        // from an earlier step does not count.
        assertTrue(type.getSimpleName(), TestSupport.waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog())
                && ShadowDialog.getLatestDialog().isShowing()));
        return ShadowDialog.getLatestDialog();
    }

    private static String projectId(ProjectDetailActivity detail) {
        // The project reaches the detail page as a serialized ProjectListBean.Records under the
        // "project" extra; its id keys the direct server calls in the tests.
        return ((ProjectListBean.Records) detail.getIntent().getSerializableExtra("project")).getAiproject().getProjectid();
    }

    private static List<String> legend(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Names are collected in adapter order, so the list can be compared with the server's
            // list by equals, order included.
            names.add(((HomeFirstPageRateBean.HomeFirstPageRateInfo) grid.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    private static List<String> groupNames(String alertType, String projectId) {
        List<String> names = new ArrayList<>();
        // Asks the server directly and takes its first response; alert type "2" is what the page
        // shows under 报警 and "1" under 预警 in the test below, with 2 passed as the second argument
        // in both.
        for (HomeFirstPageRateBean.HomeFirstPageRateInfo i : Http.getHttpService()
                .getHomeFirstPageRate(alertType, 2, projectId).toBlocking().first().getResult()) {
            names.add(i.getName());
        }
        return names;
    }

    private static List<WarnListBean.Record> serverAlarms(String projectId, String devNum, int type, String start, String end) {
        // Builds the request the alarm list is compared against: project, device number (empty for
        // every device), type, date range and page 1, so only the first page of records is
        // compared.
        WarnListRequestBean b = new WarnListRequestBean();
        b.setProjectId(projectId);
        b.setDevNum(devNum);
        b.setType(type);
        b.setStarTime(start);
        b.setEndTime(end);
        b.setPageNo(1);
        return Http.getHttpService().getWarnList(b).toBlocking().first().getResult().getRecords();
    }

    private static List<WarnListBean.Record> shown(ListView lv) {
        List<WarnListBean.Record> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // The records are the objects the adapter's getItem returns; the acknowledgement test
            // relies on this to see the screen's change to a record.
            out.add((WarnListBean.Record) lv.getAdapter().getItem(i));
        }
        return out;
    }

    /** The scan icon, with the camera and storage permissions granted, and the code typed into the scanner. */
    static AddEditDeviceActivity scan(ProjectDetailActivity detail, String code) {
        // Permissions are granted up front so the tap on the scan icon goes straight to the
        // scanner; the denied case is covered in scanLookupOutcomesAndSaveChecks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(detail.findViewById(R.id.right));
        CaptureActivity capture = (CaptureActivity) TestSupport.next(detail);
        // The code is typed into the first EditText in the scanner's window and submitted with the
        // TextView whose text is 确定.
        EditText input = (EditText) find(capture.getWindow().getDecorView(), v -> v instanceof EditText);
        input.setText(code);
        tap(find(capture.getWindow().getDecorView(), v -> v instanceof TextView && "确定".contentEquals(((TextView) v).getText())));
        // The scanner must have finished with its result before that result is handed back.
        assertTrue(capture.isFinishing());
        // The scanner's result code and Intent are delivered to the detail page through its
        // shadow; that delivery is what makes the page start the add screen returned next.
        shadowOf(detail).receiveResult(capture.getIntent(), shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        return (AddEditDeviceActivity) TestSupport.next(detail);
    }

    // ------------------------------------------------------------------ J18

    @Test
    public void projectDetailShowsSummaryMapStatsAndSwitchesTheRing() {
        MainActivity main = TestSupport.login();
        ProjectDetailActivity detail = openProject(main, "朝阳商务中心");
        // The project record handed to the detail page supplies the expected time and summary
        // figures, so those checks follow the server's data rather than fixed text.
        ProjectListBean.Records project = (ProjectListBean.Records) detail.getIntent().getSerializableExtra("project");
        assertEquals("项目详情", TestSupport.text(detail, R.id.tv_title));
        assertEquals("地点：北京市朝阳区建国路88号", TestSupport.text(detail, R.id.tv_address));
        assertTrue(TestSupport.text(detail, R.id.tv_time).startsWith("建设时间：" + project.getAiproject().getCreatetime()));
        // Device totals are fixed counts expected for this project: four devices, three of them
        // online.
        assertEquals("4", TestSupport.text(detail, R.id.tv_device_sum));
        assertEquals("3", TestSupport.text(detail, R.id.tv_online_device_sum));
        assertEquals(project.getProjectListDataSummaryVO().getOnlineDeviceRate() + "%", TestSupport.text(detail, R.id.tv_online_rate));

        // the map: one marker at the project's coordinates, camera centred there
        AMap map = ((MapView) detail.findViewById(R.id.map)).getMap();
        // Exactly one marker on screen means the page adds only the project's own marker.
        List<Marker> markers = map.getMapScreenMarkers();
        assertEquals(1, markers.size());
        LatLng at = markers.get(0).getPosition();
        // The marker is checked within 1e-6 degrees on both axes, while the camera target gets the
        // looser 1e-4 tolerance and only its latitude is checked.
        assertEquals(39.9087, at.latitude, 1e-6);
        assertEquals(116.4605, at.longitude, 1e-6);
        assertEquals(39.9087, map.getCameraPosition().target.latitude, 1e-4);

        // page 1: this month's figures
        ViewPager pager = detail.findViewById(R.id.viewpager_project_detail);
        assertEquals(4, pager.getAdapter().getCount());
        // Month, untreated and today counts are compared with the summary's values directly, so
        // the page shows them as they arrive, without formatting.
        assertEquals(project.getProjectListDataSummaryVO().getMonthPoliceNum(), TestSupport.text(detail, R.id.tv_month_warn_num));
        assertEquals(project.getProjectListDataSummaryVO().getUntreatedNum(), TestSupport.text(detail, R.id.tv_unhandle_num));
        assertEquals(project.getProjectListDataSummaryVO().getDayPoliceNum(), TestSupport.text(detail, R.id.tv_today_warn_num));

        // page 2: the category ring of 报警, then 预警 through the type switch
        String pid = projectId(detail);
        // The legend grid lists the category names of the ring on the second page.
        GridView legend = detail.findViewById(R.id.gridview_warn_list);
        List<String> alarms = groupNames("2", pid);
        List<String> warnings = groupNames("1", pid);
        // The two groupings must differ; otherwise the switch check below could pass without the
        // legend changing at all.
        assertFalse(alarms.equals(warnings));
        // The adapter may be set only after the load, so the wait also covers a null adapter.
        assertTrue(TestSupport.waitFor(() -> legend.getAdapter() != null && alarms.equals(legend(legend))));
        assertEquals("报警", TestSupport.text(detail, R.id.tv_type));
        tap(detail.findViewById(R.id.tv_type));
        // tv_type opens HomeTypeDialog; its tv_yujing item selects 预警, after which the legend must
        // show the type "1" groups, the label must read 预警 and the dialog must be closed.
        tap(latestDialog(com.taldedor.company.nofire.dialogPopup.HomeTypeDialog.class).findViewById(R.id.tv_yujing));
        assertTrue(TestSupport.waitFor(() -> warnings.equals(legend(legend))));
        assertEquals("预警", TestSupport.text(detail, R.id.tv_type));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // page 3: today against yesterday; page 4: seven days of 报警 and 预警
        HomeSecondPageBean.HomeSecondPageInfo warn = Http.getHttpService().getHomeSecondPage(3, pid).toBlocking().first().getResult().get(0);
        assertEquals("报警", warn.getName());
        // The counts are turned into text with + "" so they match the TextView content exactly.
        assertTrue(TestSupport.waitFor(() -> (warn.getTodayNum() + "").equals(TestSupport.text(detail, R.id.tv_today_warn_sum))));
        assertEquals(warn.getYesterdayNum() + "", TestSupport.text(detail, R.id.tv_yesterday_warn_sum));
        LineChart week = detail.findViewById(R.id.lineChart);
        assertTrue(TestSupport.waitFor(() -> week.getData() != null));
        // Two data sets are expected, and the first must hold seven entries, one per day of the
        // week shown.
        assertEquals(2, week.getData().getDataSetCount());
        assertEquals(7, week.getData().getDataSetByIndex(0).getEntryCount());
    }

    // ------------------------------------------------------------------ J19

    @Test
    public void unhandledTileSearchByDeviceAndAcknowledge() {
        MainActivity main = TestSupport.login();
        ProjectDetailActivity detail = openProject(main, "朝阳商务中心");
        // The untreated tile opens WarnListActivity with type 2 in its Intent, titled 报警记录 and
        // filtered to 未处理.
        tap(detail.findViewById(R.id.rl_unhandle_num));
        WarnListActivity list = (WarnListActivity) TestSupport.next(detail);
        assertEquals(2, list.getIntent().getIntExtra("type", 0));
        assertEquals("报警记录", TestSupport.text(list, R.id.tv_title));
        assertEquals("未处理", TestSupport.text(list, R.id.tv_status));
        ListView lv = ((PullToRefreshListView) list.findViewById(R.id.pulltorefreshlistview)).getRefreshableView();
        // The list's default range runs from the first day of this month to today. Type 2 selects
        // unhandled alarms and type 1 handled ones, as the acknowledgement step shows; the project
        // id P1001 is written out here rather than read from the page.
        String start = DateUtils.getFirdtDayOfthisMouth(), today = DateUtils.getCurrentYMD();
        List<WarnListBean.Record> expected = serverAlarms("P1001", "", 2, start, today);
        assertTrue(TestSupport.waitFor(() -> lv.getAdapter().getCount() == expected.size()));
        // Unhandled means no end date: every shown record has a null or empty one.
        for (WarnListBean.Record r : shown(lv)) {
            assertTrue(r.getEndDate() == null || r.getEndDate().isEmpty());
        }

        // search by device number: only that device's unhandled alarms
        enter(list.findViewById(R.id.et_search), "NF03070002");
        // The device must have unhandled alarms, since the check below reads the first shown
        // record.
        List<WarnListBean.Record> mine = serverAlarms("P1001", "NF03070002", 2, start, today);
        assertFalse(mine.isEmpty());
        assertTrue(TestSupport.waitFor(() -> lv.getAdapter().getCount() == mine.size()
                && "NF03070002".equals(shown(lv).get(0).getDeviceNum())));

        // acknowledge the first: the dialog shows it, 处理 marks it handled here and on the server
        WarnListBean.Record alarm = shown(lv).get(0);
        // The status icon of the first row opens HandleWarnDialog for that record.
        tap(row(lv, 0).findViewById(R.id.image_status));
        Dialog handle = latestDialog(com.taldedor.company.nofire.dialogPopup.HandleWarnDialog.class);
        assertEquals("NF03070002", ((TextView) handle.findViewById(R.id.tv_device_number)).getText().toString());
        // The dialog shows the record's title id without its first three characters.
        assertEquals(alarm.getTitleID().substring(3), ((TextView) handle.findViewById(R.id.tv_order_number)).getText().toString());
        tap(handle.findViewById(R.id.btn_handle));
        // alarm is the adapter's own record, so its end date becoming non-empty shows the screen
        // updated the record in place after 处理.
        assertTrue(TestSupport.waitFor(() -> alarm.getEndDate() != null && !alarm.getEndDate().isEmpty()));
        // On the server the alarm has left the unhandled set (type 2) and appears among the
        // handled ones (type 1).
        for (WarnListBean.Record r : serverAlarms("P1001", "NF03070002", 2, start, today)) {
            assertFalse(alarm.getTitleID().equals(r.getTitleID()));
        }
        assertTrue(serverAlarms("P1001", "NF03070002", 1, start, today).stream().anyMatch(r -> alarm.getTitleID().equals(r.getTitleID())));
    }

    @Test
    public void todayTileAndAcknowledgeRules() {
        // zhangsan may not handle alarms of 3号楼单元配电箱 (D1008)
        TestSupport.startServer();
        // This test starts the server itself and logs in with a user name and password rather than
        // the default login.
        MainActivity main = TestSupport.login("zhangsan", "123456");
        ProjectDetailActivity detail = openProject(main, "浦东滨江公寓");
        // The today tile opens the list with start and end both set to today; type 0 is the
        // request value used here with no status filter.
        tap(detail.findViewById(R.id.rl_today_warn));
        WarnListActivity list = (WarnListActivity) TestSupport.next(detail);
        String today = DateUtils.getCurrentYMD();
        assertEquals(today, TestSupport.text(list, R.id.tv_start_time));
        assertEquals(today, TestSupport.text(list, R.id.tv_end_time));
        ListView lv = ((PullToRefreshListView) list.findViewById(R.id.pulltorefreshlistview)).getRefreshableView();
        List<WarnListBean.Record> expected = serverAlarms("P1003", "", 0, today, today);
        // The list must not be empty, so the loop and look-up below test something.
        assertTrue(TestSupport.waitFor(() -> lv.getAdapter().getCount() == expected.size() && expected.size() > 0));
        for (WarnListBean.Record r : shown(lv)) {
            assertTrue(r.getCreateTime().startsWith(today));
        }
        // An unhandled alarm of device NF03070005 is chosen; acknowledging it must be refused for
        // this user.
        int i = ProjectDetailJobsTest.<WarnListBean.Record>indexOf(lv, r -> "NF03070005".equals(r.getDeviceNum())
                && (r.getEndDate() == null || r.getEndDate().isEmpty()));
        WarnListBean.Record alarm = shown(lv).get(i);
        // Toasts are cleared so the message checked next can only come from this tap.
        ShadowToast.reset();
        tap(row(lv, i).findViewById(R.id.image_status));
        assertTrue(TestSupport.waitFor(() -> "您当前没有处理此设备报警的权限".equals(ShadowToast.getTextOfLatestToast())));
        // The refusal is only a toast: no HandleWarnDialog opens, and the alarm stays unhandled on
        // the server.
        assertFalse(ShadowDialog.getLatestDialog() instanceof com.taldedor.company.nofire.dialogPopup.HandleWarnDialog);
        assertTrue(serverAlarms("P1003", "NF03070005", 2, today, today).stream().anyMatch(r -> alarm.getTitleID().equals(r.getTitleID())));
    }

    // ------------------------------------------------------------------ J20

    @Test
    public void scanUnboundDeviceChooseAreaAndBind() {
        MainActivity main = TestSupport.login();
        ProjectDetailActivity detail = openProject(main, "朝阳商务中心");
        AddEditDeviceActivity add = scan(detail, "NF03070011");
        // The scanned code reaches the add screen as the devNum extra and fills the device number
        // once the look-up returns.
        assertEquals("NF03070011", add.getIntent().getStringExtra("devNum"));
        assertEquals("新增编辑设备", TestSupport.text(add, R.id.tv_title));
        assertTrue(TestSupport.waitFor(() -> "NF03070011".equals(TestSupport.text(add, R.id.tv_device_number))));
        assertEquals("朝阳商务中心", TestSupport.text(add, R.id.tv_project_name));
        // For a device not yet bound the type row is hidden; a bound device shows it, as
        // scanLookupOutcomesAndSaveChecks checks.
        assertEquals(View.GONE, add.findViewById(R.id.layout_device_type).getVisibility());

        ((EditText) add.findViewById(R.id.et_device_name)).setText("3号配电箱");
        ((EditText) add.findViewById(R.id.et_address)).setText("B座一层");
        // The address view opens SelectAreaDialog, whose single list lv_area is refilled per
        // level: provinces first, then cities after tv_city, counties after tv_county.
        tap(add.findViewById(R.id.tv_address));
        Dialog area = latestDialog(com.taldedor.company.nofire.dialogPopup.SelectAreaDialog.class);
        ListView levels = area.findViewById(R.id.lv_area);
        pick(levels, "北京市");
        tap(area.findViewById(R.id.tv_city));
        // The city level of 北京市 has one entry, again 北京市; the count of one shows the list was
        // refilled before that entry is picked.
        assertTrue(TestSupport.waitFor(() -> levels.getAdapter().getCount() == 1));
        pick(levels, "北京市");
        tap(area.findViewById(R.id.tv_county));
        pick(levels, "朝阳区");
        tap(area.findViewById(R.id.tv_ok));
        // tv_ok writes province, city and county joined without separators, here 北京市 + 北京市 + 朝阳区.
        assertEquals("北京市北京市朝阳区", TestSupport.text(add, R.id.tv_address));

        tap(add.findViewById(R.id.btn_save));
        // Saving closes the screen and shows 保存成功 as a toast.
        assertTrue(TestSupport.waitFor(add::isFinishing));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The binding is read back from the server to check the project, the typed name and the
        // stored area id.
        DeviceProjectBindBean.Result bound = Http.getHttpService().getDeviceByProject("NF03070011", "P1001").toBlocking().first().getResult();
        assertEquals("P1001", bound.getProjectid());
        assertEquals("3号配电箱", bound.getDevName());
        assertEquals("110105", bound.getAreaid());
    }

    @Test
    public void scanLookupOutcomesAndSaveChecks() {
        MainActivity main = TestSupport.login();
        ProjectDetailActivity detail = openProject(main, "朝阳商务中心");

        // a denied permission: the scanner does not open
        tap(detail.findViewById(R.id.right));
        // No permissions are granted in this test, so the scan icon requests them instead of
        // opening the scanner.
        assertNotNull(shadowOf(detail).getLastRequestedPermission());
        // The prompt is taken off the started-activity queue so the null check below sees only
        // what the page starts afterwards.
        shadowOf(detail).getNextStartedActivity(); // the system's permission prompt
        // The answer grants the first and third requested permissions and denies the second; one
        // denial keeps the scanner closed.
        detail.onRequestPermissionsResult(0, shadowOf(detail).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertNull(shadowOf(detail).getNextStartedActivity());

        // a device bound to this project: its record fills the form; the checks in their order
        AddEditDeviceActivity bound = scan(detail, "NF03070001");
        // NF03070001 is bound to this project, so its record fills the form and the type row is
        // shown.
        assertTrue(TestSupport.waitFor(() -> "1号总配电箱".equals(TestSupport.text(bound, R.id.et_device_name))));
        assertEquals(View.VISIBLE, bound.findViewById(R.id.layout_device_type).getVisibility());
        assertEquals("智能空气开关", TestSupport.text(bound, R.id.tv_device_type));
        assertEquals("A座地下一层配电间", TestSupport.text(bound, R.id.et_address));
        ((EditText) bound.findViewById(R.id.et_device_name)).setText("  ");
        // A name of spaces is refused like an empty one, so the name is trimmed before it is
        // checked.
        tap(bound.findViewById(R.id.btn_save));
        assertEquals("请输入设备名称", ShadowToast.getTextOfLatestToast());
        ((EditText) bound.findViewById(R.id.et_device_name)).setText("1号总配电箱");
        ((EditText) bound.findViewById(R.id.et_address)).setText("");
        // With the name restored, an empty address gives the next message: the name is checked
        // before the address.
        tap(bound.findViewById(R.id.btn_save));
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());

        // an unbound device: no area yet; an incomplete area is refused by the dialog
        AddEditDeviceActivity unbound = scan(detail, "NF03020005");
        // An unbound device starts without an area, so saving with name and address filled stops
        // at the area check.
        assertTrue(TestSupport.waitFor(() -> "NF03020005".equals(TestSupport.text(unbound, R.id.tv_device_number))));
        ((EditText) unbound.findViewById(R.id.et_device_name)).setText("新烟感");
        ((EditText) unbound.findViewById(R.id.et_address)).setText("二层");
        tap(unbound.findViewById(R.id.btn_save));
        assertEquals("请选择省市区地址", ShadowToast.getTextOfLatestToast());
        tap(unbound.findViewById(R.id.tv_address));
        Dialog area = latestDialog(com.taldedor.company.nofire.dialogPopup.SelectAreaDialog.class);
        // Confirming with only a province chosen is refused with a toast, and the dialog stays
        // open.
        pick(area.findViewById(R.id.lv_area), "上海市");
        tap(area.findViewById(R.id.tv_ok));
        assertEquals("请选择完整的省市区地址", ShadowToast.getTextOfLatestToast());
        assertTrue(area.isShowing());

        // an unknown code and a device of another project: the server's message, and the screen closes
        AddEditDeviceActivity unknown = scan(detail, "XX000");
        // scan() still returns the add screen, which then closes itself once the look-up answers
        // with the server's message.
        assertTrue(TestSupport.waitFor(unknown::isFinishing));
        assertEquals("未查询到该设备，请确认设备已上报", ShadowToast.getTextOfLatestToast());
        AddEditDeviceActivity other = scan(detail, "NF03070003");
        assertTrue(TestSupport.waitFor(other::isFinishing));
        assertEquals("该设备已绑定在项目“海淀科技园”下", ShadowToast.getTextOfLatestToast());
    }

    /** J20: after a county, choosing the city again lists the province's cities, not counties. */
    @Test
    public void areaCityChosenAgainListsCities() {
        MainActivity main = TestSupport.login();
        ProjectDetailActivity detail = openProject(main, "朝阳商务中心");
        AddEditDeviceActivity add = scan(detail, "NF03070011");
        assertTrue(TestSupport.waitFor(() -> "NF03070011".equals(TestSupport.text(add, R.id.tv_device_number))));
        tap(add.findViewById(R.id.tv_address));
        Dialog area = latestDialog(com.taldedor.company.nofire.dialogPopup.SelectAreaDialog.class);
        ListView levels = area.findViewById(R.id.lv_area);
        // Going back to the city level after a county was chosen must list 广东省's cities again, so
        // 深圳市 and then one of its counties can be picked.
        pick(levels, "广东省");
        tap(area.findViewById(R.id.tv_city));
        pick(levels, "广州市");
        tap(area.findViewById(R.id.tv_county));
        pick(levels, "天河区");
        tap(area.findViewById(R.id.tv_city));
        pick(levels, "深圳市");
        tap(area.findViewById(R.id.tv_county));
        pick(levels, "南山区");
        tap(area.findViewById(R.id.tv_ok));
        // Only the last choices count: the earlier 广州市 and 天河区 are replaced.
        assertEquals("广东省深圳市南山区", TestSupport.text(add, R.id.tv_address));
    }

    @Test
    public void saveAndAreaWaitForTheLookup() {
        // The look-up never answers here; 保存 and the area row have no record to write into.
        MainActivity main = TestSupport.login();
        ProjectDetailActivity detail = openProject(main, "朝阳商务中心");
        // The server is stopped after the detail page has loaded, so only the add screen's
        // requests go unanswered.
        stubserver.StubServer.stop();
        AddEditDeviceActivity add = scan(detail, "NF03070011");
        ((EditText) add.findViewById(R.id.et_device_name)).setText("3号配电箱");
        ((EditText) add.findViewById(R.id.et_address)).setText("B座一层");
        // Neither tap may act before the look-up returns: 保存 is tapped with name and address
        // filled, and the area row must not open SelectAreaDialog.
        tap(add.findViewById(R.id.btn_save));
        tap(add.findViewById(R.id.tv_address));
        assertFalse(ShadowDialog.getLatestDialog() instanceof com.taldedor.company.nofire.dialogPopup.SelectAreaDialog);
    }
}
