/*
 * Binds a loan product row: the icon through Glide, the name, amount and term ranges built from
 * string resources, the first part of the interest text, the applicant count, the reason text, up
 * to three category labels and an optional match percentage. convert calls bindRecyclerItem, which
 * fills the main fields and then hands the category labels to bindCategories.
 */
package com.qb.xiangdaikuan.tool.adapter;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qb.xiangdaikuan.R;
import com.qb.xiangdaikuan.tool.Bean.Recycler_one_bean;

import java.util.List;

public class Recycler_one_adapter extends BaseQuickAdapter<Recycler_one_bean, BaseViewHolder> {


    public Recycler_one_adapter(int layoutResId, List<Recycler_one_bean> data) {
        super(layoutResId, data);
    }

    /**
     * Shows one, two or three category labels depending on the list size. Any other size,
     * including more than three, changes nothing. Any exception, such as one thrown by a null
     * list, is printed and swallowed.
     */
    private void bindCategories(BaseViewHolder helper, final Recycler_one_bean item) {
        try {
            if (!item.getNums().isEmpty()) {
                switch (item.getNums().size()) {
                    case 1:
                        // The visibility of loan_cato_one is not set here; a size of 1 hides only
                        // the second and third slots.
                        helper.getView(R.id.loan_cato_two).setVisibility(View.GONE);
                        helper.getView(R.id.loan_cato_three).setVisibility(View.GONE);
                        helper.setText(R.id.loan_cato_one, item.getNums().get(0));
                        break;
                    case 2:
                        helper.getView(R.id.loan_cato_two).setVisibility(View.VISIBLE);
                        helper.getView(R.id.loan_cato_three).setVisibility(View.GONE);
                        helper.setText(R.id.loan_cato_one, item.getNums().get(0));
                        helper.setText(R.id.loan_cato_two, item.getNums().get(1));
                        break;
                    case 3:
                        helper.getView(R.id.loan_cato_two).setVisibility(View.VISIBLE);
                        helper.getView(R.id.loan_cato_three).setVisibility(View.VISIBLE);
                        helper.setText(R.id.loan_cato_one, item.getNums().get(0));
                        helper.setText(R.id.loan_cato_two, item.getNums().get(1));
                        helper.setText(R.id.loan_cato_three, item.getNums().get(2));
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void bindRecyclerItem(BaseViewHolder helper, final Recycler_one_bean item) {

        Glide.with(mContext)
                .load(item.getIconUrl())
                .into(((ImageView) helper.getView(R.id.loan_img)));

        // Splits the text on "/" and shows only element 0, so "1.5%/day" gives "1.5%". Text with
        // no "/" comes back whole as element 0.
        String[] splitDescription=item.getInterest().split("/");

        // The amount and term texts each join a literal prefix to a formatted string resource that
        // takes min and max as arguments, and the term text also appends termsUnit. The applicant
        // count becomes, for example, "120人申请" for 120.
        helper.setText(R.id.loan_name, item.getName())
                .setText(R.id.loan_amount, "金额" + mContext.getString(R.string
                        .loan_amount_range_two, item.getMinAmount(), item.getMaxAmount()))
                .setText(R.id.loan_date, "期限" + mContext.getString(R.string.loan_period_range,
                        item.getMinTerms(), item.getMaxTerms()) + item.getTermsUnit())
                .setText(R.id.loan_pre,splitDescription[0])
                .setText(R.id.loan_people_apply_num, item.getApplyCount() + "人申请")
                .setText(R.id.interest_date,"/"+ item.getTermsUnit())
                .setText(R.id.extra_description,item.getRecommendedReason());


        bindCategories(helper, item);
        // A score of 85 makes the label read "85%"; a null score leaves match_text as it was.
        if (item.getScore()!=null){
            helper.setText(R.id.match_text,item.getScore()+"%");
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void convert(BaseViewHolder holder, Recycler_one_bean item) {

        bindRecyclerItem(holder, item);
    }


}
