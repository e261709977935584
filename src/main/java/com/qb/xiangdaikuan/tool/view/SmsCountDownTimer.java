/*
 * Counts down 60 seconds in one-second ticks. During the count it disables the bound button and
 * shows the remaining seconds followed by the suffix, and on finish it restores the original text
 * and re-enables the button. bind must be called before start, or every callback does nothing.
 */
package com.qb.xiangdaikuan.tool.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

//验证码倒数计时
public class SmsCountDownTimer extends CountDownTimer {
    private Context context;
    private Button button;

    private String originalText;
    private String resendSuffix = "秒后重发";

    public SmsCountDownTimer() {
        super(60000, 1000);
    }

    public void bind(Context context, Button button) {
        this.context = context;
        this.button = button;
        // The label is captured at bind time, so onFinish restores whatever text the button had
        // then.
        originalText = this.button.getText().toString();
    }

    @Override
    public void onFinish() {
        if (context != null && button != null) {
            button.setText(originalText);
            button.setClickable(true);
            button.setEnabled(true);
        }
    }

    @Override
    public void onTick(long l) {
        if (context != null && button != null) {
            button.setClickable(false);
            button.setEnabled(false);
            // Integer division drops the remainder, for example l = 59400 gives 59 before the
            // suffix.
            button.setText(l / 1000 + resendSuffix);
        }
    }
}
