// Stand-in for the Meiqia SDK 3.x PhotoView gestures (obfuscated com.meiqia.meiqiasdk.third.photoview.a.d,
// the detector): the member that f calls.
package com.meiqia.meiqiasdk.third.photoview.a;

public interface d {
    void setOnGestureListener(e listener);
}
