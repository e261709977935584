/*
 * Implements ButterKnife binding for NotificationActivity. It fills the activity's annotated view
 * fields from the source view and routes back-icon clicks to backToLastLayer through a debouncing
 * listener that ignores rapid repeat taps. The Utils.findRequired calls throw when a view is
 * missing or has the wrong type. unbind reverses every step and may run only once.
 */
package com.qb.xiangdaikuan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NotificationActivity_ViewBinding<T extends NotificationActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove the click listener it set on this view.
     */
    private View backIconView;

    @UiThread
    public NotificationActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.notification_recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.titleName = Utils.findRequiredViewAsType(source, R.id.notify_message, "field 'titleName'", TextView.class);
        target.notify_click = Utils.findRequiredViewAsType(source, R.id.notify_click, "field 'notify_click'", TextView.class);
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.notify_bg, "field 'relativeLayout'", RelativeLayout.class);
        target.noMessage = Utils.findRequiredViewAsType(source, R.id.no_message, "field 'noMessage'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.back_icon_notify, "method 'backToLastLayer'");
        backIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.backToLastLayer();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind, or one after the target was cleared, fails here instead of touching
        // null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.titleName = null;
        target.notify_click = null;
        target.relativeLayout = null;
        target.noMessage = null;

        // The listener is removed before the reference is dropped, so the view no longer holds the
        // activity.
        backIconView.setOnClickListener(null);
        backIconView = null;

        this.target = null;
    }
}
