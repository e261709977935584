/*
 * Binds one loan application per row. It sets click listeners on the details and telephone views,
 * loads the logo with Glide and fills five text fields. It then switches on the loan state to
 * choose between showing an action button and showing a colored result label.
 */
package com.qb.xiangdaikuan.tool.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qb.xiangdaikuan.R;
import com.qb.xiangdaikuan.tool.Bean.MyLoanBean;

import java.util.List;

public class MyLoanAdapter extends BaseQuickAdapter<MyLoanBean, BaseViewHolder> {


    public MyLoanAdapter(int layoutResId, List<MyLoanBean> data) {
        super(layoutResId, data);
    }

    protected void bindLoan(BaseViewHolder helper, MyLoanBean item) {

        // A new listener object is attached on every bind, so a recycled row never keeps a
        // listener from an earlier item.
        helper.setOnClickListener(R.id.search_loan_details, new OnItemChildClickListener())
                .setOnClickListener(R.id.loan_list_telephone, new OnItemChildClickListener());

        Glide.with(mContext)
                .load(item.getLogoUrl())
                .into(((ImageView) helper.getView(R.id.circle_image)));

        helper.setText(R.id.loan_name, item.getLoanName())
                .setText(R.id.loan_apply_date, item.getRecentApply())
                .setText(R.id.loan_apply_amount, item.getLoanMoney())
                .setText(R.id.loan_date_single, "申请期限:" + item.getLoanDate())
                .setText(R.id.loan_list_telephone, item.getLoanTelePhoneCall());

        // getLoanState must not be null, because a switch on a null String throws
        // NullPointerException. A state outside the three cases changes neither apply_button nor
        // apply_answer.
        switch (item.getLoanState()) {
            case "审核中":
                // In the pending state only the button shows, and it gets its own listener.
                helper.setVisible(R.id.apply_button, true)
                        .setOnClickListener(R.id.apply_button, new OnItemChildClickListener());
                helper.setVisible(R.id.apply_answer, false);
                break;
            case "申请成功":
                // Both result states show apply_answer with fixed text and a color resource, and
                // hide the button.
                helper.setVisible(R.id.apply_answer, true)
                        .setText(R.id.apply_answer, "申请成功")
                        .setTextColor(R.id.apply_answer,mContext.getResources().getColor(R.color.loan_failed));
                helper.setVisible(R.id.apply_button, false);
                break;

            case "申请失败":
                helper.setVisible(R.id.apply_answer, true)
                        .setText(R.id.apply_answer, "申请失败")
                        .setTextColor(R.id.apply_answer,mContext.getResources().getColor(R.color.dark_red));
                helper.setVisible(R.id.apply_button, false);
                break;
        }

    }

    @Override
    protected void convert(BaseViewHolder holder, MyLoanBean item) {

        bindLoan(holder, item);
    }
}
