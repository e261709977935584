// Stand-in for the Meiqia SDK 3.x PhotoView gestures (obfuscated com.meiqia.meiqiasdk.third.photoview.a.b):
// the detector a, following the active pointer when several fingers touch.
package com.meiqia.meiqiasdk.third.photoview.a;

import android.content.Context;
import android.view.MotionEvent;

public class b extends a {
    private int activePointerId = -1;
    private int activePointerIndex;

    public b(Context context) {
        super(context);
    }

    @Override
    protected float getActiveX(MotionEvent ev) {
        return activePointerIndex < ev.getPointerCount() ? ev.getX(activePointerIndex) : ev.getX();
    }

    @Override
    protected float getActiveY(MotionEvent ev) {
        return activePointerIndex < ev.getPointerCount() ? ev.getY(activePointerIndex) : ev.getY();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = -1;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The active pointer went up: another one takes over.
                int index = ev.getActionIndex();
                if (ev.getPointerId(index) == activePointerId) {
                    int next = index == 0 ? 1 : 0;
                    activePointerId = ev.getPointerId(next);
                    lastX = ev.getX(next);
                    lastY = ev.getY(next);
                }
                break;
        }
        activePointerIndex = Math.max(0, ev.findPointerIndex(activePointerId != -1 ? activePointerId : 0));
        return super.onTouchEvent(ev);
    }
}
