/*
 * Binds MyBrowseLoanActivity's list and loading layout to its fields and routes back-icon clicks
 * to back, with unbind reversing both. A lookup fails when a required id is missing from the
 * layout or belongs to another view type.
 */
package com.qb.xiangdaikuan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qb.xiangdaikuan.R;
import com.qb.xiangdaikuan.tool.view.LoadingLayout;

public class MyBrowseLoanActivity_ViewBinding<T extends MyBrowseLoanActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener set on it in the constructor.
   */
  private View backIconView;

  @UiThread
  public MyBrowseLoanActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.myLoanList, "field 'recyclerView'", RecyclerView.class);
    target.mLoadlayout = Utils.findRequiredViewAsType(source, R.id.my_browse_loading, "field 'mLoadlayout'", LoadingLayout.class);
    view = Utils.findRequiredView(source, R.id.back_icon_image, "method 'back'");
    backIconView = view;
    // Debounced, so a rapid second tap does not call back again before the first is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.mLoadlayout = null;

    backIconView.setOnClickListener(null);
    backIconView = null;

    this.target = null;
  }
}
