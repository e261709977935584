/*
 * Generated ButterKnife binder for LoanMatchResultActivity. The constructor finds the five
 * annotated widgets in the source view and sends clicks on the back icon and the question mark to
 * onViewClicked(View). unbind() clears the fields, detaches both listeners and drops the target.
 * Each lookup throws if its id is absent from the layout or the view has another type.
 */
package com.qb.xiangdaikuan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qb.xiangdaikuan.R;
import com.qb.xiangdaikuan.tool.view.LoadingLayout;

public class LoanMatchResultActivity_ViewBinding<T extends LoanMatchResultActivity> implements Unbinder {
  protected T target;

  /**
   * Both click-target views are held here only so unbind can detach their listeners.
   */
  private View backIconImageView;

  private View questionMarkView;

  @UiThread
  public LoanMatchResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_icon_image, "field 'backIconImage' and method 'onViewClicked'");
    target.backIconImage = Utils.castView(view, R.id.back_icon_image, "field 'backIconImage'", ImageView.class);
    backIconImageView = view;
    // Both clickable views share one handler, which tells them apart by the id of the view it
    // receives, so the clicked view is forwarded.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.question_mark, "field 'questionMark' and method 'onViewClicked'");
    target.questionMark = Utils.castView(view, R.id.question_mark, "field 'questionMark'", ImageView.class);
    questionMarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.matchMessage = Utils.findRequiredViewAsType(source, R.id.match_message, "field 'matchMessage'", TextView.class);
    target.matchListView = Utils.findRequiredViewAsType(source, R.id.match_list_view, "field 'matchListView'", RecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.backIconImage = null;
    target.questionMark = null;
    target.matchMessage = null;
    target.matchListView = null;
    target.loadingView = null;

    backIconImageView.setOnClickListener(null);
    backIconImageView = null;
    questionMarkView.setOnClickListener(null);
    questionMarkView = null;

    this.target = null;
  }
}
