/*
 * Robolectric tests that drive the project, alarm and mine tabs of the main screen much as a user
 * would. Each test logs in through TestSupport, opens a tab through the EasyNavigationBar, then
 * clicks rows, dropdowns, dialogs and buttons. The results are checked against what the HTTP
 * service returns when called directly and blocking. Loading is asynchronous, so each check waits
 * through TestSupport.waitFor. Shared static state, namely Constant.BASE_URL, the account data in
 * UserHelper and the toast shadow, carries from step to step, so the steps within a test must stay
 * in their order.
 */
package com.taldedor.company.nofire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.h.widget.pulltorefresh.PullToRefreshListView;
import com.next.easynavigation.view.EasyNavigationBar;
import com.taldedor.company.nofire.activity.AaaDemoActivity;
import com.taldedor.company.nofire.activity.AboutActivity;
import com.taldedor.company.nofire.activity.AlterPassActivity;
import com.taldedor.company.nofire.activity.LoginActivity;
import com.taldedor.company.nofire.activity.MainActivity;
import com.taldedor.company.nofire.activity.WebviewActivity;
import com.taldedor.company.nofire.activity.project.ProjectDetailActivity;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.http.UserHelper;
import com.taldedor.company.nofire.requestbean.LoginRequestBean;
import com.taldedor.company.nofire.requestbean.WarnListRequestBean;
import com.taldedor.company.nofire.resultbean.ProjectListBean;
import com.taldedor.company.nofire.resultbean.WarnListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs J09–J15: project card, alarm tab, and the mine tab with its pages. */
@RunWith(RobolectricTestRunner.class)
public class AlarmMineJobsTest {

    // ---------------------------------------------------------------- J09

    @Test
    public void projectCardExpandsAndOpensDetail() {
        // Logs in and returns the main screen the login opened.
        MainActivity main = TestSupport.login();
        View tab = openTab(main, 1);
        ListView list = tab.findViewById(R.id.lv_project);
        // The project list fills asynchronously, so the test waits for at least one row.
        assertTrue(TestSupport.waitFor(() -> list.getAdapter().getCount() > 0));
        // A null convertView makes the adapter build a new row for the first project.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("展开", text(row, R.id.tv_down));
        assertEquals(View.GONE, row.findViewById(R.id.layout_show_more).getVisibility());

        // The click toggles the card; binding position 0 again into the same row lets the
        // assertions see the state after the click.
        row.findViewById(R.id.rl_down).performClick();
        row = list.getAdapter().getView(0, row, list);
        assertEquals("收起", text(row, R.id.tv_down));
        // When expanded, the arrow is rotated by 180 degrees.
        assertEquals(180f, row.findViewById(R.id.image_down).getRotation(), 0f);
        assertEquals(View.VISIBLE, row.findViewById(R.id.layout_show_more).getVisibility());
        row.findViewById(R.id.rl_down).performClick();
        row = list.getAdapter().getView(0, row, list);
        assertEquals("展开", text(row, R.id.tv_down));
        assertEquals(View.GONE, row.findViewById(R.id.layout_show_more).getVisibility());

        // The item is taken before the click, to compare with what the detail screen receives.
        ProjectListBean.Records first = (ProjectListBean.Records) list.getAdapter().getItem(0);
        row.performClick();
        Activity detail = TestSupport.next(main);
        assertTrue(detail instanceof ProjectDetailActivity);
        // The project travels as the serializable extra "project" and is compared by project id,
        // not by identity.
        ProjectListBean.Records sent = (ProjectListBean.Records) detail.getIntent().getSerializableExtra("project");
        assertEquals(first.getAiproject().getProjectid(), sent.getAiproject().getProjectid());
    }

    // ---------------------------------------------------------------- J10

    @Test
    public void alarmsPageByPageAndFilterByType() {
        MainActivity main = TestSupport.login();
        View tab = openTab(main, 2);
        PullToRefreshListView pull = tab.findViewById(R.id.pulltorefreshlistview);
        ListView list = pull.getRefreshableView();
        // The first page holds 10 alarms.
        assertTrue(TestSupport.waitFor(() -> list.getAdapter().getCount() == 10));

        // Pulling up loads page 2 and appends it after the first ten rows, so row 10 is the first
        // record of page 2.
        TestSupport.pullUp(pull);
        assertTrue("second page appended", TestSupport.waitFor(() -> list.getAdapter().getCount() == 20));
        assertEquals(recordsOf(2, 0, 0).get(0).getTitleID(), record(list, 10).getTitleID());

        choose(tab, R.id.tv_filter, "报警");
        assertEquals("报警", text(tab, R.id.tv_filter));
        // The server is asked for page 1 with filter 3, the set this filter choice is expected to
        // show; comparing id strings checks both content and order.
        String alarms = ids(recordsOf(1, 3, 0));
        assertTrue(TestSupport.waitFor(() -> alarms.equals(ids(list))));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            assertEquals("报警", record(list, i).getPrefixtype());
        }

        choose(tab, R.id.tv_status, "未处理");
        assertEquals("未处理", text(tab, R.id.tv_status));
        // Status 2 gives the unprocessed alarms; a size between 1 and 9 shows the list is one
        // partly filled page.
        java.util.List<WarnListBean.Record> open = recordsOf(1, 3, 2);
        assertTrue(open.size() > 0 && open.size() < 10);
        assertTrue(TestSupport.waitFor(() -> ids(open).equals(ids(list))));
        for (WarnListBean.Record r : open) {
            // An unprocessed alarm has no end date.
            assertTrue("报警".equals(r.getPrefixtype()) && (r.getEndDate() == null || r.getEndDate().isEmpty()));
        }
    }

    /** J10: a pull-up that fails says so, and the next one loads the page it missed. */
    @Test
    public void failedPullUpSaysSoAndTheNextLoadsThatPage() {
        MainActivity main = TestSupport.login();
        View tab = openTab(main, 2);
        PullToRefreshListView pull = tab.findViewById(R.id.pulltorefreshlistview);
        ListView list = pull.getRefreshableView();
        // Waits until the tab's own loads have answered, so none of them replaces the list later.
        settle(list);
        assertEquals(10, list.getAdapter().getCount());

        String url = Constant.BASE_URL;
        // The static base URL now points at an unreachable local port, so the next request fails.
        Constant.BASE_URL = "http://127.0.0.1:1/";
        TestSupport.pullUp(pull);
        assertTrue(TestSupport.waitFor(() -> "获取失败".equals(ShadowToast.getTextOfLatestToast())));
        // The failed pull-up shows its toast and leaves the ten rows in place.
        assertEquals(10, list.getAdapter().getCount());

        // Restored before the second pull-up; getting page 2 then shows that the failure did not
        // advance the page number.
        Constant.BASE_URL = url;
        TestSupport.pullUp(pull);
        assertTrue(TestSupport.waitFor(() -> list.getAdapter().getCount() == 20));
        assertEquals(recordsOf(2, 0, 0).get(0).getTitleID(), record(list, 10).getTitleID());
    }

    // ---------------------------------------------------------------- J11

    @Test
    public void handleAnAlarmWithThePermission() {
        MainActivity main = TestSupport.login();
        View tab = openTab(main, 2);
        ListView list = ((PullToRefreshListView) tab.findViewById(R.id.pulltorefreshlistview)).getRefreshableView();
        settle(list);
        choose(tab, R.id.tv_status, "未处理");
        // Filter 0 with status 2 asks the server for all unprocessed alarms of any type.
        int open = recordsOf(1, 0, 2).size();
        assertTrue(TestSupport.waitFor(() -> list.getAdapter().getCount() == open));
        WarnListBean.Record alarm = record(list, 0);

        View row = list.getAdapter().getView(0, null, list);
        // Tapping the status icon of a handleable alarm opens the handling dialog.
        row.findViewById(R.id.image_status).performClick();
        assertTrue(TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(alarm.getDeviceNum(), text(dialog, R.id.tv_device_number));
        // The dialog shows the title id without its first three characters.
        assertEquals(alarm.getTitleID().substring(3), text(dialog, R.id.tv_order_number));
        dialog.findViewById(R.id.btn_handle).performClick();

        // Waits until the record shown in the list gets an end date, meaning the handling was
        // applied to that record.
        assertTrue(TestSupport.waitFor(() -> alarm.getEndDate() != null && !alarm.getEndDate().isEmpty()));
        assertFalse(dialog.isShowing());
        // The next list from the server has one open alarm fewer, and not that one.
        assertEquals(open - 1, recordsOf(1, 0, 2).size());
        ((EasyNavigationBar) main.findViewById(R.id.easy_bars)).selectTab(3, true);
        ((EasyNavigationBar) main.findViewById(R.id.easy_bars)).selectTab(2, true);
        // Switching to tab 3 and back makes the alarm tab load again, which then has one
        // unprocessed alarm fewer.
        assertTrue(TestSupport.waitFor(() -> list.getAdapter().getCount() == open - 1));
        for (int i = 0; i < open - 1; i++) {
            assertFalse(alarm.getTitleID().equals(record(list, i).getTitleID()));
        }
    }

    @Test
    public void handlingWithoutThePermissionShowsItsToast() {
        // Starts the test server before logging in with a second account.
        TestSupport.startServer();
        MainActivity main = TestSupport.login("zhangsan", "123456");
        View tab = openTab(main, 2);
        ListView list = ((PullToRefreshListView) tab.findViewById(R.id.pulltorefreshlistview)).getRefreshableView();
        settle(list);
        choose(tab, R.id.tv_status, "未处理");
        int open = recordsOf(1, 0, 2).size();
        assertTrue(TestSupport.waitFor(() -> list.getAdapter().getCount() == open));
        int at = -1;
        // Finds the first unprocessed alarm of device D1008; the loop stops once at is set, and
        // the ternary keeps it at -1 until then.
        for (int i = 0; i < open && at < 0; i++) {
            at = "D1008".equals(record(list, i).getDeviceId()) ? i : -1;
        }
        assertTrue("an open alarm of D1008 (no right to handle)", at >= 0);
        // The dialog shown last before the tap; finding it unchanged afterwards proves no new
        // dialog opened.
        Dialog before = ShadowDialog.getLatestDialog();

        list.getAdapter().getView(at, null, list).findViewById(R.id.image_status).performClick();
        assertTrue(TestSupport.waitFor(() -> "您当前没有处理此设备报警的权限".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(ShadowDialog.getLatestDialog() == before);
        // The server still lists the same number of unprocessed alarms, so nothing was handled.
        assertEquals(open, recordsOf(1, 0, 2).size());
    }

    // ---------------------------------------------------------------- J12

    @Test
    public void changePasswordThenLogInWithTheNewOne() {
        MainActivity main = TestSupport.login();
        View tab = openTab(main, 3);
        assertEquals("管理员", text(tab, R.id.tv_name));
        // The company name arrives from the server later than the name, hence the wait.
        assertTrue(TestSupport.waitFor(() -> "朝阳商务中心".equals(text(tab, R.id.tv_company))));

        tab.findViewById(R.id.layout_alter_pass).performClick();
        Activity alter = TestSupport.next(main);
        assertTrue(alter instanceof AlterPassActivity);
        // A valid change shows its toast and closes the screen.
        assertTrue(submitPass(alter, "123456", "654321", "654321", "修改成功，请牢记密码"));
        assertTrue(alter.isFinishing());
        // The stored password follows the change, so a later automatic login uses the new one.
        assertEquals("654321", UserHelper.getPwd());

        // The server no longer accepts the old password.
        assertFalse(serverLogin("admin", "123456"));
        TestSupport.login("admin", "654321");
        assertEquals("管理员", UserHelper.getRealname());
    }

    @Test
    public void changePasswordInputChecks() {
        TestSupport.login();
        Activity alter = Robolectric.buildActivity(AlterPassActivity.class).setup().get();
        // Checked in this order: empty old password, new password shorter than 6, confirmation
        // differing, and wrong old password; each shows its own toast and keeps the screen open.
        assertFalse(submitPass(alter, "", "654321", "654321", "密码不能为空"));
        assertFalse(submitPass(alter, "123456", "65432", "65432", "密码不能少于6位"));
        assertFalse(submitPass(alter, "123456", "654321", "654322", "两次密码不一致，请重新输入"));
        assertFalse(submitPass(alter, "111111", "654321", "654321", "旧密码输入错误"));
        assertFalse(alter.isFinishing());
        // After the rejected attempts the server still accepts the old password, and the stored
        // one is unchanged.
        assertTrue(serverLogin("admin", "123456"));
        assertEquals("123456", UserHelper.getPwd());
    }

    // ---------------------------------------------------------------- J13

    @Test
    public void helpAboutAgreementAndPrivacyPages() {
        MainActivity main = TestSupport.login();
        View tab = openTab(main, 3);
        tab.findViewById(R.id.layout_help).performClick();
        // Help opens the web page screen with its title and the help page address.
        assertPage(TestSupport.next(main), "使用帮助", "http://help.example/Upload/dgj_help.html");

        tab.findViewById(R.id.layout_about).performClick();
        Activity about = TestSupport.next(main);
        assertTrue(about instanceof AboutActivity);
        assertEquals("关于", TestSupport.text(about, R.id.tv_title));
        // The version line is built from the installed package's versionName.
        assertEquals("版本号  V" + versionName(), TestSupport.text(about, R.id.tv_version));
        about.findViewById(R.id.layout_yonghu_xieyi).performClick();
        assertPage(TestSupport.next(about), "用户协议", "http://www.docs-host.example/upload/dgj_yhxy.html");
        about.findViewById(R.id.layout_yinsi_xieyi).performClick();
        assertPage(TestSupport.next(about), "隐私政策", "http://www.docs-host.example/upload/dgj_yszc.html");
    }

    // ---------------------------------------------------------------- J14

    @Test
    public void logoutConfirmedThenNextStartAsksForTheAccount() {
        MainActivity main = TestSupport.login();
        View tab = openTab(main, 3);
        tab.findViewById(R.id.btn_exit).performClick();
        // The exit button opens a confirmation dialog.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertEquals("确定是否退出应用？", text(confirm, R.id.tv_content));
        // Cancelling closes the dialog and leaves the main screen running.
        confirm.findViewById(R.id.tv_cancel).performClick();
        assertFalse(confirm.isShowing());
        assertFalse(main.isFinishing());

        // The token is kept so that after logout it can be shown to be rejected.
        String token = UserHelper.getToken();
        tab.findViewById(R.id.btn_exit).performClick();
        confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_ok).performClick();
        assertFalse(confirm.isShowing());
        // Confirming finishes the main screen and opens the login screen.
        assertTrue(main.isFinishing());
        assertTrue(TestSupport.next(main) instanceof LoginActivity);

        // The next start: no stored account, so no automatic login (it would show its progress
        // dialog at once); the fields wait for input.
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Both fields are empty because the logout removed the stored account.
        assertEquals("", TestSupport.text(next, R.id.et_phone));
        assertEquals("", TestSupport.text(next, R.id.et_pass));
        assertTrue(next.progressDialog == null || !next.progressDialog.isShowing());
        next.findViewById(R.id.btn_login).performClick();
        // Submitting with an empty account asks for the account.
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        // the logout ended the session on the server
        UserHelper.setToken(token);
        // A request carrying the old token gets 401, so the server ended that session.
        assertTrue(TestSupport.waitFor(() -> Http.getHttpService().getHomeFiveSum("").toBlocking().first().getCode() == 401));
    }

    // ---------------------------------------------------------------- J15

    @Test
    public void demoScreenOpens() {
        MainActivity main = TestSupport.login();
        openTab(main, 3).findViewById(R.id.tv_demo).performClick();
        Activity demo = TestSupport.next(main);
        assertTrue(demo instanceof AaaDemoActivity);
        assertEquals("demo", TestSupport.text(demo, R.id.tv_title));
        // The demo screen's top pager holds two pages.
        assertEquals(2, ((ViewPager) demo.findViewById(R.id.viewpager_home_top)).getAdapter().getCount());
    }

    // ---------------------------------------------------------------- helpers

    /** Lets the tab's own loads answer, so that none replaces a filtered list after it. */
    private static void settle(ListView list) {
        // Waits for a filled list, then one more second so that any late initial load answers
        // before filtering.
        assertTrue(TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
        long settled = System.currentTimeMillis() + 1000;
        // The time condition makes waitFor return only after the extra second has passed.
        TestSupport.waitFor(() -> System.currentTimeMillis() > settled);
    }

    /**
     * Selects the tab, then waits until its fragment's view exists.
     */
    private static View openTab(MainActivity main, int position) {
        ((EasyNavigationBar) main.findViewById(R.id.easy_bars)).selectTab(position, true);
        assertTrue(TestSupport.waitFor(() -> fragmentView(main, position) != null));
        return fragmentView(main, position);
    }

    private static View fragmentView(MainActivity main, int position) {
        // Looks up the tab's fragment by the tag easy_navigation_ plus position; the result is
        // null until the fragment is added and its view created.
        androidx.fragment.app.Fragment f = main.getSupportFragmentManager().findFragmentByTag("easy_navigation_" + position);
        return f == null ? null : f.getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * A separate overload is needed because Dialog is not a View.
     */
    private static String text(Dialog root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static WarnListBean.Record record(ListView list, int i) {
        return (WarnListBean.Record) list.getAdapter().getItem(i);
    }

    /**
     * Each id is followed by a space, e.g. "A1 A2 ", so equal strings mean the same ids in the
     * same order; an empty list gives "".
     */
    private static String ids(java.util.List<WarnListBean.Record> records) {
        StringBuilder s = new StringBuilder();
        for (WarnListBean.Record r : records) {
            s.append(r.getTitleID()).append(' ');
        }
        return s.toString();
    }

    /**
     * Collects the adapter's rows in order and builds the same string from them.
     */
    private static String ids(ListView list) {
        java.util.List<WarnListBean.Record> rows = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(record(list, i));
        }
        return ids(rows);
    }

    /** The alarm list as the server answers it for the logged-in user. */
    private static java.util.List<WarnListBean.Record> recordsOf(int page, int filter, int status) {
        // Page number, type filter and status go into the request the same way the tab sends them.
        WarnListRequestBean q = new WarnListRequestBean();
        q.setPageNo(page);
        q.setFilter(filter);
        q.setType(status);
        WarnListBean.Result r = Http.getHttpService().getWarnList(q).toBlocking().first().getResult();
        // Null records become an empty list, so size checks and loops still work.
        return r.getRecords() == null ? new java.util.ArrayList<>() : r.getRecords();
    }

    /** Taps the label and picks the row named name from its dropdown. */
    private static void choose(View tab, int label, String name) {
        // Keeps the last popup, so the click can be shown to have opened a new one.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tab.findViewById(label).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop != before && pop.isShowing());
        ListView list = pop.getContentView().findViewById(R.id.lv_select);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            if (name.equals(text(item, R.id.tv_value))) {
                // Clicks the matching row, passing its position as the id.
                list.performItemClick(item, i, i);
                // Choosing a row closes the dropdown.
                assertFalse(pop.isShowing());
                return;
            }
        }
        // Reached only when no row carries the name.
        throw new AssertionError("no choice " + name);
    }

    /** Types the three passwords and submits; true when the screen closed. */
    private static boolean submitPass(Activity alter, String old, String pass, String again, String toast) {
        ((EditText) alter.findViewById(R.id.et_old_pass)).setText(old);
        ((EditText) alter.findViewById(R.id.et_new_pass)).setText(pass);
        ((EditText) alter.findViewById(R.id.et_new_pass1)).setText(again);
        // Shown, if not last: a login screen of an earlier test may still log in on its own.
        ShadowToast.reset();
        // Submits the three entered passwords.
        alter.findViewById(R.id.btn_submit).performClick();
        // Waits until that toast has been shown since the reset; the toast text is also the
        // failure message.
        assertTrue(toast, TestSupport.waitFor(() -> ShadowToast.showedToast(toast)));
        // True when the screen is closing, which happens only after an accepted change.
        return alter.isFinishing();
    }

    private static boolean serverLogin(String account, String password) {
        LoginRequestBean b = new LoginRequestBean();
        b.setUsername(account);
        b.setPassword(password);
        // Code 200 means the server accepted the account and password.
        return Http.getHttpService().login(b).toBlocking().first().getCode() == 200;
    }

    private static String versionName() {
        try {
            return RuntimeEnvironment.getApplication().getPackageManager()
                    .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Failing to read the package info fails the test instead of comparing against null.
            throw new AssertionError(e);
        }
    }

    private static void assertPage(Activity page, String title, String url) {
        assertTrue(page instanceof WebviewActivity);
        assertEquals(title, TestSupport.text(page, R.id.tv_title));
        // The shadow gives the address the page's WebView loaded last.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
