package com.taldedor.company.nofire.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.taldedor.company.nofire.application.MyApplication;

/**
 * Saved user data (UserHelper's keys) in one preferences file, which clear() empties on logout.
 * App settings that outlive a logout, such as the privacy prompt flag, are kept in another file.
 */
public class SpUtils {

    private static final String FILE_NAME = "user_data";
    private static final String SETTING_FILE_NAME = "app_setting";
    private static final String KEY_SHOW_YINSI = "showYinsi";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences getSettingSp(Context context) {
        return context.getSharedPreferences(SETTING_FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void put(String key, String value) {
        getSp(MyApplication.context).edit().putString(key, value).apply();
    }

    /**
     * Removes all saved user data; the settings file is left alone.
     */
    public static void clear() {
        getSp(MyApplication.context).edit().clear().apply();
    }

    /**
     * Whether the privacy dialog is still to be shown: true until the user has agreed.
     */
    public static boolean getShowYinsi(Context context) {
        return getSettingSp(context).getBoolean(KEY_SHOW_YINSI, true);
    }

    public static void putShowYinsi(Context context, boolean show) {
        getSettingSp(context).edit().putBoolean(KEY_SHOW_YINSI, show).apply();
    }
}
