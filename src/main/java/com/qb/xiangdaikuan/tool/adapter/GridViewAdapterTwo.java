/*
 * Binds each grid item by putting its name into R.id.text and loading its picture URL into
 * R.id.image with Glide; convert only forwards to bindGridItem.
 */
package com.qb.xiangdaikuan.tool.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qb.xiangdaikuan.R;
import com.qb.xiangdaikuan.tool.Bean.Grid_item_bean;

public class GridViewAdapterTwo extends BaseQuickAdapter<Grid_item_bean, BaseViewHolder> {
    protected GridViewAdapterTwo() {
        // A null argument can only match the list-taking constructor, so the adapter starts with
        // no data and gets no layout id from here.
        super(null);
    }

    protected void bindGridItem(BaseViewHolder helper, final Grid_item_bean item) {

        helper.setText(R.id.text, item.getName());

        Glide.with(mContext)
                .load(item.getPicUrl())
                .into( ((ImageView) helper.getView(R.id.image)));

    }
    @Override
    protected void convert(BaseViewHolder holder, Grid_item_bean item) {

        bindGridItem(holder, item);
    }
}
