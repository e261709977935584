/*
 * Binds SettingActivity's four widget fields to views under a source view, and routes back-icon
 * clicks to back() through a debouncing listener. unbind() nulls those fields, detaches the
 * listener and drops the target; a second unbind() call throws IllegalStateException.
 */
package com.qb.xiangdaikuan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qb.xiangdaikuan.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * The target stays non-null until unbind(); null is what the guard in unbind() tests.
   */
  protected T target;

  /**
   * Kept only so unbind() can remove the back icon's click listener.
   */
  private View backIconView;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The field name and the id differ: button is the view with id exit_login, which
    // SettingActivity's onClick treats as logout.
    target.button = Utils.findRequiredViewAsType(source, R.id.exit_login, "field 'button'", Button.class);
    target.settingPassWord = Utils.findRequiredViewAsType(source, R.id.setting_passWord, "field 'settingPassWord'", LinearLayout.class);
    target.clearMemory = Utils.findRequiredViewAsType(source, R.id.clear_memory, "field 'clearMemory'", LinearLayout.class);
    target.cacheText = Utils.findRequiredViewAsType(source, R.id.my_app_cache, "field 'cacheText'", TextView.class);
    // Plain lookup without a cast; the description names the method the click reaches, for the
    // error message.
    backIconView = Utils.findRequiredView(source, R.id.back_icon_image, "method 'back'");

    // Debouncing means taps within the same frame call back() only once.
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
    // Calling unbind() twice reaches this line with a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.button = null;
    target.settingPassWord = null;
    target.clearMemory = null;
    target.cacheText = null;

    // The listener captures target, so it is removed before the reference is dropped.
    backIconView.setOnClickListener(null);
    backIconView = null;

    this.target = null;
  }
}
