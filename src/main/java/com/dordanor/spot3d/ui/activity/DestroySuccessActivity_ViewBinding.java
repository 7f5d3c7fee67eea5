/*
 * Binds the contact row of a DestroySuccessActivity to its onClickContact method through a
 * debouncing click listener. No view fields are set, so unbind only drops the listener and the
 * references.
 */
package com.dordanor.spot3d.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordanor.spot3d.R;

public class DestroySuccessActivity_ViewBinding implements Unbinder {
  private DestroySuccessActivity target;

  /**
   * Holds the contact row so unbind can still remove its listener after target has been cleared.
   */
  private View viewContact;

  @UiThread
  public DestroySuccessActivity_ViewBinding(final DestroySuccessActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rel_contact, "method 'onClickContact'");
    viewContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContact();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DestroySuccessActivity target = this.target;
    // Rejects a second unbind once target has been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewContact.setOnClickListener(null);
    viewContact = null;
  }
}
