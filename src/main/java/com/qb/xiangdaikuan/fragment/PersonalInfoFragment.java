/*
 * Runs the "me" tab, whose login-dependent display is driven by values in PrefsCache. A non-empty
 * "sessionId" means logged in, "roleId" picks the role icon and label, "phoneNumber" is shown as
 * the user name, and "loanPen" holds the count of loan orders. onCreateView binds the views,
 * registers with EventBus, and captures the application and host MainActivity before setupViews
 * reads those values. Later changes arrive as EventBus actions (login, logout, role change, new
 * browse) that update the header in place. Row taps either open a screen or send logged-out users
 * to VerifyMessageActivity. The wechat and phone icons open a follow dialog or start a call.
 */
package com.qb.xiangdaikuan.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.meiqia.meiqiasdk.util.MQUtils;
import com.qb.xiangdaikuan.MainActivity;
import com.qb.xiangdaikuan.PersonalInfoDetailActivity;
import com.qb.xiangdaikuan.R;
import com.qb.xiangdaikuan.VerifyMessageActivity;
import com.qb.xiangdaikuan.activity.MyBrowseLoanActivity;
import com.qb.xiangdaikuan.activity.SettingActivity;
import com.qb.xiangdaikuan.tool.Bean.BrowseSuccessBean;
import com.qb.xiangdaikuan.tool.Bean.EventObject;
import com.qb.xiangdaikuan.tool.application.MyApplication;
import com.qb.xiangdaikuan.tool.manager.AppUtils;
import com.qb.xiangdaikuan.tool.manager.DeviceUtils;
import com.qb.xiangdaikuan.tool.manager.PhoneUtils;
import com.qb.xiangdaikuan.tool.manager.PrefsCache;
import com.qb.xiangdaikuan.tool.util.InputValidator;
import com.qb.xiangdaikuan.tool.util.ToastUtil;
import com.qb.xiangdaikuan.tool.view.ConfirmDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalInfoFragment extends Fragment implements View.OnClickListener, ConfirmDialog.OnConfirmListener {

    @BindView(R.id.login_info)
    LinearLayout loginLayout;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.roleType)
    TextView roleType;
    @BindView(R.id.login_click_button)
    TextView defaultLogin;
    @BindView(R.id.login_click)
    LinearLayout linearLayout;
    @BindView(R.id.personal_background)
    LinearLayout personalBg;
    @BindView(R.id.my_loan_state)
    TextView my_loan_state;
    @BindView(R.id.my_loan)
    LinearLayout myLoan;
    @BindView(R.id.online_server)
    LinearLayout onlineServer;
    @BindView(R.id.personal_info)
    LinearLayout personalInfo;
    @BindView(R.id.setting)
    LinearLayout setting;
    @BindView(R.id.wechat_layout)
    ImageView wechatButton;
    @BindView(R.id.phone_layout)
    ImageView phoneLayout;
    @BindView(R.id.personal_icon)
    ImageView imageView;
    /**
     * Both are assigned in onCreateView and used as the context for every PrefsCache call and
     * intent. They are null before that.
     */
    private MyApplication application;
    private MainActivity mainActivity;

    /**
     * Fetches the session's loan orders and stores their count as "loanPen", for example 3 orders
     * shows "3笔申请" and stores "3". A non-zero code changes nothing.
     */
    private void loadLoanOrders() {
        OkGo.<String>post("http://203.0.113.10/yunjiedai/loanOrdersApp/queryLoanOrdersBySessionId.do")
                .tag(this)
                .params("sessionId", PrefsCache.getString("sessionId", mainActivity))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            Gson gson = new Gson();
                            BrowseSuccessBean browseSuccessBean = gson.fromJson(response.body(), BrowseSuccessBean.class);
                            if (browseSuccessBean.getCode() == 0) {
                                ArrayList<BrowseSuccessBean.DataBean> loanOrders = (ArrayList<BrowseSuccessBean.DataBean>) browseSuccessBean.getData();
                                my_loan_state.setText(loanOrders.size() + "笔申请");
                                PrefsCache.putString("loanPen", String.valueOf(loanOrders.size()), mainActivity);
                            }
                        } catch (Exception e) {
                            PrefsCache.putString("roleType", "", mainActivity);
                            PrefsCache.putString("sessionId", "", mainActivity);
                            PrefsCache.putString("loanPen", "0", mainActivity);
                            ToastUtil.showToast(R.string.session_passed);
                            EventBus.getDefault().post(new EventObject("exitLogin", "true"));
                            startActivity(new Intent(mainActivity, VerifyMessageActivity.class));
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Reports device brand, model, app version and push token with the current session. The reply
     * is only logged. It is called after a loginSuccess event.
     */
    private void saveEquipment() {
        OkGo.<String>post("http://203.0.113.10/yunjiedai/user/saveEquipment.do")
                .tag(this)
                .params("brand", DeviceUtils.getBrand())
                .params("model", DeviceUtils.getModel())
                .params("versionNumber", DeviceUtils.getVersionName())
                .params("deviceToken", application.getDeviceToken())
                .params("terrace", "android")
                .params("system", "xiangdaikuan")
                .params("sessionId", PrefsCache.getString("sessionId", mainActivity))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i("saveDeviceInfo", response.body());
                    }
                });
    }

    /**
     * Builds the initial header from cached values. The count label shows "立即申请" when "loanPen" is
     * "0", and also when the user is logged out whatever the count is. For example, "loanPen" "2"
     * with a session shows "2笔申请", and without a session shows "立即申请".
     */
    private void setupViews() {
        linearLayout.setOnClickListener(this);
        Log.i("sessionId", PrefsCache.getString("sessionId", mainActivity));
        // A non-empty session swaps the login prompt for the user info block and fills in the role
        // and phone number.
        if (!PrefsCache.getString("sessionId", mainActivity).isEmpty()) {
            defaultLogin.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            updateRoleView();
            userName.setText(PrefsCache.getString("phoneNumber", mainActivity));
            Log.i("roleType", PrefsCache.getString("roleType", mainActivity));
        }
        personalBg.setBackgroundColor(getResources().getColor(R.color.yunTitle));
        myLoan.setOnClickListener(this);
        onlineServer.setOnClickListener(this);
        personalInfo.setOnClickListener(this);
        setting.setOnClickListener(this);
        if (PrefsCache.getString("loanPen", mainActivity).equals("0")) {
            my_loan_state.setText("立即申请");
        } else {
            if (!PrefsCache.getString("sessionId", mainActivity).isEmpty()) {
                my_loan_state.setText(PrefsCache.getString("loanPen", mainActivity) + "笔申请");
            } else {
                my_loan_state.setText("立即申请");

            }
        }
    }

    /**
     * Maps "roleId" "1" to "4" onto an icon and a label. Any other value, including an empty one,
     * leaves the current icon and text unchanged.
     */
    private void updateRoleView() {
        Log.i("rold", PrefsCache.getString("roleId", mainActivity));
        switch (PrefsCache.getString("roleId", mainActivity)) {
            case "1":
                imageView.setImageResource(R.mipmap.gongxin);
                roleType.setText("工薪族");
                break;
            case "2":
                imageView.setImageResource(R.mipmap.xuesheng);
                roleType.setText("学生族");
                break;
            case "3":
                imageView.setImageResource(R.mipmap.qiye);
                roleType.setText("企业主");
                break;
            case "4":
                imageView.setImageResource(R.mipmap.ziyou);
                roleType.setText("自由职业者");
                break;
        }
    }

    /**
     * The chat screen opens only after storage write permission is granted. Request code 1 here
     * must match the case in onRequestPermissionsResult.
     */
    private void checkStoragePermission() {
        int storagePermission = ContextCompat.checkSelfPermission(mainActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (storagePermission == PackageManager.PERMISSION_GRANTED) {
            openChat();
        } else {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty grantResults, which happens when the request is interrupted, counts as
                // denied and shows the no-permission message.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openChat();
                } else {
                    MQUtils.show(mainActivity, R.string.mq_sdcard_no_permission);
                }
                break;
        }
    }

    /**
     * Builds the customer chat intent from the chat SDK and opens it.
     */
    private void openChat() {
        Intent intent = new MQIntentBuilder(mainActivity).build();
        startActivity(intent);
    }

    /**
     * Called when the user confirms the dialog built in onViewClicked. It launches WeChat's main
     * screen as a new task, or shows a toast when WeChat is not installed.
     */
    @Override
    public void onConfirm() {
        //跳转微信
        if (AppUtils.isWeChatInstalled(mainActivity)) {
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } else {
            ToastUtil.showToast("对不起，您的手机没有安装微信!");
        }
    }

    @Override
    public void onClick(View v) {
        // Every row except online service sends logged-out users to VerifyMessageActivity first.
        switch (v.getId()) {
            case R.id.login_click:
                if (PrefsCache.getString("sessionId", mainActivity).isEmpty()) {
                    startActivity(new Intent(mainActivity, VerifyMessageActivity.class));
                } else {
                    startActivity(new Intent(mainActivity, PersonalInfoDetailActivity.class));
                }
                // The "dianjidenglu" event is tracked whether the tap leads to login or to the
                // detail screen.
                AppUtils.trackEvent(mainActivity, "dianjidenglu");
                break;
            case R.id.my_loan:
                if (InputValidator.isEmpty(PrefsCache.getString("sessionId", mainActivity))) {
                    startActivity(new Intent(mainActivity, VerifyMessageActivity.class));
                } else if (!InputValidator.isEmpty(PrefsCache.getString("sessionId", mainActivity)) && !PrefsCache.getString("loanPen", mainActivity).equals("0")) {
                    startActivity(new Intent(mainActivity, MyBrowseLoanActivity.class));
                } else {
                    // Reached only when logged in with a cached count of "0". It jumps to page 1
                    // of the shared ViewPager without animation, instead of opening an empty order
                    // list.
                    application.getViewPager().setCurrentItem(1, false);
                }
                break;
            case R.id.personal_info:
                if (!PrefsCache.getString("sessionId", mainActivity).isEmpty()) {
                    startActivity(new Intent(mainActivity, PersonalInfoDetailActivity.class));
                } else {
                    startActivity(new Intent(mainActivity, VerifyMessageActivity.class));
                }
                break;
            case R.id.online_server:
                AppUtils.trackEvent(mainActivity, "zaixiankefu");
                checkStoragePermission();
                break;
            case R.id.setting:
                if (!PrefsCache.getString("sessionId", mainActivity).isEmpty()) {
                    startActivity(new Intent(mainActivity, SettingActivity.class));
                } else {
                    startActivity(new Intent(mainActivity, VerifyMessageActivity.class));
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_info, container, false);
        ButterKnife.bind(this, view);
        // The check prevents a second registration, which EventBus rejects, when the view is
        // created again for the same fragment instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        application = MyApplication.getInstance();
        // These must be set before setupViews, which passes mainActivity to every PrefsCache read.
        mainActivity = (MainActivity) getActivity();
        setupViews();
        return view;
    }

    @Override
    public void onDestroy() {
        // Unregisters and cancels any OkGo request tagged with this fragment, so late replies do
        // not touch the views after destruction.
        EventBus.getDefault().unregister(this);
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so the views can be changed directly. Each action is tested
     * with its own if, and the event's name carries either the display name or the new role id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateLoginStatus(EventObject eventObject) {
        if (eventObject.getAction().equals("loginSuccess")) {
            defaultLogin.setVisibility(View.GONE);
            userName.setText(eventObject.getName());
            loginLayout.setVisibility(View.VISIBLE);
            updateRoleView();
            // Uses the cached count as it stands at login time. saveEquipment is then sent with
            // the new session.
            if (PrefsCache.getString("loanPen", mainActivity).equals("0")) {
                my_loan_state.setText("立即申请");
            } else {
                my_loan_state.setText(PrefsCache.getString("loanPen", mainActivity) + "笔申请");
            }
            saveEquipment();
        }
        if (eventObject.getAction().equals("exitLogin")) {
            loginLayout.setVisibility(View.GONE);
            defaultLogin.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.my_icon);
            my_loan_state.setText("立即申请");
        }
        // Uses the same "1" to "4" mapping as updateRoleView, but reads the id from the event
        // rather than from PrefsCache. Unknown ids leave the header unchanged.
        if (eventObject.getAction().equals("changeRole")) {
            switch (eventObject.getName()) {
                case "1":
                    imageView.setImageResource(R.mipmap.gongxin);
                    roleType.setText("工薪族");
                    break;
                case "2":
                    imageView.setImageResource(R.mipmap.xuesheng);
                    roleType.setText("学生族");
                    break;
                case "3":
                    imageView.setImageResource(R.mipmap.qiye);
                    roleType.setText("企业主");
                    break;
                case "4":
                    imageView.setImageResource(R.mipmap.ziyou);
                    roleType.setText("自由职业者");
                    break;
            }
        }
        if (eventObject.getAction().equals("browseSuccess")) {
            // A "browseSuccess" event refreshes the order count from the server.
            loadLoanOrders();
        }
    }

    @OnClick({R.id.wechat_layout, R.id.phone_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wechat_layout:
                // The dialog reports its confirmation back through onConfirm, since this fragment
                // is registered as its listener.
                ConfirmDialog dialog = new ConfirmDialog(mainActivity, "关注微信公众号", "关注“示例金融微信服务号”获取最新贷款产品的信息可以直接申请贷款，点击“前往关注”前往微信 -在微信-通讯录-搜索框粘贴搜索“demoaccount”公众号点击关注即可", "前往关注", "取消");
                dialog.setOnConfirmListener(this);
                dialog.show();
                break;
            case R.id.phone_layout:
                // Any exception thrown while starting the call is printed and does not reach the
                // caller.
                try {
                    PhoneUtils.callPhone("400-000-0000", mainActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
