/*
 * Robolectric UI tests that drive the linkage-rule screens through the same taps a user makes: log
 * in, open the control screen for project P1001, enter the linkage list, then browse, toggle,
 * delete, edit, create and validate rules. Tapping, confirming dialogs, checking toasts and
 * waiting for rows come from ControlJobsTest; the local helpers open the list, read a rule's
 * isValid flag straight from the API, inflate row views and fill the time picker. Each screen is
 * opened by a tap and then fetched with open or TestSupport.next, and a child screen is handed
 * back with returnResult before the parent is read, so that call order must be kept.
 */
package com.taldedor.company.nofire;

import static com.taldedor.company.nofire.ControlJobsTest.cell;
import static com.taldedor.company.nofire.ControlJobsTest.cells;
import static com.taldedor.company.nofire.ControlJobsTest.texts;
import static com.taldedor.company.nofire.ControlJobsTest.choose;
import static com.taldedor.company.nofire.ControlJobsTest.column;
import static com.taldedor.company.nofire.ControlJobsTest.confirm;
import static com.taldedor.company.nofire.ControlJobsTest.open;
import static com.taldedor.company.nofire.ControlJobsTest.pickDevice;
import static com.taldedor.company.nofire.ControlJobsTest.returnResult;
import static com.taldedor.company.nofire.ControlJobsTest.tap;
import static com.taldedor.company.nofire.ControlJobsTest.tapRow;
import static com.taldedor.company.nofire.ControlJobsTest.toast;
import static com.taldedor.company.nofire.ControlJobsTest.type;
import static com.taldedor.company.nofire.ControlJobsTest.waitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.taldedor.company.nofire.activity.zhihuinengyuan.ControlManageActivity;
import com.taldedor.company.nofire.activity.zhihuinengyuan.liandong.AddLinkageActivity;
import com.taldedor.company.nofire.activity.zhihuinengyuan.liandong.LinkageListActivity;
import com.taldedor.company.nofire.activity.zhihuinengyuan.liandong.SelectWarnListActivity;
import com.taldedor.company.nofire.resultbean.LinkageListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import stubserver.StubServer;

/** J36 linkage rules, reached from the project tab as a user does. */
@RunWith(RobolectricTestRunner.class)
public class LinkageJobsTest {

    /**
     * Matches the minute-precision text of the time fields; for example, tomorrow at 18:30 renders
     * as its yyyy-MM-dd date followed by 18:30, the form the assertions compare against.
     */
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /**
     * Opens the list the way a user does: log in, open project P1001, tap layout_liandong, then
     * pick up the started activity. It returns the controller rather than the activity so that a
     * test can pause and resume the list to make it reload.
     */
    private static ActivityController<? extends Activity> openLinkages() throws Exception {
        ControlManageActivity control = ControlJobsTest.openControl(TestSupport.login(), "P1001");
        tap(control, R.id.layout_liandong);
        ActivityController<? extends Activity> c = open(control);
        assertTrue(c.get() instanceof LinkageListActivity);
        assertEquals("联动配置", TestSupport.text(c.get(), R.id.tv_title));
        return c;
    }

    /**
     * Reads the live state from the API rather than from the screen by blocking for the first
     * emission and scanning for a matching id. It returns -1 when the id is absent, which the
     * delete check uses as proof of removal; after K4001 is disabled it returns 0.
     */
    private static int valid(String id) {
        for (LinkageListBean.Result r : ControlJobsTest.api().getLinkageList().toBlocking().first().getResult()) {
            if (r.getId().equals(id)) {
                return r.getIsValid();
            }
        }
        return -1;
    }

    /**
     * Builds a fresh row view from the adapter with no convertView, so the view reflects the
     * adapter's current data. performClick on a child reaches whatever listeners getView attached.
     */
    private static View row(ListView lv, int i, int id) {
        return lv.getAdapter().getView(i, null, lv).findViewById(id);
    }

    /** Sets the open time picker to t and confirms. */
    private static void pickTime(LocalDateTime t) {
        // Assumes the preceding tap opened the picker, so the newest dialog is the one to fill.
        Dialog d = ShadowDialog.getLatestDialog();
        // ids and values are index-aligned; the month comes from getMonthValue (1 to 12), so the
        // picker is expected to use 1-based months.
        int[] ids = {R.id.ts_year, R.id.ts_month, R.id.ts_day, R.id.ts_hour, R.id.ts_minute};
        int[] values = {t.getYear(), t.getMonthValue(), t.getDayOfMonth(), t.getHour(), t.getMinute()};
        for (int i = 0; i < 5; i++) {
            ((NumberPicker) d.findViewById(ids[i])).setValue(values[i]);
        }
        // The condition is already true, so the waitFor call is here only for whatever pending
        // work it runs before checking.
        d.findViewById(R.id.ts_ok).performClick();
        TestSupport.waitFor(() -> true);
    }

    /** Picks the line at row i in the line dialog opened from the condition or task screen. */
    private static void pickLine(Activity screen, int i) {
        // Lines load after the dialog opens, so the wait below needs more than i rows before
        // tapRow; picking row 2 needs at least three lines. Choosing a row must close the dialog.
        tap(screen, R.id.layout_road);
        Dialog d = ShadowDialog.getLatestDialog();
        ListView lv = d.findViewById(R.id.lv_road);
        assertTrue(TestSupport.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > i));
        tapRow(lv, i);
        assertTrue(!d.isShowing());
    }

    @Test
    public void j36BrowsesEnablesDisablesAndDeletesLinkages() throws Exception {
        // Expects two seeded rules. A rule whose rl_start is visible reads as enabled (isValid 1),
        // as the later checks confirm.
        Activity list = openLinkages().get();
        ListView lv = list.findViewById(R.id.lv_linkage);
        waitRows(lv, 2);
        assertEquals(List.of("配电间高温断开空调插座", "食堂漏电保护"), column(lv, R.id.tv_name));
        assertEquals(View.VISIBLE, row(lv, 0, R.id.rl_start).getVisibility());
        assertEquals(View.GONE, row(lv, 0, R.id.rl_stop).getVisibility());
        assertEquals(View.VISIBLE, row(lv, 1, R.id.rl_stop).getVisibility());

        // Tapping rl_start on an enabled rule asks for confirmation to disable it. On success the
        // row flips to rl_stop and the API reports 0; the reverse step restores 1.
        row(lv, 0, R.id.rl_start).performClick();
        confirm("您确认要停用？");
        toast("操作成功");
        assertEquals(View.VISIBLE, row(lv, 0, R.id.rl_stop).getVisibility());
        assertEquals(0, valid("K4001"));
        row(lv, 0, R.id.rl_stop).performClick();
        confirm("您确认要启用？");
        toast("操作成功");
        assertEquals(View.VISIBLE, row(lv, 0, R.id.rl_start).getVisibility());
        assertEquals(1, valid("K4001"));

        // Deleting row 1 (K4002) must shrink both the list and the API result to one rule.
        row(lv, 1, R.id.rl_delete).performClick();
        confirm("您确认要删除此配置？");
        toast("删除成功");
        waitRows(lv, 1);
        assertEquals(-1, valid("K4002"));
        assertEquals(1, ControlJobsTest.api().getLinkageList().toBlocking().first().getResult().size());
    }

    @Test
    public void j36ViewsAndEditsALinkage() throws Exception {
        Activity list = openLinkages().get();
        ListView lv = list.findViewById(R.id.lv_linkage);
        waitRows(lv, 2);
        tapRow(lv, 0);
        ActivityController<? extends Activity> detailCtl = open(list);
        Activity detail = detailCtl.get();
        assertEquals("联动详情", TestSupport.text(detail, R.id.tv_title));
        // Waits for the rule as a user does before tapping 编辑.
        assertTrue(TestSupport.waitFor(() -> TestSupport.text(detail, R.id.tv_name).equals("配电间高温断开空调插座")));
        assertEquals("如果满足单一条件", TestSupport.text(detail, R.id.tv_require));
        // The expected range is built relative to today, so the check holds on any run date.
        assertEquals(LocalDate.now().minusDays(30) + " 00:00 至 " + LocalDate.now().plusDays(90) + " 23:59",
                TestSupport.text(detail, R.id.tv_time));
        ListView conds = detail.findViewById(R.id.lv_require), tasks = detail.findViewById(R.id.lv_task);
        waitRows(conds, 2);
        // cells and texts join several fields with "|", so one assertion covers device, line and
        // alarm text.
        assertEquals("D1001(NF03070001)|总路|温度报警", cells(conds, 0, R.id.tv_device, R.id.tv_road_name, R.id.tv_describe));
        assertEquals(List.of("空调插座"), column(tasks, R.id.tv_road_name));
        assertEquals("分闸", cell(tasks, 0, R.id.tv_describe));

        // tv_right on the detail screen is the edit button; it only works once the rule has
        // loaded, hence the wait above.
        tap(detail, R.id.tv_right);
        AddLinkageActivity edit = (AddLinkageActivity) TestSupport.next(detail);
        assertEquals("编辑", TestSupport.text(edit, R.id.tv_title));
        assertEquals("配电间高温断开空调插座|如果满足单一条件", texts(edit, R.id.et_name, R.id.tv_select_require));
        ListView editConds = edit.findViewById(R.id.lv_require), editTasks = edit.findViewById(R.id.lv_task);
        waitRows(editConds, 2);
        // Drop the second condition; switch the task to 合闸 in the task screen.
        row(editConds, 1, R.id.image_delete).performClick();
        waitRows(editConds, 1);
        tapRow(editTasks, 0);
        Activity task = TestSupport.next(edit);
        assertEquals("NF03070001|空调插座|分闸", texts(task, R.id.tv_device, R.id.tv_road, R.id.tv_action));
        tap(task, R.id.layout_action);
        // btn_one selects 合闸, as the assertion after returnResult checks.
        choose(R.id.btn_one);
        tap(task, R.id.tv_save);
        returnResult(edit, task);
        assertEquals("合闸", cell(editTasks, 0, R.id.tv_describe));
        type(edit.findViewById(R.id.et_name), "配电间高温合上空调插座");
        tap(edit, R.id.tv_right);
        toast("保存成功");
        assertTrue(edit.isFinishing());

        // Pausing and resuming the detail screen makes it reload, so the saved name, the single
        // remaining condition and the new action must all come back.
        detailCtl.pause().resume();
        assertTrue(TestSupport.waitFor(() -> TestSupport.text(detail, R.id.tv_name).equals("配电间高温合上空调插座")));
        assertEquals("如果满足单一条件", TestSupport.text(detail, R.id.tv_require));
        waitRows(detail.findViewById(R.id.lv_require), 1);
        assertEquals("合闸", cell(detail.findViewById(R.id.lv_task), 0, R.id.tv_describe));
    }

    @Test
    public void j36CreatesALinkageWithConditionTaskAndTimeRange() throws Exception {
        ActivityController<? extends Activity> listCtl = openLinkages();
        Activity list = listCtl.get();
        ListView lv = list.findViewById(R.id.lv_linkage);
        waitRows(lv, 2);
        tap(list, R.id.right);
        AddLinkageActivity add = (AddLinkageActivity) TestSupport.next(list);
        assertEquals("创建", TestSupport.text(add, R.id.tv_title));
        // A new rule defaults to "all conditions" with a range ending today at 23:59.
        assertEquals("如果满足全部条件", TestSupport.text(add, R.id.tv_select_require));
        // The start time is generated at run time, so its first 16 characters (yyyy-MM-dd HH:mm)
        // are kept and reused in every later range check.
        String start = TestSupport.text(add, R.id.tv_time).substring(0, 16);
        assertEquals(start + " 至 " + LocalDate.now() + " 23:59", TestSupport.text(add, R.id.tv_time));
        type(add.findViewById(R.id.et_name), "二号箱漏电断开茶水间");

        // Condition: NF03070002, its first line, early alarm 漏电预警.
        tap(add, R.id.rl_add_require);
        Activity require = TestSupport.next(add);
        tap(require, R.id.layout_device);
        pickDevice(require, "NF03070002");
        pickLine(require, 0);
        assertEquals("办公插座", TestSupport.text(require, R.id.tv_road));
        tap(require, R.id.layout_alarm);
        Activity warn = TestSupport.next(require);
        ListView types = warn.findViewById(R.id.lv_warn_type);
        // Nine alarm types load; tapping tv_yujing narrows the list to the three shown, and row 0
        // is then 漏电预警.
        waitRows(types, 9);
        tap(warn, R.id.tv_yujing);
        assertEquals(List.of("漏电预警", "温度预警", "过载预警"), column(types, R.id.tv_value));
        tapRow(types, 0);
        returnResult(require, warn);
        assertEquals("漏电预警", TestSupport.text(require, R.id.tv_alarm));
        tap(require, R.id.tv_save);
        returnResult(add, require);
        ListView conds = add.findViewById(R.id.lv_require);
        waitRows(conds, 1);
        assertEquals("D1002(NF03070002)|办公插座|漏电预警", cells(conds, 0, R.id.tv_device, R.id.tv_road_name, R.id.tv_describe));
        tap(add, R.id.tv_select_require);
        // btn_two switches the rule to "single condition".
        choose(R.id.btn_two);
        assertEquals("如果满足单一条件", TestSupport.text(add, R.id.tv_select_require));

        // Task: open 茶水间 of the same box.
        tap(add, R.id.rl_add_task);
        Activity task = TestSupport.next(add);
        // A new task defaults to 合闸; btn_two changes it to 分闸. Line index 1 of NF03070002 is 茶水间.
        assertEquals("合闸", TestSupport.text(task, R.id.tv_action));
        tap(task, R.id.layout_device);
        pickDevice(task, "NF03070002");
        pickLine(task, 1);
        tap(task, R.id.layout_action);
        choose(R.id.btn_two);
        tap(task, R.id.tv_save);
        returnResult(add, task);
        ListView tasks = add.findViewById(R.id.lv_task);
        waitRows(tasks, 1);
        assertEquals("茶水间|分闸", cells(tasks, 0, R.id.tv_road_name, R.id.tv_describe));

        // Time range: until tomorrow 18:30.
        tap(add, R.id.tv_time);
        Activity range = TestSupport.next(add);
        assertEquals(start, TestSupport.text(range, R.id.tv_start_time));
        // The end time is set to tomorrow at 18:30 in the picker, while the start is left
        // unchanged.
        LocalDateTime end = LocalDate.now().plusDays(1).atTime(18, 30);
        tap(range, R.id.layout_end_time);
        pickTime(end);
        assertEquals(end.format(MINUTE), TestSupport.text(range, R.id.tv_end_time));
        tap(range, R.id.tv_right);
        returnResult(add, range);
        assertEquals(start + " 至 " + end.format(MINUTE), TestSupport.text(add, R.id.tv_time));

        tap(add, R.id.tv_right);
        toast("保存成功");
        assertTrue(add.isFinishing());
        // Resuming reloads the list; the new rule is appended at index 2 and shows rl_start, so it
        // is saved as enabled.
        listCtl.pause().resume();
        waitRows(lv, 3);
        assertEquals("二号箱漏电断开茶水间", cell(lv, 2, R.id.tv_name));
        assertEquals(View.VISIBLE, row(lv, 2, R.id.rl_start).getVisibility());

        tapRow(lv, 2);
        Activity detail = TestSupport.next(list);
        assertTrue(TestSupport.waitFor(() -> TestSupport.text(detail, R.id.tv_name).equals("二号箱漏电断开茶水间")));
        assertEquals("如果满足单一条件|" + start + " 至 " + end.format(MINUTE), texts(detail, R.id.tv_require, R.id.tv_time));
        ListView shownConds = detail.findViewById(R.id.lv_require), shownTasks = detail.findViewById(R.id.lv_task);
        waitRows(shownConds, 1);
        assertEquals("办公插座|漏电预警", cells(shownConds, 0, R.id.tv_road_name, R.id.tv_describe));
        assertEquals("D1002(NF03070002)|茶水间|分闸", cells(shownTasks, 0, R.id.tv_device, R.id.tv_road_name, R.id.tv_describe));
    }

    @Test
    public void linkageFormChecks() throws Exception {
        // Saving is checked in order: name, then conditions, then tasks, each blocked by its own
        // toast.
        Activity list = openLinkages().get();
        tap(list, R.id.right);
        AddLinkageActivity add = (AddLinkageActivity) TestSupport.next(list);
        tap(add, R.id.tv_right);
        toast("请输入名称");
        type(add.findViewById(R.id.et_name), "测试");
        tap(add, R.id.tv_right);
        toast("请创建条件");

        // The condition screen asks for device, line and alarm type in turn.
        tap(add, R.id.rl_add_require);
        Activity require = TestSupport.next(add);
        tap(require, R.id.tv_save);
        toast("请选择设备");
        // Tapping the line picker before a device is chosen gives a toast instead of a dialog.
        tap(require, R.id.layout_road);
        toast("请先选择设备");
        tap(require, R.id.layout_device);
        pickDevice(require, "NF03070001");
        tap(require, R.id.tv_save);
        toast("请选择线路");
        // After the line is chosen, saving still requires an alarm type; only then does the
        // condition return to the form.
        pickLine(require, 2);
        tap(require, R.id.tv_save);
        toast("请选择报警预警类型");
        tap(require, R.id.layout_alarm);
        Activity warn = TestSupport.next(require);
        waitRows(warn.findViewById(R.id.lv_warn_type), 9);
        tapRow(warn.findViewById(R.id.lv_warn_type), 0);
        returnResult(require, warn);
        tap(require, R.id.tv_save);
        returnResult(add, require);
        waitRows(add.findViewById(R.id.lv_require), 1);
        tap(add, R.id.tv_right);
        toast("请创建任务");


        // The time range keeps start not after end.
        tap(add, R.id.tv_time);
        Activity range = TestSupport.next(add);
        String start = TestSupport.text(range, R.id.tv_start_time), end = TestSupport.text(range, R.id.tv_end_time);
        tap(range, R.id.layout_start_time);
        // A start two days ahead falls after the default end of today 23:59, so it is rejected and
        // the start is left as before.
        pickTime(LocalDate.now().plusDays(2).atTime(8, 0));
        toast("开始时间不能晚于结束时间");
        assertEquals(start, TestSupport.text(range, R.id.tv_start_time));
        tap(range, R.id.layout_end_time);
        // This relies on the default start being later than yesterday at 08:00, so that this end
        // is rejected and the end is left unchanged.
        pickTime(LocalDate.now().minusDays(1).atTime(8, 0));
        toast("结束时间不能早于开始时间");
        assertEquals(end, TestSupport.text(range, R.id.tv_end_time));
    }

    @Test
    public void editAndWarnTabsWaitForTheirData() throws Exception {
        Activity list = openLinkages().get();
        ListView lv = list.findViewById(R.id.lv_linkage);
        waitRows(lv, 2);
        // The list has loaded, but stopping the stub server means every later request gets no
        // response.
        StubServer.stop();

        // The rule never loaded: 编辑 has nothing to open.
        tapRow(lv, 0);
        // The detail screen's rule never arrives, so tapping edit must start no activity.
        Activity detail = open(list).get();
        tap(detail, R.id.tv_right);
        assertNull(shadowOf(detail).getNextStartedActivity());

        // The alarm types never loaded: both tabs show nothing.
        Activity warn = Robolectric.buildActivity(SelectWarnListActivity.class).setup().get();
        tap(warn, R.id.tv_yujing);
        tap(warn, R.id.tv_baojing);
        assertEquals(0, ((ListView) warn.findViewById(R.id.lv_warn_type)).getAdapter().getCount());
    }
}
