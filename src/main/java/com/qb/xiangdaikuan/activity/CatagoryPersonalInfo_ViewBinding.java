/*
 * Connects CatagoryPersonalInfo to its layout. The constructor looks up required views by id into
 * the target's fields and routes back-icon clicks to target.back() through a debouncing listener.
 * unbind nulls those fields and detaches the listener.
 */
package com.qb.xiangdaikuan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qb.xiangdaikuan.R;

public class CatagoryPersonalInfo_ViewBinding<T extends CatagoryPersonalInfo> implements Unbinder {
  protected T target;

  private View backIconView;

  @UiThread
  public CatagoryPersonalInfo_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.personal_layout = Utils.findRequiredViewAsType(source, R.id.LinearLayout, "field 'personal_layout'", LinearLayout.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.back_icon_image, "method 'back'");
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
    // A second unbind finds target already null and throws, so bindings are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.personal_layout = null;
    target.button = null;
    target.scrollView = null;

    backIconView.setOnClickListener(null);
    backIconView = null;

    this.target = null;
  }
}
