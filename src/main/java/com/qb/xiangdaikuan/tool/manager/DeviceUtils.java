package com.qb.xiangdaikuan.tool.manager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Facts about the app and the device, sent with the equipment info and the update check.
 */
public class DeviceUtils {

    /** The app's versionName from the manifest, e.g. "1.0.0". */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName() {
        return getVersionName(AppContext.getAppContext());
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
