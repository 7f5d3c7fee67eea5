/*
 * Connects MainActivity to its layout. The constructor finds the tab views in source, stores them
 * in the activity's fields and attaches debounced click listeners to ll_love, ll_mine and vr that
 * forward to onViewClicked. unbind undoes this exactly once, clearing the fields and listeners and
 * dropping the target.
 */
package com.dordanor.spot3d.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordanor.spot3d.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * The clicked views are kept so unbind can remove their listeners; vrView has no matching
   * activity field.
   */
  private View llLoveView;

  private View llMineView;

  private View vrView;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the quoted field or method when the view is missing
    // or has the wrong type.
    target.ivLove = Utils.findRequiredViewAsType(source, R.id.iv_love, "field 'ivLove'", ImageView.class);
    target.ivMine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'ivMine'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_love, "field 'llLove' and method 'onViewClicked'");
    target.llLove = Utils.castView(view, R.id.ll_love, "field 'llLove'", LinearLayout.class);
    llLoveView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // fast double tap switches tabs only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine, "field 'llMine' and method 'onViewClicked'");
    target.llMine = Utils.castView(view, R.id.ll_mine, "field 'llMine'", LinearLayout.class);
    llMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vr, "method 'onViewClicked'");
    vrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first call sets target to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLove = null;
    target.ivMine = null;
    target.llLove = null;
    target.llMine = null;

    llLoveView.setOnClickListener(null);
    llLoveView = null;
    llMineView.setOnClickListener(null);
    llMineView = null;
    vrView.setOnClickListener(null);
    vrView = null;
  }
}
