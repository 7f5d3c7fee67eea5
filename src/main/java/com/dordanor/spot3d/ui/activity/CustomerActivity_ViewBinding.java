/*
 * Attaches debounced click listeners from the two customer-center text views to clickHotQuestion
 * and clickPayBack. It keeps the views so unbind can detach the listeners later.
 */
package com.dordanor.spot3d.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordanor.spot3d.R;

public class CustomerActivity_ViewBinding implements Unbinder {
  private CustomerActivity target;

  private View view2131232239;

  private View view2131232240;

  @UiThread
  public CustomerActivity_ViewBinding(final CustomerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; no field is assigned because the activity
    // needs only the click.
    view = Utils.findRequiredView(source, R.id.tv_hot_question, "method 'clickHotQuestion'");
    view2131232239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHotQuestion();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_back, "method 'clickPayBack'");
    view2131232240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPayBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is only checked and cleared here, with no fields to reset; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131232239.setOnClickListener(null);
    view2131232239 = null;
    view2131232240.setOnClickListener(null);
    view2131232240 = null;
  }
}
