/*
 * Lets the user set a new password, reusing the login layout. initViews retitles the screen, hides
 * the login-only controls and wires two text watchers that enable the button through passwordValid
 * and confirmValid. Pressing the button runs checkInputs, then an equality check, then posts the
 * second field to the update endpoint along with the stored sessionId. A reply with code 0 stores
 * isSettingPwd as "true" and closes the screen; other codes and failures only show a toast.
 */
package com.qb.xiangdaikuan;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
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
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.google.gson.Gson;
import com.qb.xiangdaikuan.tool.Base.BaseActivity;
import com.qb.xiangdaikuan.tool.Bean.CheckLoanSuccessBean;
import com.qb.xiangdaikuan.tool.util.InputValidator;
import com.qb.xiangdaikuan.tool.util.ToastUtil;
import com.qb.xiangdaikuan.tool.manager.PrefsCache;

public class SettingPassWordActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.editText1)
    EditText editText1;
    @BindView(R.id.editText2)
    EditText editText2;
    @BindView(R.id.login_click)
    Button login_click;
    @BindView(R.id.phone_message_login)
    TextView phone_message_login;
    @BindView(R.id.forget_password)
    TextView forget_password;

    @BindView(R.id.show_login_password)
    ImageView showPwd;
    /**
     * Set by the first field's watcher when that field holds text. The second field's watcher
     * reads it before enabling the button.
     */
    private boolean passwordValid = false;
    /**
     * Set by the second field's watcher. The first field's watcher reads it before enabling the
     * button.
     */
    private boolean confirmValid = false;

    /**
     * Runs after ButterKnife.bind in onCreate, so the bound fields are already set.
     */
    private void initViews() {
        ((TextView)findViewById(R.id.title_inCommon)).setText("设置密码");
        ((ImageView)findViewById(R.id.back_icon_image)).setImageResource(R.mipmap.black);
        findViewById(R.id.title_in_common).setBackgroundColor(getResources().getColor(R.color.yunTitle));
        login_click.setOnClickListener(this);
        // The button label depends only on whether the launching intent carries an isCertain
        // extra.
        if(getIntent().getStringExtra("isCertain")==null){
            login_click.setText("确认");
        }else{
            Log.i("isssss","222");
            login_click.setText("确认修改");
        }
        editText1.setHint("请输入新密码(最少6位)");
        editText1.setInputType(InputType.TYPE_CLASS_TEXT);
        editText2.setHint("请确认新密码");
        phone_message_login.setVisibility(View.GONE);
        forget_password.setVisibility(View.GONE);
        showPwd.setVisibility(View.GONE);
        editText1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                try {
                    // Text here enables the button only if the second field is already marked
                    // valid. Emptying this field disables the button.
                    if (!InputValidator.isEmpty(s.toString())) {
                        passwordValid = true;
                        if (confirmValid) {
                            login_click.setEnabled(true);
                        }
                    } else {
                        passwordValid = false;
                        login_click.setEnabled(false);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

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
                        confirmValid = true;
                        // This field also needs at least six characters. With the first field
                        // filled, typing "abcde" here leaves the button as it was, and a sixth
                        // character enables it. The first field's watcher does not check length.
                        if (passwordValid && s.toString().length()>=6) {
                            login_click.setEnabled(true);
                        }
                    } else {
                        confirmValid = false;
                        login_click.setEnabled(false);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
}
    @OnClick(R.id.back_icon_image)
    public void backTo(){
        finish();
    }
    /**
     * The server is called only when both fields pass checkInputs and hold the same text. Any
     * failure shows a toast and stops.
     */
    private void submit() {

        if (checkInputs()) {
            if(!editText1.getText().toString().equals(editText2.getText().toString())){
                ToastUtil.showToast("俩次密码不一致");
            }else {
                updatePassword();
            }
        }
    }

    /**
     * Sends the second field's text as the new password; submit has already checked that it equals
     * the first field.
     */
    private void updatePassword() {
        HttpParams httpParams = new HttpParams();

        httpParams.put("sessionId", PrefsCache.getString("sessionId", this));

        httpParams.put("password", editText2.getText().toString());
        httpParams.put("agopassword", "0");

        OkGo.<String>post("http://203.0.113.10/api/user/updatePass.do")
                .tag(SettingPassWordActivity.this)
                .params(httpParams)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        ToastUtil.showToast(getString(R.string.generic_error));
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            CheckLoanSuccessBean checkLoanSuccessBean = new Gson().fromJson(response.body(), CheckLoanSuccessBean.class);
                            if (checkLoanSuccessBean.getCode() == 0) {

                                ToastUtil.showToast("密码修改成功!");
                                // This flag is stored only after a code 0 reply, just before the
                                // screen closes.
                                PrefsCache.putString("isSettingPwd","true",SettingPassWordActivity.this);
                                finish();
                            } else {
                                ToastUtil.showToast("密码修改失败!");
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast(R.string.generic_error);
                            e.printStackTrace();
                        }


                    }
                });
    }


    /**
     * Checks run in order, and only the first failure is reported. The range check takes its lower
     * bound from the first field and its upper bound from the second. First "abcdef" with a
     * 13-character second field fails. Two different strings of 6 and 12 characters pass here and
     * are caught by the equality check in submit.
     */
    private boolean checkInputs() {
        String newPassword = editText1.getText().toString();
        String confirmPassword = editText2.getText().toString();

        boolean isAvaible = true;
        if (InputValidator.isBlank(newPassword)) {
            ToastUtil.showToast("原密码不能为空");
            isAvaible = false;
        } else if (InputValidator.isBlank(confirmPassword)) {
            ToastUtil.showToast("新密码不能为空");
            isAvaible = false;
        }else if (!(editText1.getText().toString().length()>=6&&editText2.getText().toString().length()<=12)) {
            ToastUtil.showToast("对不起，请输入6-12位的密码");

            isAvaible = false;
        }
        return isAvaible;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_click:
                submit();
                break;


            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initViews();

    }

    @Override
    protected void onDestroy() {
        // Cancels the update request if the screen is destroyed before the server answers.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
