// Stand-in for the Meiqia chat SDK 3.x (com.meiqia.meiqiasdk.activity.MQConversationActivity): the
// online chat service is not part of this build, so the screen only says so.
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class MQConversationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("在线客服在此版本中不可用");
        setContentView(text);
    }
}
