/*
 * Passes the new vertical offset of each scroll change to one optional listener, after ScrollView
 * has handled the change.
 */
package com.qb.xiangdaikuan.tool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its vertical scroll offset.
 */
public class MyScroView extends ScrollView {

    public interface OnScrollListener {
        void onScrollChanged(int scrollY);
    }

    private OnScrollListener listener;

    public MyScroView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrolListener(OnScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // t is the new scrollY. The horizontal offset and the old offsets are dropped.
        if (listener != null) listener.onScrollChanged(t);
    }
}
