// Replacement for CityPicker 1.x (obfuscated com.zaaach.citypicker.d.a, the pinyin helper).
package com.zaaach.citypicker.d;

public class a {
    /** The section of a pinyin: its upper-cased first letter A-Z, "热门" for "1", else "定位". */
    public static String a(String pinyin) {
        if ("1".equals(pinyin)) {
            return "热门";
        }
        char first = pinyin == null || pinyin.isEmpty() ? '0' : Character.toUpperCase(pinyin.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "定位";
    }
}
