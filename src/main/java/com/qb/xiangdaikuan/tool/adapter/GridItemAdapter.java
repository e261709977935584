package com.qb.xiangdaikuan.tool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qb.xiangdaikuan.R;
import com.qb.xiangdaikuan.tool.Bean.Grid_item_bean;

import java.util.ArrayList;

/**
 * One grid cell per Grid_item_bean: its name, its picture and, when the bean carries a resource
 * id, the selection mark. Works on the caller's own list, so changes to it show after
 * notifyDataSetChanged().
 */
public class GridItemAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<Grid_item_bean> items;

    /** The caller passes a style flag; this grid has a single cell style, so it is not used. */
    public GridItemAdapter(Context context, ArrayList<Grid_item_bean> items, int flag) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Grid_item_bean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
        }
        Grid_item_bean item = items.get(position);
        ((TextView) convertView.findViewById(R.id.text)).setText(item.getName());
        Glide.with(context).load(item.getPicUrl()).into((ImageView) convertView.findViewById(R.id.image));
        ImageView mark = (ImageView) convertView.findViewById(R.id.select_image);
        if (item.getResourceId() != 0) {
            mark.setImageResource(item.getResourceId());
            mark.setVisibility(View.VISIBLE);
        } else {
            mark.setVisibility(View.GONE);
        }
        return convertView;
    }
}
