/*
 * Generated ButterKnife binder for LoanMatchActivity. The constructor fills eleven widget fields
 * from the source view and forwards clicks from three of them. unbind() nulls those fields,
 * detaches the three listeners and drops the target. The back icon and the button pass the clicked
 * view to onViewClicked(View), while the option row calls the no-argument onViewClicked(), so the
 * activity must declare both overloads. Every lookup throws if an id is absent or the view has a
 * different type.
 */
package com.qb.xiangdaikuan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

import com.qb.xiangdaikuan.R;
import com.qb.xiangdaikuan.tool.view.LoadingLayout;

public class LoanMatchActivity_ViewBinding<T extends LoanMatchActivity> implements Unbinder {
  protected T target;

  /**
   * This and the next two fields hold the clickable views only so unbind can remove their
   * listeners later.
   */
  private View backIconImageView;

  private View buttonView;

  private View optionClickView;

  @UiThread
  public LoanMatchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Views that are both a field and a click target are found once and then cast. The listener is
    // therefore attached to the same instance the field holds.
    view = Utils.findRequiredView(source, R.id.back_icon_image, "field 'backIconImage' and method 'onViewClicked'");
    target.backIconImage = Utils.castView(view, R.id.back_icon_image, "field 'backIconImage'", ImageView.class);
    backIconImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onViewClicked'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.bgBackground = Utils.findRequiredViewAsType(source, R.id.bg_background, "field 'bgBackground'", RelativeLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.matchLoading = Utils.findRequiredViewAsType(source, R.id.match_loading, "field 'matchLoading'", LoadingLayout.class);
    // amountLayout, nameLayout and idLayout are bound as EditText, so the layout must declare
    // those ids as EditText or a subclass.
    target.amountLayout = Utils.findRequiredViewAsType(source, R.id.amount_layout, "field 'amountLayout'", EditText.class);
    view = Utils.findRequiredView(source, R.id.option_click, "field 'optionClick' and method 'onViewClicked'");
    target.optionClick = Utils.castView(view, R.id.option_click, "field 'optionClick'", LinearLayout.class);
    optionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other two listeners, this one calls the no-argument overload, so the clicked
        // view is not passed on.
        target.onViewClicked();
      }
    });
    target.nameLayout = Utils.findRequiredViewAsType(source, R.id.name_layout, "field 'nameLayout'", EditText.class);
    target.idLayout = Utils.findRequiredViewAsType(source, R.id.id_layout, "field 'idLayout'", EditText.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'dateText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after a completed unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.backIconImage = null;
    target.scrollView = null;
    target.button = null;
    target.bgBackground = null;
    target.contentLayout = null;
    target.matchLoading = null;
    target.amountLayout = null;
    target.optionClick = null;
    target.nameLayout = null;
    target.idLayout = null;
    target.dateText = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous listeners that capture target.
    backIconImageView.setOnClickListener(null);
    backIconImageView = null;
    buttonView.setOnClickListener(null);
    buttonView = null;
    optionClickView.setOnClickListener(null);
    optionClickView = null;

    this.target = null;
  }
}
