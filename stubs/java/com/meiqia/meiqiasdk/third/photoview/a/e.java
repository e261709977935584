// Stand-in for the Meiqia SDK 3.x PhotoView gestures (obfuscated com.meiqia.meiqiasdk.third.photoview.a.e,
// the gesture listener that f hands to a detector d).
package com.meiqia.meiqiasdk.third.photoview.a;

public interface e {
}
