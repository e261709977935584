/*
 * Wires a YunjieDaiFragment to its layout. Fifteen views are looked up by id, cast and stored in
 * the fragment's fields, and six of those also route taps to target.onViewClicked. One more view,
 * more_product, gets only a tap handler that calls target.startSecond. Each listener view is kept
 * in a private field so unbind can detach it after the fragment's fields have been nulled. unbind
 * clears the fields, then the listeners, then target, and fails if called twice.
 */
package com.qb.xiangdaikuan.fragment;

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
import com.qb.xiangdaikuan.tool.swipeRefreshLayout.RefreshLayout;
import com.qb.xiangdaikuan.tool.view.LoadingLayout;
import com.qb.xiangdaikuan.tool.view.MyScroView;
import com.qb.xiangdaikuan.tool.view.MyTextWatcher;
import com.youth.banner.Banner;

public class YunjieDaiFragment_ViewBinding<T extends YunjieDaiFragment> implements Unbinder {
  /**
   * Set to null at the end of unbind, which the check at the top of unbind relies on.
   */
  protected T target;

  /**
   * The seven view fields here exist only for unbind. They hold the views whose click listeners
   * must be removed, including more_product, which has no field on the fragment.
   */
  private View viewRangeOne;

  private View viewRangeTwo;

  private View viewRangeThree;

  private View viewQuickApply;

  private View viewLoanMorePro;

  private View viewMoreLayout;

  private View viewMoreProduct;

  @UiThread
  public YunjieDaiFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted description if range_one is missing, and castView throws if it is not
    // an ImageView, so layout changes surface as soon as the fragment binds.
    view = Utils.findRequiredView(source, R.id.range_one, "field 'rangeOne' and method 'onViewClicked'");
    target.rangeOne = Utils.castView(view, R.id.range_one, "field 'rangeOne'", ImageView.class);
    viewRangeOne = view;
    // The same onViewClicked receives taps from all six bound controls, so it must branch on the
    // passed view. The debouncing wrapper drops rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.range_two, "field 'rangeTwo' and method 'onViewClicked'");
    target.rangeTwo = Utils.castView(view, R.id.range_two, "field 'rangeTwo'", ImageView.class);
    viewRangeTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.range_three, "field 'rangeThree' and method 'onViewClicked'");
    target.rangeThree = Utils.castView(view, R.id.range_three, "field 'rangeThree'", ImageView.class);
    viewRangeThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.quick_apply, "field 'quickApply' and method 'onViewClicked'");
    target.quickApply = Utils.castView(view, R.id.quick_apply, "field 'quickApply'", ImageView.class);
    viewQuickApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.loan_more_pro, "field 'loanMorePro' and method 'onViewClicked'");
    // This view is cast to Button rather than ImageView, so a different widget under loan_more_pro
    // in the layout throws here.
    target.loanMorePro = Utils.castView(view, R.id.loan_more_pro, "field 'loanMorePro'", Button.class);
    viewLoanMorePro = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_layout, "field 'moreLayout' and method 'onViewClicked'");
    target.moreLayout = Utils.castView(view, R.id.more_layout, "field 'moreLayout'", LinearLayout.class);
    viewMoreLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here through the search text, views are only stored, with no listeners. Some field
    // names differ from their ids: yun_one fills recycler_view and referesh fills scrollView.
    target.textWatcher = Utils.findRequiredViewAsType(source, R.id.text_watcher, "field 'textWatcher'", MyTextWatcher.class);
    target.mLoadlayout = Utils.findRequiredViewAsType(source, R.id.homefragment_loadlayout, "field 'mLoadlayout'", LoadingLayout.class);
    target.rollPagerView = Utils.findRequiredViewAsType(source, R.id.rollpagerview, "field 'rollPagerView'", Banner.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.yun_one, "field 'recycler_view'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.referesh, "field 'scrollView'", MyScroView.class);
    target.search_loan_button = Utils.findRequiredViewAsType(source, R.id.search_loan_button, "field 'search_loan_button'", RelativeLayout.class);
    target.search_message_img = Utils.findRequiredViewAsType(source, R.id.search_message_img, "field 'search_message_img'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", RefreshLayout.class);
    target.search_text_view = Utils.findRequiredViewAsType(source, R.id.search_text_view, "field 'search_text_view'", TextView.class);
    // Bound last and by method only: the view must exist, but no fragment field refers to it, so
    // viewMoreProduct is the only reference this binding keeps.
    view = Utils.findRequiredView(source, R.id.more_product, "method 'startSecond'");
    viewMoreProduct = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startSecond();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise hit the already nulled listener views
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rangeOne = null;
    target.rangeTwo = null;
    target.rangeThree = null;
    target.quickApply = null;
    target.loanMorePro = null;
    target.moreLayout = null;
    target.textWatcher = null;
    target.mLoadlayout = null;
    target.rollPagerView = null;
    target.recycler_view = null;
    target.scrollView = null;
    target.search_loan_button = null;
    target.search_message_img = null;
    target.refreshLayout = null;
    target.search_text_view = null;

    // Detaching each listener releases the anonymous callbacks that capture target, so views kept
    // alive elsewhere do not keep the fragment alive too.
    viewRangeOne.setOnClickListener(null);
    viewRangeOne = null;
    viewRangeTwo.setOnClickListener(null);
    viewRangeTwo = null;
    viewRangeThree.setOnClickListener(null);
    viewRangeThree = null;
    viewQuickApply.setOnClickListener(null);
    viewQuickApply = null;
    viewLoanMorePro.setOnClickListener(null);
    viewLoanMorePro = null;
    viewMoreLayout.setOnClickListener(null);
    viewMoreLayout = null;
    viewMoreProduct.setOnClickListener(null);
    viewMoreProduct = null;

    this.target = null;
  }
}
