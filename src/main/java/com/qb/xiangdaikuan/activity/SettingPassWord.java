/*
 * Change-password screen that asks for the old password, a new one and a confirmation. One
 * TextWatcher per field keeps a validity flag and turns the confirm button on or off as the text
 * changes. Pressing the button runs submit(), which calls validateInputs() and then checks that
 * the two new entries match and differ from the old one. Only then does requestPasswordUpdate()
 * post the session id and both passwords. A reply with code 0 stores isSettingPwd as "true", which
 * SettingActivity reads to route later clicks here, and closes the screen.
 */
package com.qb.xiangdaikuan.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.google.gson.Gson;
import com.qb.xiangdaikuan.R;
import com.qb.xiangdaikuan.tool.Base.BaseActivity;
import com.qb.xiangdaikuan.tool.Bean.CheckLoanSuccessBean;
import com.qb.xiangdaikuan.tool.manager.PrefsCache;
import com.qb.xiangdaikuan.tool.util.InputValidator;
import com.qb.xiangdaikuan.tool.util.ToastUtil;

public class SettingPassWord extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.old_password)
    EditText oldPassWord;
    @BindView(R.id.new_password)
    EditText newPassWord;
    @BindView(R.id.certain_password)
    EditText certainPassWord;
    @BindView(R.id.certain_button)
    Button button;
    private boolean isReady = true;
    /**
     * The three flags start false, so the watchers enable the button only after each field has
     * been typed into and judged valid.
     */
    private boolean oldPasswordValid = false;
    private boolean newPasswordValid = false;
    private boolean certainPasswordValid = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_pass_word2);
        ButterKnife.bind(this);
        initViews();


    }

    private void initViews() {
        ((TextView)findViewById(R.id.title_inCommon)).setText("修改密码");
        ((ImageView)findViewById(R.id.back_icon_image)).setImageResource(R.mipmap.black);
        findViewById(R.id.title).setBackgroundColor(getResources().getColor(R.color.yunTitle));
        button.setOnClickListener(this);
        oldPassWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // An old password is enough to set its flag when isInvalidInput returns false;
                    // unlike the other two fields, it has no minimum length here.
                    if (!InputValidator.isInvalidInput(s.toString())) {
                        oldPasswordValid = true;
                        // The button is enabled only from the field being edited. For example, if
                        // new and confirmation already hold "abcdef", typing a single character
                        // into the old field enables it.
                        if(newPasswordValid && certainPasswordValid)
                        {
                            button.setEnabled(true);
                        }
                    } else {
                        oldPasswordValid = false;
                        // Any field turning invalid disables the button at once, whatever the
                        // other flags say.
                        button.setEnabled(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        newPassWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (!InputValidator.isInvalidInput(s.toString())) {
                        newPasswordValid = true;
                        // The flag turns true before the length test. With "abcde",
                        // newPasswordValid is set but the button stays off; the sixth character
                        // enables it, provided the other flags are true.
                        if(oldPasswordValid && certainPasswordValid && s.toString().length()>=6)
                        {
                            button.setEnabled(true);
                        }
                    } else {
                        newPasswordValid = false;
                        button.setEnabled(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        certainPassWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (!InputValidator.isInvalidInput(s.toString())) {
                        certainPasswordValid = true;
                        // Same rule as for the new password: the confirmation must reach six
                        // characters before this watcher enables the button.
                        if(oldPasswordValid && newPasswordValid && s.toString().length()>=6)
                        {
                            button.setEnabled(true);
                        }
                    } else {
                        certainPasswordValid = false;
                        button.setEnabled(false);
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

    @OnClick({R.id.back_icon_image})
    public void back()
    {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            // certain_button is the only view registered with this listener; the back icon goes
            // through back().
            case R.id.certain_button:
                submit();
                break;
        }
    }

    private void submit() {
        // validateInputs() shows its own toast on failure, so nothing more is shown here when it
        // returns false.
        if (validateInputs()) {
            // The confirmation mismatch is checked before the same-as-old rule, so a mismatched
            // pair never reaches the second message.
            if(!newPassWord.getText().toString().equals(certainPassWord.getText().toString()))
            {
                ToastUtil.showToast("俩次密码不一致");
            } else if(oldPassWord.getText().toString().equals(newPassWord.getText().toString()))
            {
                ToastUtil.showToast("新密码不能与当前密码一致");
            } else {
                requestPasswordUpdate();
            }
        }
    }
    private void requestPasswordUpdate() {
        String url  =  "http://203.0.113.10/api/user/updatePass.do";

        // Tagging the request with the activity lets OkGo cancel it by that tag. The new password
        // is sent as "password", the old one as "agopassword", together with the stored sessionId.
        OkGo.<String>post(url).tag(this).params("sessionId", PrefsCache.getString("sessionId", this)).params("password", newPassWord.getText().toString())
                .params("agopassword", oldPassWord.getText().toString())
                .execute(new com.lzy.okgo.callback.StringCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        try {
                            Gson gson = new Gson();
                            // The reply is parsed as CheckLoanSuccessBean, where code 0 means
                            // success. A body that fails to parse lands in the catch below and
                            // shows no toast.
                            CheckLoanSuccessBean checkLoanBean = gson.fromJson(response.body(), CheckLoanSuccessBean.class);
                            if (checkLoanBean.getCode() == 0) {
                                ToastUtil.showToast("密码修改成功!");
                                // Stored before finish() so that SettingActivity opens this
                                // screen, not SettingPassWordActivity, the next time.
                                PrefsCache.putString("isSettingPwd","true",SettingPassWord.this);
                                finish();
                            } else {
                                ToastUtil.showToast("密码修改失败!");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        // Transport or HTTP failures show a generic message; the parent callback
                        // still runs afterwards.
                        ToastUtil.showToast(R.string.generic_error);
                        super.onError(response);
                    }
                });

    }

    /**
     * The checks run in order and the first failure shows its toast; true is returned only when
     * all pass. Length and character rules apply to the new password alone, since submit() then
     * requires the confirmation to equal it. For example, "abc12" has five characters and gets the
     * 6-12 message.
     */
    private boolean validateInputs() {
        if (InputValidator.isEmpty(oldPassWord.getText().toString())) {
            ToastUtil.showToast("原密码不能为空");
        } else if (InputValidator.isEmpty(newPassWord.getText().toString())) {
            ToastUtil.showToast("新密码不能为空");
        } else if (InputValidator.isEmpty(certainPassWord.getText().toString())) {
            // An empty confirmation gets the same message as an empty new password.
            ToastUtil.showToast("新密码不能为空");
        } else if (newPassWord.getText().toString().length() < 6 || newPassWord.getText().toString().length() > 12) {
            ToastUtil.showToast("对不起，请输入6-12位的密码");
        } else if (InputValidator.containsIllegalChar(newPassWord.getText().toString()) || newPassWord.getText().toString().contains(" ")) {
            ToastUtil.showToast("对不起，密码存在非法字符");
        } else {
            return true;
        }
        return false;
    }
}
