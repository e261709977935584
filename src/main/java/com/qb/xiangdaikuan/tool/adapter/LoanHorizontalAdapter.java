/*
 * Shows loan process steps in a row. Each step's logo is loaded into loan_img with Glide, its name
 * goes into loan_name, and an arrow after it shows for every step except the last.
 */
package com.qb.xiangdaikuan.tool.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qb.xiangdaikuan.R;
import com.qb.xiangdaikuan.tool.Bean.LoanDetail;

import java.util.ArrayList;

public class LoanHorizontalAdapter extends BaseQuickAdapter<LoanDetail.DataBean, BaseViewHolder> {

    /**
     * Kept so that bindLoanItem can compare each row's position with this list's size to find the
     * last step.
     */
    private final ArrayList<LoanDetail.DataBean> loanList;

    public LoanHorizontalAdapter(int layoutResId, ArrayList<LoanDetail.DataBean> data) {
        super(layoutResId, data);
        loanList = data;
    }

    protected void bindLoanItem(BaseViewHolder helper, LoanDetail.DataBean item) {

        // Glide loads the image asynchronously, so the logo may appear after the name text is
        // already set.
        Glide.with(mContext)
                .load(item.getProcessLogo())
                .into(((ImageView) helper.getView(R.id.loan_img)));

        helper.setText(R.id.loan_name, item.getProcessName());

        // the last item shows no arrow
        if (helper.getAdapterPosition() == loanList.size() - 1) {
            // With 3 items only position 2 matches, so positions 0 and 1 show their arrows.
            helper.setVisible(R.id.arrow, false);
        } else {
            helper.setVisible(R.id.arrow, true);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, LoanDetail.DataBean item) {

        bindLoanItem(holder, item);
    }
}
