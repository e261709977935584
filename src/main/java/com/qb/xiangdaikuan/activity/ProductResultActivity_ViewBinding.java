/*
 * Attaches ProductResultActivity's widget fields to the views found by id under a source view, and
 * routes clicks on the back icon to the activity's backTo() through a debouncing listener. The
 * constructor does all the lookups and listener wiring at once; unbind() reverses it by nulling
 * every field, detaching the click listener and dropping the target. The object has one
 * bind-then-unbind life: a second unbind() call throws IllegalStateException.
 */
package com.qb.xiangdaikuan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qb.xiangdaikuan.R;

public class ProductResultActivity_ViewBinding<T extends ProductResultActivity> implements Unbinder {
  /**
   * Holds the activity until unbind(); null marks the bindings as cleared, and the guard in
   * unbind() checks for it.
   */
  protected T target;

  /**
   * Kept here rather than on the target only so unbind() can detach the click listener set in the
   * constructor.
   */
  private View backIconView;

  @UiThread
  public ProductResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts it to the given class; if the view is
    // missing or of another type, the call fails with an exception that quotes the description
    // string, so a layout change shows up at bind time.
    target.success_button = Utils.findRequiredViewAsType(source, R.id.success_button, "field 'success_button'", ImageView.class);
    target.failure_button = Utils.findRequiredViewAsType(source, R.id.failure_button, "field 'failure_button'", ImageView.class);
    target.real_amount_edit = Utils.findRequiredViewAsType(source, R.id.real_amount_edit, "field 'real_amount_edit'", EditText.class);
    target.real_date_edit = Utils.findRequiredViewAsType(source, R.id.real_date_edit, "field 'real_date_edit'", EditText.class);
    target.result_button = Utils.findRequiredViewAsType(source, R.id.result_button, "field 'result_button'", Button.class);
    target.icon_one = Utils.findRequiredViewAsType(source, R.id.icon_one, "field 'icon_one'", ImageView.class);
    target.icon_two = Utils.findRequiredViewAsType(source, R.id.icon_two, "field 'icon_two'", ImageView.class);
    target.icon_three = Utils.findRequiredViewAsType(source, R.id.icon_three, "field 'icon_three'", ImageView.class);
    target.icon_four = Utils.findRequiredViewAsType(source, R.id.icon_four, "field 'icon_four'", ImageView.class);
    target.icon_five = Utils.findRequiredViewAsType(source, R.id.icon_five, "field 'icon_five'", ImageView.class);
    target.judgement = Utils.findRequiredViewAsType(source, R.id.judgement, "field 'judgement'", TextView.class);
    target.loan_amount = Utils.findRequiredViewAsType(source, R.id.loan_amount, "field 'loan_amount'", TextView.class);
    target.loan_date = Utils.findRequiredViewAsType(source, R.id.loan_date, "field 'loan_date'", TextView.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", LinearLayout.class);
    // The id and the field name differ here: termUnit is filled from real_date_unit, so renaming
    // either side needs this line changed too.
    target.termUnit = Utils.findRequiredViewAsType(source, R.id.real_date_unit, "field 'termUnit'", TextView.class);
    // Plain lookup without a cast, since only a click listener is attached; the description names
    // the method that the click reaches.
    backIconView = Utils.findRequiredView(source, R.id.back_icon_image, "method 'backTo'");

    // The debouncing listener lets only one of several taps arriving in the same frame reach
    // backTo().
    backIconView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backTo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first so the null check and the field clearing work on the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views, so they are not reached
    // through the activity after teardown.
    target.success_button = null;
    target.failure_button = null;
    target.real_amount_edit = null;
    target.real_date_edit = null;
    target.result_button = null;
    target.icon_one = null;
    target.icon_two = null;
    target.icon_three = null;
    target.icon_four = null;
    target.icon_five = null;
    target.judgement = null;
    target.loan_amount = null;
    target.loan_date = null;
    target.content_layout = null;
    target.termUnit = null;

    // The anonymous listener captures target, so it is removed before the view reference is
    // dropped.
    backIconView.setOnClickListener(null);
    backIconView = null;

    // Cleared last, which makes any later unbind() call fail at the guard above.
    this.target = null;
  }
}
