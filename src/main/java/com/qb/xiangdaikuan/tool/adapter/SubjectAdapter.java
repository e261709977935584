/*
 * Binds subject rows. The first row shows top_view, and every row gets a background icon and a
 * type icon chosen from four pairs by its back type. The row's name goes into type_content, and
 * convert forwards to bindSubject.
 */
package com.qb.xiangdaikuan.tool.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qb.xiangdaikuan.R;
import com.qb.xiangdaikuan.tool.Bean.SubjectBean;

import java.util.ArrayList;

public class SubjectAdapter extends BaseQuickAdapter<SubjectBean, BaseViewHolder> {
    public SubjectAdapter(int layoutResId, ArrayList<SubjectBean> data) {
        super(layoutResId, data);
    }


    /**
     * Each type from "1" to "4" loads a fixed pair of mipmap images into back_type_icon and
     * type_icon. Any other value loads nothing and leaves both images as they were, and a null
     * type throws NullPointerException from the String switch.
     */
    private void setTypeIcons(String type, BaseViewHolder helper) {
        switch (type) {
            case "1":
                Glide.with(mContext).load(R.mipmap.type_red).into(((ImageView) helper.getView(R.id
                        .back_type_icon)));
                Glide.with(mContext).load(R.mipmap.type_four).into(((ImageView) helper.getView(R.id
                        .type_icon)));
                break;

            case "2":
                Glide.with(mContext).load(R.mipmap.type_blue).into(((ImageView) helper.getView(R.id
                        .back_type_icon)));
                Glide.with(mContext).load(R.mipmap.type_three).into(((ImageView) helper.getView(R.id
                        .type_icon)));
                break;
            case "3":
                Glide.with(mContext).load(R.mipmap.type_light_blue).into(((ImageView) helper.getView
                        (R.id.back_type_icon)));
                Glide.with(mContext).load(R.mipmap.type_one).into(((ImageView) helper.getView(R.id
                        .type_icon)));

                break;
            case "4":
                Glide.with(mContext).load(R.mipmap.type_yellow).into(((ImageView) helper.getView(R.id
                        .back_type_icon)));
                Glide.with(mContext).load(R.mipmap.type_two).into(((ImageView) helper.getView(R.id
                        .type_icon)));
                break;
        }

    }

    protected void bindSubject(BaseViewHolder helper, SubjectBean item) {

        View topView=helper.getView(R.id.top_view);

        // Only the first row shows top_view. Other rows hide it, as the layout does.
        if (helper.getAdapterPosition() == 0){
            // Visibility is set in both branches because the holder may have been bound at a
            // different position before.
            topView.setVisibility(View.VISIBLE);
        } else {
            topView.setVisibility(View.GONE);
        }
        // The back type, not the name, picks the icons: for example, "2" gives type_blue behind
        // type_three.
        setTypeIcons(item.getBackType(), helper);
        helper.setText(R.id.type_content, item.getName());

    }

    @Override
    protected void convert(BaseViewHolder holder, SubjectBean item) {

        bindSubject(holder, item);
    }
}
