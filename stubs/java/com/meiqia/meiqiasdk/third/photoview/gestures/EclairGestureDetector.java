// Stand-in for the Meiqia SDK 3.x PhotoView gestures (com.meiqia.meiqiasdk.third.photoview.gestures.EclairGestureDetector):
// the detector that VersionedGestureDetector picks on Eclair; like CupcakeGestureDetector, it detects nothing.
package com.meiqia.meiqiasdk.third.photoview.gestures;

import android.content.Context;

public class EclairGestureDetector extends CupcakeGestureDetector {
    public EclairGestureDetector(Context context) {
        super(context);
    }
}
