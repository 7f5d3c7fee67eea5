/*
 * Connects a DestroyActivity to its inflated layout. The constructor looks up three required views
 * by id, stores them in the activity's fields and wires the destroy button to onClickDestroy
 * through a debouncing click listener. unbind later reverses all of this.
 */
package com.dordanor.spot3d.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordanor.spot3d.R;

public class DestroyActivity_ViewBinding implements Unbinder {
  private DestroyActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view the constructor wired, because
   * the target reference is cleared first.
   */
  private View viewBtnDestroy;

  @UiThread
  public DestroyActivity_ViewBinding(final DestroyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_destroy, "field 'btnDestroy' and method 'onClickDestroy'");
    target.btnDestroy = Utils.castView(view, R.id.btn_destroy, "field 'btnDestroy'", TextView.class);
    viewBtnDestroy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDestroy();
      }
    });
    target.cbDestroyXieyi = Utils.findRequiredViewAsType(source, R.id.cb_destroy_xieyi, "field 'cbDestroyXieyi'", CheckBox.class);
    target.tvDestroyBottom = Utils.findRequiredViewAsType(source, R.id.tv_destroy_bottom, "field 'tvDestroyBottom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DestroyActivity target = this.target;
    // Unbinding twice is rejected: the first call nulls target, so a repeat call reaches this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnDestroy = null;
    target.cbDestroyXieyi = null;
    target.tvDestroyBottom = null;

    viewBtnDestroy.setOnClickListener(null);
    viewBtnDestroy = null;
  }
}
