/*
 * Binds each notification: its icon URL is loaded into message_icon with Glide, and its title,
 * content and message time fill three text views. convert forwards to bindNotification.
 */
package com.qb.xiangdaikuan.tool.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qb.xiangdaikuan.R;
import com.qb.xiangdaikuan.tool.Bean.NotificationBean;

import java.util.List;

public class NotificationAdapter extends BaseQuickAdapter<NotificationBean, BaseViewHolder> {
    public NotificationAdapter(int layoutResId, List<NotificationBean> data) {
        super(layoutResId, data);
    }

    protected void bindNotification(BaseViewHolder helper, final NotificationBean item) {
        Glide.with(mContext)
                .load(item.getUrl())
                .dontAnimate()
                .into(((ImageView) helper.getView(R.id.message_icon)));
        // Every text is set on each bind, so a recycled row never keeps an earlier notification's
        // text.
        helper.setText(R.id.name, item.getTitle())
                .setText(R.id.notify_content, item.getContent())
                .setText(R.id.notify_date, item.getMsgTime());


    }
    @Override
    protected void convert(BaseViewHolder holder, NotificationBean item) {

        bindNotification(holder, item);
    }
}
