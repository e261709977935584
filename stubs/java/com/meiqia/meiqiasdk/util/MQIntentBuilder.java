// Stand-in for the Meiqia chat SDK 3.x (com.meiqia.meiqiasdk.util.MQIntentBuilder): the chat service
// is not rebuilt; the intent opens a screen saying so.
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.Intent;

import com.meiqia.meiqiasdk.activity.MQConversationActivity;

public class MQIntentBuilder {
    private final Context context;

    public MQIntentBuilder(Context context) {
        this.context = context;
    }

    public Intent build() {
        return new Intent(context, MQConversationActivity.class);
    }
}
