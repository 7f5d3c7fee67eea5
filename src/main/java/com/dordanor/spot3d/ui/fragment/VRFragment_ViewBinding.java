/*
 * Binds VRFragment's tabLayout and viewPager2 fields to their ids in the inflated layout, failing
 * on a missing or wrongly typed view. unbind nulls both fields and clears target first, so a
 * repeated call throws.
 */
package com.dordanor.spot3d.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordanor.spot3d.R;
import com.google.android.material.tabs.TabLayout;

public class VRFragment_ViewBinding implements Unbinder {
  private VRFragment target;

  @UiThread
  public VRFragment_ViewBinding(VRFragment target, View view) {
    this.target = target;
    target.tabLayout = Utils.findRequiredViewAsType(view, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager2 = Utils.findRequiredViewAsType(view, R.id.viewPager2, "field 'viewPager2'", ViewPager2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VRFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager2 = null;
  }
}
