// Stand-in for the Meiqia SDK 3.x PhotoView gestures (com.meiqia.meiqiasdk.third.photoview.gestures.GestureDetector,
// the detector): the member that VersionedGestureDetector calls.
package com.meiqia.meiqiasdk.third.photoview.gestures;

public interface GestureDetector {
    void setOnGestureListener(OnGestureListener listener);
}
