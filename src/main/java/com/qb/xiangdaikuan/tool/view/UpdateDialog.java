/*
 * Shows a version-update dialog whose title and content are applied in onCreate. Both buttons go
 * to the caller's listener when one is given, and otherwise to this dialog's onClick. A caller
 * listener tells OK from cancel by the ids btn_update_id_ok and btn_update_id_cancel, and it is
 * also responsible for dismissing the dialog.
 */
package com.qb.xiangdaikuan.tool.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qb.xiangdaikuan.R;

public class UpdateDialog extends Dialog implements View.OnClickListener {

    Activity activity;
    private String title;
    private String content;

    private Button okButton;
    private Button cancelButton;

    /**
     * Package-visible and read only in onCreate, so changing it after the dialog is created does
     * not rewire the buttons.
     */
    View.OnClickListener listener;

    public UpdateDialog(Activity context, String title, String content, View.OnClickListener listener) {
        super(context, R.style.mystyle);
        this.activity = context;
        this.title = title;
        this.content = content;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // No ids are listed, so a click routed here changes nothing.
        switch (view.getId()) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.version_update_dialog);

        TextView titleTxt = (TextView) findViewById(R.id.tv_update_title);
        titleTxt.setText(title);

        TextView contentTxt = (TextView) findViewById(R.id.tv_update_content);
        contentTxt.setText(content);

        okButton = (Button) findViewById(R.id.btn_update_id_ok);
        cancelButton = (Button) findViewById(R.id.btn_update_id_cancel);

        // A single listener serves both buttons, so it must branch on view.getId().
        if (listener != null) {
            okButton.setOnClickListener(listener);
            cancelButton.setOnClickListener(listener);
        } else {
            okButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
        }
    }
}
