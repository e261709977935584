/*
 * Second step of the loan application: shows the personal-information form that
 * AppUtils.loadPersonalInfo builds into loan_second_content for the stored role, and submits the
 * application when the next button is pressed. The form is rebuilt whenever an "updateInfo" event
 * arrives on the default EventBus. Submission is allowed only when MyApplication.getMobile()
 * returns "true". The request and its outcome handling match the first step's, reading identity
 * values from PrefsCache and product values from MyApplication. The loggedIn flag on the shared
 * application object stays set while this screen exists.
 */
package com.qb.xiangdaikuan;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.qb.xiangdaikuan.tool.Base.BaseActivity;
import com.qb.xiangdaikuan.tool.Bean.CheckLoanSuccessBean;
import com.qb.xiangdaikuan.tool.Bean.EventObject;
import com.qb.xiangdaikuan.tool.application.MyApplication;
import com.qb.xiangdaikuan.tool.manager.AppUtils;
import com.qb.xiangdaikuan.tool.manager.PrefsCache;
import com.qb.xiangdaikuan.tool.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApplyForLoanTwo extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.apply_next_button)
    Button button;
    @BindView(R.id.loan_second_content)
    LinearLayout loan_second_content;
    private MyApplication myApplication;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_for_loan_two);

        // Binding must precede initViews, which fills loan_second_content and attaches the click
        // listener to the bound button.
        ButterKnife.bind(this);
        //eventbus注册
        EventBus.getDefault().register(this);


        initViews();
    }


    private void initViews() {
        myApplication = MyApplication.getInstance();
        //设置title的颜色为白色

        findViewById(R.id.title).setBackgroundColor(getResources().getColor(R.color.white));
        //设置title中显示的标题
        ((TextView) findViewById(R.id.title_inCommon)).setText("补充申请信息");
        ((TextView) findViewById(R.id.title_inCommon)).setTextColor(getResources().getColor(R.color.black));
        //设置title中显示的返回图标

        ((ImageView) findViewById(R.id.back_icon_image)).setImageResource(R.mipmap.cancle_icon);

        // Hands this instance to the shared application object and marks the user as logged in for
        // as long as the activity lives; onDestroy resets the flag.
        MyApplication.getInstance().setApplyLoanTwo(this);
        Log.i("roleId", PrefsCache.getString("roleId", this));
        MyApplication.getInstance().setLoggedIn(true);
        // Integer.parseInt throws NumberFormatException if the stored roleId is absent or not a
        // whole number, and nothing here catches it, so the exception leaves onCreate.
        AppUtils.loadPersonalInfo(Integer.parseInt(PrefsCache.getString("roleId", this)), this,
                loan_second_content);

        button.setOnClickListener(this);
    }

    /**
     * Both this and backTo are bound to the back icon; the binding calls them one after the other,
     * and each calls finish.
     */
    @OnClick(R.id.back_icon_image)
    public void backToOne() {

        finish();
    }

    @OnClick(R.id.back_icon_image)
    //返回图标的点击事件
    public void backTo() {
        finish();
    }


    /**
     * Rebuilds the form on the main thread whenever an "updateInfo" event is posted. Other
     * actions, such as hasReady or browseSuccess, are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDateData(EventObject event) {
        if (event.getAction().equals("updateInfo"))
            AppUtils.loadPersonalInfo(Integer.parseInt(PrefsCache.getString("roleId", this)), this,
                    loan_second_content);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.apply_next_button:


                // Only the exact text "true" lets the application go out; any other value shows
                // the fill-in reminder.
                if (MyApplication.getInstance().getMobile().equals("true")) {
                    submitLoanApply();

                } else ToastUtil.showToast("请完善资料!");

                // Tracked on every press, whether or not the application was sent.
                AppUtils.trackEvent(this, "nextTwo");

                break;

            default:
                break;

        }

    }

    /**
     * Endpoint choice is the same as in the first step: isActive() true uses insertLoanApplyAll,
     * and false uses insertLoanApplyExactMatch.
     */
    private void submitLoanApply() {


        String url ;


         if (myApplication.isActive())url ="http://203.0.113.10/loanapi/loanApplyApp/insertLoanApplyAll.do";
         else url = "http://203.0.113.10/loanapi/loanApplyApp/insertLoanApplyExactMatch.do";



        // Tagged with this activity so onDestroy can cancel it. Name, ID card and phone come from
        // PrefsCache, so they are whatever the first step last saved.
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
                            CheckLoanSuccessBean infoBean = gson.fromJson(infoString, CheckLoanSuccessBean.class);
                            // Code 0 always finishes this activity after opening
                            // MyAdvertisingAvtivity. With message "false" and isActive true, or
                            // with any other message, the redirect URL is opened and browseSuccess
                            // and hasLoanName are posted. With message "false" and isActive false,
                            // the returned data URL is opened with isRecommend set. Code -2 shows
                            // a toast, and other codes do nothing.
                            if (infoBean.getCode() == 0) {
                                if (infoBean.getCode() == 0) {
                                    if (infoBean.getData().getMessage().equals("false")) {

                                        if (myApplication.isActive()) {

                                            startActivity(new Intent(ApplyForLoanTwo.this, MyAdvertisingAvtivity.class)
                                                    .putExtra("url", myApplication.getRedirectUrl()));
                                            EventBus.getDefault().post(new EventObject("browseSuccess", "true"));
                                            EventBus.getDefault().post(new EventObject("hasLoanName", "true"));

                                        } else {

                                            startActivity(new Intent(ApplyForLoanTwo.this, MyAdvertisingAvtivity.class)
                                                    .putExtra("url", infoBean.getData().getUrl()).putExtra("isRecommend", true));
                                        }
                                        finish();

                                    } else {

                                        startActivity(new Intent(ApplyForLoanTwo.this, MyAdvertisingAvtivity.class)
                                                .putExtra("url", myApplication.getRedirectUrl()));
                                        EventBus.getDefault().post(new EventObject("browseSuccess", "true"));
                                        EventBus.getDefault().post(new EventObject("hasLoanName", "true"));
                                        finish();
                                    }
                                }
                            } else if (infoBean.getCode() == -2) {

                                ToastUtil.showToast("申请失败");
                            }
                        } catch (Exception e) {

                            // Parse failures and missing data fields are only printed; onFinish
                            // still hides the loading indicator.
                            e.printStackTrace();
                        }


                    }
                });
    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    @Override
    public void onBackPressed() {

        // finish is called before super.onBackPressed, which also closes the activity.
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Clearing loggedIn here pairs with setLoggedIn(true) in initViews. Pending requests are
        // cancelled and the bus registration is dropped before the activity goes away.
        myApplication.setLoggedIn(false);
        OkGo.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

}
