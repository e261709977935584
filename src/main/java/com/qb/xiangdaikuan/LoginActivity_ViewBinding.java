/*
 * Binds LoginActivity's two input fields, login button, two link texts and eye icon to their
 * views, and routes back_icon_image clicks to back(). unbind reverses all of it. Only the back
 * icon gets a listener here; the activity sets the other click listeners itself.
 */
package com.qb.xiangdaikuan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the back listener.
   */
  private View backIconView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.editText1 = Utils.findRequiredViewAsType(source, R.id.editText1, "field 'editText1'", EditText.class);
    target.editText2 = Utils.findRequiredViewAsType(source, R.id.editText2, "field 'editText2'", EditText.class);
    target.login_click = Utils.findRequiredViewAsType(source, R.id.login_click, "field 'login_click'", Button.class);
    target.phone_message_login = Utils.findRequiredViewAsType(source, R.id.phone_message_login, "field 'phone_message_login'", TextView.class);
    target.forget_password = Utils.findRequiredViewAsType(source, R.id.forget_password, "field 'forget_password'", TextView.class);
    target.showPwd = Utils.findRequiredViewAsType(source, R.id.show_login_password, "field 'showPwd'", ImageView.class);
    // back_icon_image has no field, only a method, so the view is looked up and stored just for
    // its listener; the debouncing listener ignores rapid repeat taps.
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
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editText1 = null;
    target.editText2 = null;
    target.login_click = null;
    target.phone_message_login = null;
    target.forget_password = null;
    target.showPwd = null;

    backIconView.setOnClickListener(null);
    backIconView = null;

    this.target = null;
  }
}
