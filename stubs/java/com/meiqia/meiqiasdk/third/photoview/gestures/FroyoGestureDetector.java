// Stand-in for the Meiqia SDK 3.x PhotoView gestures (com.meiqia.meiqiasdk.third.photoview.gestures.FroyoGestureDetector):
// the detector that VersionedGestureDetector picks from Froyo on; like CupcakeGestureDetector, it detects nothing.
package com.meiqia.meiqiasdk.third.photoview.gestures;

import android.content.Context;

public class FroyoGestureDetector extends EclairGestureDetector {
    public FroyoGestureDetector(Context context) {
        super(context);
    }
}
