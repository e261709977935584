// Stand-in for the Meiqia SDK 3.x PhotoView gestures (obfuscated com.meiqia.meiqiasdk.third.photoview.a.d,
// the detector): fed touch events, it reports gestures to its listener e.
package com.meiqia.meiqiasdk.third.photoview.a;

import android.view.MotionEvent;

public interface d {
    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    boolean isDragging();

    void setOnGestureListener(e listener);
}
