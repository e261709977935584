/*
 * Collects the user's feedback on one loan order and posts it to the server. initViews reads the
 * amount, term, unit and starting outcome from the Intent, pre-fills the editable actual amount
 * and term, and chooses the success or failure state. Taps then change the state string and the 1
 * to 5 score held in fields. The submit button runs validateInput and, if it passes,
 * submitFeedback sends everything in one request. On a response the activity notifies other
 * screens through EventBus and closes the advertising screen, and on success it also closes the
 * result screen held by MyApplication before finishing itself.
 */
package com.qb.xiangdaikuan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.google.gson.Gson;
import com.qb.xiangdaikuan.R;
import com.qb.xiangdaikuan.tool.Base.BaseActivity;
import com.qb.xiangdaikuan.tool.Bean.EventObject;
import com.qb.xiangdaikuan.tool.Bean.SendMessageBean;
import com.qb.xiangdaikuan.tool.application.MyApplication;
import com.qb.xiangdaikuan.tool.util.InputValidator;
import com.qb.xiangdaikuan.tool.util.ToastUtil;
import com.qb.xiangdaikuan.tool.manager.PrefsCache;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ProductResultActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.failure_button)
    ImageView failure_button;
    @BindView(R.id.success_button)
    ImageView success_button;
    @BindView(R.id.loan_amount)
    TextView loan_amount;
    @BindView(R.id.loan_date)
    TextView loan_date;
    @BindView(R.id.content_layout)
    LinearLayout content_layout;
    @BindView(R.id.icon_one)
    ImageView icon_one;
    @BindView(R.id.icon_two)
    ImageView icon_two;
    @BindView(R.id.icon_three)
    ImageView icon_three;
    @BindView(R.id.icon_four)
    ImageView icon_four;
    @BindView(R.id.icon_five)
    ImageView icon_five;
    @BindView(R.id.result_button)
    Button result_button;
    @BindView(R.id.judgement)
    TextView judgement;
    @BindView(R.id.real_date_unit)
    TextView termUnit;
    @BindView(R.id.real_amount_edit)
    EditText real_amount_edit;
    @BindView(R.id.real_date_edit)
    EditText real_date_edit;

    /**
     * Outcome sent to the server as the string "true" or "false"; only setSuccessState and
     * setFailureState change it.
     */
    private String state = "false";

    /**
     * Only score has an initializer; "0" means no rating has been chosen, and validateInput blocks
     * submission until an icon is tapped.
     */
    private String loanMoney, termsUnit, loanDate, buttonState, score = "0";
    private ArrayList<ImageView> iconList;

    private void initViews() {
        findViewById(R.id.title).setBackgroundColor(getResources().getColor(R.color.yunTitle));
        ((TextView) findViewById(R.id.title_inCommon)).setText("反馈结果");
        // loanDate and buttonState are dereferenced below, so the launcher must supply both
        // extras.
        loanMoney = getIntent().getStringExtra("loanMoney");
        termsUnit = getIntent().getStringExtra("termsUnit");
        loanDate = getIntent().getStringExtra("loanDate");
        buttonState = getIntent().getStringExtra("buttonState");
        // The incoming amount has no currency suffix, so one is added for display, e.g. "5000"
        // shows as "5000元", while the edit field gets the bare number.
        loan_amount.setText(loanMoney + "元");
        loan_date.setText(loanDate);

        // Drops the last character of the term text to leave the number, e.g. "12" followed by a
        // one-character unit gives "12"; the unit is shown separately from termsUnit. An empty
        // loanDate would make this substring throw.
        real_date_edit.setText(loanDate.substring(0, loanDate.length() - 1));
        termUnit.setText(termsUnit);
        real_amount_edit.setText(loanMoney);

        success_button.setOnClickListener(this);
        failure_button.setOnClickListener(this);
        real_amount_edit.setOnClickListener(this);
        real_date_edit.setOnClickListener(this);
        result_button.setOnClickListener(this);
        icon_one.setOnClickListener(this);
        icon_two.setOnClickListener(this);
        icon_three.setOnClickListener(this);
        icon_four.setOnClickListener(this);
        icon_five.setOnClickListener(this);
        // Order matters: highlightIcons treats the list index as the rating position, so icon_one
        // must come first.
        iconList = new ArrayList<>();
        iconList.add(icon_one);
        iconList.add(icon_two);
        iconList.add(icon_three);
        iconList.add(icon_four);
        iconList.add(icon_five);
        // Any value other than exactly "true" starts the screen in the failure state.
        if (buttonState.equals("true"))
            setSuccessState();
        else
            setFailureState();

    }

    /**
     * Icons up to and including index get the highlighted image and the rest get the plain one;
     * e.g. index 2 highlights the first three of five and resets the last two, so picking a lower
     * rating after a higher one clears the extra icons.
     */
    private void highlightIcons(int index, ArrayList<ImageView> imageViews) {
        for (int i = 0; i < imageViews.size(); i++) {
            if (i <= index) {
                imageViews.get(i).setImageResource(R.mipmap.xxh);
            } else {
                imageViews.get(i).setImageResource(R.mipmap.xxf);
            }
        }
    }

    private void setFailureState() {
        success_button.setImageResource(R.mipmap.sqcg);
        failure_button.setImageResource(R.mipmap.sqsbf01);
        // Hiding the content layout matches validateInput skipping the amount and term checks in
        // the failure state, though submitFeedback still sends the fields' text.
        content_layout.setVisibility(View.GONE);
        state = "false";
    }

    private void setSuccessState() {
        success_button.setImageResource(R.mipmap.sqcgf01);
        failure_button.setImageResource(R.mipmap.sqsb);
        content_layout.setVisibility(View.VISIBLE);
        state = "true";
    }

    private void submitFeedback() {
        // The request is tagged with this activity so onDestroy can cancel it, and the edit fields
        // and score are read when it is built, so the server gets whatever the user last entered.
        OkGo.<String>post("http://203.0.113.10/api/loanOrdersApp/feedback.do")
                .tag(this)
                .params("sessionId", PrefsCache.getString("sessionId", this))
                .params("state", state)
                .params("id", getIntent().getStringExtra("id"))
                .params("loanMoney", loanMoney)
                .params("actualMoney", real_amount_edit.getText().toString())
                .params("loanTerms", real_date_edit.getText().toString())
                .params("score", score)
                .execute(new StringCallback() {
                    @Override
                    public void onFinish() {
                        // onFinish runs after success or error alike, so the progress dialog
                        // opened in onStart is always dismissed.
                        dismissProgressDialog();
                        super.onFinish();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        showProgressDialog();
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            SendMessageBean bean = new Gson().fromJson(response.body(), SendMessageBean.class);
                            // When the submission is accepted, commitState makes
                            // MyBrowseLoanActivity reload its list and finishLoanResult closes the
                            // result screen as well; hasLoanName is posted in both branches.
                            if (bean.getCode() == 0) {
                                ToastUtil.showToast("提交成功");
                                EventBus.getDefault().post(new EventObject("commitState","true"));
                                if (MyApplication.getInstance().getAdvertisingActivity() != null)
                                    MyApplication.getInstance().getAdvertisingActivity().finish();
                                finishLoanResult();
                                EventBus.getDefault().post(new EventObject("hasLoanName", "true"));
                                finish();
                            }else {
                                ToastUtil.showToast("提交失败");
                                if (MyApplication.getInstance().getAdvertisingActivity() != null)
                                    MyApplication.getInstance().getAdvertisingActivity().finish();
                                EventBus.getDefault().post(new EventObject("hasLoanName", "true"));

                                finish();
                            }
                        } catch (Exception e) {
                            // A parse failure only shows the toast and leaves the screen open, so
                            // the user can submit again.
                            ToastUtil.showToast("提交失败");
                            e.printStackTrace();
                        }
                    }
                });
    }

    private boolean validateInput() {
        // The checks run in order and stop at the first failure, so only one toast appears; the
        // empty-field checks apply only in the success state, while the score check always
        // applies.
        if (InputValidator.isEmpty(real_amount_edit.getText().toString()) && state.equals("true")) {
            ToastUtil.showToast("请输入实际金额");
            return false;
        } else if (InputValidator.isEmpty(real_date_edit.getText().toString()) && state.equals("true")) {
            ToastUtil.showToast("请输入实际期限");
            return false;
        } else if (score.equals("0")) {
            ToastUtil.showToast("请先评价");
            return false;
        }
        return true;
    }

    private void finishLoanResult() {
        if (MyApplication.getInstance().getLoanResultActivity() != null) {
            MyApplication.getInstance().getLoanResultActivity().finish();
        }
    }

    @OnClick(R.id.back_icon_image)
    public void backTo() {
        // Closing the result screen as well means leaving the feedback screen also skips back past
        // the result screen.
        finishLoanResult();
        finish();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; the screen closes the result screen and finishes
        // directly, the same as the back icon.
        finishLoanResult();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.success_button:
                // Switching state changes only the images, the visibility and the state field;
                // entered values and the score are kept.
                setSuccessState();

                break;
            case R.id.failure_button:
                setFailureState();
                break;
            case R.id.icon_one:
                // Each icon sets a matching score string from "1" to "5", which replaces the "0"
                // that validateInput rejects.
                highlightIcons(0, iconList);
                judgement.setText("极差");
                score = "1";
                break;
            case R.id.icon_two:
                highlightIcons(1, iconList);
                judgement.setText("差");
                score = "2";
                break;
            case R.id.icon_three:
                highlightIcons(2, iconList);
                judgement.setText("一般");
                score = "3";
                break;
            case R.id.icon_four:
                highlightIcons(3, iconList);
                judgement.setText("好");
                score = "4";
                break;
            case R.id.icon_five:
                highlightIcons(4, iconList);
                judgement.setText("极好");
                score = "5";
                break;
            case R.id.result_button:
                if (validateInput())
                    submitFeedback();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and ButterKnife.bind must come before initViews, which uses the bound views.
        setContentView(R.layout.activity_product_result);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending feedback request so its callbacks do not run against a destroyed
        // activity.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
