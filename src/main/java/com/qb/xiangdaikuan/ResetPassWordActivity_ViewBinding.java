/*
 * Binds the reset screen's views into the activity's fields and connects the back icon to the
 * activity's back method through a debouncing listener. unbind clears the fields, removes that
 * listener and marks the binding as cleared. It may run only once.
 */
package com.qb.xiangdaikuan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ResetPassWordActivity_ViewBinding<T extends ResetPassWordActivity> implements Unbinder {
  protected T target;

  /**
   * This keeps the back icon after the target's field is nulled, so unbind can still detach its
   * listener.
   */
  private View backIconView;

  @UiThread
  public ResetPassWordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.editText, "field 'phoneNumber'", EditText.class);
    target.phoneVerifyCode = Utils.findRequiredViewAsType(source, R.id.editText1, "field 'phoneVerifyCode'", EditText.class);
    target.warningIcon = Utils.findRequiredViewAsType(source, R.id.message_warning_icon, "field 'warningIcon'", ImageView.class);
    target.login_click = Utils.findRequiredViewAsType(source, R.id.login_click, "field 'login_click'", Button.class);
    target.user_login = Utils.findRequiredViewAsType(source, R.id.user_login, "field 'user_login'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.title_in_common, "field 'relativeLayout'", RelativeLayout.class);
    target.get_verify_button = Utils.findRequiredViewAsType(source, R.id.get_verify_button, "field 'get_verify_button'", Button.class);
    View view;
    // One required lookup serves both the backIcon field and the click binding, which is why the
    // description names both.
    view = Utils.findRequiredView(source, R.id.back_icon_image, "field 'backIcon' and method 'back'");
    target.backIcon = Utils.castView(view, R.id.back_icon_image, "field 'backIcon'", ImageView.class);
    backIconView = view;
    // The debouncing listener drops repeated rapid clicks before calling the activity's back
    // method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means this binding was already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phoneNumber = null;
    target.phoneVerifyCode = null;
    target.warningIcon = null;
    target.login_click = null;
    target.user_login = null;
    target.relativeLayout = null;
    target.get_verify_button = null;
    target.backIcon = null;

    // Removing the listener lets go of the listener's captured reference to target.
    backIconView.setOnClickListener(null);
    backIconView = null;

    this.target = null;
  }
}
