/*
 * Exercises the maintenance-record screens through Robolectric against the local server: the list
 * filtered by day or month and searched by device number, a record added by scanning a code or
 * from a device's detail screen, the refusal of devices outside the user's projects, and editing a
 * saved record. Expected counts are derived from SEED_DAYS, the seed records' offsets from today,
 * so the month checks hold on any date. openFromMine and open build the list screen and keep its
 * controller, so that pause and resume make it reload. scan walks the camera permission, the
 * scanner screen and its result, while pickDate and choose work the date selector and the popup
 * list. devNums reads the rows as sorted device numbers.
 */
package com.taldedor.company.nofire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.next.easynavigation.view.EasyNavigationBar;
import com.taldedor.company.nofire.activity.AddWeibaoActivity;
import com.taldedor.company.nofire.activity.MainActivity;
import com.taldedor.company.nofire.activity.WeibaoListActivity;
import com.taldedor.company.nofire.activity.device.DeviceDetailActivity;
import com.taldedor.company.nofire.resultbean.WeibaoListBean;
import com.taldedor.company.nofire.utils.DateUtils;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.YearMonth;

/** Jobs J16–J17: maintenance records — browse, filter, search; add by scan or for a device; edit. */
@RunWith(RobolectricTestRunner.class)
public class WeibaoJobsTest {

    /** Days (from today) of the seed's maintenance records; two are dated today: NF03070005 and NF03070010. */
    private static final int[] SEED_DAYS = {-28, -21, -3, -15, -9, -1, 0, -12, -5, -33, 0, -40};

    // ---------------------------------------------------------------- J16

    @Test
    public void browseFilterByDayOrMonthAndSearch() {
        // Opened from the mine tab, with no device, the list starts in day mode on today, and the
        // two records with offset 0 are the expected rows.
        ActivityController<WeibaoListActivity> c = openFromMine(TestSupport.login());
        WeibaoListActivity list = c.get();
        assertEquals("维保记录", TestSupport.text(list, R.id.tv_title));
        assertEquals("日", TestSupport.text(list, R.id.tv_date_type));
        assertEquals(DateUtils.getCurrentYMD(), TestSupport.text(list, R.id.tv_date));
        assertTrue(TestSupport.waitFor(() -> "NF03070005,NF03070010".equals(devNums(list))));

        // A day picked in the date selector.
        LocalDate day = LocalDate.now().minusDays(28);
        // The offset -28 occurs once in SEED_DAYS, so the picked day shows a single row.
        list.findViewById(R.id.rl_date).performClick();
        pickDate(day.getYear(), day.getMonthValue(), day.getDayOfMonth());
        assertEquals(day.toString(), TestSupport.text(list, R.id.tv_date));
        assertTrue(TestSupport.waitFor(() -> "NF03070001".equals(devNums(list))));
        // The row view is built straight from the adapter, so its fields can be read without
        // laying out the list.
        View row = lv(list).getAdapter().getView(0, null, lv(list));
        assertEquals("管理员", ((TextView) row.findViewById(R.id.tv_people)).getText().toString());
        assertEquals("已完成", ((TextView) row.findViewById(R.id.tv_handle_result)).getText().toString());

        // Month mode: this month, then the month of the oldest record.
        choose(list, R.id.rl_date_type, "月");
        assertEquals("月", TestSupport.text(list, R.id.tv_date_type));
        assertEquals(DateUtils.getCurrentYM(), TestSupport.text(list, R.id.tv_date));
        // inMonth counts the offsets that fall in a month. On the 10th, for example, the offsets
        // 0, 0, -1, -3, -5 and -9 land in the current month, giving 6, while -12 falls in the
        // previous month.
        int thisMonth = inMonth(YearMonth.now());
        assertTrue(TestSupport.waitFor(() -> lv(list).getAdapter().getCount() == thisMonth));
        // Offset -40 is the oldest record, and its month is picked. Day 0 tells pickDate that this
        // selector has no day wheel.
        YearMonth old = YearMonth.from(LocalDate.now().minusDays(40));
        list.findViewById(R.id.rl_date).performClick();
        pickDate(old.getYear(), old.getMonthValue(), 0);
        assertEquals(old.toString(), TestSupport.text(list, R.id.tv_date));
        assertTrue(TestSupport.waitFor(() -> lv(list).getAdapter().getCount() == inMonth(old)
                && devNums(list).contains("NF03070006")));

        // Search by device number in the records shown, then reset.
        choose(list, R.id.rl_date_type, "月");
        // Choosing the month mode again goes back to the current month, as the row count returning
        // to thisMonth shows.
        assertTrue(TestSupport.waitFor(() -> lv(list).getAdapter().getCount() == thisMonth));
        // The search filters the rows already shown by part of the device number, and the adapter
        // is read right after Enter with no wait. "XYZ" matches nothing and empties the list, and
        // the reset icon restores every row, clears the field and hides itself.
        search(list, "0010");
        assertEquals("NF03070010", devNums(list));
        assertEquals(View.VISIBLE, list.findViewById(R.id.image_reset).getVisibility());
        search(list, "XYZ");
        assertEquals(0, lv(list).getAdapter().getCount());
        list.findViewById(R.id.image_reset).performClick();
        assertEquals(thisMonth, lv(list).getAdapter().getCount());
        assertEquals("", TestSupport.text(list, R.id.et_search));
        assertEquals(View.INVISIBLE, list.findViewById(R.id.image_reset).getVisibility());
    }

    // ---------------------------------------------------------------- J17

    @Test
    public void addARecordByScanningADeviceCode() {
        // On a fresh server the day view holds the two records dated today, and the saved record
        // must make three.
        ActivityController<WeibaoListActivity> c = openFromMine(TestSupport.login());
        WeibaoListActivity list = c.get();
        assertTrue(TestSupport.waitFor(() -> lv(list).getAdapter().getCount() == 2));

        // scan grants the camera permission, types the code on the scanner screen and returns the
        // form that the result opened.
        Activity add = scan(list, "NF03070002");
        assertTrue(add instanceof AddWeibaoActivity);
        // A form opened from a scan carries canEdit true and shows the rescan view, and the
        // device's project name comes from the server.
        assertTrue(add.getIntent().getBooleanExtra("canEdit", false));
        assertEquals("添加维保记录", TestSupport.text(add, R.id.tv_title));
        assertEquals("NF03070002", TestSupport.text(add, R.id.tv_dev_num));
        assertEquals("朝阳商务中心", TestSupport.text(add, R.id.tv_project_name));
        assertEquals(DateUtils.getCurrentYMD(), TestSupport.text(add, R.id.tv_date));
        assertEquals(View.VISIBLE, add.findViewById(R.id.tv_rescan).getVisibility());

        // The form's own checks, then a save.
        tap(add, R.id.btn_save);
        // Each save reports the first empty field right after the tap, content before result, and
        // sends nothing.
        assertEquals("请输入维保内容", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_content, "更换漏电互感器");
        tap(add, R.id.btn_save);
        assertEquals("请输入解决结果", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_result, "已修复");
        tap(add, R.id.btn_save);
        // A valid save finishes the form and shows the success toast.
        assertTrue(TestSupport.waitFor(add::isFinishing));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // Pause and resume make the list reload, so the new record, dated today, appears as a
        // third row.
        c.pause().resume();
        assertTrue(TestSupport.waitFor(() -> lv(list).getAdapter().getCount() == 3));
        assertTrue(devNums(list).contains("NF03070002"));
    }

    @Test
    public void scanningADeviceOutsideMyProjectsIsRefused() {
        // The login overload that takes an account starts no server, so one is started first.
        TestSupport.startServer();
        WeibaoListActivity list = openFromMine(TestSupport.login("zhangsan", "123456")).get();
        String refused = "查询的设备不在您所管理的范围内，无权限对该设备添加维保记录";
        // unknown code; a device of a project zhangsan doesn't manage; a device bound to no project
        for (String code : new String[]{"NF99999999", "NF03070003", "NF03070011"}) {
            // A refused scan starts no screen, so scan returns null, and the refusal toast is
            // awaited for each code. scan resets the toasts first, so a toast from the previous
            // code can't satisfy the wait.
            assertEquals(null, scan(list, code));
            assertTrue(code, TestSupport.waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast())));
        }
        // A scan cancelled on the scanner screen does nothing.
        list.findViewById(R.id.right).performClick();
        // The camera permission was granted during the loop, so the tap starts the scanner for a
        // result at once. A cancelled result must start nothing.
        Intent capture = shadowOf(list).getNextStartedActivityForResult().intent;
        skipStarted(list, capture);
        shadowOf(list).receiveResult(capture, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void addForAKnownDeviceThenOpenAndEditARecord() {
        TestSupport.login();
        // The detail screen is built directly from a device id and a type number. Waiting for its
        // device number ensures the server has answered before its maintenance row is tapped.
        Activity detail = Robolectric.buildActivity(DeviceDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeviceDetailActivity.class)
                        .putExtra("id", "D1001").putExtra("typeNum", "0307")).setup().get();
        assertTrue(TestSupport.waitFor(() -> "NF03070001".equals(TestSupport.text(detail, R.id.tv_device_number))));
        detail.findViewById(R.id.layout_weibao).performClick();
        // open keeps the controller, so the list can later be paused and resumed to reload.
        ActivityController<WeibaoListActivity> c = open(detail, WeibaoListActivity.class);
        WeibaoListActivity list = c.get();

        // "+" for the device the list is for.
        list.findViewById(R.id.right).performClick();
        // On a list opened for a device, "+" skips the scanner and opens the form with canEdit
        // false and the rescan view gone.
        Activity add = TestSupport.next(list);
        assertFalse(add.getIntent().getBooleanExtra("canEdit", true));
        assertEquals("NF03070001", TestSupport.text(add, R.id.tv_dev_num));
        assertEquals("朝阳商务中心", TestSupport.text(add, R.id.tv_project_name));
        assertEquals(View.GONE, add.findViewById(R.id.tv_rescan).getVisibility());
        type(add, R.id.et_content, "月度巡检");
        type(add, R.id.et_result, "正常");
        tap(add, R.id.btn_save);
        assertTrue(TestSupport.waitFor(add::isFinishing));
        // After the reload the list for this device and today shows only the new record.
        c.pause().resume();
        assertTrue(TestSupport.waitFor(() -> "NF03070001".equals(devNums(list))));

        // Open that record, change its result, save: the list shows the change.
        lv(list).performItemClick(null, 0, 0);
        // Clicking row 0 opens that record's detail screen with its saved fields. Changing the
        // result and saving updates the record on the server.
        Activity edit = TestSupport.next(list);
        assertEquals("维保详情", TestSupport.text(edit, R.id.tv_title));
        assertEquals("月度巡检", TestSupport.text(edit, R.id.et_content));
        assertEquals("正常", TestSupport.text(edit, R.id.et_result));
        assertEquals("管理员", TestSupport.text(edit, R.id.tv_people));
        type(edit, R.id.et_result, "已更换空开");
        tap(edit, R.id.btn_save);
        assertTrue(TestSupport.waitFor(edit::isFinishing));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // After another reload, row 0 carries the edited result and the content left unchanged.
        c.pause().resume();
        assertTrue(TestSupport.waitFor(() -> "已更换空开".equals(item(list, 0).getSolveresult())));
        assertEquals("月度巡检", item(list, 0).getMaintenancecontext());
    }

    // ---------------------------------------------------------------- helpers

    private static ActivityController<WeibaoListActivity> openFromMine(MainActivity main) {
        ((EasyNavigationBar) main.findViewById(R.id.easy_bars)).selectTab(3, true);
        // Idling after the tab switch lets the fragment attach before its view is looked up by
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        View mine = main.getSupportFragmentManager().findFragmentByTag("easy_navigation_3").getView();
        mine.findViewById(R.id.layout_weibao).performClick();
        return open(main, WeibaoListActivity.class);
    }

    /** Builds the activity the given one started last, keeping its controller. */
    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> cls) {
        // Checking the class name first gives a clear failure when a different screen was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    /**
     * "+" on a list opened without a device: the permission prompt, granted; the scanner, where the
     * code is typed; its result. Returns the screen opened after the scan, or null.
     */
    private static Activity scan(WeibaoListActivity list, String code) {
        // Resetting the toasts keeps the wait below from being satisfied by a toast that an
        // earlier scan left.
        ShadowToast.reset();
        // The prompt is expected only while the camera permission is missing. Once it has been
        // granted, later scans in the same test go straight to the scanner.
        boolean ask = list.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;
        list.findViewById(R.id.right).performClick();
        if (ask) {
            ShadowActivity.PermissionsRequest asked = shadowOf(list).getLastRequestedPermission();
            assertTrue(java.util.Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.CAMERA));
            // The permission is granted in the shadow application, and the result is delivered by
            // hand, as the system dialog would deliver it.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            int[] granted = new int[asked.requestedPermissions.length];
            java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            list.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        }
        ShadowActivity.IntentForResult forResult = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), forResult.intent.getComponent().getClassName());
        // Drops the start records of the permission prompt and the scanner, so that
        // peekNextStartedActivity later sees only what the scan result started.
        skipStarted(list, forResult.intent);
        Activity capture = Robolectric.buildActivity(CaptureActivity.class, forResult.intent).setup().get();
        // The first EditText on the scanner screen takes the code, and the button labelled "确定"
        // confirms it.
        EditText input = find(capture.getWindow().getDecorView(), EditText.class, null);
        input.setText(code);
        find(capture.getWindow().getDecorView(), Button.class, "确定").performClick();
        assertTrue(capture.isFinishing());
        // The scanner's result code and result intent are handed back to the list as its activity
        // result.
        shadowOf(list).receiveResult(forResult.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        // The return value is ignored. If neither a started screen nor a toast appears within
        // thirty seconds, scan returns null and the caller's assertion decides.
        TestSupport.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
        // peek leaves the intent in place for TestSupport.next, which consumes it and builds the
        // screen.
        return shadowOf(list).peekNextStartedActivity() == null ? null : TestSupport.next(list);
    }

    /** Drops the system's permission prompt and the scanner from the list of started screens. */
    private static void skipStarted(Activity a, Intent scanner) {
        Intent next;
        // Intents with no component, such as the permission request, and intents equal to the
        // scanner's by filterEquals are consumed. The loop stops at the first other intent or when
        // none remain.
        while ((next = shadowOf(a).peekNextStartedActivity()) != null
                && (next.getComponent() == null || next.filterEquals(scanner))) {
            shadowOf(a).getNextStartedActivity();
        }
    }

    private static <V extends View> V find(View root, Class<V> type, String text) {
        // With a null text any view of the type matches. With a text, the view is cast to
        // TextView, so the type passed must be a TextView subtype.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V v = find(((ViewGroup) root).getChildAt(i), type, text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Sets the wheels of the date selector that is showing and confirms; day 0 for a month selector. */
    private static void pickDate(int year, int month, int day) {
        // The date selector is the latest dialog, shown by the tap on the date row just before.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        turn(d.findViewById(R.id.ts_year), year);
        turn(d.findViewById(R.id.ts_month), month);
        if (day > 0) {
            turn(d.findViewById(R.id.ts_day), day);
        } else {
            // In month mode the day box is GONE, and the test asserts that instead of turning a
            // day wheel.
            assertEquals(View.GONE, d.findViewById(R.id.ts_day_box).getVisibility());
        }
        d.findViewById(R.id.ts_ok).performClick();
        assertFalse(d.isShowing());
    }

    /** A wheel turned to the value: the picker's own setter that tells its change listener, as a fling does. */
    private static void turn(NumberPicker wheel, int value) {
        try {
            // setValueInternal with notify set to true calls the picker's change listener, which
            // the public setValue doesn't, so the selector updates its chosen date as it would
            // after a fling.
            java.lang.reflect.Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
            set.setAccessible(true);
            set.invoke(wheel, value, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Confirms that the wheel holds the requested value after the call.
        assertEquals(value, wheel.getValue());
    }

    private static void choose(Activity a, int label, String name) {
        a.findViewById(label).performClick();
        // The choices sit in the latest popup window. Each row is built through the adapter to
        // read its label, and performItemClick passes that row and its position to the list's
        // listener.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView l = pop.getContentView().findViewById(R.id.lv_select);
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            View item = l.getAdapter().getView(i, null, l);
            if (name.equals(((TextView) item.findViewById(R.id.tv_value)).getText().toString())) {
                l.performItemClick(item, i, i);
                return;
            }
        }
        throw new AssertionError("no choice " + name);
    }

    /** Types the text and presses Enter. */
    private static void search(Activity a, String text) {
        EditText et = a.findViewById(R.id.et_search);
        et.setText(text);
        // Enter is sent as both a down and an up event, as a hardware key press delivers it.
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** A tap, then what it posted runs (ButterKnife takes no second tap before that). */
    private static void tap(Activity a, int id) {
        // Idling runs what the click posted, including ButterKnife re-enabling clicks, so the next
        // tap isn't dropped.
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static ListView lv(Activity a) {
        return a.findViewById(R.id.lv_weibao);
    }

    private static WeibaoListBean.Records item(Activity a, int i) {
        return (WeibaoListBean.Records) lv(a).getAdapter().getItem(i);
    }

    /** The device numbers of the rows, sorted. */
    private static String devNums(Activity a) {
        // Sorting makes the comparison independent of row order, and an empty list gives the empty
        // string.
        java.util.List<String> s = new java.util.ArrayList<>();
        for (int i = 0; i < lv(a).getAdapter().getCount(); i++) {
            s.add(item(a, i).getDevNum());
        }
        java.util.Collections.sort(s);
        return String.join(",", s);
    }

    private static int inMonth(YearMonth month) {
        int n = 0;
        for (int d : SEED_DAYS) {
            // Each offset is added to today and its year-month compared. Duplicate offsets count
            // separately, so the two 0 offsets count as two records.
            n += YearMonth.from(LocalDate.now().plusDays(d)).equals(month) ? 1 : 0;
        }
        return n;
    }
}
