/*
 * Looks up the four views CallBackVideoActivity uses by id and assigns them to its fields. Click
 * handling is set up in the activity itself, so unbind only clears the fields.
 */
package com.dordanor.spot3d.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.dordanor.spot3d.R;

public class CallBackVideoActivity_ViewBinding implements Unbinder {
  private CallBackVideoActivity target;

  @UiThread
  public CallBackVideoActivity_ViewBinding(CallBackVideoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or not of the given class; the text names the
    // field for that error.
    target.flSplashVideo = Utils.findRequiredViewAsType(source, R.id.fl_splash_video, "field 'flSplashVideo'", FlexboxLayout.class);
    target.ivSplashVideoClose = Utils.findRequiredViewAsType(source, R.id.iv_splash_video_close, "field 'ivSplashVideoClose'", ImageView.class);
    target.vvSplashVideo = Utils.findRequiredViewAsType(source, R.id.vv_splash_video, "field 'vvSplashVideo'", VideoView.class);
    target.tvToRecharge = Utils.findRequiredViewAsType(source, R.id.tv_to_recharge, "field 'tvToRecharge'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallBackVideoActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flSplashVideo = null;
    target.ivSplashVideoClose = null;
    target.vvSplashVideo = null;
    target.tvToRecharge = null;
  }
}
