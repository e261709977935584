package com.qb.xiangdaikuan.tool.manager;

import android.content.Context;

/**
 * Holds the application context for helpers that are called without one.
 */
public class AppContext {

    private static Context appContext;

    public static void setAppContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
