// Replacement for CityPicker 1.x (com.zaaach.citypicker.model.City, the city model): a city name
// and its pinyin; the list's header rows use the pinyin "0" (location) and "1" (hot cities).
package com.zaaach.citypicker.model;

public class City {
    private final String name;
    private final String pinyin;

    public City(String name, String pinyin) {
        this.name = name;
        this.pinyin = pinyin;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }
}
