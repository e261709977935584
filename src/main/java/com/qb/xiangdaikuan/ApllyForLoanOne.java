/*
 * Collects the applicant's real name and ID card number, then submits a loan application for the
 * product held in the shared MyApplication object. Pressing the next button validates the fields
 * and posts them to the save-user endpoint. On code 0 the values are written to PrefsCache and a
 * "hasReady" event is posted, which this same activity receives in performApply and answers by
 * sending the application. The application request reads name and ID back from PrefsCache, so the
 * save must finish before it runs. A code 0 reply to the application opens MyAdvertisingAvtivity
 * and closes this screen.
 */
package com.qb.xiangdaikuan;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.google.gson.Gson;
import com.qb.xiangdaikuan.tool.Base.BaseActivity;
import com.qb.xiangdaikuan.tool.Bean.CheckLoanSuccessBean;
import com.qb.xiangdaikuan.tool.Bean.EventObject;
import com.qb.xiangdaikuan.tool.Bean.SendMessageBean;
import com.qb.xiangdaikuan.tool.application.MyApplication;
import com.qb.xiangdaikuan.tool.manager.AppUtils;
import com.qb.xiangdaikuan.tool.manager.IdCardChecker;
import com.qb.xiangdaikuan.tool.manager.PrefsCache;
import com.qb.xiangdaikuan.tool.util.InputValidator;
import com.qb.xiangdaikuan.tool.util.ToastUtil;

import java.text.ParseException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApllyForLoanOne extends BaseActivity implements View.OnClickListener {
    /**
     * Bound to the back icon through ApllyForLoanOne_ViewBinding, which wraps it in a debouncing
     * click listener.
     */
    @OnClick(R.id.back_icon_image)
    //返回图标的点击事件
    public void backTo() {
        finish();
    }

    @BindView(R.id.phoneNumber)
    TextView phoneNumber;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.idNumber)
    EditText idNumber;
    @BindView(R.id.apply_next_button)
    Button button;
    /**
     * Shared application object, set in initViews; it supplies the product, channel, region and
     * redirect values for the application request and decides which endpoint is used.
     */
    private MyApplication myApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aplly_for_loan_one);
        // Binding must happen before initViews and loadSavedInfo, because both use the bound
        // fields. Registering on the bus lets performApply receive the hasReady event posted after
        // a successful save; onDestroy unregisters.
        ButterKnife.bind(this);
        //注册eventbus
        EventBus.getDefault().register(this);
        initViews();
        loadSavedInfo();

    }

    /**
     * Treats null, an empty string and the literal text "null" as no saved value, so a stored
     * "null" never shows up in a field.
     */
    private void loadSavedInfo() {
        //加载手机号码
        String phone = PrefsCache.getString("phoneNumber", this);
        phoneNumber.setText(phone);
        //加载姓名
        if (PrefsCache.getString("Name", this) != null && !PrefsCache.getString("Name", this).equals("") &&
                !PrefsCache.getString("Name", this).equals("null")) {
            name.setText(PrefsCache.getStringOrDefault("Name", "", this));
        } else name.setText("");
        //加载身份证号码信息
        if (PrefsCache.getString("IdCard", this) != null && !PrefsCache.getString("IdCard", this).equals("") &&
                !PrefsCache.getString("IdCard", this).equals("null")) {
            idNumber.setText(PrefsCache.getStringOrDefault("IdCard", "", this));
        } else idNumber.setText("");

        // The watcher is attached only after the saved name is filled in, so the pre-filled value
        // is not checked against the Chinese-only rule.
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                try {
                    //首先判断是否是汉字


                    if (s.toString().isEmpty()) {
                        // Also reached through the nested call caused by the setText("") below,
                        // which re-enters this watcher with an empty sequence.
                        name.setHint(R.string.real_name_hint);
                    }

                    // Any input that AppUtils.isAllChinese rejects wipes the whole field rather
                    // than just the last character typed.
                    if (!AppUtils.isAllChinese(s.toString())) {
                        name.setText("");
                        ToastUtil.showToast("请输入中文");
                        return;
                    }

                } catch (Exception e) {
                    // Exceptions from the check or from the re-entrant setText are only printed.
                    e.printStackTrace();
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    private void initViews() {
        //设置title的颜色为白色
        button.setOnClickListener(this);
        // Must be set here, before any event or click can reach submitLoanApply, which
        // dereferences it.
        myApplication = MyApplication.getInstance();

        findViewById(R.id.title).setBackgroundColor(getResources().getColor(R.color.white));
        //设置title中显示的标题
        ((TextView) findViewById(R.id.title_inCommon)).setText("补充身份信息");
        ((TextView) findViewById(R.id.title_inCommon)).setTextColor(getResources().getColor(R.color.black));
        //设置title中显示的返回图标



        ((ImageView) findViewById(R.id.back_icon_image)).setImageResource(R.mipmap.cancle_icon);

        // Hands this activity instance to the shared application object.
        myApplication.setApplyLoanOne(this);
    }

    /**
     * Called on the main thread for every EventObject posted on the default bus; only the
     * "hasReady" action, posted by saveUserInfo after a successful save, starts the application.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void performApply(EventObject event) {

        if (event.getAction().equals("hasReady")) submitLoanApply();
    }

    /**
     * Name and ID card are read from PrefsCache, not from the fields, so they reflect the last
     * successful save. When isActive() is true the request goes to insertLoanApplyAll; when it is
     * false it goes to insertLoanApplyExactMatch.
     */
    private void submitLoanApply() {


        String url ="";
       if(myApplication.isActive()){

           url = "http://203.0.113.10/loanapi/loanApplyApp/insertLoanApplyAll.do";
       }
        else {

           url =  "http://203.0.113.10/loanapi/loanApplyApp/insertLoanApplyExactMatch.do";

       }


        // Tagging with this activity lets onDestroy cancel the call through cancelTag. Each value
        // goes out under the parameter name it is paired with here, taken from the MyApplication
        // getter beside it.
        OkGo.<String>post(url).tag(this)
                .params("sessionId", PrefsCache.getString("sessionId", this))
                .params("loanId", myApplication.getProductId())
                .params("loanName", myApplication.getLoanId())
                .params("userName", PrefsCache.getString("Name", this))
                .params("phoneNumber", PrefsCache.getString("phoneNumber", this))
                .params("userRole", PrefsCache.getString("roleId", this))
                .params("idcard", PrefsCache.getString("IdCard", this))
                .params("loanMoney", myApplication.getCityName())
                .params("origin", "app")
                .params("loanTermUnit", myApplication.getChannelId())
                .params("loanTerm", myApplication.getRegionName())
                .params("description", "")
                .params("city", myApplication.getLoanTerm())


                .execute(new StringCallback() {
                    // onStart shows the loading indicator and onFinish hides it; OkGo calls
                    // onFinish after both success and error, so the indicator is removed either
                    // way.
                    @Override
                    public void onFinish() {
                        hideLoading();
                        super.onFinish();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        showLoading();
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            Gson gson = new Gson();
                            String infoString = response.body();
                            // A malformed body, or a reply without data or message, throws here or
                            // below and lands in the catch, leaving the user on this screen with
                            // no message.
                            CheckLoanSuccessBean infoBean = gson.fromJson(infoString, CheckLoanSuccessBean.class);
                            // Outcomes for code 0: message "false" with isActive true opens the
                            // redirect URL and posts browseSuccess and hasLoanName. Message
                            // "false" with isActive false opens the URL returned in data, flagged
                            // isRecommend. Any other message opens the redirect URL and posts both
                            // events. Every code 0 path finishes this activity.
                            if (infoBean.getCode() == 0) {
                                if(infoBean.getData().getMessage().equals("false")) {

                                    if (myApplication.isActive()){

                                        startActivity(new Intent(ApllyForLoanOne.this, MyAdvertisingAvtivity.class)
                                                .putExtra("url",myApplication.getRedirectUrl()));
                                        EventBus.getDefault().post(new EventObject("browseSuccess","true"));
                                        EventBus.getDefault().post(new EventObject("hasLoanName","true"));


                                    }else {

                                        startActivity(new Intent(ApllyForLoanOne.this, MyAdvertisingAvtivity.class)
                                                .putExtra("url", infoBean.getData().getUrl()).putExtra("isRecommend",true));
                                    }
                                    finish();

                                }
                                else {

                                    startActivity(new Intent(ApllyForLoanOne.this, MyAdvertisingAvtivity.class).putExtra("url", myApplication.getRedirectUrl()));
                                    EventBus.getDefault().post(new EventObject("browseSuccess","true"));
                                    EventBus.getDefault().post(new EventObject("hasLoanName","true"));
                                    finish();

                                }
                            } else if (infoBean.getCode()==-2){

                                // Code -2 only shows a toast; any other nonzero code does nothing
                                // visible.
                                ToastUtil.showToast("申请失败");
                            }
                        } catch (Exception e) {

                            e.printStackTrace();
                        }


                    }
                });
    }

    /**
     * Validation runs first; on failure a toast has already been shown and no request is sent. The
     * declared ParseException is caught by onClick.
     */
    private void saveUserInfo() throws ParseException {
        if (validateInput()) {
            // The raw field text is sent, not the cached values. The cache is only updated once
            // the server answers with code 0.
            OkGo.<String>post("http://203.0.113.10/loanapi/user/saveUser.do")
                    .tag(this)
                    .params("sessionId", PrefsCache.getString("sessionId", this))
                    .params("name", name.getText().toString())
                    .params("card", idNumber.getText().toString())
                    .execute(new StringCallback() {
                        @Override
                        public void onFinish() {
                            hideLoading();
                            super.onFinish();
                        }

                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            showLoading();
                            super.onStart(request);
                        }

                        @Override
                        public void onSuccess(Response<String> response) {

                            Log.i("save", response.body());
                            // A body that Gson cannot map, or a null infoBean, sends the user
                            // through the logout path in the catch below instead of crashing.
                            try {
                                String infoString = response.body();
                                Gson gson = new Gson();
                                SendMessageBean infoBean = gson.fromJson(infoString, SendMessageBean.class);
                                if (infoBean.getCode() == 0) {
                                    // Name and IdCard must be written before hasReady is posted.
                                    // The post comes from the main thread and the subscriber uses
                                    // ThreadMode.MAIN, so performApply runs at once and
                                    // submitLoanApply reads both keys from PrefsCache. In the
                                    // reverse order it would send the old values. A nonzero code
                                    // changes nothing and shows nothing.
                                    PrefsCache.putString("Name", name.getText().toString(), ApllyForLoanOne.this);
                                    PrefsCache.putString("IdCard", idNumber.getText().toString(), ApllyForLoanOne.this);
                                    EventBus.getDefault().post(new EventObject("hasReady","true"));
                                }
                            } catch (Exception e) {
                                //清除登录信息并关闭页面，跳转到登录页面
                                PrefsCache.putString("roleType", "", ApllyForLoanOne.this);

                                PrefsCache.putString("sessionId", "", ApllyForLoanOne.this);

                                PrefsCache.putString("loanPen", "0", ApllyForLoanOne.this);

                                // exitLogin is posted for other subscribers before
                                // VerifyMessageActivity is started and this screen closes.
                                ToastUtil.showToast(R.string.session_passed);
                                EventBus.getDefault().post(new EventObject("exitLogin","true"));
                                startActivity(new Intent(ApllyForLoanOne.this, VerifyMessageActivity.class));
                                finish();

                                e.printStackTrace();

                            }
                        }
                    });
        }
    }

    /**
     * Checks the name, then whether an ID was entered, then the ID format, and stops at the first
     * failure. A non-empty result from IdCardChecker.validate counts as a failure and is itself
     * shown as the toast text.
     */
    private boolean validateInput() {
        if (InputValidator.isEmpty(name.getText().toString())) {

            ToastUtil.showToast("请输入姓名");
            return false;
        } else if (InputValidator.isEmpty(idNumber.getText().toString())) {

            ToastUtil.showToast("请输入身份证号码");
            return false;
        } else if (!IdCardChecker.validate(idNumber.getText().toString()).equals("")) {

            ToastUtil.showToast(IdCardChecker.validate(idNumber.getText().toString()));
            return false;
        }
        return true;
    }

    /**
     * Handles the next button only. saveUserInfo returns at once because the save is asynchronous,
     * so the tracking event and the clickWidget report below are sent even when validation fails
     * or the save is rejected.
     */
    @Override
    public void onClick(View v) {

        try {

            saveUserInfo();
            AppUtils.trackEvent(this, "nextOne");


            // Reports widget number 3 for the current product; the reply is ignored.
            OkGo.<String>post("http://203.0.113.10/loanapi/loan/clickWidget.do")
                    .tag(this)
                    .params("sessionId", PrefsCache.getString("sessionId", this))
                    .params("loanId", MyApplication.getInstance().getProductId())
                    .params("clickWidget", 3)
                    .params("loanName", MyApplication.getInstance().getLoanId())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {

                        }
                    });


        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels pending requests tagged with this activity before it goes away; unregistering
        // pairs with the register call in onCreate.
        OkGo.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
