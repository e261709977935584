// Replacement for CityPicker 1.x (com.zaaach.citypicker.adapter.HotCityGridAdapter, the hot-city grid adapter):
// a fixed list of hot cities.
package com.zaaach.citypicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaaach.citypicker.R;

public class HotCityGridAdapter extends BaseAdapter {
    private static final String[] CITIES = {"北京", "上海", "广州", "深圳", "杭州", "南京", "天津", "武汉", "重庆"};
    private final LayoutInflater inflater;

    public HotCityGridAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return CITIES.length;
    }

    @Override
    public String getItem(int position) {
        return CITIES[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cp_item_hot_city_gridview, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_hot_city_name)).setText(getItem(position));
        return convertView;
    }
}
