// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): records the calls in memory
// instead of reporting them to the vendor's servers.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobclickAgent {
    /** Event ids passed to onEvent, in order. */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    /** Every call, as "method argument" (e.g. "onPageStart YunJieDai", "onResume MainActivity"). */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    public static void onResume(Context context) {
        calls.add("onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        calls.add("onPause " + context.getClass().getSimpleName());
    }

    public static void onPageStart(String page) {
        calls.add("onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        calls.add("onPageEnd " + page);
    }

    public static void onEvent(Context context, String eventId) {
        events.add(eventId);
        calls.add("onEvent " + eventId);
    }
}
