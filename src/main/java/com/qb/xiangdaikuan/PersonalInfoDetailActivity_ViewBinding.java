/*
 * Looks up ten views in the source view by id and stores each one, cast to its expected type, in a
 * field of the target activity. unbind later clears those same fields. The constructor runs on the
 * UI thread and must finish before the activity reads any of the fields. unbind works only once: a
 * second call finds target null and throws.
 */
package com.qb.xiangdaikuan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.rollviewpager.RollPagerView;

public class PersonalInfoDetailActivity_ViewBinding<T extends PersonalInfoDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PersonalInfoDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws an exception if the id is absent or the view has another type,
    // and the message carries the quoted field description. So a layout without one of these ids
    // fails here instead of leaving a null field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title_inCommon, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back_icon_image, "field 'back'", ImageView.class);
    target.left = Utils.findRequiredViewAsType(source, R.id.left, "field 'left'", ImageView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.rollPageView, "field 'viewPager'", RollPagerView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", TextView.class);
    target.personal_layout = Utils.findRequiredViewAsType(source, R.id.personal_layout, "field 'personal_layout'", LinearLayout.class);
    target.loanName = Utils.findRequiredViewAsType(source, R.id.loan_name, "field 'loanName'", EditText.class);
    target.loanId = Utils.findRequiredViewAsType(source, R.id.loan_id, "field 'loanId'", EditText.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, because the last step below clears it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.back = null;
    target.left = null;
    target.right = null;
    target.viewPager = null;
    target.phoneNumber = null;
    target.personal_layout = null;
    target.loanName = null;
    target.loanId = null;
    target.rootView = null;

    // This is cleared last, after all target fields, so the guard above can detect a repeated
    // call.
    this.target = null;
  }
}
