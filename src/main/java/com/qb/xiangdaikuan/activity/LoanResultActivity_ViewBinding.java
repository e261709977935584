/*
 * Connects LoanResultActivity's layout views to its fields and its back icon to backTo, and undoes
 * both in unbind. The constructor looks up each id in the source view and fails if a required view
 * is absent or of the wrong type. It keeps the back icon so that unbind can later detach the
 * listener it installed.
 */
package com.qb.xiangdaikuan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qb.xiangdaikuan.R;

public class LoanResultActivity_ViewBinding<T extends LoanResultActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener set in the constructor.
   */
  private View backIconView;

  @UiThread
  public LoanResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.searchLoanButton = Utils.findRequiredViewAsType(source, R.id.search_loan_details, "field 'searchLoanButton'", Button.class);
    target.applyOtherButton = Utils.findRequiredViewAsType(source, R.id.loan_list_telephone, "field 'applyOtherButton'", Button.class);
    target.successButton = Utils.findRequiredViewAsType(source, R.id.success_button, "field 'successButton'", ImageView.class);
    target.failureButton = Utils.findRequiredViewAsType(source, R.id.failure_button, "field 'failureButton'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back_icon_image, "method 'backTo'");
    backIconView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap does not run backTo twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    // A second unbind call throws, because the first one sets target to null as its last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchLoanButton = null;
    target.applyOtherButton = null;
    target.successButton = null;
    target.failureButton = null;

    backIconView.setOnClickListener(null);
    backIconView = null;

    this.target = null;
  }
}
