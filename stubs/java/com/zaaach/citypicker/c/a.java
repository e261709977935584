// Replacement for CityPicker 1.x (obfuscated com.zaaach.citypicker.c.a, the city model): a city name
// and its pinyin; the list's header rows use the pinyin "0" (location) and "1" (hot cities).
package com.zaaach.citypicker.c;

public class a {
    private final String name;
    private final String pinyin;

    public a(String name, String pinyin) {
        this.name = name;
        this.pinyin = pinyin;
    }

    public String a() {
        return name;
    }

    public String b() {
        return pinyin;
    }
}
