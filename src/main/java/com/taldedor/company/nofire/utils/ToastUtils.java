/*
 * Shows text as Android toasts, short for showToast and showShortToast and long for showLongToast;
 * each call makes a new toast and shows it at once.
 */
package com.taldedor.company.nofire.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts; callers are on the UI thread.
 */
public class ToastUtils {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
