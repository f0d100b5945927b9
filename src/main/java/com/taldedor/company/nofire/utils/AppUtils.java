package com.taldedor.company.nofire.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppUtils {

    // Time of the last click isFastClick let through.
    private static long lastClickTime;

    /**
     * The current time as text, shaped by type: 0 "yyyy-MM-dd HH:mm", 1 "yyyy-MM-dd", 2 "HH:mm",
     * anything else (4) "yyyy-MM-dd HH:mm:ss".
     */
    public static String getTime(int type) {
        String pattern;
        switch (type) {
            case 0:
                pattern = "yyyy-MM-dd HH:mm";
                break;
            case 1:
                pattern = "yyyy-MM-dd";
                break;
            case 2:
                pattern = "HH:mm";
                break;
            default:
                pattern = "yyyy-MM-dd HH:mm:ss";
                break;
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * True when called again within a second of the last accepted click; that repeat is not
     * accepted, so the second accepted click starts the next second.
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * The installed versionName, "" if it cannot be read.
     */
    public static String getLocalVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
