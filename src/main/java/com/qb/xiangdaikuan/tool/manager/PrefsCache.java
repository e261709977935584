/*
 * Wraps one private SharedPreferences file behind static helpers. Every read and write calls
 * initPrefs first, which opens the file once and keeps it in a static field. If opening throws,
 * the field stays null and the next call tries again.
 */
package com.qb.xiangdaikuan.tool.manager;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * 云缓存 Manager
 */
public class PrefsCache {
    private static SharedPreferences prefs;

    /**
     * 初始化
     *
     */
    public static synchronized void initPrefs(Context context) {
        if (prefs == null) {
            try {
                prefs = context.getSharedPreferences("云缓存", Context.MODE_PRIVATE);
            } catch (Exception e) {
                // 无处理
            }
        }
    }

    /**
     * 获取字符串键对应的值
     *
     */
    public static String getString(String key, Context context) {
        initPrefs(context);
        // A missing key reads as an empty string; getStringOrDefault lets the caller pick the
        // fallback instead.
        return prefs.getString(key, "");
    }

    /**
     * 保存 key value
     *
     */
    private static void putValue(String key, Object value, Context context) {
        initPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        // Boxed types pick the matching editor method; anything else is cast to String. A
        // non-String value therefore throws ClassCastException, and null goes through putString,
        // which removes the key.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, (String) value);
        }
        // commit writes synchronously, blocking the calling thread until the file is written.
        editor.commit();
    }

    public static void putString(String key, String value, Context context) {
        putValue(key, value, context);
    }

    public static void putBoolean(String key, boolean value, Context context) {
        putValue(key, value, context);
    }

    public static boolean getBoolean(String key, boolean defaultValue, Context context) {
        initPrefs(context);
        return prefs.getBoolean(key, defaultValue);
    }

    public static String getStringOrDefault(String key, String defaultValue, Context context) {
        initPrefs(context);
        return prefs.getString(key, defaultValue);
    }

    public static ArrayList<String> getItems(Context context) {
        initPrefs(context);
        ArrayList<String> items = new ArrayList<>();
        // The count under "searchNums" sets how many keys are read: a count of 3 reads item_0,
        // item_1 and item_2, and a missing item is added as null.
        int itemNums = prefs.getInt("searchNums", 0);
        for (int i = 0; i < itemNums; i++) {
            items.add(prefs.getString("item_" + i, null));
        }
        return items;
    }
}
