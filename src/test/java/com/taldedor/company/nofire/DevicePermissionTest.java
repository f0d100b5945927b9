/*
 * Checks that InitDevicePermission.init stores a device's three rights in UserHelper from the
 * server's answer for the current token. rights() records the callback count, starts init with a
 * callback that increments it, waits until the count rises and then joins the switch, parameter
 * and warning flags in that order. The test logs in through the HTTP service directly and sets the
 * token on UserHelper, with no screens involved.
 */
package com.taldedor.company.nofire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.http.InitDevicePermission;
import com.taldedor.company.nofire.http.UserHelper;
import com.taldedor.company.nofire.requestbean.LoginRequestBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

/** Per-device rights: stored through UserHelper from the server's answer for the logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class DevicePermissionTest {
    /**
     * Shared across calls so each rights call can wait for one more answer than it saw; being
     * atomic, an increment made on the callback's thread is seen by the polling thread.
     */
    private final AtomicInteger answers = new AtomicInteger();

    private String rights(String devId) {
        int before = answers.get();
        InitDevicePermission.init(devId, answers::incrementAndGet);
        assertTrue(TestSupport.waitFor(() -> answers.get() > before));
        // For example, a device with all three rights granted yields "111", and one with none
        // yields "000".
        return UserHelper.getPerKaihezha() + UserHelper.getPerAlterParam() + UserHelper.getPerHandleWarn();
    }

    @Test
    public void grantedDeviceStoresOnesOthersZeros() {
        TestSupport.startServer();
        LoginRequestBean request = new LoginRequestBean();
        request.setUsername("zhangsan");
        request.setPassword("123456");
        // The token comes straight from the login response, so later rights reflect this user;
        // once it is replaced, even the device granted here yields "000".
        UserHelper.setToken(Http.getHttpService().login(request).toBlocking().first().getResult().getToken());
        assertEquals("111", rights("D1001"));
        assertEquals("000", rights("D1008"));
        // a device of a project the user doesn't have, and an unknown one: no rights either
        assertEquals("000", rights("D1018"));
        UserHelper.setToken("");
        assertEquals("000", rights("D1001"));
    }
}
