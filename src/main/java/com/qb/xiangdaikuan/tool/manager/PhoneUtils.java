/*
 * Static Android helpers with no shared state: one hands a number to the dialer through an intent,
 * and the other asks a view how tall it would be with no size limit.
 */
package com.qb.xiangdaikuan.tool.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Dialing and view measuring helpers.
 */
public class PhoneUtils {

    /** Opens the dialer with the number filled in; the user places the call. */
    public static void callPhone(String number, Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    /** The height a view wants when nothing limits it (usable before it is laid out). */
    public static int measureHeight(View view) {
        // UNSPECIFIED ignores the size of 0, and the same spec is used for the width, so the
        // height is measured with the width unbounded.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }
}
