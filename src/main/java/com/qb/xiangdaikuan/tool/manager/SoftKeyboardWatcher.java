/*
 * Registers itself on the decor view's tree observer when constructed. On every global layout pass
 * it compares the bottom of the visible frame with the root height to decide whether the keyboard
 * is shown. Only changes of state reach the listener: the covered height when the keyboard opens
 * and 0 when it closes. The observer keeps a reference to this object until release() unregisters
 * it.
 */
package com.qb.xiangdaikuan.tool.manager;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Reports the soft keyboard opening and closing, judged from how much of the window the visible
 * frame leaves uncovered.
 */
public class SoftKeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardStateListener {
        void onKeyboardStateChanged(boolean isOpen, int keyboardHeight);
    }

    private final View rootView;
    private KeyboardStateListener listener;
    /**
     * This is the last reported state. It starts false, so a first layout with the keyboard hidden
     * reports nothing.
     */
    private boolean open;

    public SoftKeyboardWatcher(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setKeyboardStateListener(KeyboardStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        // Example: a root 2000 px tall with a visible bottom at 1200 gives 800 px covered, which
        // is above the 500 px threshold, so the keyboard counts as open.
        int height = rootView.getHeight() - visible.bottom;
        // More than a quarter of the window covered: the keyboard is up
        boolean nowOpen = height > rootView.getHeight() / 4;
        if (nowOpen != open) {
            open = nowOpen;
            if (listener != null) listener.onKeyboardStateChanged(open, open ? height : 0);
        }
    }

    public void release() {
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
