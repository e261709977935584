// Replacement for CityPicker 1.x (obfuscated com.zaaach.citypicker.a.b, the hot-city grid adapter):
// a fixed list of hot cities.
package com.zaaach.citypicker.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaaach.citypicker.R;

public class b extends BaseAdapter {
    private static final String[] CITIES = {"北京", "上海", "广州", "深圳", "杭州", "南京", "天津", "武汉", "重庆"};
    private final LayoutInflater inflater;

    public b(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public String a(int position) {
        return CITIES[position];
    }

    @Override
    public int getCount() {
        return CITIES.length;
    }

    @Override
    public Object getItem(int position) {
        return a(position);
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
        ((TextView) convertView.findViewById(R.id.tv_hot_city_name)).setText(a(position));
        return convertView;
    }
}
