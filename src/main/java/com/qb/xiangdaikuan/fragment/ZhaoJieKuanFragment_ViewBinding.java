/*
 * Stores seventeen views of a ZhaoJieKuanFragment's layout in its fields, each found by id and
 * cast to the field's type, and clears them all in unbind. No click listeners are set here, so
 * unbind needs no saved views; it only nulls the fields and then target. The constructor runs on
 * the UI thread once the layout exists. A missing id or wrong view type throws during binding, and
 * the message names the field.
 */
package com.qb.xiangdaikuan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qb.xiangdaikuan.R;
import com.qb.xiangdaikuan.tool.swipeRefreshLayout.RefreshLayout;
import com.qb.xiangdaikuan.tool.view.LoadingLayout;
import com.qb.xiangdaikuan.tool.view.MyScroView;

public class ZhaoJieKuanFragment_ViewBinding<T extends ZhaoJieKuanFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public ZhaoJieKuanFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The id and the field need not share a name: loun_up fills loanPic, amount_choose fills
    // layoutOne and all_catagory fills layoutTwo. Renaming either side means editing this mapping.
    target.loanPic = Utils.findRequiredViewAsType(source, R.id.loun_up, "field 'loanPic'", ImageView.class);
    target.mLoadlayout = Utils.findRequiredViewAsType(source, R.id.zhaoJie_loading, "field 'mLoadlayout'", LoadingLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.loan_refresh, "field 'refresh'", RefreshLayout.class);
    target.paixu = Utils.findRequiredViewAsType(source, R.id.paixu, "field 'paixu'", RelativeLayout.class);
    target.whichType = Utils.findRequiredViewAsType(source, R.id.which_type, "field 'whichType'", TextView.class);
    target.loan_recyclerView_one = Utils.findRequiredViewAsType(source, R.id.loan_recyclerView_one, "field 'loan_recyclerView_one'", RecyclerView.class);
    target.loan_recyclerView_two = Utils.findRequiredViewAsType(source, R.id.loan_recyclerView_two, "field 'loan_recyclerView_two'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.loan_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.layoutOne = Utils.findRequiredViewAsType(source, R.id.amount_choose, "field 'layoutOne'", LinearLayout.class);
    target.layoutTwo = Utils.findRequiredViewAsType(source, R.id.all_catagory, "field 'layoutTwo'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", LinearLayout.class);
    target.amountShow = Utils.findRequiredViewAsType(source, R.id.amount_show, "field 'amountShow'", TextView.class);
    // loan_scrollview must be the custom MyScroView type, or the cast here throws.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.loan_scrollview, "field 'scrollView'", MyScroView.class);
    target.spilt = Utils.findRequiredViewAsType(source, R.id.spilt, "field 'spilt'", TextView.class);
    target.adapt_layout = Utils.findRequiredViewAsType(source, R.id.adapt_layout, "field 'adapt_layout'", LinearLayout.class);
    target.adapt_layout_two = Utils.findRequiredViewAsType(source, R.id.adapt_layout_two, "field 'adapt_layout_two'", LinearLayout.class);
    target.no_match = Utils.findRequiredViewAsType(source, R.id.no_match, "field 'no_match'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loanPic = null;
    target.mLoadlayout = null;
    target.refresh = null;
    target.paixu = null;
    target.whichType = null;
    target.loan_recyclerView_one = null;
    target.loan_recyclerView_two = null;
    target.recyclerView = null;
    target.layoutOne = null;
    target.layoutTwo = null;
    target.title = null;
    target.amountShow = null;
    target.scrollView = null;
    target.spilt = null;
    target.adapt_layout = null;
    target.adapt_layout_two = null;
    target.no_match = null;

    // Dropping target last lets the guard above reject any later call.
    this.target = null;
  }
}
