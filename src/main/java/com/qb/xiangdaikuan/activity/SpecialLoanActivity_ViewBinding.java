/*
 * Wires SpecialLoanActivity to its layout. The constructor finds each required view in the source
 * view, casts it, and stores it in the activity's package-private fields. It also attaches
 * debouncing click listeners that forward to onViewClicked. unbind reverses all of this once,
 * nulling the fields and detaching the listeners.
 */
package com.qb.xiangdaikuan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qb.xiangdaikuan.R;
import com.qb.xiangdaikuan.tool.view.LoadingLayout;

public class SpecialLoanActivity_ViewBinding<T extends SpecialLoanActivity> implements Unbinder {
  /**
   * Null once unbind has run, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * The clickable views are kept in this class as well as in the target, so unbind can detach
   * their listeners after the target's fields are cleared.
   */
  private View backIconView;

  private View loanMoreView;

  private View moreLayoutView;

  @UiThread
  public SpecialLoanActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is missing from the layout, so
    // each of these ids must exist in the inflated view.
    view = Utils.findRequiredView(source, R.id.back_icon_image, "field 'backIconImage' and method 'onViewClicked'");
    target.backIconImage = Utils.castView(view, R.id.back_icon_image, "field 'backIconImage'", ImageView.class);
    backIconView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before they reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleInCommon = Utils.findRequiredViewAsType(source, R.id.title_inCommon, "field 'titleInCommon'", TextView.class);
    target.bgBackground = Utils.findRequiredViewAsType(source, R.id.bg_background, "field 'bgBackground'", RelativeLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.loan_more_pro, "field 'loanMorePro' and method 'onViewClicked'");
    target.loanMorePro = Utils.castView(view, R.id.loan_more_pro, "field 'loanMorePro'", Button.class);
    loanMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_layout, "field 'moreLayout' and method 'onViewClicked'");
    target.moreLayout = Utils.castView(view, R.id.more_layout, "field 'moreLayout'", LinearLayout.class);
    moreLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIconImage = null;
    target.titleInCommon = null;
    target.bgBackground = null;
    target.listView = null;
    target.loanMorePro = null;
    target.moreLayout = null;
    target.loadingView = null;

    // The listeners are detached so that the views no longer hold references back to the target
    // after unbinding.
    backIconView.setOnClickListener(null);
    backIconView = null;
    loanMoreView.setOnClickListener(null);
    loanMoreView = null;
    moreLayoutView.setOnClickListener(null);
    moreLayoutView = null;

    this.target = null;
  }
}
