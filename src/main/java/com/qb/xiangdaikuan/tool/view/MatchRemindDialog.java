/*
 * Shows a reminder dialog whose only wired control is a cancel image. A tap on it goes to the
 * caller's listener when one is given, and otherwise to this dialog's own onClick. The caller's
 * listener therefore decides what a tap does, including whether the dialog is dismissed.
 */
package com.qb.xiangdaikuan.tool.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.qb.xiangdaikuan.R;

public class MatchRemindDialog extends Dialog implements View.OnClickListener {
    Activity activity;

    private ImageView cancelImage;

    /**
     * Read once in onCreate, so only the value passed to the constructor takes effect.
     */
    private View.OnClickListener listener;

    public MatchRemindDialog(Activity context, View.OnClickListener listener) {
        super(context, R.style.mystyle);
        this.activity = context;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id. Since no ids are listed, a click reaching this method changes
        // nothing.
        switch (view.getId()) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match_remind_dialog);

        cancelImage = (ImageView) findViewById(R.id.cancel_button);
        // The image gets exactly one handler, either the caller's or this dialog's, never both.
        if (listener != null) {
            cancelImage.setOnClickListener(listener);
        } else {
            cancelImage.setOnClickListener(this);
        }
    }
}
