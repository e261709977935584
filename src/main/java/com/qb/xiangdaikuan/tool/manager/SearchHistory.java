/*
 * Stores, reads and removes one string under one key of a private preferences file. Callers build
 * and split the comma-separated list themselves, so this class never parses it.
 */
package com.qb.xiangdaikuan.tool.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The search history, kept as one comma-separated string (newest first, built by the caller).
 */
public class SearchHistory {

    private static final String KEY = "history";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("search_history", Context.MODE_PRIVATE);
    }

    /** The saved history, or null when nothing is saved. */
    public static String getHistoryRecord(Context context) {
        // Every call fetches the same named preferences file, so the three methods always work on
        // one stored value.
        return prefs(context).getString(KEY, null);
    }

    public static void saveHistoryRecord(String record, Context context) {
        // apply() writes to disk in the background, and a read made right after it already sees
        // the new value.
        prefs(context).edit().putString(KEY, record).apply();
    }

    public static void clearHistory(Context context) {
        prefs(context).edit().remove(KEY).apply();
    }
}
