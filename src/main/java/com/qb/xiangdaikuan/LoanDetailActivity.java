/*
 * Shows one loan product's details and lets the user pick an amount and term, and previews each
 * instalment and the total interest as the inputs change. loadDetail fetches the product, fills
 * the views, sets the allowed ranges and stores product values in the shared MyApplication. It
 * then posts a "hasLoanName" event that this activity receives itself, which triggers
 * fetchApplyTips to load the user's earlier application state. The apply button checks the
 * session, validates the inputs and then chooses a route: the repeat-application page, a direct
 * submission, a further form, or a server check through checkLoanTerms.
 */
package com.qb.xiangdaikuan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.qb.xiangdaikuan.activity.LoanJudgeActivity;
import com.qb.xiangdaikuan.tool.Base.BaseActivity;
import com.qb.xiangdaikuan.tool.Bean.CategoryIsBean;
import com.qb.xiangdaikuan.tool.Bean.CheckLoanSuccessBean;
import com.qb.xiangdaikuan.tool.Bean.EventObject;
import com.qb.xiangdaikuan.tool.Bean.JudgeLoanStateBean;
import com.qb.xiangdaikuan.tool.Bean.LoanDetail;
import com.qb.xiangdaikuan.tool.adapter.LoanHorizontalAdapter;
import com.qb.xiangdaikuan.tool.application.MyApplication;
import com.qb.xiangdaikuan.tool.manager.AppUtils;
import com.qb.xiangdaikuan.tool.manager.PrefsCache;
import com.qb.xiangdaikuan.tool.util.InputValidator;
import com.qb.xiangdaikuan.tool.util.ToastUtil;
import com.qb.xiangdaikuan.tool.view.CircleImageView;
import com.qb.xiangdaikuan.tool.view.LoadingLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener so that the back icon and the apply button share the single
 * onClick switch below.
 */
public class LoanDetailActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.loan_pre)
    TextView loanPre;
    @BindView(R.id.loan_name)
    TextView loanName;
    @BindView(R.id.loan_amount_range)
    TextView loanAmountRange;
    @BindView(R.id.loan_date_range)
    TextView loanDateRange;
    @BindView(R.id.loan_amount)
    EditText loanAmount;
    @BindView(R.id.loan_date)
    EditText loanDate;
    @BindView(R.id.loan_apply_date)
    TextView loanApplyDate;
    @BindView(R.id.loan_content)
    TextView loanContent;
    @BindView(R.id.loan_apply_amount)
    TextView loanApplyNums;
    @BindView(R.id.loan_description)
    TextView loanDescription;
    @BindView(R.id.loan_material)
    TextView loanMaterial;
    @BindView(R.id.loan_icon)
    CircleImageView loanIcon;
    @BindView(R.id.loan_each_pay)
    TextView loanEachPay;
    @BindView(R.id.total_profit)
    TextView totalProfit;
    @BindView(R.id.loan_apply)
    Button button;
    @BindView(R.id.back_icon)
    ImageView back_icon;
    @BindView(R.id.title)
    RelativeLayout relativeLayout;
    @BindView(R.id.term_unit)
    TextView termUnitText;
    @BindView(R.id.three_layout)
    TextView threeLayout;
    @BindView(R.id.down_pic)
    ImageView downPic;
    @BindView(R.id.loan_detail_bg)
    LinearLayout loanDetailBg;
    @BindView(R.id.apply_pic_layout)
    RecyclerView applyPicLayout;
    @BindView(R.id.loading_progress)
    LoadingLayout loadingLayout;
    @BindView(R.id.loan_detail_scrollView)
    ScrollView scrollView;
    @BindView(R.id.suit_amount_prey)
    TextView suit_amount_prey;
    /**
     * Product id taken from the launching Intent's "id" extra; sent with the detail, terms and
     * click-tracking requests.
     */
    private String loanId;
    /**
     * Kept as the string returned by the apply-tips request. Until that request succeeds it stays
     * "false", so startNextActivity takes the first-time path.
     */
    private String repeatApply = "false";
    /**
     * Limits in the same units as the amount field, derived in loadDetail by scaling the server's
     * values by 10000; the focus listener and validateInput both check against them.
     */
    private int maxLoanAmount;
    private int minLoanAmount;
    /**
     * Term limits parsed from the server as plain integers; validateInput snaps the term field to
     * whichever limit it exceeds.
     */
    private int minTerm;
    private int maxTerm;
    private MyApplication myApplication;
    /**
     * loanMoney, loanTermDisplay and loanOrderId come from fetchApplyTips and are only forwarded
     * to LoanJudgeActivity; termsUnit comes from loadDetail.
     */
    private String loanMoney,loanTermDisplay,termsUnit,loanOrderId;
    private OptionPicker optionPicker;
    /**
     * Raw interest text such as "0.5%/..."; it stays null until loadDetail succeeds, so earlier
     * repayment calculations throw and are caught in initRePayAmount.
     */
    private String interest;
    /**
     * Last parsed amount and term, updated by the text watchers and the picker; every repayment
     * preview is computed from these two.
     */
    private int currentAmount,currentTerm;
    /**
     * True only when the server's perfect flag is exactly "true"; for active users it lets
     * submission skip the ApllyForLoanOne form.
     */
    private boolean perfect=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_detail);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        myApplication = MyApplication.getInstance();
        initListeners();
        loadDetail();

    }


    /**
     * Runs whenever a "hasLoanName" event arrives, keyed by the product name that loadDetail
     * stored as the loan id. Any parse failure or null data leaves the earlier values unchanged.
     */
    private void fetchApplyTips() {
        OkGo.<String>post("http://203.0.113.10/loanapp/loanApplyApp/applyTips.do")
                .tag(this)
                .params("sessionId", PrefsCache.getString("sessionId", this))
                .params("loanName",myApplication.getLoanId())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JudgeLoanStateBean judgeLoanStateBean = new Gson().fromJson(response.body(), JudgeLoanStateBean.class);
                            repeatApply = judgeLoanStateBean.getData().getIsRepeatApply();
                            myApplication.setBankCard(judgeLoanStateBean.getData().getCreatedTime());
                            myApplication.setAddress(judgeLoanStateBean.getData().getApplyStatus());
                            loanMoney = judgeLoanStateBean.getData().getLoanMoney();
                            // The term and its unit are joined into one display string, for
                            // example a term of 12 and a unit string make "12" followed by that
                            // unit, and this is handed to LoanJudgeActivity as is.
                            loanTermDisplay = judgeLoanStateBean.getData().getLoanTerm()+judgeLoanStateBean.getData().getLoanTermUnit();
                            loanOrderId = String.valueOf(judgeLoanStateBean.getData().getLoanOrdersID());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Splits interest on "%/" and takes the numeric percentage, so "0.5%/..." gives 0.5 and a rate
     * of 0.005. Principal per period is amount divided by time, rounded to 2 places. Each
     * instalment is amount times rate plus that principal, and total interest is amount times rate
     * times time. Example: 10000 over 12 gives 833.33 principal, 50 + 833.33 = 883.33 per period,
     * and 600 total. Bad input, such as a null interest or a zero time, is caught and leaves the
     * old texts on screen.
     */
    private void initRePayAmount(int loanAmount, String interest, int time) {
        try {
            String[] split = interest.split("%/");
            Log.i("newData", "initRePayAmount: " + split[0]);
            //利率
            Double rate = AppUtils.multiplyPrecise(Double.valueOf(split[0]), 0.01);
            //本金
            Double capital = AppUtils.divideScale(Double.valueOf(loanAmount), Double.valueOf(time), 2);
            //每期还款额
            Double eachPay = loanAmount * rate + capital;
            //总利息
            Double totalInterest = loanAmount * AppUtils.multiplyPrecise(Double.valueOf(split[0]), 0.01) * time;
            Log.i("countRepayAmount", "initRePayAmount: " + loanAmount + "___" + rate + "__" + AppUtils.divideScale(Double.valueOf(loanAmount), Double.valueOf(time), 2));
            totalProfit.setText(AppUtils.formatMoney(totalInterest));
            loanEachPay.setText(AppUtils.formatMoney(eachPay));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A term type without the marker "固定" means a free term: the unit label shows, the field stays
     * editable and the picker arrow is hidden. Otherwise the field is locked and the arrow stays
     * visible, so the only way to change the term is the picker built from getFixedValue.
     */
    private void initLoanTermsView(final LoanDetail loanDetail) {
        try {
            if (!loanDetail.getLoanTermType().contains("固定")) {
                termUnitText.setVisibility(View.VISIBLE);
                termUnitText.setText(loanDetail.getTermsUnit());
                loanDate.setText(String.valueOf(currentTerm));
                downPic.setVisibility(View.GONE);
            } else {
                loanDate.setText(String.valueOf(currentTerm));
                loanDate.setFocusable(false);
                loanDate.setEnabled(false);
            }
            // The listener is attached in both branches, but in the free-term branch the arrow is
            // GONE, so it can only be reached for fixed terms.
            downPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showOptionPicker(loanDetail.getFixedValue(), loanDetail.getTermsUnit());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * fixedValues is a comma-separated list, for example "3,6,12" gives three options. A new
     * picker is built on every tap, so its options always match the current product.
     */
    private void showOptionPicker(String fixedValues, String termsUnit) {
        String[] terms = fixedValues.split(",");
        optionPicker = new OptionPicker(LoanDetailActivity.this, terms);
        optionPicker.setOffset(2);
        optionPicker.setTopLineVisible(false);
        optionPicker.setLineVisible(false);
        optionPicker.setHeight(AppUtils.dp2px(LoanDetailActivity.this, 220));
        optionPicker.setAnimationStyle(R.style.CustomPopup);
        optionPicker.setTopBackgroundColor(getResources().getColor(R.color.back_pick));
        optionPicker.setTextColor(getResources().getColor(R.color.select_pick), getResources().getColor(R.color.second_title));
        optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                // Setting the text also fires the term TextWatcher, which updates currentTerm and
                // recalculates as well. The explicit parse and recalculation here repeat that work
                // with the same value.
                loanDate.setText(item);
                currentTerm = Integer.parseInt(item);
                initRePayAmount(currentAmount, interest, currentTerm);
            }
        });
        optionPicker.show();
    }


    /**
     * Lays out the product's data items as a horizontal strip with a fresh adapter each time, so a
     * reload replaces the previous list instead of appending to it.
     */
    private void setApplyPicData(ArrayList<LoanDetail.DataBean> dataBeans) {
        LoanHorizontalAdapter baseQuickAdapter = new LoanHorizontalAdapter(R.layout.loan_horizontal_item, dataBeans);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(LoanDetailActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        applyPicLayout.setLayoutManager(linearLayoutManager);
        applyPicLayout.setAdapter(baseQuickAdapter);
    }


    /**
     * Re-reads the id from the Intent on every call, because the reload button and the
     * "browseSuccess" and "loginSuccess" events all call this again. A response with a non-zero
     * code changes nothing. Any exception while filling the views switches the loading layout to
     * its reload state.
     */
    private void loadDetail() {
        loanId = getIntent().getStringExtra("id");
        OkGo.<String>post("http://203.0.113.10/loanapp/loan/productDetail.do")
                .tag(this)
                .params("loanId", loanId)
                .params("sessionId", PrefsCache.getString("sessionId", this))
                .execute(new StringCallback() {
                    @SuppressLint({"SetTextI18n", "StringFormatMatches"})
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            LoanDetail loanDetail = new Gson().fromJson(response.body(), LoanDetail.class);
                            if (loanDetail.getCode() == 0) {
                                ArrayList<LoanDetail.DataBean> dataBeans = (ArrayList<LoanDetail.DataBean>) loanDetail.getData();
                                // The server gives amounts in units of ten thousand, and the cast
                                // truncates, so "0.5" becomes 5000 and "1.2345" becomes 12345.
                                minLoanAmount = (int) (Double.parseDouble(loanDetail.getMinAmount()) * 10000);
                                maxLoanAmount = (int) (Double.parseDouble(loanDetail.getMaxAmount()) * 10000);
                                minTerm = Integer.parseInt(loanDetail.getMinTerms());
                                maxTerm = Integer.parseInt(loanDetail.getMaxTerms());
                                termsUnit = loanDetail.getTermsUnit();
                                loanName.setText(loanDetail.getName());
                                loanAmountRange.setText("借款金额（" + getString(R.string.loan_amount_range, loanDetail.getMinAmount(), loanDetail.getMaxAmount()+"万)"));
                                loanDateRange.setText("借款期限（" + getString(R.string.loan_period_range, minTerm, maxTerm+loanDetail.getTermsUnit() + ")"));
                                // The amount field starts at the minimum. Setting it fires the
                                // amount watcher while interest is still unset, which is why
                                // currentAmount, currentTerm and interest are assigned and the
                                // preview is recomputed right after.
                                loanAmount.setText("" + minLoanAmount);
                                currentAmount = minLoanAmount;
                                currentTerm = minTerm;
                                interest=loanDetail.getInterest();
                                initRePayAmount(currentAmount ,interest, minTerm);
                                // Must run after currentTerm is set, since it writes currentTerm
                                // into the term field.
                                initLoanTermsView(loanDetail);
                                loanPre.setText(loanDetail.getInterest().split("/")[0]);
                                // The text is two fixed characters, then the duration and its
                                // unit, then two fixed characters. Span range 2 to length−2
                                // therefore colours and enlarges only the duration and unit: with
                                // "1" and a two-character unit the length is 7 and the span covers
                                // indexes 2 to 4.
                                String loanStr = "最快" + loanDetail.getMinDuration() + loanDetail.getMinDurationUnit() + "放款";
                                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(loanStr);
                                spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.layout_title_bg_one)), 2, loanStr.length() - 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                //设置文字大小
                                spannableStringBuilder.setSpan(new AbsoluteSizeSpan(17, true), 2, loanStr.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                loanApplyDate.setText(spannableStringBuilder);
                                // The server separates list entries with "@"; each one becomes its
                                // own line.
                                loanContent.setText(loanDetail.getCondition().replaceAll("@", "\n"));
                                loanMaterial.setText(loanDetail.getMaterials().replaceAll("@", "\n"));
                                loanApplyNums.setText(loanDetail.getApplyCount() + "人申请");
                                loanDescription.setText(loanDetail.getRecommendedReason());
                                suit_amount_prey.setText("参考每"+loanDetail.getTermsUnit() + "还款");
                                threeLayout.setText("参考"+loanDetail.getTermsUnit() + "利率");
                                // These setters store product values that submitLoanApply and
                                // fetchApplyTips later read back. getProductId returns the product
                                // id, getLoanId the product name, and getChannelId the term unit.
                                myApplication.setProductId(loanId);
                                myApplication.setChannelId(termsUnit);
                                myApplication.setLoanId(loanDetail.getName());
                                myApplication.setUserId(loanDetail.getRedirectUrl());
                                Glide.with(LoanDetailActivity.this).load(loanDetail.getLogoUrl()).into(loanIcon);
                                setApplyPicData(dataBeans);
                                button.setVisibility(View.VISIBLE);
                                // equals is called on getPerfect(), so a missing flag throws here
                                // and is handled by the catch below as a failed load.
                                perfect=loanDetail.getPerfect().equals("true");
                                // Received by performHttp in this same activity, which starts
                                // fetchApplyTips now that the product name is stored.
                                EventBus.getDefault().post(new EventObject("hasLoanName", "true"));
                                loadingLayout.showLoading(LoanDetailActivity.this, scrollView);

                            }
                        } catch (Exception e) {
                            loadingLayout.showReloading(LoanDetailActivity.this, scrollView);
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Sets the theme colours and wires all listeners once. It also hands this activity to
     * MyApplication, so myApplication must already be assigned.
     */
    private void initListeners() {
        button.setBackgroundColor(getResources().getColor(R.color.yunTitle));
        loanDetailBg.setBackgroundColor(getResources().getColor(R.color.yunTitle));
        relativeLayout.setBackgroundColor(getResources().getColor(R.color.yunTitle));
        back_icon.setOnClickListener(this);
        myApplication.setLoanDetailActivity(LoanDetailActivity.this);
        button.setOnClickListener(this);

        loanAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Runs only when the field loses focus, so the user can type freely and the value
                // is clamped afterwards. Non-numeric or overflowing text is left untouched.
                if (!hasFocus) {
                    try {
                        if (Integer.parseInt(loanAmount.getText().toString()) < minLoanAmount) {
                            loanAmount.setText("" + minLoanAmount);
                        } else if (Integer.parseInt(loanAmount.getText().toString()) > maxLoanAmount) {
                            loanAmount.setText("" + maxLoanAmount);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // The reload text shown after a failed load simply repeats the whole detail request.
        loadingLayout.getReloadingTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadDetail();
            }
        });
        this.loanAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty text is skipped, so clearing the field keeps the last currentAmount for
                // the preview. Text too large for an int throws and is caught. The tracking event
                // is sent on every change either way.
                try {
                    if(!InputValidator.isEmpty(charSequence.toString())){
                        currentAmount = Integer.parseInt(charSequence.toString());
                        initRePayAmount(currentAmount ,interest, currentTerm);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AppUtils.trackEvent(LoanDetailActivity.this, "jiekuanjine");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        this.loanDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same rules as the amount watcher, applied to the term: empty input keeps the
                // previous currentTerm.
                try {
                    if(!InputValidator.isEmpty(charSequence.toString())){
                        currentTerm = Integer.parseInt(charSequence.toString());
                        initRePayAmount(currentAmount, interest,currentTerm );
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AppUtils.trackEvent(LoanDetailActivity.this, "jiekuanqixian");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * For a repeat application the validation result is only logged, and LoanJudgeActivity always
     * opens with the state from fetchApplyTips. Otherwise, once validation passes, active users
     * submit at once when perfect is set or go to ApllyForLoanOne. Inactive users go through
     * checkLoanTerms first.
     */
    private void startNextActivity() {
        if (!repeatApply.equals("true")) {
            if (validateInput()) {
                if(myApplication.isActive()) {
                    if(perfect) {
                        submitLoanApply();
                    }else {
                        startActivity(new Intent(LoanDetailActivity.this, ApllyForLoanOne.class));
                    }
                }else{
                    checkLoanTerms();
                }
            }
        } else {
            if(validateInput()){
                Log.i("tempUnit", "startNextActivity: "+termsUnit);
            }
            startActivity(new Intent(LoanDetailActivity.this, LoanJudgeActivity.class)
                    .putExtra("id", loanOrderId)
                    .putExtra("loanMoney", loanMoney)
                    .putExtra("loanDate", loanTermDisplay)
                    .putExtra("termsUnit", termsUnit)
                    .putExtra("loanDate", loanTermDisplay)
                    .putExtra("redirectUrl", myApplication.getRedirectUrl()).putExtra("loanName",myApplication.getLoanId()));
        }
    }

    private void checkLoanTerms(){
        // Submits directly when the loan conditions are met, otherwise asks for more details
        OkGo.<String>post("http://203.0.113.10/loanapp/loanTermsApp/getLoanTerms.do")
                .tag(this)
                .params("sessionId", PrefsCache.getString("sessionId", this))
                .params("loanId",loanId)
                .params("categoryId",0)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // data is checked for null before use, so a response without data shows
                        // the generic error toast and stops there.
                        CategoryIsBean categoryIsBean = new Gson().fromJson(response.body(), CategoryIsBean.class);
                        if (categoryIsBean.getData() == null) {
                            ToastUtil.showToast(R.string.generic_error);
                            return;
                        }
                        Log.i("isPass", "onSuccess: "+categoryIsBean.getData().isPass());
                        // A true isPass leads straight to submission. Otherwise the user is sent
                        // to ApplyForLoanTwo to fill in more details.
                        if (categoryIsBean.getData().isPass()) {
                            submitLoanApply();
                        } else {
                            startActivity(new Intent(LoanDetailActivity.this, ApplyForLoanTwo.class));
                        }
                    }
                });
    }


    /**
     * The endpoint depends on isActive. Most parameters are read from MyApplication, not from the
     * views: getCityName holds the amount text and getRegionName the term text, both stored by
     * onClick just before, and getChannelId holds the term unit from loadDetail.
     */
    private void submitLoanApply() {
        OkGo.<String>post(myApplication.isActive()?"http://203.0.113.10/loanapp/loanApplyApp/insertLoanApplyAll.do":"http://203.0.113.10/loanapp/loanApplyApp/insertLoanApplyExactMatch.do")
                .tag(this)
                .params("sessionId", PrefsCache.getString("sessionId", this))
                .params("loanId", myApplication.getProductId())
                .params("loanName",myApplication.getLoanId())
                .params("userName", PrefsCache.getString("Name", this))
                .params("phoneNumber", PrefsCache.getString("phoneNumber", this))
                .params("userRole", PrefsCache.getString("roleId", this))
                .params("idcard", PrefsCache.getString("IdCard", this))
                .params("loanMoney", myApplication.getCityName())
                .params("origin", "app")
                .params("loanTermUnit",myApplication.getChannelId())
                .params("loanTerm",myApplication.getRegionName())
                .params("description","")
                .params("city", myApplication.getLoanTerm())
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        // The loading dialog opens when the request starts and closes in onFinish,
                        // so it is dismissed whether the request succeeds or fails.
                        showLoadingDialog();
                        super.onStart(request);
                    }

                    @Override
                    public void onFinish() {
                        dismissLoadingDialog();
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i("bodyssssss", response.body());
                        try {
                            CheckLoanSuccessBean checkLoanSuccessBean = new Gson().fromJson(response.body(), CheckLoanSuccessBean.class);
                            if (checkLoanSuccessBean.getCode() == 0) {
                                // Only a message of "false" from an inactive user opens the URL
                                // from the response with isRecommend set. Every other successful
                                // path opens the stored redirect URL and posts "browseSuccess" and
                                // "hasLoanName", which reload the details and the apply state.
                                if (checkLoanSuccessBean.getData().getMessage().equals("false")) {
                                    if(myApplication.isActive()){
                                        startActivity(new Intent(LoanDetailActivity.this, MyAdvertisingAvtivity.class).putExtra("url", myApplication.getRedirectUrl()));
                                        EventBus.getDefault().post(new EventObject("browseSuccess", "true"));
                                        EventBus.getDefault().post(new EventObject("hasLoanName", "true"));
                                    }else {
                                        startActivity(new Intent(LoanDetailActivity.this, MyAdvertisingAvtivity.class).putExtra("url", checkLoanSuccessBean.getData().getUrl()).putExtra("isRecommend", true));
                                    }
                                } else {
                                    startActivity(new Intent(LoanDetailActivity.this, MyAdvertisingAvtivity.class).putExtra("url", myApplication.getRedirectUrl()));
                                    EventBus.getDefault().post(new EventObject("browseSuccess", "true"));
                                    EventBus.getDefault().post(new EventObject("hasLoanName", "true"));
                                }
                            } else if (checkLoanSuccessBean.getCode() == -2) {
                                ToastUtil.showToast("申请失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Runs on the main thread, so the network calls it starts can update views from their
     * callbacks. The three checks are separate ifs, but each event has only one action, so at most
     * one branch runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void performHttp(EventObject eventObject) {
        if (eventObject.getAction().equals("hasLoanName")) {
            fetchApplyTips();
        }
        if (eventObject.getAction().equals("browseSuccess")) {
            loadDetail();
        }
        if (eventObject.getAction().equals("loginSuccess")) {
            loadDetail();
        }
    }

    /**
     * Checks run in this order and the first failure wins: empty amount, empty term, amount out of
     * range, then term below or above its limits. A term out of range is replaced by its limit and
     * the check still fails, so the user must press apply again. An amount that is not a multiple
     * of 100 is rounded down, so 12345 becomes 12300, a toast appears and the check fails.
     */
    private boolean validateInput() {
        boolean isPass = false;
        if (InputValidator.isEmpty(loanAmount.getText().toString())) {
            ToastUtil.showToast("请填写借款金额!");
        } else if (InputValidator.isEmpty(loanDate.getText().toString())) {
            ToastUtil.showToast("请填写借款期限!");
        } else if (Integer.parseInt(loanAmount.getText().toString().trim()) < minLoanAmount || Integer.parseInt(loanAmount.getText().toString().trim()) > maxLoanAmount) {
            // amount outside the allowed range
            ToastUtil.showToast("借款金额不在可借范围内!");
        } else if (Integer.parseInt(loanDate.getText().toString()) < minTerm) {
            // Rewriting the field fires the term watcher, so the preview is recalculated with the
            // clamped term.
            loanDate.setText("" + minTerm);
        } else if (Integer.parseInt(loanDate.getText().toString()) > maxTerm) {
            loanDate.setText("" + maxTerm);
        } else {
            if (Integer.parseInt(loanAmount.getText().toString()) % 100 != 0) {
                int i = Integer.parseInt(loanAmount.getText().toString()) / 100;
                int money = 100 * i;
                loanAmount.setText("" + money);
                ToastUtil.showToast("借款金额必须为100的整倍数!");
            } else {
                isPass = true;
            }
        }
        return isPass;
    }


    /**
     * Cancelling requests tagged with this activity keeps late callbacks from touching destroyed
     * views, and unregistering matches the registration done in onCreate.
     */
    @Override
    protected void onDestroy() {
        OkGo.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_icon:
                finish();
                break;
            case R.id.loan_apply:
                // An empty session id means the user is not logged in, so a verification screen
                // opens instead of any application step.
                if (PrefsCache.getString("sessionId", this).isEmpty()) {
                    startActivity(new Intent(LoanDetailActivity.this, VerifyMessageActivity.class));
                } else {
                    // The raw field texts are stored before the click-tracking request and
                    // startNextActivity run, because submitLoanApply reads them back from
                    // MyApplication.
                    myApplication.setCityName(loanAmount.getText().toString());
                    myApplication.setRegionName(loanDate.getText().toString());
                    // A click-tracking request whose reply is ignored. startNextActivity runs at
                    // once and does not wait for it.
                    OkGo.<String>post("http://203.0.113.10/loanapp/loan/clickWidget.do")
                            .tag(this)
                            .params("sessionId", PrefsCache.getString("sessionId", this))
                            .params("loanId", loanId)
                            .params("clickWidget", 2)
                            .params("loanName",myApplication.getLoanId())
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                }
                            });
                    startNextActivity();
                    AppUtils.trackEvent(LoanDetailActivity.this, "shenqingjiekuan");
                }

                break;
        }
    }

    @OnClick(R.id.loan_apply)
    public void onViewClicked() {
    }
}
