/*
 * Screen shown after a loan application. From it the user can open the product's redirect page, go
 * back to the product list, or reply again. onCreate inflates the layout, caches the MyApplication
 * singleton and binds views through ButterKnife. It then runs initViews, which registers this
 * activity with the application and fills three text views from values held there. All four
 * buttons are handled by the single onClick switch, and a click on the title bar goes to back().
 */
package com.qb.xiangdaikuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qb.xiangdaikuan.MyAdvertisingAvtivity;
import com.qb.xiangdaikuan.R;
import com.qb.xiangdaikuan.tool.Base.BaseActivity;
import com.qb.xiangdaikuan.tool.application.MyApplication;
import com.qb.xiangdaikuan.tool.manager.AppUtils;

public class LoanJudgeActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.check_details_button)
    Button check_details_button;
    @BindView(R.id.apply_other_product)
    Button apply_other_product;
    @BindView(R.id.complete_details_button)
    Button complete_details_button;
    @BindView(R.id.reply_button)
    Button reply_button;

    @BindView(R.id.product_name)
    TextView product_name;
    @BindView(R.id.product_date)
    TextView product_date;
    @BindView(R.id.product_state)
    TextView product_state;

    /**
     * Cached in onCreate before initViews runs. initViews and every click branch read shared
     * values from it, so it must be set before either one is reached.
     */
    private MyApplication application;

    /**
     * Reached through the generated binder's listener on the title view. It logs an analytics
     * event, then closes only this screen.
     */
    @OnClick(R.id.title)
    public void back(){
        AppUtils.trackEvent(this,"backToLoanDetails");
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_judge);
        application = MyApplication.getInstance();
        // Must run after setContentView, because binding looks up views in the inflated layout. It
        // must also come before initViews, which dereferences the bound fields.
        ButterKnife.bind(this);
        initViews();
    }


    private void initViews() {
        // Stores this instance on the application singleton, which keeps the reference after this
        // method returns.
        MyApplication.getInstance().setLoanJudgeActivity(this);
        findViewById(R.id.title).setBackgroundColor(getResources().getColor(R.color.yunTitle));
        TextView topTitle = (TextView) findViewById(R.id.title_inCommon);
        topTitle.setText("申请提示");
        check_details_button.setOnClickListener(this);
        apply_other_product.setOnClickListener(this);
        complete_details_button.setOnClickListener(this);
        reply_button.setOnClickListener(this);
        findViewById(R.id.check_details_button).setOnClickListener(this);

        product_name.setOnClickListener(this);
        product_date.setOnClickListener(this);
        product_state.setOnClickListener(this);

        // These texts come from the application singleton, not from the intent. product_name shows
        // getLoanId(), product_date the bank card value and product_state the address value, so an
        // earlier screen must have set them.
        product_name.setText(application.getLoanId());
        product_date.setText(application.getBankCard());
        product_state.setText(application.getAddress());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.check_details_button://查看详情
                // This branch and the complete_details_button branch open the same page with the
                // application's redirect URL as the "url" extra. Only the tracked event name
                // differs.
                startActivity(new Intent(this, MyAdvertisingAvtivity.class).putExtra("url",application.getRedirectUrl()));
                AppUtils.trackEvent(this,"checkDetails");
                break;
            case R.id.apply_other_product://申请其它产品
                // The detail screen held by the application is closed first, if one is registered,
                // and then this one. The null checks let either shared reference be unset.
                if ( application.getLoanDetailActivity() != null ){
                    application.getLoanDetailActivity().finish();
                }
                finish();
                // finish() above only schedules closing, so this still runs. It moves the shared
                // pager to page 1 without animation.
                if (application.getViewPager()!=null){
                    application.getViewPager().setCurrentItem(1,false);
                }
                AppUtils.trackEvent(this,"applyOtherLoan");
                break;
            case R.id.complete_details_button://查看详情
                startActivity(new Intent(this, MyAdvertisingAvtivity.class).putExtra("url",application.getRedirectUrl()));
                AppUtils.trackEvent(this,"checkDetailsForMore");
                break;
            case R.id.reply_button://重新回复
                AppUtils.trackEvent(this,"goToReply");
                // Passes six string extras from this activity's own intent unchanged. Any extra
                // missing from the incoming intent arrives as null in LoanResultActivity.
                startActivity(new Intent(this, LoanResultActivity.class)
                        .putExtra("id",getIntent().getStringExtra("id"))
                        .putExtra("loanMoney",getIntent().getStringExtra("loanMoney"))
                        .putExtra("termsUnit",getIntent().getStringExtra("termsUnit"))
                        .putExtra("loanDate",getIntent().getStringExtra("loanDate"))
                        .putExtra("redirectUrl",getIntent().getStringExtra("redirectUrl"))
                        .putExtra("loanName",getIntent().getStringExtra("loanName"))
                );
                break;
        }
    }
}
