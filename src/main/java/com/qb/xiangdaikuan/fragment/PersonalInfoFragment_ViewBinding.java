/*
 * Connects a PersonalInfoFragment to the views of its inflated layout. The constructor finds each
 * required view by id in source, casts it to the field's type and stores it on target. Two of
 * those views also send taps to target.onViewClicked. unbind reverses all of this: it nulls every
 * field, detaches the two listeners and drops target, so the fragment no longer holds views from a
 * destroyed layout. The constructor runs on the UI thread after inflation, and unbind may run only
 * once for each binding.
 */
package com.qb.xiangdaikuan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qb.xiangdaikuan.R;

public class PersonalInfoFragment_ViewBinding<T extends PersonalInfoFragment> implements Unbinder {
  /**
   * The fragment being filled; unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener, because unbind nulls the fragment's field
   * for this same view before it detaches listeners.
   */
  private View viewWechatLayout;

  private View viewPhoneLayout;

  @UiThread
  public PersonalInfoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the layout lacks this id, so a
    // renamed id fails at bind time rather than as a later null pointer. castView likewise throws
    // if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.wechat_layout, "field 'wechatButton' and method 'onViewClicked'");
    target.wechatButton = Utils.castView(view, R.id.wechat_layout, "field 'wechatButton'", ImageView.class);
    viewWechatLayout = view;
    // The debouncing listener drops rapid repeat taps. This view and the phone view both call the
    // same onViewClicked with the tapped view, so the fragment must tell them apart by that
    // argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_layout, "field 'phoneLayout' and method 'onViewClicked'");
    target.phoneLayout = Utils.castView(view, R.id.phone_layout, "field 'phoneLayout'", ImageView.class);
    viewPhoneLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining views only get fields, not listeners. Each lookup and cast happens in one call
    // and fails the same way when the id is missing or the type differs.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.login_click, "field 'linearLayout'", LinearLayout.class);
    target.myLoan = Utils.findRequiredViewAsType(source, R.id.my_loan, "field 'myLoan'", LinearLayout.class);
    target.personalInfo = Utils.findRequiredViewAsType(source, R.id.personal_info, "field 'personalInfo'", LinearLayout.class);
    target.onlineServer = Utils.findRequiredViewAsType(source, R.id.online_server, "field 'onlineServer'", LinearLayout.class);
    target.setting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'setting'", LinearLayout.class);
    target.defaultLogin = Utils.findRequiredViewAsType(source, R.id.login_click_button, "field 'defaultLogin'", TextView.class);
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.login_info, "field 'loginLayout'", LinearLayout.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.my_loan_state = Utils.findRequiredViewAsType(source, R.id.my_loan_state, "field 'my_loan_state'", TextView.class);
    target.personalBg = Utils.findRequiredViewAsType(source, R.id.personal_background, "field 'personalBg'", LinearLayout.class);
    target.roleType = Utils.findRequiredViewAsType(source, R.id.roleType, "field 'roleType'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.personal_icon, "field 'imageView'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind, or unbind after clearing, fails here instead of dereferencing the nulled
    // listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wechatButton = null;
    target.phoneLayout = null;
    target.linearLayout = null;
    target.myLoan = null;
    target.personalInfo = null;
    target.onlineServer = null;
    target.setting = null;
    target.defaultLogin = null;
    target.loginLayout = null;
    target.userName = null;
    target.my_loan_state = null;
    target.personalBg = null;
    target.roleType = null;
    target.imageView = null;

    // Each anonymous listener holds target, so removing the listeners matters: without it, a view
    // that outlives this binding would keep the fragment reachable.
    viewWechatLayout.setOnClickListener(null);
    viewWechatLayout = null;
    viewPhoneLayout.setOnClickListener(null);
    viewPhoneLayout = null;

    this.target = null;
  }
}
