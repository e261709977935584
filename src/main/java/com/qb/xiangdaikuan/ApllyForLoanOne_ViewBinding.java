/*
 * Connects ApllyForLoanOne's view fields to the views in the inflated layout and routes back-icon
 * clicks to its backTo method. The constructor looks up each required view by ID, failing if one
 * is missing or of the wrong type. unbind reverses this by clearing the fields and the click
 * listener, and a second unbind throws IllegalStateException.
 */
package com.qb.xiangdaikuan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ApllyForLoanOne_ViewBinding<T extends ApllyForLoanOne> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the listener it set on the back icon.
     */
    private View viewBackIcon;

    @UiThread
    public ApllyForLoanOne_ViewBinding(final T target, View source) {
        this.target = target;

        target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phoneNumber, "field 'phoneNumber'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
        target.idNumber = Utils.findRequiredViewAsType(source, R.id.idNumber, "field 'idNumber'", EditText.class);
        target.button = Utils.findRequiredViewAsType(source, R.id.apply_next_button, "field 'button'", Button.class);
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls backTo only
        // once.
        viewBackIcon = Utils.findRequiredView(source, R.id.back_icon_image, "method 'backTo'");
        ((View) viewBackIcon).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backTo();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.phoneNumber = null;
        target.name = null;
        target.idNumber = null;
        target.button = null;

        viewBackIcon.setOnClickListener(null);
        viewBackIcon = null;

        this.target = null;
    }
}
