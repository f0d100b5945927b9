package com.taldedor.company.nofire.application;

import android.app.Application;
import android.content.Context;

/**
 * Registered as the application class in the manifest. Keeps the application context for helpers
 * that have no context of their own (UserHelper, SpUtils).
 */
public class MyApplication extends Application {

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
