/*
 * Binds LoanDetailActivity's view fields to views found under a given root and routes clicks on
 * the loan_date view to onViewClicked. unbind then undoes all of it. The constructor fills every
 * target field once, on the UI thread. unbind may be called at most once afterwards, because it
 * throws when target is already null. The loan_date view is kept in loanDateView only so unbind
 * can remove the listener the constructor attached.
 */
package com.qb.xiangdaikuan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qb.xiangdaikuan.tool.view.CircleImageView;
import com.qb.xiangdaikuan.tool.view.LoadingLayout;

public class LoanDetailActivity_ViewBinding<T extends LoanDetailActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. It is set to null at the end of unbind, which is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * Held only so unbind can remove the click listener set in the constructor; no other view gets a
   * listener in this binding.
   */
  private View loanDateView;

  @UiThread
  public LoanDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, with a message naming the field, when the id is absent from
    // source or the view has another type. So the layout must contain every id used below.
    target.button = Utils.findRequiredViewAsType(source, R.id.loan_apply, "field 'button'", Button.class);
    target.loanAmountRange = Utils.findRequiredViewAsType(source, R.id.loan_amount_range, "field 'loanAmountRange'", TextView.class);
    target.loanDateRange = Utils.findRequiredViewAsType(source, R.id.loan_date_range, "field 'loanDateRange'", TextView.class);
    target.loanAmount = Utils.findRequiredViewAsType(source, R.id.loan_amount, "field 'loanAmount'", EditText.class);
    // loan_date is both a field and a click source, so one plain lookup is cast for the field and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.loan_date, "field 'loanDate' and method 'onViewClicked'");
    target.loanDate = Utils.castView(view, R.id.loan_date, "field 'loanDate'", EditText.class);
    loanDateView = view;
    // The debouncing listener ignores taps that arrive in quick succession, so a fast double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.loanPre = Utils.findRequiredViewAsType(source, R.id.loan_pre, "field 'loanPre'", TextView.class);
    target.loanApplyDate = Utils.findRequiredViewAsType(source, R.id.loan_apply_date, "field 'loanApplyDate'", TextView.class);
    target.loanContent = Utils.findRequiredViewAsType(source, R.id.loan_content, "field 'loanContent'", TextView.class);
    target.loanMaterial = Utils.findRequiredViewAsType(source, R.id.loan_material, "field 'loanMaterial'", TextView.class);
    target.loanApplyNums = Utils.findRequiredViewAsType(source, R.id.loan_apply_amount, "field 'loanApplyNums'", TextView.class);
    target.loanDescription = Utils.findRequiredViewAsType(source, R.id.loan_description, "field 'loanDescription'", TextView.class);
    target.loanIcon = Utils.findRequiredViewAsType(source, R.id.loan_icon, "field 'loanIcon'", CircleImageView.class);
    target.back_icon = Utils.findRequiredViewAsType(source, R.id.back_icon, "field 'back_icon'", ImageView.class);
    target.loanDetailBg = Utils.findRequiredViewAsType(source, R.id.loan_detail_bg, "field 'loanDetailBg'", LinearLayout.class);
    target.loanName = Utils.findRequiredViewAsType(source, R.id.loan_name, "field 'loanName'", TextView.class);
    target.suit_amount_prey = Utils.findRequiredViewAsType(source, R.id.suit_amount_prey, "field 'suit_amount_prey'", TextView.class);
    // The relativeLayout field is looked up by R.id.title, so renaming that id in the layout
    // breaks this binding, not one named after the field.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.title, "field 'relativeLayout'", RelativeLayout.class);
    target.loanEachPay = Utils.findRequiredViewAsType(source, R.id.loan_each_pay, "field 'loanEachPay'", TextView.class);
    target.totalProfit = Utils.findRequiredViewAsType(source, R.id.total_profit, "field 'totalProfit'", TextView.class);
    target.applyPicLayout = Utils.findRequiredViewAsType(source, R.id.apply_pic_layout, "field 'applyPicLayout'", RecyclerView.class);
    target.downPic = Utils.findRequiredViewAsType(source, R.id.down_pic, "field 'downPic'", ImageView.class);
    target.termUnitText = Utils.findRequiredViewAsType(source, R.id.term_unit, "field 'termUnitText'", TextView.class);
    target.threeLayout = Utils.findRequiredViewAsType(source, R.id.three_layout, "field 'threeLayout'", TextView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingLayout'", LoadingLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.loan_detail_scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind again, after target was cleared, throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field drops the activity's references to these views, so they are not reached
    // through it after unbinding.
    target.button = null;
    target.loanAmountRange = null;
    target.loanDateRange = null;
    target.loanAmount = null;
    target.loanDate = null;
    target.loanPre = null;
    target.loanApplyDate = null;
    target.loanContent = null;
    target.loanMaterial = null;
    target.loanApplyNums = null;
    target.loanDescription = null;
    target.loanIcon = null;
    target.back_icon = null;
    target.loanDetailBg = null;
    target.loanName = null;
    target.suit_amount_prey = null;
    target.relativeLayout = null;
    target.loanEachPay = null;
    target.totalProfit = null;
    target.applyPicLayout = null;
    target.downPic = null;
    target.termUnitText = null;
    target.threeLayout = null;
    target.loadingLayout = null;
    target.scrollView = null;

    // The listener is detached before the reference is dropped; after this the loan_date view no
    // longer calls into the activity.
    loanDateView.setOnClickListener(null);
    loanDateView = null;

    // Cleared last, so the check at the top turns any later unbind into an exception.
    this.target = null;
  }
}
