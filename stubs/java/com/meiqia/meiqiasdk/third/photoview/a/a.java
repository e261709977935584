// Stand-in for the Meiqia SDK 3.x PhotoView gestures (obfuscated com.meiqia.meiqiasdk.third.photoview.a.a):
// the detector that f picks on the oldest platforms; the chat stand-in shows no photos, so it detects nothing.
package com.meiqia.meiqiasdk.third.photoview.a;

import android.content.Context;

public class a implements d {
    public a(Context context) {
    }

    @Override
    public void setOnGestureListener(e listener) {
    }
}
