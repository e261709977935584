/*
 * Binds MainActivity's RadioGroup field and routes clicks on the four tab buttons to showOne
 * through showFour, and unbind clears all of it. Each button view is stored only so unbind can
 * remove its listener; the buttons are not fields on the activity.
 */
package com.qb.xiangdaikuan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * These four view fields exist only so unbind can remove the listeners set in the constructor.
   */
  private View showOneView;

  private View showTwoView;

  private View showThreeView;

  private View showFourView;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mIndicator_sum = Utils.findRequiredViewAsType(source, R.id.indicator_group, "field 'mIndicator_sum'", RadioGroup.class);
    // Each tab id must be in the layout; a missing one makes the lookup throw, naming the method
    // given here.
    view = Utils.findRequiredView(source, R.id.button_one, "method 'showOne'");
    showOneView = view;
    // Debouncing ignores rapid repeat taps, so a quick double tap runs the page switch and its
    // tracking event once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showOne();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_two, "method 'showTwo'");
    showTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showTwo();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_three, "method 'showThree'");
    showThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showThree();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_four, "method 'showFour'");
    showFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showFour();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIndicator_sum = null;

    // Listeners are removed before the references are dropped, so the buttons no longer call into
    // the activity.
    showOneView.setOnClickListener(null);
    showOneView = null;
    showTwoView.setOnClickListener(null);
    showTwoView = null;
    showThreeView.setOnClickListener(null);
    showThreeView = null;
    showFourView.setOnClickListener(null);
    showFourView = null;

    this.target = null;
  }
}
