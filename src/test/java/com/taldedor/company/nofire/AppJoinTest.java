/*
 * Drives the app from a fresh launch to the home tab against the server that TestSupport starts.
 * The login screen opens with its privacy dialog, which is dismissed before the form is filled and
 * submitted. Once login is finishing, the screen it started is taken as the main screen. The
 * expected totals are fetched through the same HTTP service the app uses, so the test compares
 * against whatever the server reports rather than against fixed numbers.
 */
package com.taldedor.company.nofire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.taldedor.company.nofire.activity.LoginActivity;
import com.taldedor.company.nofire.activity.MainActivity;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.http.UserHelper;
import com.taldedor.company.nofire.resultbean.HomeFiveSumBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The whole app: launcher, privacy dialog, login, then the home tab with the server's five totals. */
@RunWith(RobolectricTestRunner.class)
public class AppJoinTest {
    @Test
    public void launcherLogsInToHomeTotals() {
        TestSupport.startServer();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AlertDialog privacy = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        privacy.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ((EditText) login.findViewById(R.id.et_phone)).setText("admin");
        ((EditText) login.findViewById(R.id.et_pass)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(TestSupport.waitFor(login::isFinishing));
        MainActivity main = (MainActivity) TestSupport.next(login);

        // Asked only after login, since the user id comes from UserHelper; toBlocking().first()
        // waits for the single response.
        HomeFiveSumBean.HomeFiveSumInfo sums = Http.getHttpService().getHomeFiveSum(UserHelper.getId()).toBlocking().first().getResult();
        // The home tab fills in after its own request returns, so the first total is waited for
        // and the other four are then read straight away.
        assertTrue(TestSupport.waitFor(() -> sums.getDayPoliceNum().equals(TestSupport.text(main, R.id.tv_day_warn_num))));
        assertEquals(sums.getProjetNum(), TestSupport.text(main, R.id.tv_all_project_num));
        assertEquals(sums.getDeviceNum(), TestSupport.text(main, R.id.tv_all_device_num));
        assertEquals(sums.getOnlineDeviceNum(), TestSupport.text(main, R.id.tv_online_device_num));
        assertEquals(sums.getMonthPoliceNum(), TestSupport.text(main, R.id.tv_month_warn_num));
    }
}
