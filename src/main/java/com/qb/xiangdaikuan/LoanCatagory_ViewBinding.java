/*
 * Connects the LoanCatagory layout to the activity. The constructor looks up four views by id and
 * assigns them to the target's fields. It also routes clicks on the confirm button and the back
 * icon to updateLoan and backToLoanFra. unbind reverses this by nulling the fields and detaching
 * both listeners, and a second call throws.
 */
package com.qb.xiangdaikuan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qb.xiangdaikuan.tool.view.LoadingLayout;

public class LoanCatagory_ViewBinding<T extends LoanCatagory> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as already cleared.
   */
  protected T target;

  /**
   * Kept so unbind can detach the confirm button's listener.
   */
  private View view2131624057;

  private View view2131624054;

  /**
   * Every lookup here is required, so a layout that lacks any of these ids fails when binding.
   */
  @UiThread
  public LoanCatagory_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.gridView = Utils.findRequiredViewAsType(source, R.id.loan_cato_choose, "field 'gridView'", GridView.class);
    target.loan_bg = Utils.findRequiredViewAsType(source, R.id.loan_bg, "field 'loan_bg'", RelativeLayout.class);
    // One lookup serves both the button field and its click handler.
    view = Utils.findRequiredView(source, R.id.setting_exit_login, "field 'button' and method 'updateLoan'");
    target.button = Utils.castView(view, R.id.setting_exit_login, "field 'button'", Button.class);
    view2131624057 = view;
    // The debouncing listener ignores a repeat tap that arrives before it re-enables, so a quick
    // double tap runs updateLoan once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateLoan();
      }
    });
    target.mLoadlayout = Utils.findRequiredViewAsType(source, R.id.grid_loading, "field 'mLoadlayout'", LoadingLayout.class);
    view = Utils.findRequiredView(source, R.id.back_icon_image, "method 'backToLoanFra'");
    view2131624054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backToLoanFra();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gridView = null;
    target.loan_bg = null;
    target.button = null;
    target.mLoadlayout = null;

    // Detaching the listeners drops the views' references to the activity.
    view2131624057.setOnClickListener(null);
    view2131624057 = null;
    view2131624054.setOnClickListener(null);
    view2131624054 = null;

    this.target = null;
  }
}
