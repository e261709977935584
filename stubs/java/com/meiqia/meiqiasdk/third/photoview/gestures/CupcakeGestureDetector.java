// Stand-in for the Meiqia SDK 3.x PhotoView gestures (com.meiqia.meiqiasdk.third.photoview.gestures.CupcakeGestureDetector):
// the detector that VersionedGestureDetector picks on the oldest platforms; the chat stand-in shows no photos, so it detects nothing.
package com.meiqia.meiqiasdk.third.photoview.gestures;

import android.content.Context;

public class CupcakeGestureDetector implements GestureDetector {
    public CupcakeGestureDetector(Context context) {
    }

    @Override
    public void setOnGestureListener(OnGestureListener listener) {
    }
}
