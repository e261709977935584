// Stand-in for the Meiqia SDK 3.x PhotoView gestures (obfuscated com.meiqia.meiqiasdk.third.photoview.a.e,
// the gesture listener): drags, flings and pinch scales found by a detector d.
package com.meiqia.meiqiasdk.third.photoview.a;

public interface e {
    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
}
