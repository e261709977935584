// Stand-in for the Meiqia SDK 3.x PhotoView gestures (com.meiqia.meiqiasdk.third.photoview.gestures.OnGestureListener,
// the gesture listener that VersionedGestureDetector hands to a detector).
package com.meiqia.meiqiasdk.third.photoview.gestures;

public interface OnGestureListener {
}
