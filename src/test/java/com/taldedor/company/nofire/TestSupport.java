package com.taldedor.company.nofire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.taldedor.company.nofire.activity.LoginActivity;
import com.taldedor.company.nofire.activity.MainActivity;

import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.utils.SpUtils;
import com.h.widget.pulltorefresh.PullToRefreshBase;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import stubserver.StubServer;

/**
 * Starts the stand-in server on a loopback port, points Constant.BASE_URL at it, and waits for
 * network results delivered to the main looper.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /** A fresh server on the seed's data, so that no test sees another's changes. */
    public static void startServer() {
        // ButterKnife blocks clicks until the main looper re-enables them; a test that failed before
        // that would leave every later @OnClick dead in this JVM.
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        StubServer.stop();
        Constant.BASE_URL = "http://127.0.0.1:" + StubServer.start(0) + "/";
    }

    /** Starts the server, then logs in through the launcher's screen with the seed account; returns MainActivity. */
    public static MainActivity login() {
        startServer();
        return login("admin", "123456");
    }

    public static MainActivity login(String account, String password) {
        SpUtils.putShowYinsi(RuntimeEnvironment.getApplication(), false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(account);
        ((EditText) login.findViewById(R.id.et_pass)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        assertTrue("login: " + ShadowToast.getTextOfLatestToast(), waitFor(login::isFinishing));
        return (MainActivity) next(login);
    }

    /** Builds and shows the activity that the given one started last. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The text of the view with that id, once the condition on it holds. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Idles the main looper until the condition holds; false after thirty seconds (a loaded machine is slow). */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Waits until the screen shows what the server answered just before or answers now (the current hour grows). */
    public static <T> void await(T before, Supplier<T> server, Supplier<T> shown) {
        if (!waitFor(() -> shown.get().equals(before))) {
            assertEquals(server.get(), shown.get());
        }
    }

    /** Scrolls the list or grid to its end and drags it up far enough to load more. */
    public static void pullUp(PullToRefreshBase<?> pull) {
        AbsListView list = (AbsListView) pull.getRefreshableView();
        list.setSelection(list.getCount() - 1);
        waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        long t = SystemClock.uptimeMillis();
        float x = pull.getWidth() / 2f;
        float y = pull.getHeight() - 10f;
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 600, 0));
        assertTrue("pull-up started", pull.isPullLoading());
    }

    /** Draws the view into target/NAME. */
    public static File screenshot(View view, String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
