// Stand-in for AndroidPicker 1.5.x (cn.qqtheme.framework): the base of its pickers, reduced to the
// setters the app calls and a plain dialog. The wheel looks (offset, lines, colours, height,
// animation, padding, weights) are ignored: the stand-in pickers draw stock Android widgets.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

public abstract class WheelPicker {
    protected final Activity activity;
    protected Dialog dialog;
    private DialogInterface.OnDismissListener onDismissListener;
    private boolean canceledOnTouchOutside = true;
    private CharSequence title;

    protected WheelPicker(Activity activity) {
        this.activity = activity;
    }

    public void setOffset(int offset) { }

    public void setTopLineVisible(boolean visible) { }

    public void setLineVisible(boolean visible) { }

    public void setHeight(int height) { }

    public void setAnimationStyle(int style) { }

    public void setTopBackgroundColor(int color) { }

    public void setTextColor(int focusColor, int normalColor) { }

    public void setTopPadding(int padding) { }

    public void setUseWeight(boolean useWeight) { }

    public void setCanceledOnTouchOutside(boolean cancel) { canceledOnTouchOutside = cancel; }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) { onDismissListener = listener; }

    public void setTitleText(CharSequence text) {
        title = text;
        if (dialog != null) {
            dialog.setTitle(text);
        }
    }

    /** Builds the dialog of this picker; its title is set afterwards. */
    protected abstract Dialog makeDialog();

    public void show() {
        dialog = makeDialog();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setOnDismissListener(onDismissListener);
        if (title != null) {
            dialog.setTitle(title);
        }
        dialog.show();
    }
}
