package com.qb.xiangdaikuan.tool.Base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.qb.xiangdaikuan.tool.application.MyApplication;
import com.qb.xiangdaikuan.tool.view.LoadingDialog;

/**
 * Base of the app's screens: registers each one with the application while it lives, and owns
 * its modal loading dialog. The screens call the dialog under several names; all share
 * showLoading/hideLoading.
 */
public class BaseActivity extends AppCompatActivity {

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        MyApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /** Shows the dialog once; does nothing after finish(). */
    public void showLoading() {
        if (isFinishing()) return;
        if (loadingDialog == null) loadingDialog = LoadingDialog.create(this);
        if (!loadingDialog.isShowing()) loadingDialog.show();
    }

    /** Safe to call when nothing is shown, and after finish(). */
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    public void showLoadingDialog() {
        showLoading();
    }

    public void showProgressDialog() {
        showLoading();
    }

    public void showReloading() {
        showLoading();
    }

    public void login_click_show() {
        showLoading();
    }

    public void dismissLoading() {
        hideLoading();
    }

    public void dismissLoadingDialog() {
        hideLoading();
    }

    public void dismissProgressDialog() {
        hideLoading();
    }

    public void login_click_hide() {
        hideLoading();
    }
}
