/*
 * Shows a two-button confirm dialog. The title, subtitle and button labels are stored by the
 * constructor and only applied in onCreate. Either button dismisses the dialog, and only the
 * confirm button goes on to call the registered listener.
 */
package com.qb.xiangdaikuan.tool.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qb.xiangdaikuan.R;
import com.qb.xiangdaikuan.tool.util.InputValidator;

public class ConfirmDialog extends Dialog implements View.OnClickListener {

    Activity activity;
    private String title;
    private String subtitle;
    private String confirmText;
    private String cancelText;

    private Button confirmButton;
    private Button cancelButton;

    /**
     * Optional and may stay null. It is read when a button is clicked, so it can be set after the
     * dialog is shown.
     */
    private OnConfirmListener confirmListener;

    public ConfirmDialog(Activity context, String title, String subtitle, String confirmText, String cancelText) {
        super(context, R.style.myStyle);
        this.activity = context;
        this.title = title;
        this.subtitle = subtitle;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    @Override
    public void onClick(View view) {
        // Dismissing before the id switch means both buttons close the dialog, whether or not a
        // listener is set.
        this.dismiss();
        switch (view.getId()) {
            // The listener is called after dismiss, so any dialog it opens appears once this one
            // is closing.
            case R.id.confirm_btn:
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                break;
            case R.id.cancel_btn:
                if (confirmListener != null) {
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog);
        // Touches outside the dialog do not close it, so the user has to pick a button.
        setCanceledOnTouchOutside(false);

        TextView titleTxt = (TextView) findViewById(R.id.customdialog_title);
        titleTxt.setText(title);

        TextView subtitleTxt = (TextView) findViewById(R.id.customdialog_subtitle);
        subtitleTxt.setText(subtitle);

        confirmButton = (Button) findViewById(R.id.confirm_btn);
        cancelButton = (Button) findViewById(R.id.cancel_btn);
        // A null or empty label keeps the text already defined in custom_dialog for that button.
        if (!InputValidator.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }
        if (!InputValidator.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
        confirmButton.setTextColor(0xff1e90ff);
        cancelButton.setTextColor(0xff1e90ff);
        // Both buttons share this dialog as their handler, and onClick tells them apart by view
        // id.
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

}
