/*
 * Password login screen: two text fields feed flags that enable the login button. The button
 * validates the input and posts the phone number and password. A successful reply is copied into
 * PrefsCache and announced on EventBus before the screen closes. The watchers on editText1 and
 * editText2 share phoneValid and passwordValid, and each may enable or disable login_click. The
 * phone text is also mirrored into MyApplication's idCard so it can be restored when this screen
 * opens again. onCreate must bind views before initViews, and onDestroy cancels any request still
 * tagged with this activity.
 */
package com.qb.xiangdaikuan;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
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
import com.qb.xiangdaikuan.tool.Bean.SmsVerificationBean;
import com.qb.xiangdaikuan.tool.application.MyApplication;
import com.qb.xiangdaikuan.tool.manager.AppUtils;
import com.qb.xiangdaikuan.tool.manager.PrefsCache;
import com.qb.xiangdaikuan.tool.util.InputValidator;
import com.qb.xiangdaikuan.tool.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.editText2)
    EditText editText2;
    @BindView(R.id.editText1)
    EditText editText1;
    @BindView(R.id.login_click)
    Button login_click;
    @BindView(R.id.phone_message_login)
    TextView phone_message_login;
    @BindView(R.id.forget_password)
    TextView forget_password;
    @BindView(R.id.show_login_password)
    ImageView showPwd;
    /**
     * Starts true to match the masked password field; the eye toggle in onClick reads it and then
     * flips it.
     */
    private boolean passwordHidden = true;
    /**
     * Set by the editText1 watcher whenever its text is non-empty; the phone format is only
     * checked later, in checkInput.
     */
    private boolean phoneValid = false;
    /**
     * Set by the editText2 watcher whenever its text is non-empty, with no length check. The
     * six-character minimum applies only where that watcher enables the button.
     */
    private boolean passwordValid = false;
    private void initViews() {
        ((ImageView)findViewById(R.id.back_icon_image)).setImageResource(R.mipmap.black);
        findViewById(R.id.title_in_common).setBackgroundColor(getResources().getColor(R.color.yunTitle));
        ((TextView)findViewById(R.id.title_inCommon)).setText("密码登录");
        // Registers this instance with the application object so other code can reach the open
        // login screen.
        MyApplication.getInstance().setLoginActivity(this);
        login_click.setOnClickListener(this);
        login_click.setText("登录");
        // Login stays disabled until the text watchers see both fields filled.
        login_click.setEnabled(false);
        phone_message_login.setOnClickListener(this);
        forget_password.setOnClickListener(this);
        showPwd.setOnClickListener(this);
        // The saved text is put back before the watcher below is attached, so restoring it does
        // not run onTextChanged and phoneValid stays false. In that case it is the password
        // watcher's non-null idCard branch that lets login enable.
        if (MyApplication.getInstance().getIdCard()!=null) {
            editText1.setText(MyApplication.getInstance().getIdCard());
        }
        editText1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // A non-empty phone enables login only if the password watcher has already
                    // seen a non-empty password, and this path checks no length. Example: type
                    // password "12" first, then any phone digit, and the button enables;
                    // checkInput still checks both values on click.
                    if (!InputValidator.isEmpty(s.toString())) {
                        phoneValid = true;
                        if (passwordValid) {
                            login_click.setEnabled(true);
                        }
                    }else {
                        // Emptying the phone field always disables login, whatever the password
                        // state.
                        phoneValid = false;
                        login_click.setEnabled(false);
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit copies the current phone text into idCard. initViews reads it to
                // refill the field, and it decides which branch the password watcher takes.
                Log.i("tempPhone", editText1.getText().toString());
                MyApplication.getInstance().setIdCard(editText1.getText().toString());
            }
        });
        editText2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (!InputValidator.isEmpty(s.toString())) {
                        passwordValid = true;
                        // When no phone text is stored, login needs both phoneValid and at least
                        // six password characters. Once idCard is set, six characters alone enable
                        // it. Example: with a restored phone, typing "abcdef" enables login on the
                        // sixth character even though phoneValid is false.
                        if (MyApplication.getInstance().getIdCard() == null) {
                            if (phoneValid && s.toString().length()>=6) {
                                login_click.setEnabled(true);
                            }
                        }else if (s.toString().length()>=6){
                            login_click.setEnabled(true);
                        }
                    }else {
                        // Clearing the password disables login even if the phone field is filled.
                        passwordValid = false;
                        login_click.setEnabled(false);
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void login() {
        // The request is tagged with this activity so onDestroy can cancel it. The phone is sent
        // as the "iphone" form parameter and the password as "password".
        OkGo.<String>post("http://203.0.113.10/yunjiedai/user/login.do")
                .tag(this)
                .params("iphone",editText1.getText().toString())
                .params("password",editText2.getText().toString())
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        // The loading indicator is shown when the request starts and hidden in
                        // onFinish.
                        LoginActivity.this.showLoading();
                        super.onStart(request);
                    }

                    @Override
                    public void onFinish() {
                        LoginActivity.this.hideLoading();
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // The response carries the session id, so only its arrival is logged
                        Log.i("vertify", "login response received");
                        try {
                            Gson gson = new Gson();
                            SmsVerificationBean smsVerificationBean = gson.fromJson(response.body(),
                                    SmsVerificationBean.class);
                            // Only a desc of exactly "OK" counts as success; any other value shows
                            // the wrong-credentials toast. A null body, desc or data object throws
                            // into the catch below, which shows the generic error instead.
                            if (smsVerificationBean.getDesc().equals("OK")) {
                                // Every user field from the reply is stored as a string; roleId
                                // and loanPen go through String.valueOf so non-string values are
                                // kept as text.
                                PrefsCache.putString("phoneNumber", smsVerificationBean.
                                        getData().getPhoneNumber(), LoginActivity.this);
                                PrefsCache.putString("roleType", smsVerificationBean.
                                        getData().getRoleType(), LoginActivity.this);
                                PrefsCache.putString("sessionId", smsVerificationBean.
                                        getData().getSessionId(), LoginActivity.this);
                                PrefsCache.putString("isSettingPwd", smsVerificationBean.
                                        getData().getNoPassword(), LoginActivity.this);
                                PrefsCache.putString("Name", smsVerificationBean.
                                        getData().getName(), LoginActivity.this);
                                PrefsCache.putString("IdCard", smsVerificationBean.
                                        getData().getCard(), LoginActivity.this);
                                PrefsCache.putString("roleId", String.valueOf(smsVerificationBean.
                                        getData().getRoleId()), LoginActivity.this);
                                PrefsCache.putString("loanPen", String.valueOf(smsVerificationBean.
                                        getData().getLoanPen()), LoginActivity.this);
                                // Listeners receive the phone text currently in editText1 with
                                // "loginSuccess", then a separate "hasLoanName" event.
                                EventBus.getDefault().post(new EventObject("loginSuccess",editText1.getText().toString()));
                                EventBus.getDefault().post(new EventObject("hasLoanName", "true"));
                                // The stored phone text is dropped, and the screen closes only
                                // after everything above has been saved and posted.
                                MyApplication.getInstance().setIdCard(null);
                                AppUtils.trackEvent(LoginActivity.this, "login");
                                LoginActivity.this.finish();
                            }else {
                                ToastUtil.showToast("对不起，账号或密码错误!");
                            }
                        }catch (Exception e) {
                            // Parsing or storage failures show the same generic message as a
                            // network error.
                            ToastUtil.showToast(R.string.generic_error);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Network or server failures leave the user on this screen with a generic
                        // message.
                        ToastUtil.showToast(R.string.generic_error);
                        super.onError(response);
                    }
                });
    }

    /**
     * Returns true only when the phone passes isPhoneNumber and the password is non-empty.
     * Otherwise it shows one toast for the first failing field, checking the phone first.
     */
    private boolean checkInput() {
        if (!InputValidator.isPhoneNumber(editText1.getText().toString())) {
            ToastUtil.showToast(getString(R.string.remind_phoneNum_isCorrect));
        }else if (InputValidator.isEmpty(editText2.getText().toString())) {
            ToastUtil.showToast(R.string.loginactivity_toast_show1);
        }else {
            return true;
        }
        return false;
    }

    @OnClick(R.id.back_icon_image)
    public void back() {
        // Clears the stored phone text before closing, so initViews has nothing to restore next
        // time.
        MyApplication.getInstance().setIdCard("");
        finish();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.show_login_password:
                // passwordHidden is read before it is flipped. When it is true, the password is
                // revealed by removing the transformation; when it is false, masking is restored.
                // The icon changes to match in both cases.
                if (!passwordHidden) {
                    showPwd.setImageResource(R.mipmap.icon_password_visual_cancel);
                    editText2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else {
                    showPwd.setImageResource(R.mipmap.icon_password_visual_ok);
                    editText2.setTransformationMethod(null);
                }
                // Puts the cursor back at the end of the text after the display change.
                editText2.setSelection(editText2.getText().toString().length());
                passwordHidden = !passwordHidden;
                break;
            case R.id.login_click:
                // Only input that passes checkInput reaches the network; an enabled button alone
                // is not enough.
                if (checkInput()) {
                    login();
                }
                break;
            case R.id.phone_message_login:
                // Opening the SMS login or the reset screen also finishes this one, so back does
                // not return here.
                startActivity(new Intent(LoginActivity.this, VerifyMessageActivity.class));
                LoginActivity.this.finish();
                break;
            case R.id.forget_password:
                startActivity(new Intent(LoginActivity.this, ResetPassWordActivity.class));
                AppUtils.trackEvent(LoginActivity.this, "wangjimima");
                LoginActivity.this.finish();
                break;
            default:
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Views must be bound before initViews, which uses the bound fields straight away.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Cancels any login request still running under this activity's tag, so its callbacks do
        // not run against a destroyed screen.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
