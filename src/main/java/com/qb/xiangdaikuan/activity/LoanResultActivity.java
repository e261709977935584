/*
 * Shows the feedback screen for one loan order, using fields passed in by the launching screen,
 * and sends the user on from there. Tapping the success or failure image opens
 * ProductResultActivity with those fields and a buttonState string of "true" or "false". The
 * details button opens MyAdvertisingAvtivity on the stored redirect URL, and the other button
 * closes several loan screens held by MyApplication and switches the main pager. ButterKnife binds
 * the fields in onCreate before initData reads them, and the generated binding class wires the
 * back icon.
 */
package com.qb.xiangdaikuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qb.xiangdaikuan.MyAdvertisingAvtivity;
import com.qb.xiangdaikuan.R;
import com.qb.xiangdaikuan.tool.Base.BaseActivity;
import com.qb.xiangdaikuan.tool.application.MyApplication;

public class LoanResultActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.search_loan_details)
    Button searchLoanButton;
    @BindView(R.id.loan_list_telephone)
    Button applyOtherButton;
    @BindView(R.id.success_button)
    ImageView successButton;
    @BindView(R.id.failure_button)
    ImageView failureButton;


    /**
     * Copies of the launching Intent's string extras, filled once in initData; each is null if the
     * launcher left that key out.
     */
    String redirectUrl, id, loanMoney, termsUnit, loanDate, loanName;

    private void initData() {
        redirectUrl = getIntent().getStringExtra("redirectUrl");
        id = getIntent().getStringExtra("id");
        loanMoney = getIntent().getStringExtra("loanMoney");
        termsUnit = getIntent().getStringExtra("termsUnit");
        loanDate = getIntent().getStringExtra("loanDate");
        loanName = getIntent().getStringExtra("loanName");

        // All four views route to this activity's onClick, which tells them apart by view id.
        searchLoanButton.setOnClickListener(this);
        applyOtherButton.setOnClickListener(this);
        successButton.setOnClickListener(this);
        failureButton.setOnClickListener(this);

        findViewById(R.id.title).setBackgroundColor(getResources().getColor(R.color.yunTitle));
        ((TextView) findViewById(R.id.title_inCommon)).setText("反馈结果");
        // Registers this screen with the shared application object.
        MyApplication.getInstance().addActivity(this);

    }

    @OnClick(R.id.back_icon_image)
    public void backTo() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The success and failure cases differ only in buttonState, which
            // ProductResultActivity compares against "true" to pick its starting state; loanName
            // is not forwarded to it.
            case R.id.success_button:
                startActivity(new Intent(this, ProductResultActivity.class)
                        .putExtra("id", id)
                        .putExtra("loanMoney", loanMoney)
                        .putExtra("termsUnit", termsUnit)
                        .putExtra("loanDate", loanDate)
                        .putExtra("buttonState", "true"));
                break;

            case R.id.failure_button:
                startActivity(new Intent(this, ProductResultActivity.class)
                        .putExtra("id", id)
                        .putExtra("loanMoney", loanMoney)
                        .putExtra("termsUnit", termsUnit)
                        .putExtra("loanDate", loanDate)
                        .putExtra("buttonState", "false"));
                break;

            // Opens the page of the order this screen was launched for, using its redirect URL and
            // name.
            case R.id.search_loan_details:
                startActivity(new Intent(this, MyAdvertisingAvtivity.class)
                        .putExtra("url", redirectUrl)
                        .putExtra("loanName", loanName));
                break;

            case R.id.loan_list_telephone:
                // close the open loan screens and switch the main pager to the loan list
                if (MyApplication.getInstance().getLoanDetailActivity() != null) {
                    MyApplication.getInstance().getLoanDetailActivity().finish();
                }
                if (MyApplication.getInstance().getAdvertisingActivity() != null) {
                    MyApplication.getInstance().getAdvertisingActivity().finish();
                }
                if (MyApplication.getInstance().getMyBrowseLoanActivity() != null) {
                    MyApplication.getInstance().getMyBrowseLoanActivity().finish();
                }
                // This screen finishes itself as well, so none of the loan screens stay open; each
                // getter above is null-checked because that screen may not exist at the time.
                finish();
                if (MyApplication.getInstance().getMainViewPager() != null) {
                    // The false argument jumps to page 1 without a scroll animation; the null
                    // check covers the case where no pager has been stored.
                    MyApplication.getInstance().getMainViewPager().setCurrentItem(1, false);
                }
                break;
        }
    }

    /**
     * setContentView must run before ButterKnife.bind, and bind before initData, because initData
     * dereferences the bound fields and would throw on null views otherwise.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_result);
        ButterKnife.bind(this);

        initData();
    }
}
