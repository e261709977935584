/*
 * Settings screen with three actionable rows (change password, log out, clear cache) and a label
 * showing the current cache size. initViews() registers the activity as the click listener for all
 * three rows, and onClick() sends each one on its way. The password row opens one of two password
 * screens, depending on a stored flag. Logout and cache clearing both ask through a ConfirmDialog
 * first: the logout dialog calls this activity's own onConfirm(), while the cache dialog uses its
 * own anonymous listener. Umeng session tracking is paired across onResume and onPause.
 */
package com.qb.xiangdaikuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qb.xiangdaikuan.R;
import com.qb.xiangdaikuan.SettingPassWordActivity;
import com.qb.xiangdaikuan.tool.Base.BaseActivity;
import com.qb.xiangdaikuan.tool.Bean.EventObject;
import com.qb.xiangdaikuan.tool.manager.AppUtils;
import com.qb.xiangdaikuan.tool.manager.CacheUtil;
import com.qb.xiangdaikuan.tool.manager.PrefsCache;
import com.qb.xiangdaikuan.tool.view.ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * The ConfirmDialog.OnConfirmListener interface is implemented for the logout dialog only; the
 * clear-cache dialog supplies its own listener.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, ConfirmDialog.OnConfirmListener {
    @BindView(R.id.setting_passWord)
    LinearLayout settingPassWord;
    @BindView(R.id.exit_login)
    Button button;
    @BindView(R.id.clear_memory)
    LinearLayout clearMemory;
    @BindView(R.id.my_app_cache)
    TextView cacheText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding has to come before initViews(), because the @BindView fields are null until
        // bind() fills them.
        ButterKnife.bind(this);
        initViews();

    }

    private void initViews() {
        findViewById(R.id.title).setBackgroundColor(getResources().getColor(R.color.yunTitle));
        ((TextView)findViewById(R.id.title_inCommon)).setText("设置");
        settingPassWord.setOnClickListener(this);
        button.setOnClickListener(this);
        clearMemory.setOnClickListener(this);

        // getTotalCacheSize may throw; the exception is only logged, and the label then keeps
        // whatever text the layout gave it.
        try {
            cacheText.setText(CacheUtil.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * The back icon is wired through ButterKnife's binding class, not through the onClick switch
     * below.
     */
    @OnClick({R.id.back_icon_image})
    public void back()
    {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the three ids registered in initViews() reach this switch; any other view id falls
        // through and does nothing.
        switch (v.getId())
        {
            case R.id.setting_passWord:
                // Only the exact string "true" opens SettingPassWord, which asks for the old
                // password. SettingPassWord stores that value after a successful update. Any other
                // value opens SettingPassWordActivity.
                if(PrefsCache.getString("isSettingPwd",this).equals("true"))
                {
                    startActivity(new Intent(SettingActivity.this, SettingPassWord.class));
                } else{
                    startActivity(new Intent(SettingActivity.this, SettingPassWordActivity.class));
                }
                // The event is tracked whichever screen was opened.
                AppUtils.trackEvent(this,"xiugaimima");
                break;
            case R.id.exit_login:
                AppUtils.trackEvent(this,"tuichuzhanghu");
                ConfirmDialog logoutDialog = new ConfirmDialog(SettingActivity.this,"退出账户","确定退出账户?","确认","取消");
                // Passing the activity makes the confirm button run onConfirm() below, which
                // clears the login state.
                logoutDialog.setOnConfirmListener(this);
                logoutDialog.show();
                break;
            case R.id.clear_memory:
                AppUtils.trackEvent(this,"qinglihuancun");
                ConfirmDialog clearCacheDialog = new ConfirmDialog(SettingActivity.this,"清除缓存","确定清除缓存?","确认","取消");
                // A separate listener keeps cache clearing from reaching the activity's logout
                // onConfirm().
                clearCacheDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        CacheUtil.clearCache(SettingActivity.this);
                        try {
                            // The size is recomputed after clearing, so the label shows what
                            // remains and not the old total.
                            cacheText.setText(CacheUtil.getTotalCacheSize(SettingActivity.this));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                clearCacheDialog.show();
                break;
        }
    }

    // Logout confirmed: clear the stored login state and notify listeners.
    @Override
    public void onConfirm() {
        // The keys are overwritten with empty strings rather than removed, so later reads get ""
        // for them.
        PrefsCache.putString("phoneNumber","",this);
        PrefsCache.putString("roleType","",this);
        PrefsCache.putString("sessionId","",this);
        Log.i("??????",PrefsCache.getStringOrDefault("sessionId","",this));
        // The loan counter goes back to "0" rather than empty, unlike the keys above.
        PrefsCache.putString("loanPen","0",this);
        // The event is posted before finish(), so subscribers learn of the logout while this
        // screen is still being closed.
        EventBus.getDefault().post(new EventObject("exitLogin","true"));
        finish();
    }

    @Override
    protected void onResume() {
        // Umeng's session tracking needs each onResume call matched by an onPause call, as done
        // below.
        MobclickAgent.onResume(this);
        super.onResume();
    }
    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }
}
