/*
 * Overlay inflated from R.layout.loading that shows either a spinner with loading text or a reload
 * message, and swaps visibility with a content view passed in by the caller. showLoading puts the
 * panel back in its spinner state, hides this layout and reveals the content. showReloading shows
 * the reload message and hides the content. setOnStartLoading shows the spinner panel over hidden
 * content, without animation.
 */
package com.qb.xiangdaikuan.tool.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qb.xiangdaikuan.R;

public class LoadingLayout extends RelativeLayout {
    private View loadingView;
    private CircularProgress progressBar;
    private TextView loadingText;
    private TextView reloadingText;

    public LoadingLayout(Context context) {
        super(context);
        initViews(context);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @SuppressLint("InflateParams")
    private void initViews(Context context) {
        /**
         * 核心两个点:loading状态的View 及 重新加载状态的View
         */
        loadingView = LayoutInflater.from(context).inflate(R.layout.loading, null);
        // Inflating with a null parent drops the layout params of the loaded root, so full-size,
        // centred params are supplied here.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        addView(loadingView, layoutParams);

        // These ids must exist in the inflated layout, since every show method uses the three
        // views without a null check.
        progressBar = (CircularProgress) loadingView.findViewById(R.id.myfriendfragment_pb);
        loadingText = (TextView) loadingView.findViewById(R.id.myfriendfragment_loading_tv);
        reloadingText = (TextView) loadingView.findViewById(R.id.myfriendfragment_reloading_tv);
    }

    public void showLoading(Context context, View loadedLayout) {
        // A null context makes the call do nothing, not even hide the overlay.
        if (context != null) {
            /**
              *  恢复正在加载状态
             */
            progressBar.setVisibility(View.VISIBLE);
            loadingText.setVisibility(View.VISIBLE);
            reloadingText.setVisibility(View.GONE);

            if (isShown()) {
                Animation fadeOut = AnimationUtils.loadAnimation(context, R.anim.fade_out);
                startAnimation(fadeOut);
            }
            setVisibility(View.GONE);
            /********************正式加载真实的布局的*******************/
            if (loadedLayout != null) {
                Animation fadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                loadedLayout.startAnimation(fadeIn);
                loadedLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 显示reloading页面
     */
    public void showReloading(Context context, View loadedLayout) {

        progressBar.setVisibility(View.GONE);
        loadingText.setVisibility(View.GONE);
        reloadingText.setVisibility(View.VISIBLE);

        // The context must be non-null here, since it loads both animations.
        Animation fadeOut = AnimationUtils.loadAnimation(context, R.anim.fade_out);
        Animation fadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        startAnimation(fadeIn);
        setVisibility(View.VISIBLE);

        if (loadedLayout != null) {
            loadedLayout.startAnimation(fadeOut);
            loadedLayout.setVisibility(View.GONE);
        }
    }

    public View getReloadingTextView() {
        return reloadingText;
    }

    /**
     * 点击恢复设置，重新等于点击状态
     * */

    public void setOnStartLoading(View loadedLayout) {
        // Same panel state as showLoading, but here the overlay is shown and the content hidden,
        // with no animation.
        progressBar.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.VISIBLE);
        reloadingText.setVisibility(View.GONE);
        setVisibility(View.VISIBLE);

        if (loadedLayout != null) {
            loadedLayout.setVisibility(View.GONE);
        }
    }
}
