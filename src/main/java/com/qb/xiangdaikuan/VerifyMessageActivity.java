/*
 * Logs a user in with a phone number and an SMS code. initViews wires the buttons and two text
 * watchers that decide when the login button is enabled. The get-code button calls sendVerifyCode,
 * and the login button calls validateInput and then submitLogin. On every edit the phone text is
 * handed to MyApplication through setIdCard, and a non-null getIdCard prefills the phone field
 * when the screen opens. sentVerifyCode links the two requests: only sendVerifyCode sets it, and
 * validateInput refuses to submit while it is blank. A successful login writes the returned
 * profile to PrefsCache, posts EventBus events and closes the screen.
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
import com.qb.xiangdaikuan.tool.Bean.EventObject;
import com.qb.xiangdaikuan.tool.Bean.SendMessageBean;
import com.qb.xiangdaikuan.tool.Bean.SmsVerificationBean;
import com.qb.xiangdaikuan.tool.application.MyApplication;
import com.qb.xiangdaikuan.tool.manager.AppUtils;
import com.qb.xiangdaikuan.tool.manager.PrefsCache;
import com.qb.xiangdaikuan.tool.util.InputValidator;
import com.qb.xiangdaikuan.tool.util.ToastUtil;
import com.qb.xiangdaikuan.tool.view.SmsCountDownTimer;

import org.greenrobot.eventbus.EventBus;

/**
 * 使用验证码登录
 */

@SuppressWarnings("all")
public class VerifyMessageActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.editText)
    EditText phoneNumber;
    @BindView(R.id.editText1)
    EditText phoneVerifyCode;
    @BindView(R.id.message_warning_icon)
    ImageView warningIcon;
    @BindView(R.id.login_click)
    Button login_click;
    @BindView(R.id.user_login)
    TextView user_login;
    @BindView(R.id.get_verify_button)
    Button get_verify_button;
    /**
     * Set by sendVerifyCode before its request is sent. validateInput only checks that it is
     * non-blank, so the user must tap the get-code button at least once in this activity instance
     * before login can go ahead.
     */
    private String sentVerifyCode;
    /**
     * phoneValid and codeValid record whether each field has text. Each watcher reads the other's
     * flag, so both fields must be filled before a watcher enables the login button.
     */
    private boolean phoneValid = false;
    private boolean codeValid = false;


    private void initViews() {
        ((ImageView) findViewById(R.id.back_icon_image)).setImageResource(R.mipmap.black);
        ((TextView) findViewById(R.id.title_inCommon)).setText("手机验证码登录");
        login_click.setText("登录");
        findViewById(R.id.title_in_common).setBackgroundColor(getResources().getColor(R.color.yunTitle));
        MyApplication.getInstance().setVerifyMessageActivity(VerifyMessageActivity.this);
        login_click.setOnClickListener(this);
        user_login.setOnClickListener(this);
        get_verify_button.setOnClickListener(this);
        // Restores a phone value passed to setIdCard earlier. submitLogin calls setIdCard(null)
        // after a successful login.
        if (MyApplication.getInstance().getIdCard() != null) {
            phoneNumber.setText(MyApplication.getInstance().getIdCard());
        }

        phoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Only blankness is checked here; the phone format is checked later by
                    // isValidPhone in validateInput and onClick. When the phone becomes non-blank,
                    // the button is enabled if the code already has text, without checking the
                    // code's length again.
                    if (!InputValidator.isBlank(s.toString())) {
                        phoneValid = true;
                        if (codeValid) {
                            login_click.setEnabled(true);
                        }

                    } else {
                        phoneValid = false;
                        login_click.setEnabled(false);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so MyApplication receives the current phone text,
                // including an empty string when the field is cleared.
                MyApplication.getInstance().setIdCard(phoneNumber.getText().toString());
            }
        });

        phoneVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (!InputValidator.isBlank(s.toString())) {
                        codeValid = true;
                        // When getIdCard is null, the phone must also be non-blank; otherwise only
                        // the code length matters. For example, the code "123" leaves the button
                        // unchanged, typing a fourth digit to make "1234" enables it, and clearing
                        // the field disables it.
                        if (MyApplication.getInstance().getIdCard() == null) {
                            if (phoneValid) {
                                if (s.toString().length() >= 4) {
                                    login_click.setEnabled(true);
                                }
                            }
                        } else {
                            if (s.toString().length() >= 4) {
                                login_click.setEnabled(true);
                            }
                        }

                    } else {
                        codeValid = false;
                        login_click.setEnabled(false);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    private void submitLogin() {
        // Posts the phone number under the parameter name "iphone", together with the typed code
        // and a fixed source tag. Tagging the request with this activity lets OkGo find or cancel
        // it by that tag.
        OkGo.<String>post("http://203.0.113.10/loan/user/smsVerification.do")
                .tag(this)
                .params("iphone", phoneNumber.getText().toString())
                .params("code", phoneVerifyCode.getText().toString())
                .params("source", "xiangdaikuan-yingyongbao")
                .execute(new StringCallback() {
                    @Override
                    public void onFinish() {
                        // login_click_show runs in onStart and login_click_hide in onFinish, which
                        // OkGo calls after either onSuccess or onError.
                        login_click_hide();
                        super.onFinish();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        login_click_show();
                        super.onStart(request);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        ToastUtil.showToast(R.string.generic_error);
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i("vertify", response.toString());
                        try {
                            Gson gson = new Gson();
                            SmsVerificationBean smsVerificationBean = gson.fromJson(response.body(), SmsVerificationBean.class);
                            // A null desc or null data throws inside the try and ends in the
                            // generic error toast, not the wrong-code toast. Any desc other than
                            // "OK" is reported as a wrong code.
                            if (smsVerificationBean.getDesc().equals("OK")) {
                                PrefsCache.putString("phoneNumber", smsVerificationBean.getData().getPhoneNumber(), VerifyMessageActivity.this);
                                PrefsCache.putString("roleType", smsVerificationBean.getData().getRoleType(), VerifyMessageActivity.this);
                                PrefsCache.putString("sessionId", smsVerificationBean.getData().getSessionId(), VerifyMessageActivity.this);
                                PrefsCache.putString("isSettingPwd", smsVerificationBean.getData().getNoPassword(), VerifyMessageActivity.this);
                                PrefsCache.putString("Name", smsVerificationBean.getData().getName(), VerifyMessageActivity.this);
                                PrefsCache.putString("IdCard", smsVerificationBean.getData().getCard(), VerifyMessageActivity.this);
                                // roleId and loanPen are converted with String.valueOf before they
                                // are stored, because PrefsCache.putString takes strings.
                                PrefsCache.putString("roleId", String.valueOf(smsVerificationBean.getData().getRoleId()), VerifyMessageActivity.this);
                                PrefsCache.putString("loanPen", String.valueOf(smsVerificationBean.getData().getLoanPen()), VerifyMessageActivity.this);

                                // Both events are posted before finish, so listeners see the login
                                // as this screen closes. The first event carries the phone number
                                // as typed in the field.
                                EventBus.getDefault().post(new EventObject("loginSuccess", phoneNumber.getText().toString()));
                                EventBus.getDefault().post(new EventObject("hasLoanName", "true"));
                                // Clears the value that initViews reads to prefill the phone
                                // field.
                                MyApplication.getInstance().setIdCard(null);
                                AppUtils.trackEvent(VerifyMessageActivity.this, "codeLogin");
                                finish();
                            } else {
                                ToastUtil.showToast("验证码错误");
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast(R.string.generic_error);
                            e.printStackTrace();
                        }

                    }
                });
    }

    private void sendVerifyCode() {
        // This generated value is not sent with the request. It is only the marker that
        // validateInput checks, and it is set even if the request then fails.
        sentVerifyCode = InputValidator.generateCode();

        OkGo.<String>post("http://203.0.113.10/loan/user/sendSms.do")
                .tag(this)
                .params("iphone", phoneNumber.getText().toString())
                .execute(new StringCallback() {
                    @Override
                    public void onFinish() {
                        login_click_hide();
                        super.onFinish();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        login_click_show();
                        super.onStart(request);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        ToastUtil.showToast(R.string.generic_error);
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            Gson gson = new Gson();
                            SendMessageBean sendMessageBean = gson.fromJson(response.body(), SendMessageBean.class);
                            // Only an "OK" reply starts the countdown. Any other desc, or a parse
                            // failure, leaves the get-code button unchanged and shows nothing.
                            // Each success builds a new SmsCountDownTimer bound to that button.
                            if (sendMessageBean.getDesc().equals("OK")) {
                                SmsCountDownTimer smsCountDownTimer = new SmsCountDownTimer();
                                smsCountDownTimer.bind(VerifyMessageActivity.this, get_verify_button);
                                smsCountDownTimer.start();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private boolean validateInput() {
        // An invalid phone returns false here without a toast, unlike the two code checks below.
        if (!InputValidator.isValidPhone(phoneNumber.getText().toString())) {
            return false;
        }
        // The order decides which message appears: a code that was never requested is reported
        // before an empty code field.
        if (InputValidator.isBlank(sentVerifyCode)) {
            ToastUtil.showToast(R.string.remind_send_auth_code_first);
            return false;
        }
        if (InputValidator.isBlank(phoneVerifyCode.getText().toString())) {
            ToastUtil.showToast(R.string.remind_input_correct_auth_code);
            return false;
        }
        return true;
    }

    @OnClick(R.id.back_icon_image)
    public void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_message);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void onClick(View v) {
        // Handles the three views registered in initViews; the back icon is handled separately by
        // the @OnClick method back.
        switch (v.getId()) {
            case R.id.login_click:
                if (validateInput()) {
                    submitLogin();
                }
                break;
            case R.id.get_verify_button:
                // Uses the full isValidPhone check, whereas the phone watcher only tests for blank
                // text.
                if (InputValidator.isValidPhone(phoneNumber.getText().toString())) {
                    sendVerifyCode();
                } else {
                    ToastUtil.showToast(getString(R.string.remind_phoneNum_isCorrect));
                }
                break;
            case R.id.user_login:
                // Switches to password login and finishes this activity so it is removed from the
                // back stack.
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
        }

    }
}
