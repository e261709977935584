/*
 * This screen recovers a password by SMS code. The user enters a phone number, asks for a code,
 * types the code and submits it. If the server confirms the code, the returned account data is
 * cached and the screen moves on to setting a password. Text watchers on the two inputs keep
 * phoneValid and codeValid up to date and switch the submit button on or off. onClick sends the
 * get-code button to sendVerifyCode, and sends the submit button through checkInput to
 * submitVerifyCode. Both requests are tagged with the activity so onDestroy can cancel them. A
 * loading indicator is shown for the length of each request.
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
import android.widget.RelativeLayout;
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
import com.qb.xiangdaikuan.tool.util.InputValidator;
import com.qb.xiangdaikuan.tool.util.ToastUtil;
import com.qb.xiangdaikuan.tool.manager.PrefsCache;
import com.qb.xiangdaikuan.tool.view.SmsCountDownTimer;

import org.greenrobot.eventbus.EventBus;

/**
 * 找回密码 验证码页面
 */


public class ResetPassWordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back_icon_image)
    ImageView backIcon;


    /**
     * 手机号
     */
    @BindView(R.id.editText)
    EditText phoneNumber;
    /**
     * 校验码
     */
    @BindView(R.id.editText1)
    EditText phoneVerifyCode;

    @BindView(R.id.title_in_common)
    RelativeLayout relativeLayout;

    /**
     * 获取验证码 button
     */
    @BindView(R.id.get_verify_button)
    Button get_verify_button;

    @BindView(R.id.user_login)
    TextView user_login;

    /**
     * 登录按钮
     */
    @BindView(R.id.login_click)
    Button login_click;

    @BindView(R.id.message_warning_icon)
    ImageView warningIcon;


    /**
     * The phone watcher sets this to true while the phone field is non-empty. The code watcher
     * reads it only while the application object holds no phone number.
     */
    private boolean phoneValid = false;
    private boolean codeValid = false;

    /**
     * This token is made locally each time a code is requested. In this class it is only read by
     * checkInput, as the sign that a code was asked for.
     */
    private String verifyToken;


    /**
     * 初始化一些views
     */
    private void initView() {
        backIcon.setImageResource(R.mipmap.black);
        ((TextView)findViewById(R.id.title_inCommon)).setText("找回密码");
        login_click.setText(R.string.login_again);
        findViewById(R.id.title_in_common).setBackgroundColor(getResources().getColor(R.color.yunTitle));
        // Only the submit and get-code buttons are sent to onClick. The back icon gets its click
        // handler from the view binding, which calls back().
        login_click.setOnClickListener(this);
        user_login.setVisibility(View.GONE);
        get_verify_button.setOnClickListener(this);
        phoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // A non-empty phone field enables submit only if the code field is already
                    // non-empty. Emptying the phone field always disables submit. The phone's
                    // format is checked later, on click.
                    if (!InputValidator.isEmpty(s.toString())) {
                        phoneValid = true;
                        if (codeValid)
                            login_click.setEnabled(true);
                    } else {
                        phoneValid = false;
                        login_click.setEnabled(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every edit, so once the user types anything, the application
                // object holds the current text, possibly an empty string. From then on, the code
                // watcher's null test is false.
                MyApplication.getInstance().setPhoneNumber(phoneNumber.getText().toString());
            }
        });

        phoneVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Two cases. If the application holds no number, submit needs a non-empty
                    // phone field and at least four code characters. If a number is held, four
                    // characters are enough: typing "1234" enables the button. A non-empty code
                    // shorter than four leaves the button as it was. For example, deleting from
                    // "1234" to "123" keeps it enabled.
                    if (!InputValidator.isEmpty(s.toString())) {
                        codeValid = true;
                        if (MyApplication.getInstance().getPhoneNumber() == null) {
                            if (phoneValid && s.toString().length() >= 4)
                                login_click.setEnabled(true);
                        } else {
                            if (s.toString().length() >= 4)
                                login_click.setEnabled(true);
                        }
                    } else {
                        codeValid = false;
                        login_click.setEnabled(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 检查输入的信息
     */
    private boolean checkInput() {
        // An invalid phone number returns false without any toast. A valid number also needs a
        // code to have been requested and a non-empty code field.
        if (InputValidator.isPhoneNumber(phoneNumber.getText().toString())) {
            if (InputValidator.isEmpty(verifyToken)) {
                ToastUtil.showToast(R.string.remind_send_auth_code_first);
                return false;
            } else if (InputValidator.isEmpty(phoneVerifyCode.getText().toString())) {
                ToastUtil.showToast(R.string.remind_input_correct_auth_code);
                return false;
            }
            return true;

        }
        return false;
    }

    /**
     * 发送 忘记密码的验证码
     */
    private void sendVerifyCode() {
        // The token is set before the request is sent. So checkInput's first test passes after any
        // press with a valid number, whatever the server replies.
        verifyToken = InputValidator.createToken();
        OkGo.<String>post("http://203.0.113.10/app/user/sendSms.do").tag(this)
                .params("iphone", phoneNumber.getText().toString()).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    SendMessageBean bean = new Gson().fromJson(response.body(), SendMessageBean.class);
                    // The countdown on the get-code button starts only when desc equals "OK". A
                    // parse failure or a null desc ends up in the catch and is only logged.
                    if (bean.getDesc().equals("OK")) {
                        SmsCountDownTimer timer = new SmsCountDownTimer();
                        timer.bind(ResetPassWordActivity.this, get_verify_button);
                        timer.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showToast(R.string.generic_error);
                super.onError(response);
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                // Loading is shown in onStart and dismissed in onFinish, so the pair surrounds the
                // request.
                ResetPassWordActivity.this.showLoading();
                super.onStart(request);
            }

            @Override
            public void onFinish() {
                ResetPassWordActivity.this.dismissLoading();
                super.onFinish();
            }
        });
}

    /**
     * 提交忘记密码的验证码
     */
    private void submitVerifyCode() {
        // The server checks the typed code against the number. Only the returned desc decides the
        // outcome.
        OkGo.<String>post("http://203.0.113.10/app/user/smsVerification.do").tag(this).params("iphone", phoneNumber.getText().toString())
                .params("code", phoneVerifyCode.getText().toString()).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.i("vertify", response.toString());
                try {
                    SmsVerificationBean bean = new Gson().fromJson(response.body(), SmsVerificationBean.class);
                    if (bean.getDesc().equals("OK")) {
                        // When the code is confirmed, account fields from the response are stored
                        // under these keys. roleId and loanPen are turned into strings first.
                        PrefsCache.putString("phoneNumber", bean.getData().getPhoneNumber(), ResetPassWordActivity.this);
                        PrefsCache.putString("roleType", bean.getData().getRoleType(), ResetPassWordActivity.this);
                        PrefsCache.putString("sessionId", bean.getData().getSessionId(), ResetPassWordActivity.this);
                        PrefsCache.putString("isSettingPwd", bean.getData().getNoPassword(), ResetPassWordActivity.this);
                        PrefsCache.putString("Name", bean.getData().getName(), ResetPassWordActivity.this);
                        PrefsCache.putString("IdCard", bean.getData().getCard(), ResetPassWordActivity.this);
                        PrefsCache.putString("roleId", String.valueOf(bean.getData().getRoleId()), ResetPassWordActivity.this);
                        PrefsCache.putString("loanPen", String.valueOf(bean.getData().getLoanPen()), ResetPassWordActivity.this);
                        // This posts loginSuccess with the typed number for any subscribers. It
                        // then clears the held number, so the code watcher is back in its null
                        // case.
                        EventBus.getDefault().post(new EventObject("loginSuccess", phoneNumber.getText().toString()));
                        MyApplication.getInstance().setPhoneNumber(null);
                        // The settings screen is opened with isCertain set to the string "true".
                        // finish() removes this screen, so going back does not return to it.
                        startActivity(new Intent(ResetPassWordActivity.this, SettingPassWordActivity.class)
                                .putExtra("isCertain", "true"));
                        finish();
                    } else {
                        // Any desc other than "OK" is reported as a wrong code.
                        ToastUtil.showToast("验证码错误");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showToast(R.string.generic_error);
                super.onError(response);
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                ResetPassWordActivity.this.showLoading();
                super.onStart(request);
            }

            @Override
            public void onFinish() {
                ResetPassWordActivity.this.dismissLoading();
                super.onFinish();
            }
        });
    }

    @OnClick(R.id.back_icon_image)
    public void back() {
        finish();
    }

    /**
     * 控件点击事件响应
     *
     * @param view 点击的 view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_icon_image:
                finish();
                break;
            //登录按钮
            case R.id.login_click:
                // The code is submitted only after checkInput passes.
                if (checkInput())
                    submitVerifyCode();
                break;
            case R.id.get_verify_button:
                // A code is requested only for a number in valid phone format. Otherwise a toast
                // asks for a correct number.
                if (InputValidator.isPhoneNumber(phoneNumber.getText().toString())) {
                    sendVerifyCode();
                } else {
                    ToastUtil.showToast(getString(R.string.remind_phoneNum_isCorrect));
                }
                break;
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_message);
        // Binding must come before initView, which uses the bound fields right away.
        ButterKnife.bind(this);
       initView();
    }


    @Override
    protected void onDestroy() {
        // Any pending send or verify request is cancelled before the activity is destroyed, since
        // both carry this tag.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
