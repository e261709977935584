/*
 * Fills the five view fields of a SubjectFragment from its inflated layout and clears them again
 * in unbind. No listeners are attached, so unbinding only nulls the fields and drops target. Each
 * lookup throws at bind time if the id is absent or the view has another type.
 */
package com.qb.xiangdaikuan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qb.xiangdaikuan.R;
import com.qb.xiangdaikuan.tool.view.LoadingLayout;

public class SubjectFragment_ViewBinding<T extends SubjectFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SubjectFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.backIconImage = Utils.findRequiredViewAsType(source, R.id.back_icon_image, "field 'backIconImage'", ImageView.class);
    target.titleInCommon = Utils.findRequiredViewAsType(source, R.id.title_inCommon, "field 'titleInCommon'", TextView.class);
    target.subjectListView = Utils.findRequiredViewAsType(source, R.id.subject_list_view, "field 'subjectListView'", RecyclerView.class);
    target.bgBackground = Utils.findRequiredViewAsType(source, R.id.bg_background, "field 'bgBackground'", RelativeLayout.class);
    target.subjectLoadingView = Utils.findRequiredViewAsType(source, R.id.subject_loading_view, "field 'subjectLoadingView'", LoadingLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIconImage = null;
    target.titleInCommon = null;
    target.subjectListView = null;
    target.bgBackground = null;
    target.subjectLoadingView = null;

    // Clearing target last makes the check above reject every later call.
    this.target = null;
  }
}
