/*
 * ButterKnife binding for AddressForDetails. The constructor assigns save_text,
 * address_detail_layout and address_bg by id, and makes the back_icon view call back() through a
 * debouncing click listener. unbind nulls those fields, removes the listener and clears target, so
 * a second unbind throws IllegalStateException.
 */
package com.qb.xiangdaikuan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qb.xiangdaikuan.R;

public class AddressForDetails_ViewBinding<T extends AddressForDetails> implements Unbinder {
  protected T target;

  /**
   * Saved so that unbind can detach the click listener from the back icon after the fields are
   * cleared.
   */
  private View backIconView;

  @UiThread
  public AddressForDetails_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.save_text = Utils.findRequiredViewAsType(source, R.id.save_text, "field 'save_text'", Button.class);
    target.address_detail_layout = Utils.findRequiredViewAsType(source, R.id.address_detail_layout, "field 'address_detail_layout'", LinearLayout.class);
    target.address_bg = Utils.findRequiredViewAsType(source, R.id.address_bg, "field 'address_bg'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back_icon, "method 'back'");
    backIconView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.save_text = null;
    target.address_detail_layout = null;
    target.address_bg = null;

    backIconView.setOnClickListener(null);
    backIconView = null;

    this.target = null;
  }
}
