/*
 * Generated ButterKnife binder for LoanJudgeActivity. The constructor looks up the seven bound
 * widgets in the source view and wires clicks on the title view to back(), and unbind() reverses
 * all of it. The findRequired calls throw if an id is missing from the layout or the view has a
 * different type, so the layout and the field declarations must stay in step.
 */
package com.qb.xiangdaikuan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qb.xiangdaikuan.R;

public class LoanJudgeActivity_ViewBinding<T extends LoanJudgeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener, since the activity has no field for the
   * title view.
   */
  private View titleView;

  @UiThread
  public LoanJudgeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.check_details_button = Utils.findRequiredViewAsType(source, R.id.check_details_button, "field 'check_details_button'", Button.class);
    target.apply_other_product = Utils.findRequiredViewAsType(source, R.id.apply_other_product, "field 'apply_other_product'", Button.class);
    target.complete_details_button = Utils.findRequiredViewAsType(source, R.id.complete_details_button, "field 'complete_details_button'", Button.class);
    target.reply_button = Utils.findRequiredViewAsType(source, R.id.reply_button, "field 'reply_button'", Button.class);
    target.product_name = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'product_name'", TextView.class);
    target.product_date = Utils.findRequiredViewAsType(source, R.id.product_date, "field 'product_date'", TextView.class);
    target.product_state = Utils.findRequiredViewAsType(source, R.id.product_state, "field 'product_state'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title, "method 'back'");
    titleView = view;
    // The debouncing listener drops clicks that come in quick succession, so a double tap calls
    // back() once.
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
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.check_details_button = null;
    target.apply_other_product = null;
    target.complete_details_button = null;
    target.reply_button = null;
    target.product_name = null;
    target.product_date = null;
    target.product_state = null;

    titleView.setOnClickListener(null);
    titleView = null;

    this.target = null;
  }
}
