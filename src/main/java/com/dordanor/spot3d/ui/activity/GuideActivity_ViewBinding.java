/*
 * Binds a GuideActivity to its layout. The pager, skip button, four dot views, ad container and
 * launch button are looked up as required views and stored in the activity's fields. Skip and
 * launch are wired to clickSkip and clickLaunchSkip through debouncing listeners. unbind nulls
 * those fields, detaches both listeners and may run only once.
 */
package com.dordanor.spot3d.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordanor.spot3d.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  /**
   * These two fields hold the clickable views so unbind can remove their listeners after the
   * target reference is cleared.
   */
  private View viewBtnSkip;

  private View viewLaunchNow;

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.view_pager2, "field 'viewPager2'", ViewPager2.class);
    view = Utils.findRequiredView(source, R.id.btn_skip, "field 'btnSkip' and method 'clickSkip'");
    target.btnSkip = view;
    viewBtnSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSkip();
      }
    });
    // Dot views are bound as plain View, so any view type at these ids is accepted;
    // findRequiredView throws if an id is absent from the layout.
    target.dotView1 = Utils.findRequiredView(source, R.id.dot_view1, "field 'dotView1'");
    target.dotView2 = Utils.findRequiredView(source, R.id.dot_view2, "field 'dotView2'");
    target.dotView3 = Utils.findRequiredView(source, R.id.dot_view3, "field 'dotView3'");
    target.dotView4 = Utils.findRequiredView(source, R.id.dot_view4, "field 'dotView4'");
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_launch_now, "field 'tvLaunchNow' and method 'clickLaunchSkip'");
    // castView checks the found view against TextView, so the field and the click hookup share a
    // single lookup.
    target.tvLaunchNow = Utils.castView(view, R.id.tv_launch_now, "field 'tvLaunchNow'", TextView.class);
    viewLaunchNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLaunchSkip();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // A repeat call throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager2 = null;
    target.btnSkip = null;
    target.dotView1 = null;
    target.dotView2 = null;
    target.dotView3 = null;
    target.dotView4 = null;
    target.adContainer = null;
    target.tvLaunchNow = null;

    viewBtnSkip.setOnClickListener(null);
    viewBtnSkip = null;
    viewLaunchNow.setOnClickListener(null);
    viewLaunchNow = null;
  }
}
