/*
 * Shows a web page in a WebView, taken from the "url" extra, under a title chosen from the
 * launching intent or from the loan the application currently holds. Links whose URL contains
 * "apk" are not loaded in the WebView; a click report is posted and the URL is handed to the
 * system as a view intent. A chrome client moves the progress bar as the page loads. The report
 * request is tagged with this activity, and onDestroy cancels that tag, so a report still in
 * flight is dropped when the page closes.
 */
package com.qb.xiangdaikuan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.qb.xiangdaikuan.tool.Base.BaseActivity;
import com.qb.xiangdaikuan.tool.application.MyApplication;
import com.qb.xiangdaikuan.tool.manager.PrefsCache;
import com.umeng.analytics.MobclickAgent;

/**
 * The title back arrow and the system back key both only finish the activity, so back never steps
 * through the WebView's own page history.
 */
public class MyAdvertisingAvtivity extends BaseActivity implements View.OnClickListener {

    private WebView webView;
    private ProgressBar progressBar;
    private TextView titleText;
    private RelativeLayout adLayout;

    /**
     * JavaScript and DOM storage are on so script-driven pages work; wide viewport with overview
     * mode scales a wide page to fit the screen when it loads, and the zoom controls let the user
     * enlarge it again.
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void setupWebView() {
        findViewById(R.id.ad_rela).setBackgroundColor(getResources().getColor(R.color.yunTitle));
        adLayout = findViewById(R.id.ad_rela);
        progressBar = findViewById(R.id.advertsing_pb);
        webView = findViewById(R.id.advertsing_wv);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebChromeClient(new ProgressWebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                boolean value;
                // The match is on "apk" anywhere in the URL text, not only as a file extension.
                // Returning true stops the WebView from loading it, and the report is sent before
                // the view intent starts.
                if (s.contains("apk")) {
                    value = true;
                    reportClick();
                    Uri uri = Uri.parse(s);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else {
                    // Every other URL falls to the default behaviour, which returns false, so the
                    // WebView loads it in place.
                    value = super.shouldOverrideUrlLoading(webView, s);
                }
                return value;
            }
        });
        // Without a "url" extra nothing is loaded and the WebView stays blank.
        if (getIntent().getStringExtra("url") != null) {
            webView.loadUrl(getIntent().getStringExtra("url"));
        }

    }

    /**
     * 上报点击量
     */
    private void reportClick() {
        // Sends the session id from PrefsCache plus the loan id and name held by the application,
        // with a fixed clickWidget value of 5. The response body is never read.
        OkGo.<String>post("http://203.0.113.10/lendapp/loan/clickWidget.do").tag(this)
                .params("sessionId", PrefsCache.getString("sessionId", this))
                .params("loanId", MyApplication.getInstance().getLoanId())
                .params("loanName", MyApplication.getInstance().getLoanName())
                .params("clickWidget", 5)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                    }
                });
    }

    /**
     * isRecommend set to true always wins and shows the fixed recommended-product title. Otherwise
     * the "loanName" extra is used, and when it is absent the application's loan name is used. For
     * example, loanName "A" with isRecommend false shows "A". Any exception is printed and leaves
     * the title as the layout set it.
     */
    private void initTitle() {
        titleText = findViewById(R.id.title_name);
        findViewById(R.id.title_back).setOnClickListener(this);
        try {
            if (getIntent().getStringExtra("loanName") != null) {
                if (getIntent().getBooleanExtra("isRecommend", false)) {
                    titleText.setText("推荐产品");
                } else {
                    titleText.setText(getIntent().getStringExtra("loanName"));
                }
            } else if (getIntent().getBooleanExtra("isRecommend", false)) {
                titleText.setText("推荐产品");
            } else {
                titleText.setText(MyApplication.getInstance().getLoanName());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void closePage() {
        finish();
    }

    @Override
    public void onBackPressed() {
        closePage();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                closePage();
                break;
        }
    }


    /**
     * Below 100 the bar is shown at the reported percent. At 100 it is filled, the web_animation
     * is played on it and it is hidden. setMax(100) runs on every call so the bar's scale always
     * matches the WebView's 0 to 100 progress.
     */
    class ProgressWebChromeClient extends WebChromeClient {
        private Animation progressAnimation;

        @Override
        public void onProgressChanged(WebView webView, int progress) {
            progressBar.setMax(100);
            if (progress < 100) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(progress);
            } else {
                progressBar.setProgress(100);
                progressAnimation = AnimationUtils.loadAnimation(MyAdvertisingAvtivity.this, R.anim.web_animation);
                progressBar.startAnimation(progressAnimation);
                progressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(webView, progress);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertising);
        initTitle();
        setupWebView();
    }

    @Override
    protected void onDestroy() {
        // Cancels every OkGo request tagged with this activity, so no callback runs after it is
        // gone.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The analytics pause and resume calls are paired so each visible period of this screen is
        // counted as one session.
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }
}
