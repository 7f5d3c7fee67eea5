/*
 * Binds MuseumFragment's recyclerView field to the R.id.recyclerView view, failing if that view is
 * missing or is not a RecyclerViewAtViewPager, and clears the field on unbind.
 */
package com.dordanor.spot3d.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordanor.spot3d.R;
import com.dordanor.spot3d.ui.components.RecyclerViewAtViewPager;

public class MuseumFragment_ViewBinding implements Unbinder {
  private MuseumFragment target;

  @UiThread
  public MuseumFragment_ViewBinding(MuseumFragment target, View view) {
    this.target = target;
    target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerViewAtViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MuseumFragment target = this.target;
    // The first unbind nulls target, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
