package com.meiqia.meiqiasdk.third.photoview.gestures;

import android.content.Context;
import android.os.Build;

/**
 * 自动优选匹配当前版本的检测器。
 *
 */
public final class VersionedGestureDetector {

    public static GestureDetector newInstance(Context context,
                      OnGestureListener listener) {
        GestureDetector detector;

        final int sdkVer = Build.VERSION.SDK_INT;
        if (sdkVer < Build.VERSION_CODES.ECLAIR) {
            detector = new CupcakeGestureDetector(context);
        } else if (sdkVer < Build.VERSION_CODES.FROYO) {
            detector = new EclairGestureDetector(context);
        } else {
            detector = new FroyoGestureDetector(context);
        }

        detector.setOnGestureListener(listener);

        return detector;
    }
}
