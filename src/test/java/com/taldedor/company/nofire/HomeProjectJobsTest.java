/*
 * Robolectric tests that log in, then check MainActivity's home dashboard and project tab against
 * figures fetched directly from the same HttpService with blocking calls. Each test reads its
 * expected values from the server, waits for the screen to show them, then drives taps, dialogs,
 * popups and pull-to-refresh through the private helpers at the bottom. The helpers idle the main
 * looper after a tap so that queued work runs before the next assertion, and pull calls the
 * SwipeRefreshLayout's registered listener by reflection. Two tests change server state: one
 * handles today's newest open alarm and one ends the session with exitApp.
 */
package com.taldedor.company.nofire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.h.widget.pulltorefresh.PullToRefreshListView;
import com.next.easynavigation.view.EasyNavigationBar;
import com.taldedor.company.nofire.activity.MainActivity;
import com.taldedor.company.nofire.activity.device.DeviceListActivity;
import com.taldedor.company.nofire.activity.device.WarnListActivity;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.http.HttpService;
import com.taldedor.company.nofire.http.UserHelper;
import com.taldedor.company.nofire.requestbean.WarnListRequestBean;
import com.taldedor.company.nofire.resultbean.HomeFiveSumBean;
import com.taldedor.company.nofire.resultbean.HomeFourPageBean;
import com.taldedor.company.nofire.resultbean.HomeSecondPageBean;
import com.taldedor.company.nofire.resultbean.LastWarnBean;
import com.taldedor.company.nofire.resultbean.ProjectListBean;
import com.taldedor.company.nofire.utils.DateUtils;
import com.taldedor.company.nofire.view.EasyRingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** J06–J08: the home dashboard, jumps from its totals, and the project tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeProjectJobsTest {

    /** J06: every home section shows the server's figures; pull to refresh shows a change. */
    @Test
    public void homeDashboardShowsServerFigures() throws Exception {
        // Each test starts from its own login; the returned MainActivity hosts the tab fragments
        // that fragmentView finds by tag.
        MainActivity main = TestSupport.login();
        HttpService api = Http.getHttpService();
        // Expected values come from a blocking call on the same service the screen uses, so the
        // assertions follow whatever the server holds rather than fixed numbers.
        LastWarnBean.Result last = api.getHomeLastWarn(UserHelper.getId()).toBlocking().first().getResult();
        // The screen fills in asynchronously, so the latest-alarm text is waited for first; the
        // pie chart reads below rely on this wait having passed.
        assertTrue(TestSupport.waitFor(() -> last.getLastPolice().equals(TestSupport.text(main, R.id.tv_last_warn))));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_last_warn).getVisibility());
        PieChart pie = main.findViewById(R.id.mPieChart1);
        // The center text is the sum of both counts, a line break and the caption; for example 5
        // processed and 3 untreated give "8\n总报警数".
        int total = last.getProcessedNum() + last.getUntreatedNum();
        assertEquals(total + "\n总报警数", pie.getCenterText().toString());
        // Entry 0 is the handled slice: its label carries the processed count, but its value is
        // compared with the server's percentage, within 0.01.
        PieEntry handled = pie.getData().getDataSet().getEntryForIndex(0);
        assertEquals("已处理-" + last.getProcessedNum(), handled.getLabel());
        assertEquals(last.getPercentage(), handled.getValue(), 0.01f);
        assertEquals("未处理-" + last.getUntreatedNum(), pie.getData().getDataSet().getEntryForIndex(1).getLabel());

        // One small dot a pager page; the current page's dot is the selected one.
        LinearLayout dots = main.findViewById(R.id.ll_dots);
        ((ViewPager) main.findViewById(R.id.viewpager_home_bottom)).setCurrentItem(2);
        // Page 2 is the third of three pages, so exactly three dots must exist with only the third
        // selected; the width checks demand equal, laid-out dots narrower than the dot row is
        // tall.
        assertTrue(TestSupport.waitFor(() -> dots.getChildCount() == 3 && dots.getChildAt(2).isSelected()
                && !dots.getChildAt(0).isSelected() && dots.getChildAt(1).getWidth() == dots.getChildAt(0).getWidth()
                && dots.getChildAt(0).getWidth() > 0 && dots.getChildAt(0).getWidth() < dots.getHeight()));

        GridView types = main.findViewById(R.id.gridview_device_type);
        // Four device types in three columns, so the grid wraps onto a second row.
        assertTrue(TestSupport.waitFor(() -> types.getAdapter().getCount() == 4));
        assertEquals(3, types.getNumColumns());
        // getView with a null convertView builds a fresh cell for item 0, and that cell is tapped
        // directly rather than through the grid.
        View cell = types.getAdapter().getView(0, null, types);
        assertEquals("电气火灾监控探测器", ((TextView) cell.findViewById(R.id.tv_name)).getText().toString());
        tap(cell);
        // The first type must open the device list with "0301" as its id extra and its name as the
        // title.
        Activity list = TestSupport.next(main);
        assertTrue(list instanceof DeviceListActivity);
        assertEquals("0301", list.getIntent().getStringExtra("id"));
        assertEquals("电气火灾监控探测器", TestSupport.text(list, R.id.tv_title));

        // The type ring: 报警 first, then 预警 through the type dialog.
        GridView legend = main.findViewById(R.id.gridview_warn_list);
        EasyRingView ring = main.findViewById(R.id.easy_navigation);
        // The rate query with "2" gives the alarm type count and with "1" the warning type count;
        // the legend grid and the ring's angle/color list need one entry per type.
        int alarmTypes = api.getHomeFirstPageRate("2", 2, "").toBlocking().first().getResult().size();
        int warningTypes = api.getHomeFirstPageRate("1", 2, "").toBlocking().first().getResult().size();
        assertTrue(TestSupport.waitFor(() -> legend.getAdapter() != null && legend.getAdapter().getCount() == alarmTypes));
        assertEquals(alarmTypes, ring.getAngleAndColorList().size());
        // The type label opens a dialog; its 预警 entry must relabel the type, close the dialog and
        // reload both legend and ring with the warning count.
        tap(main.findViewById(R.id.tv_type));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_yujing));
        assertEquals("预警", TestSupport.text(main, R.id.tv_type));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(TestSupport.waitFor(() -> legend.getAdapter().getCount() == warningTypes
                && ring.getAngleAndColorList().size() == warningTypes));

        // Any day record not named 报警 is checked against the 预警 views; the rate is shown with a
        // trailing percent sign.
        for (HomeSecondPageBean.HomeSecondPageInfo day : api.getHomeSecondPage(3, "").toBlocking().first().getResult()) {
            boolean alarm = day.getName().equals("报警");
            assertEquals(day.getTodayNum() + "", TestSupport.text(main, alarm ? R.id.tv_today_warn_sum : R.id.tv_today_yujing_sum));
            assertEquals(day.getYesterdayNum() + "", TestSupport.text(main, alarm ? R.id.tv_yesterday_warn_sum : R.id.tv_yesterday_yujing_sum));
            assertEquals(day.getSynchronous() + "%", TestSupport.text(main, alarm ? R.id.tv_warn_rate : R.id.tv_yujing_rate));
        }
        LineChart trend = main.findViewById(R.id.lineChart);
        // peak starts at 0 and takes the larger of the alarm and warning counts of every day, so a
        // week of zeros expects a Y maximum of 0.
        int peak = 0;
        for (HomeFourPageBean.HomeFourPageInfo d : api.getHomeFourPage("").toBlocking().first().getResult()) {
            peak = Math.max(peak, Math.max(d.getBjNum(), d.getYjNum()));
        }
        // Two data sets, the first holding seven entries, and the chart's Y maximum must equal
        // peak within 0.01.
        assertEquals(2, trend.getData().getDataSetCount());
        assertEquals(7, trend.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals(peak, trend.getData().getYMax(), 0.01f);

        // An open alarm is handled elsewhere; pulling the page down shows it.
        handleTodaysNewestOpenAlarm();
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_refresh_layout);
        // The refresh goes through the layout's own listener, after one alarm was handled on the
        // server.
        pull(swipe);
        // The handled label must grow by exactly one over the count read at the start, and the
        // spinner must be off once it does.
        assertTrue(TestSupport.waitFor(() -> ("已处理-" + (last.getProcessedNum() + 1))
                .equals(pie.getData().getDataSet().getEntryForIndex(0).getLabel()) && !swipe.isRefreshing()));
    }

    /** J06: a failed answer (the session ended) shows the server's message and hides the latest alarm. */
    @Test
    public void homeRefreshWithEndedSessionShowsServerMessage() throws Exception {
        MainActivity main = TestSupport.login();
        assertTrue(TestSupport.waitFor(() -> main.findViewById(R.id.rl_last_warn).getVisibility() == View.VISIBLE));
        // exitApp ends the server session while the screen still shows its data, so the next
        // refresh receives a failed answer.
        Http.getHttpService().exitApp().toBlocking().first();
        pull(main.findViewById(R.id.swipe_refresh_layout));
        // The toast carries the server's message word for word, and then the latest-alarm block
        // goes GONE.
        assertTrue(TestSupport.waitFor(() -> "Token失效，请重新登录!".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(TestSupport.waitFor(() -> main.findViewById(R.id.rl_last_warn).getVisibility() == View.GONE));
    }

    /** J07: each home total opens its list: the project tab, devices, online devices, month and today alarms. */
    @Test
    public void homeTotalsJumpToTheirLists() {
        MainActivity main = TestSupport.login();
        // The five totals are fetched once; the day count serves both as the first wait and as the
        // expected row count of today's alarm list at the end.
        HomeFiveSumBean.HomeFiveSumInfo sums = Http.getHttpService().getHomeFiveSum(UserHelper.getId()).toBlocking().first().getResult();
        assertTrue(TestSupport.waitFor(() -> sums.getDayPoliceNum().equals(TestSupport.text(main, R.id.tv_day_warn_num))));

        // The all-projects total starts no activity: it switches the navigation bar to position 1,
        // showing that tab's fragment and hiding the home one.
        tap(main.findViewById(R.id.rl_all_project));
        assertEquals(1, ((EasyNavigationBar) main.findViewById(R.id.easy_bars)).getCurrentPosition());
        assertTrue(fragmentView(main, 1).isShown());
        assertFalse(fragmentView(main, 0).isShown());
        ((EasyNavigationBar) main.findViewById(R.id.easy_bars)).selectTab(0, true);
        // Back on tab 0, idling lets the switch finish so the home totals can be tapped again.
        shadowOf(Looper.getMainLooper()).idle();

        tap(main.findViewById(R.id.rl_all_device));
        Activity devices = TestSupport.next(main);
        assertTrue(devices instanceof DeviceListActivity);
        // All devices carries no deviceStatus extra and the title 设备列表, while the online total
        // passes "0", which the list shows as 正常.
        assertFalse(devices.getIntent().hasExtra("deviceStatus"));
        assertEquals("设备列表", TestSupport.text(devices, R.id.tv_title));

        tap(main.findViewById(R.id.rl_online_device));
        Activity online = TestSupport.next(main);
        assertEquals("0", online.getIntent().getStringExtra("deviceStatus"));
        assertEquals("正常", TestSupport.text(online, R.id.tv_status));

        tap(main.findViewById(R.id.rl_month_warn));
        Activity month = TestSupport.next(main);
        assertTrue(month instanceof WarnListActivity);
        // Month alarms run from DateUtils' first day of this month to today; today's alarms start
        // and end on today.
        assertEquals(DateUtils.getFirdtDayOfthisMouth(), TestSupport.text(month, R.id.tv_start_time));
        assertEquals(DateUtils.getCurrentYMD(), TestSupport.text(month, R.id.tv_end_time));

        tap(main.findViewById(R.id.rl_day_warn));
        Activity today = TestSupport.next(main);
        assertEquals(DateUtils.getCurrentYMD(), TestSupport.text(today, R.id.tv_start_time));
        assertEquals(DateUtils.getCurrentYMD(), TestSupport.text(today, R.id.tv_end_time));
        ListView rows = ((PullToRefreshListView) today.findViewById(R.id.pulltorefreshlistview)).getRefreshableView();
        // The day total is a string, so the row count is turned into one before comparing; the
        // list must hold exactly that many rows.
        assertTrue(TestSupport.waitFor(() -> String.valueOf(rows.getAdapter().getCount()).equals(sums.getDayPoliceNum())));
    }

    /** J08: browse, filter by province, city and county, search by name, pull to refresh. */
    @Test
    public void projectTabFiltersSearchesAndRefreshes() throws Exception {
        MainActivity main = TestSupport.login();
        View tab = openProjectTab(main);
        ListView projects = tab.findViewById(R.id.lv_project);
        // Seven projects unfiltered, with 朝阳商务中心 as the first row.
        assertTrue(TestSupport.waitFor(() -> projects.getAdapter().getCount() == 7));
        View row = projects.getAdapter().getView(0, null, projects);
        assertEquals("朝阳商务中心", ((TextView) row.findViewById(R.id.tv_project_name)).getText().toString());

        // City and county refuse to open until their parent is chosen, each with its own toast and
        // no popup.
        tap(tab.findViewById(R.id.tv_city));
        assertEquals("请先选择省份", ShadowToast.getTextOfLatestToast());
        tap(tab.findViewById(R.id.tv_county));
        assertEquals("请先选择省份城市", ShadowToast.getTextOfLatestToast());

        // 北京市 narrows the list to two projects; going down through city to 海淀区 leaves only 海淀科技园.
        choose(tab, R.id.tv_province, "北京市");
        assertTrue(TestSupport.waitFor(() -> projects.getAdapter().getCount() == 2));
        assertEquals("北京市", text(tab, R.id.tv_province));
        choose(tab, R.id.tv_city, "北京市");
        choose(tab, R.id.tv_county, "海淀区");
        assertTrue(TestSupport.waitFor(() -> names(projects).equals("海淀科技园")));
        // A new province clears city and county.
        choose(tab, R.id.tv_province, "上海市");
        // Changing the province puts the placeholders 城市 and 县区 back on the lower labels.
        assertEquals("城市", text(tab, R.id.tv_city));
        assertEquals("县区", text(tab, R.id.tv_county));
        // names joins the project names with commas in adapter order, so both 上海市 projects must
        // appear in that order.
        assertTrue(TestSupport.waitFor(() -> names(projects).equals("浦东滨江公寓,徐汇社区服务中心")));

        EditText search = tab.findViewById(R.id.et_search);
        // The keyword, with spaces around it, is sent by an Enter press and release; the expected
        // result is the one of the two 上海市 projects whose name contains 中心.
        search.setText(" 中心 ");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertTrue(TestSupport.waitFor(() -> names(projects).equals("徐汇社区服务中心")));
        // Pulling down clears the region filter and keeps the keyword.
        SwipeRefreshLayout swipe = tab.findViewById(R.id.swipe_refresh);
        // After the pull the province shows its placeholder 省份, and the list holds the projects of
        // every region that match 中心.
        pull(swipe);
        assertEquals("省份", text(tab, R.id.tv_province));
        assertTrue(TestSupport.waitFor(() -> names(projects).equals("朝阳商务中心,徐汇社区服务中心")));
        // Read straight after the wait: the spinner must already be off when the new list is in.
        assertFalse(swipe.isRefreshing());
    }

    /** J08: the project tab's totals show the server's figures and open their lists. */
    @Test
    public void projectTabTotalsOpenTheirLists() {
        MainActivity main = TestSupport.login();
        HomeFiveSumBean.HomeFiveSumInfo sums = Http.getHttpService().getHomeFiveSum(UserHelper.getId()).toBlocking().first().getResult();
        View tab = openProjectTab(main);
        // The project tab shows the same five totals as the home page, read from one
        // getHomeFiveSum answer fetched before the tab opened.
        assertTrue(TestSupport.waitFor(() -> sums.getDayPoliceNum().equals(text(tab, R.id.tv_day_warn_num))));
        assertEquals(sums.getProjetNum(), text(tab, R.id.tv_all_project_num));
        assertEquals(sums.getDeviceNum(), text(tab, R.id.tv_all_device_num));
        assertEquals(sums.getOnlineDeviceNum(), text(tab, R.id.tv_online_device_num));
        assertEquals(sums.getMonthPoliceNum(), text(tab, R.id.tv_month_warn_num));

        // The tab's totals open the same lists as the home ones: no deviceStatus extra for all
        // devices, 正常 for online, the month's first day for month alarms, today for both ends of
        // day alarms.
        tap(tab.findViewById(R.id.rl_all_device));
        assertFalse(TestSupport.next(main).getIntent().hasExtra("deviceStatus"));
        tap(tab.findViewById(R.id.rl_online_device));
        Activity online = TestSupport.next(main);
        assertTrue(online instanceof DeviceListActivity);
        assertEquals("正常", TestSupport.text(online, R.id.tv_status));
        tap(tab.findViewById(R.id.rl_month_warn));
        Activity month = TestSupport.next(main);
        assertTrue(month instanceof WarnListActivity);
        assertEquals(DateUtils.getFirdtDayOfthisMouth(), TestSupport.text(month, R.id.tv_start_time));
        tap(tab.findViewById(R.id.rl_day_warn));
        Activity today = TestSupport.next(main);
        assertEquals(DateUtils.getCurrentYMD(), TestSupport.text(today, R.id.tv_start_time));
        assertEquals(DateUtils.getCurrentYMD(), TestSupport.text(today, R.id.tv_end_time));
    }

    /** J06: a refresh left for another tab before its answer: the spinner is gone on return. */
    @Test
    public void homeSpinnerEndsWhileAnotherTabIsShown() throws Exception {
        MainActivity main = TestSupport.login();
        GridView types = main.findViewById(R.id.gridview_device_type);
        // Waiting for the four types ensures the first load has finished before the refresh
        // begins.
        assertTrue(TestSupport.waitFor(() -> types.getAdapter().getCount() == 4));
        // The progress bar is found by position, child 0 of child 1 of the home fragment's root
        // view, so a change in that layout's order breaks the lookup.
        ProgressBar bar = (ProgressBar) ((ViewGroup) ((ViewGroup) fragmentView(main, 0)).getChildAt(1)).getChildAt(0);
        pull(main.findViewById(R.id.swipe_refresh_layout));
        // Visible at once after the pull, before any answer has come.
        assertEquals(View.VISIBLE, bar.getVisibility());
        ((EasyNavigationBar) main.findViewById(R.id.easy_bars)).selectTab(2, true);
        // Pending transactions are applied at once so the home fragment is hidden while its
        // request is still out.
        main.getSupportFragmentManager().executePendingTransactions();
        assertFalse(fragmentView(main, 0).isShown());
        // The bar must reach GONE even though its fragment is hidden, and must not show again on
        // return to tab 0.
        assertTrue(TestSupport.waitFor(() -> bar.getVisibility() == View.GONE));
        ((EasyNavigationBar) main.findViewById(R.id.easy_bars)).selectTab(0, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragmentView(main, 0).isShown());
        assertFalse(bar.isShown());
    }

    // ---------------------------------------------------------------- helpers

    /** A tap, and what it queued on the main looper. */
    private static void tap(View view) {
        // performClick returns true only when a click listener ran, so tapping a view without one
        // fails here.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Tab fragments are tagged easy_navigation_ plus the position; an unknown tag makes
     * findFragmentByTag return null and the getView call throw.
     */
    private static View fragmentView(MainActivity main, int position) {
        return main.getSupportFragmentManager().findFragmentByTag("easy_navigation_" + position).getView();
    }

    /**
     * Idling after selecting tab 1 lets its fragment be added before its view is fetched.
     */
    private static View openProjectTab(MainActivity main) {
        ((EasyNavigationBar) main.findViewById(R.id.easy_bars)).selectTab(1, true);
        shadowOf(Looper.getMainLooper()).idle();
        return fragmentView(main, 1);
    }

    /**
     * A wrong id or a view that is not a TextView fails with a null or cast error.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the label, waits for the region list and picks the row named name. */
    private static void choose(View tab, int label, String name) {
        // The popup from before the tap is remembered so the wait accepts only a new, showing
        // popup and not one left from an earlier choice.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(tab.findViewById(label));
        assertTrue(TestSupport.waitFor(() -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p != before && p.isShowing();
        }));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = pop.getContentView().findViewById(R.id.lv_select);
        // Rows are built one by one with getView and matched on tv_value; clicking the match must
        // close the popup and put the name on the label.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) item.findViewById(R.id.tv_value)).getText().toString())) {
                list.performItemClick(item, i, i);
                assertFalse(pop.isShowing());
                assertEquals(name, text(tab, label));
                return;
            }
        }
        // A name missing from the list fails the test with that name.
        throw new AssertionError("no region " + name);
    }

    private static String names(ListView list) {
        // No spaces after the commas, and an empty list gives an empty string; for two rows A and
        // B the result is "A,B".
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            s.append(i == 0 ? "" : ",").append(((ProjectListBean.Records) list.getAdapter().getItem(i)).getAiproject().getProjectname());
        }
        return s.toString();
    }

    /** A pull-down gesture: the layout's refresh listener, as the gesture ends. */
    private static void pull(SwipeRefreshLayout swipe) throws Exception {
        // mListener is the layout's private field holding the listener the screen registered;
        // setRefreshing(true) first shows the spinner, then that listener runs as if a pull ended.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
    }

    /**
     * Takes the first record on page 1 of today's warn list of type 2 and handles it on the
     * server, expecting code 200; an empty list makes get(0) throw IndexOutOfBoundsException.
     */
    private static void handleTodaysNewestOpenAlarm() {
        WarnListRequestBean open = new WarnListRequestBean();
        open.setType(2);
        open.setPageNo(1);
        open.setStarTime(DateUtils.getCurrentYMD());
        open.setEndTime(DateUtils.getCurrentYMD());
        String id = Http.getHttpService().getWarnList(open).toBlocking().first().getResult().getRecords().get(0).getTitleID();
        assertEquals(200, Http.getHttpService().handleWarn(id).toBlocking().first().getCode());
    }
}
