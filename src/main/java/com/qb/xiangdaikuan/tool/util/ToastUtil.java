/*
 * Shows short toasts through one lazily created static Toast tied to the application context,
 * changing its text on later calls so messages do not queue.
 */
package com.qb.xiangdaikuan.tool.util;

import android.widget.Toast;

import com.qb.xiangdaikuan.tool.application.MyApplication;

/**
 * Short toasts on the application context. One Toast is reused, so a new text replaces the one
 * still showing.
 */
public class ToastUtil {

    private static Toast toast;

    public static void showToast(String text) {
        if (toast == null) {
            toast = Toast.makeText(MyApplication.getInstance(), text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    public static void showToast(int stringResId) {
        // Resolves the resource to a string and shows it through the same shared Toast.
        showToast(MyApplication.getInstance().getString(stringResId));
    }
}
