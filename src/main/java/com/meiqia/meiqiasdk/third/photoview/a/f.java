package com.meiqia.meiqiasdk.third.photoview.a;

import android.content.Context;
import android.os.Build;

/**
 * 自动优选匹配当前版本的检测器。
 *
 */
public final class f {

    public static d a(Context context,
                      e listener) {
        d detector;

        final int sdkVer = Build.VERSION.SDK_INT;
        if (sdkVer < Build.VERSION_CODES.ECLAIR) {
            detector = new a(context);
        } else if (sdkVer < Build.VERSION_CODES.FROYO) {
            detector = new b(context);
        } else {
            detector = new c(context);
        }

        detector.setOnGestureListener(listener);

        return detector;
    }
}
