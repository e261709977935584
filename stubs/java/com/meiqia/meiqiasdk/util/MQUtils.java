// Stand-in for the Meiqia chat SDK 3.x (com.meiqia.meiqiasdk.util.MQUtils): the toast helper.
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.widget.Toast;

public class MQUtils {
    public static void show(Context context, int textResId) {
        Toast.makeText(context, textResId, Toast.LENGTH_SHORT).show();
    }
}
