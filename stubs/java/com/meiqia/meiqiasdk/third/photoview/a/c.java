// Stand-in for the Meiqia SDK 3.x PhotoView gestures (obfuscated com.meiqia.meiqiasdk.third.photoview.a.c):
// the detector that f picks from Froyo on; like a, it detects nothing.
package com.meiqia.meiqiasdk.third.photoview.a;

import android.content.Context;

public class c extends b {
    public c(Context context) {
        super(context);
    }
}
