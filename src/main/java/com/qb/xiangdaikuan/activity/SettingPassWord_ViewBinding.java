/*
 * Binds SettingPassWord's three password fields and confirm button to views under a source view,
 * and routes back-icon clicks to back() with debouncing. unbind() clears those fields, detaches
 * the listener and drops the target; a second unbind() call throws IllegalStateException.
 */
package com.qb.xiangdaikuan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qb.xiangdaikuan.R;

public class SettingPassWord_ViewBinding<T extends SettingPassWord> implements Unbinder {
  /**
   * Non-null from construction until unbind(); the guard in unbind() relies on that.
   */
  protected T target;

  /**
   * Kept so unbind() can detach the listener set below.
   */
  private View backIconView;

  @UiThread
  public SettingPassWord_ViewBinding(final T target, View source) {
    this.target = target;

    // A missing view or one of another type fails here with an exception that quotes the field's
    // description.
    target.oldPassWord = Utils.findRequiredViewAsType(source, R.id.old_password, "field 'oldPassWord'", EditText.class);
    target.newPassWord = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'newPassWord'", EditText.class);
    target.certainPassWord = Utils.findRequiredViewAsType(source, R.id.certain_password, "field 'certainPassWord'", EditText.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.certain_button, "field 'button'", Button.class);
    backIconView = Utils.findRequiredView(source, R.id.back_icon_image, "method 'back'");

    // Debouncing means taps within the same frame call back() once.
    backIconView.setOnClickListener(new DebouncingOnClickListener() {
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

    target.oldPassWord = null;
    target.newPassWord = null;
    target.certainPassWord = null;
    target.button = null;

    // The anonymous listener captures target, so it is detached before the reference goes.
    backIconView.setOnClickListener(null);
    backIconView = null;

    this.target = null;
  }
}
