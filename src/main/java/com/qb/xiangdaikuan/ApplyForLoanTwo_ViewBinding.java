/*
 * Connects ApplyForLoanTwo's content container and next button to the inflated layout and routes
 * back-icon clicks to both backToOne and backTo. Required views are looked up by ID in the
 * constructor. unbind clears them and the listener, and throws IllegalStateException if called
 * twice.
 */
package com.qb.xiangdaikuan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ApplyForLoanTwo_ViewBinding<T extends ApplyForLoanTwo> implements Unbinder {
    protected T target;

    private View viewBackIcon;

    @UiThread
    public ApplyForLoanTwo_ViewBinding(final T target, View source) {
        this.target = target;

        target.loan_second_content = Utils.findRequiredViewAsType(source, R.id.loan_second_content, "field 'loan_second_content'", LinearLayout.class);
        target.button = Utils.findRequiredViewAsType(source, R.id.apply_next_button, "field 'button'", Button.class);
        // One view is shared by two bound methods, so a single debounced click runs backToOne and
        // then backTo, in that order.
        viewBackIcon = Utils.findRequiredView(source, R.id.back_icon_image, "method 'backToOne' and method 'backTo'");
        ((View) viewBackIcon).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backToOne();
                target.backTo();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.loan_second_content = null;
        target.button = null;

        viewBackIcon.setOnClickListener(null);
        viewBackIcon = null;

        this.target = null;
    }
}
