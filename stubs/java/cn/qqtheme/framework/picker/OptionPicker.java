// Stand-in for AndroidPicker 1.5.x (cn.qqtheme.framework.picker.OptionPicker): the options as a
// single-choice list in an AlertDialog; a tap on one picks it and closes the dialog.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public class OptionPicker extends WheelPicker {
    private final String[] items;
    private int selectedIndex;
    private OnOptionPickListener listener;

    public OptionPicker(Activity activity, String[] items) {
        super(activity);
        this.items = items;
    }

    public void setSelectedItem(String item) {
        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(item)) {
                selectedIndex = i;
            }
        }
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected Dialog makeDialog() {
        return new AlertDialog.Builder(activity)
                .setSingleChoiceItems(items, selectedIndex, (d, which) -> {
                    selectedIndex = which;
                    d.dismiss();
                    if (listener != null) {
                        listener.onOptionPicked(which, items[which]);
                    }
                })
                .create();
    }

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }
}
