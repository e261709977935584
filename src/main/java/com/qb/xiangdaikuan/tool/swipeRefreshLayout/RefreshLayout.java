/*
 * Overrides touch interception so that a gesture whose first qualifying move is sideways past the
 * touch slop is never taken by the refresh logic for the rest of that gesture. All other events go
 * to SwipeRefreshLayout.
 */
package com.qb.xiangdaikuan.tool.swipeRefreshLayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Pull to refresh that leaves mostly horizontal drags (the banner's swipes) to its children.
 */
public class RefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * Set by the first qualifying move and cleared on each ACTION_DOWN. Once it is true, later
     * moves return false without being checked again.
     */
    private boolean horizontalDrag;

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                horizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // Example: with a slop of 16, dx 20 and dy 10 count as a horizontal drag, while dx
                // 20 and dy 30 fall through to the parent.
                if (horizontalDrag || (dx > touchSlop && dx > Math.abs(ev.getY() - downY))) {
                    horizontalDrag = true;
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
