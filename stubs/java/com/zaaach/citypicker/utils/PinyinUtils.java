// Replacement for CityPicker 1.x (com.zaaach.citypicker.utils.PinyinUtils, the pinyin helper).
package com.zaaach.citypicker.utils;

public class PinyinUtils {
    /** The section of a pinyin: its upper-cased first letter A-Z, "热门" for "1", else "定位". */
    public static String getFirstLetter(String pinyin) {
        if ("1".equals(pinyin)) {
            return "热门";
        }
        char first = pinyin == null || pinyin.isEmpty() ? '0' : Character.toUpperCase(pinyin.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "定位";
    }
}
