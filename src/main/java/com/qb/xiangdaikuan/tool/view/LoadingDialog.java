/*
 * Builds a progress dialog from progress_layout through the static create factory. Each call
 * stores the newest dialog in a static field, and setMessage writes to that stored dialog rather
 * than to the receiver.
 */
package com.qb.xiangdaikuan.tool.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.qb.xiangdaikuan.R;

public class LoadingDialog extends Dialog {
    /**
     * Overwritten by every create call, so it always refers to the most recently created dialog.
     */
    public static LoadingDialog instance = null;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public static LoadingDialog create(Context context) {
        instance = new LoadingDialog(context, R.style.CustomProgressDialog);
        instance.setContentView(R.layout.progress_layout);
        return instance;
    }

    public void setMessage(String msg) {
        TextView txt = (TextView) instance.findViewById(R.id.text_progress);
        // If the layout has no text_progress view, the message is silently ignored.
        if (txt != null) {
            txt.setText(msg);
        }
    }
}
