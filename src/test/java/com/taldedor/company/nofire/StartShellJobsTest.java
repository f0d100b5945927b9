/*
 * Drives the app's start through Robolectric against a local HTTP server that
 * TestSupport.startServer or TestSupport.login starts fresh for each test. The tests cover the
 * login input checks and server errors, login from stored credentials, the privacy dialog's three
 * buttons, tab reloads after server-side changes, the double Back exit and the update check.
 * Server data is changed only through the service returned by Http, called blocking on the test
 * thread. The screens are then driven and TestSupport.waitFor idles the main looper until the
 * asynchronous results appear. The private helpers find bottom-bar tabs by their tagged title
 * views, fragments by "easy_navigation_" plus an index, and list rows by project name.
 */
package com.taldedor.company.nofire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.h.widget.pulltorefresh.PullToRefreshListView;
import com.taldedor.company.nofire.activity.LoginActivity;
import com.taldedor.company.nofire.activity.MainActivity;
import com.taldedor.company.nofire.activity.WebviewActivity;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.http.UserHelper;
import com.taldedor.company.nofire.requestbean.AlterPassRequestBean;
import com.taldedor.company.nofire.requestbean.WarnListRequestBean;
import com.taldedor.company.nofire.resultbean.LastWarnBean;
import com.taldedor.company.nofire.resultbean.ProjectListBean;
import com.taldedor.company.nofire.resultbean.WarnListBean;
import com.taldedor.company.nofire.utils.DateUtils;
import com.taldedor.company.nofire.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubserver.StubServer;

/** J01–J05: login, auto-login, privacy dialog, the four tabs and Back twice, the update check. */
@RunWith(RobolectricTestRunner.class)
public class StartShellJobsTest {

    /** J01: the two input checks, the server's message for a wrong password, "登录失败" with no server, then the right one. */
    @Test
    public void logInWithAccountAndPassword() {
        TestSupport.startServer();
        // Clears the flag that J03 finds false after the privacy dialog's agree button, so no
        // dialog covers the form here.
        SpUtils.putShowYinsi(RuntimeEnvironment.getApplication(), false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.et_phone);
        EditText pass = login.findViewById(R.id.et_pass);
        View button = login.findViewById(R.id.btn_login);

        // Whitespace-only input is refused like empty input, and the toast is read right after the
        // tap with no wait, so these checks run before any request is sent.
        phone.setText("  ");
        pass.setText("123456");
        tap(button);
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        phone.setText("admin");
        pass.setText(" ");
        tap(button);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        // A wrong password does reach the server. Its message is shown as the toast, the screen
        // stays open and getToken still returns the empty string.
        pass.setText("654321");
        tap(button);
        assertTrue(TestSupport.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(login.isFinishing());
        assertEquals("", UserHelper.getToken());

        phone.setText("zhangsan");
        pass.setText("123456");
        // With the server stopped the request fails at connection, and the screen shows its own
        // generic failure toast instead of a server message.
        StubServer.stop();
        tap(button);
        assertTrue(TestSupport.waitFor(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(login.isFinishing());

        // A fresh server on a new port, with BASE_URL rewritten, lets the same inputs log in. The
        // screen finishes, MainActivity is started, and UserHelper holds the account, real name
        // and a non-empty token.
        TestSupport.startServer();
        tap(button);
        assertTrue(TestSupport.waitFor(login::isFinishing));
        assertTrue(TestSupport.next(login) instanceof MainActivity);
        assertEquals("zhangsan", UserHelper.getPhone());
        assertEquals("张三", UserHelper.getRealname());
        assertFalse(UserHelper.getToken().isEmpty());
    }

    /** J02: the next start logs in by itself; a password changed since gives the server's message. */
    @Test
    public void logsInByItselfWithStoredAccount() {
        // TestSupport.login leaves the admin credentials stored. Finishing its MainActivity and
        // building a new LoginActivity acts as the next start, whose fields are filled from
        // storage and which logs in without a tap.
        TestSupport.login().finish();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("admin", TestSupport.text(again, R.id.et_phone));
        assertEquals("123456", TestSupport.text(again, R.id.et_pass));
        assertTrue(TestSupport.waitFor(again::isFinishing));
        MainActivity main = (MainActivity) TestSupport.next(again);

        // The password is changed elsewhere; the stored one no longer logs in.
        AlterPassRequestBean change = new AlterPassRequestBean();
        change.setUsername("admin");
        change.setOldpassword("123456");
        change.setPassword("abcdef");
        change.setConfirmpassword("abcdef");
        // The call completes before the next line because toBlocking().first() waits for the
        // response, so the server already holds the new password when the third start runs.
        assertEquals(200, Http.getHttpService().alterPass(change).toBlocking().first().getCode());
        main.finish();
        // The third start sends the stored old password, shows the server's error toast, stays
        // open and starts nothing.
        LoginActivity third = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(TestSupport.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(third.isFinishing());
        assertNull(shadowOf(third).getNextStartedActivity());
    }

    /** J03: view the policy (asked again on return), decline (the app closes), agree (not asked again). */
    @Test
    public void privacyDialogViewDeclineOrAgree() {
        TestSupport.startServer();
        // The controller is kept so that pause and resume can be replayed after the web view
        // closes. No flag is written first, so the dialog shows on setup.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        // The positive button opens the policy in WebviewActivity, and the loaded URL is read from
        // the WebView shadow.
        tap(first.getButton(DialogInterface.BUTTON_POSITIVE));
        Activity web = TestSupport.next(login);
        assertTrue(web instanceof WebviewActivity);
        assertEquals("隐私政策", TestSupport.text(web, R.id.tv_title));
        assertEquals("http://www.app.example/upload/privacy.html",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

        web.finish();
        // Pause then resume yields a new dialog object, so the prompt is rebuilt on resume while
        // the flag is still unset.
        controller.pause().resume();
        AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        assertTrue(second.isShowing());
        // The negative button finishes the login screen and leaves the stored flag true, so the
        // next start asks again.
        tap(second.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(login.isFinishing());
        assertTrue(SpUtils.getShowYinsi(login));

        Robolectric.buildActivity(LoginActivity.class).setup();
        AlertDialog third = (AlertDialog) ShadowDialog.getLatestDialog();
        // The neutral button agrees: the dialog closes and the flag turns false. The start after
        // that creates no dialog, which is why the latest dialog is still this same object.
        tap(third.getButton(DialogInterface.BUTTON_NEUTRAL));
        assertFalse(third.isShowing());
        assertFalse(SpUtils.getShowYinsi(login));
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertSame(third, ShadowDialog.getLatestDialog());
    }

    /**
     * J04: each tab shows its screen; after an alarm is handled elsewhere, selecting home, project and
     * alarm tabs again shows the change; Back once warns, twice leaves.
     */
    @Test
    public void tabsReloadWhenSelectedAndBackTwiceLeaves() {
        // fragmentView indexes follow the bar order: 1 for projects, 2 for alarms, 3 for mine.
        // Each fragment's views are read only after its tab was tapped. The server's data holds
        // seven projects.
        MainActivity main = TestSupport.login();
        tap(tab(main, "项目"));
        ListView projects = fragmentView(main, 1).findViewById(R.id.lv_project);
        assertTrue(TestSupport.waitFor(() -> projects.getAdapter().getCount() == 7));
        // The selected tab's title is drawn in #00C1D4 and the unselected ones in #898989.
        assertEquals(Color.parseColor("#00C1D4"), ((TextView) tab(main, "项目").findViewWithTag("title")).getCurrentTextColor());
        assertEquals(Color.parseColor("#898989"), ((TextView) tab(main, "首页").findViewWithTag("title")).getCurrentTextColor());
        tap(tab(main, "报警"));
        ListView alarms = ((PullToRefreshListView) fragmentView(main, 2).findViewById(R.id.pulltorefreshlistview)).getRefreshableView();
        assertTrue(TestSupport.waitFor(() -> alarms.getAdapter() != null && alarms.getAdapter().getCount() > 0));
        tap(tab(main, "我的"));
        assertEquals("管理员", ((TextView) fragmentView(main, 3).findViewById(R.id.tv_name)).getText().toString());

        // Today's newest open alarm is handled on the server, as by another user.
        WarnListRequestBean open = new WarnListRequestBean();
        // Type 2 with today as both start and end yields the records that the first row is taken
        // from.
        open.setType(2);
        open.setPageNo(1);
        open.setStarTime(DateUtils.getCurrentYMD());
        open.setEndTime(DateUtils.getCurrentYMD());
        WarnListBean.Record alarm = Http.getHttpService().getWarnList(open).toBlocking().first().getResult().getRecords().get(0);
        // Readings taken before handling give the expected values. For example, a handled count of
        // 5 before makes the expected pie label "已处理-6", and an untreated count of 3 for the
        // project must become 2.
        LastWarnBean.Result before = Http.getHttpService().getHomeLastWarn(UserHelper.getId()).toBlocking().first().getResult();
        int projectOpenBefore = Integer.parseInt(project(projects, alarm.getProjectName()).getProjectListDataSummaryVO().getUntreatedNum());
        assertEquals(200, Http.getHttpService().handleWarn(alarm.getTitleID()).toBlocking().first().getCode());

        // Selecting the home tab again must reload from the server. Entry 0 of the pie's data set
        // carries the handled label, compared as text.
        tap(tab(main, "首页"));
        com.github.mikephil.charting.charts.PieChart pie = main.findViewById(R.id.mPieChart1);
        String handled = "已处理-" + (before.getProcessedNum() + 1);
        assertTrue(TestSupport.waitFor(() -> handled.equals(pie.getData().getDataSet().getEntryForIndex(0).getLabel())));
        // The projects tab must reload and show that project's untreated count lowered by exactly
        // one.
        tap(tab(main, "项目"));
        assertTrue(TestSupport.waitFor(() -> Integer.parseInt(project(projects, alarm.getProjectName())
                .getProjectListDataSummaryVO().getUntreatedNum()) == projectOpenBefore - 1));
        tap(tab(main, "报警"));
        // The handled alarm is found by titleID among the loaded rows, and a non-empty end date
        // marks it as handled. If the row isn't loaded yet the supplier returns false and waitFor
        // tries again.
        assertTrue(TestSupport.waitFor(() -> {
            for (int i = 0; i < alarms.getAdapter().getCount(); i++) {
                WarnListBean.Record r = (WarnListBean.Record) alarms.getAdapter().getItem(i);
                if (r.getTitleID().equals(alarm.getTitleID())) {
                    return r.getEndDate() != null && !r.getEndDate().isEmpty();
                }
            }
            return false;
        }));

        // The first Back only shows the exit hint toast and keeps the activity. A second Back sent
        // right after finishes it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    /** J05: the silent check at start, "已是最新版本" from About, and "检查更新失败" with no server. */
    @Test
    public void updateCheckSaysUpToDate() {
        // login also runs the silent check at start. With the server's version equal to the app's,
        // that check shows neither a dialog nor a toast, hence exactly one toast after the check
        // from About.
        MainActivity main = TestSupport.login();
        Activity about = openAbout(main);
        assertEquals("版本号  V1.0.0", TestSupport.text(about, R.id.tv_version));
        tap(about.findViewById(R.id.layout_update));
        assertTrue(TestSupport.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast())));
        assertNull("no offer at start or from About", updateDialog());
        assertEquals(1, ShadowToast.shownToastCount());

        // With the server gone, the check from About reports its failure toast.
        StubServer.stop();
        tap(about.findViewById(R.id.layout_update));
        assertTrue(TestSupport.waitFor(() -> "检查更新失败".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** J05: a server offering a newer version: offered at start (later), and from About (download, install). */
    @Test
    public void newerVersionIsOfferedAtStartAndFromAbout() throws Exception {
        // Copies the seed to target with the version name and the apk name raised to 1.1.0. The
        // stubserver.seed property is set before login so that the server started there reads this
        // copy.
        File seed = new File("target", "seed-newer-version.json");
        String json = new String(Files.readAllBytes(Paths.get("stubs", "seed.json")), StandardCharsets.UTF_8);
        Files.write(seed.toPath(), json.replace("\"versionName\": \"1.0.0\"", "\"versionName\": \"1.1.0\"")
                .replace("nofire-1.0.0.apk", "nofire-1.1.0.apk").getBytes(StandardCharsets.UTF_8));
        System.setProperty("stubserver.seed", seed.getAbsolutePath());
        try {
            MainActivity main = TestSupport.login();
            // The offer is the appcompat AlertDialog that updateDialog finds, and its title
            // carries the new version.
            assertTrue(TestSupport.waitFor(() -> updateDialog() != null));
            androidx.appcompat.app.AlertDialog offer = updateDialog();
            assertEquals("发现新版本 V1.1.0", ((TextView) offer.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The negative button only closes the offer; nothing is downloaded or started.
        tap(offer.getButton(DialogInterface.BUTTON_NEGATIVE));
            assertFalse(offer.isShowing());

            Activity about = openAbout(main);
        tap(about.findViewById(R.id.layout_update));
            assertTrue(TestSupport.waitFor(() -> updateDialog() != null));
        // Positive on the offer from About downloads the apk into the app's external downloads
        // directory and starts an ACTION_VIEW intent with the package-archive type. The test waits
        // for that intent, then checks that the file isn't empty.
        tap(updateDialog().getButton(DialogInterface.BUTTON_POSITIVE));
            assertTrue(TestSupport.waitFor(() -> shadowOf(about).peekNextStartedActivity() != null));
            Intent install = shadowOf(about).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            File apk = new File(about.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "update_V1.1.0.apk");
            assertTrue(apk.length() > 0);
        } finally {
            // Clearing the property and stopping the server let later tests in the same JVM use
            // the normal seed.
            System.clearProperty("stubserver.seed");
            StubServer.stop();
        }
    }

    // ---------------------------------------------------------------- helpers

    /** A tap, and what it queued on the main looper. */
    private static void tap(View view) {
        // performClick returns false when the view has no click listener, so this assertion
        // catches a tap on the wrong view.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The bottom-bar tab titled name. */
    private static View tab(MainActivity main, String name) {
        // find returns the TextView tagged "title", and its parent is the clickable tab item. An
        // unknown name gives null and a NullPointerException here.
        View title = find(main.findViewById(R.id.easy_bars), name);
        return (View) title.getParent();
    }

    /**
     * Depth-first search that returns the first matching TextView in child order, or null.
     */
    private static View find(View v, String name) {
        if (v instanceof TextView && "title".equals(v.getTag()) && name.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View fragmentView(MainActivity main, int position) {
        // Fragments are tagged "easy_navigation_" plus their tab index. getView is null until the
        // fragment's view has been created, which is why its tab is tapped first.
        return main.getSupportFragmentManager().findFragmentByTag("easy_navigation_" + position).getView();
    }

    /**
     * Linear search by project name. No match throws AssertionError, which also escapes waitFor
     * and fails the test at once.
     */
    private static ProjectListBean.Records project(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ProjectListBean.Records r = (ProjectListBean.Records) list.getAdapter().getItem(i);
            if (r.getAiproject().getProjectname().equals(name)) {
                return r;
            }
        }
        throw new AssertionError("no project " + name);
    }

    /**
     * Taps the mine tab, then its About row, and builds the activity that the tap started.
     */
    private static Activity openAbout(MainActivity main) {
        tap(tab(main, "我的"));
        tap(fragmentView(main, 3).findViewById(R.id.layout_about));
        return TestSupport.next(main);
    }

    /** The update offer on screen, if any. */
    private static androidx.appcompat.app.AlertDialog updateDialog() {
        // Only appcompat dialogs that are showing count. The privacy prompt is an
        // android.app.AlertDialog, so it never matches.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof androidx.appcompat.app.AlertDialog && d.isShowing()) {
                return (androidx.appcompat.app.AlertDialog) d;
            }
        }
        return null;
    }
}
