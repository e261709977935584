// Stand-in for the Meiqia SDK 3.x PhotoView gestures (obfuscated com.meiqia.meiqiasdk.third.photoview.a.b):
// the detector that f picks on Eclair; like a, it detects nothing.
package com.meiqia.meiqiasdk.third.photoview.a;

import android.content.Context;

public class b extends a {
    public b(Context context) {
        super(context);
    }
}
