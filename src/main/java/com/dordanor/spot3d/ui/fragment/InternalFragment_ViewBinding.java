/*
 * Binds InternalFragment's recyclerView to the view with id recycler_view when constructed, and
 * clears it in unbind. Construction throws if that view is missing or not a
 * RecyclerViewAtViewPager, and a second unbind finds target null and throws IllegalStateException.
 */
package com.dordanor.spot3d.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordanor.spot3d.R;
import com.dordanor.spot3d.ui.components.RecyclerViewAtViewPager;

public class InternalFragment_ViewBinding implements Unbinder {
  private InternalFragment target;

  @UiThread
  public InternalFragment_ViewBinding(InternalFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerViewAtViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InternalFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;
  }
}
