/*
 * Wires a MineFragment to its inflated layout. The constructor looks up each required view by id,
 * stores the typed ones in the fragment's fields, and attaches debounced click listeners that
 * forward to the fragment's click methods. The six clickable views are also kept in this binding's
 * own fields so that unbind can detach their listeners later. unbind clears the fragment's view
 * fields and those listeners, and a second call throws.
 */
package com.dordanor.spot3d.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordanor.spot3d.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as cleared.
   */
  private MineFragment target;

  private View nickNameView;

  private View unlockView;

  private View settingView;

  private View aboutView;

  private View serviceView;

  private View rlSettingView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id, and the description string names
    // the field and method for that error. The same view serves both as the tvNickName field and
    // as the clickNickName trigger.
    view = Utils.findRequiredView(source, R.id.tv_nickname, "field 'tvNickName' and method 'clickNickName'");
    target.tvNickName = Utils.castView(view, R.id.tv_nickname, "field 'tvNickName'", TextView.class);
    nickNameView = view;
    // The debouncing listener drops a click that arrives right after another, so a quick double
    // tap calls clickNickName only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNickName();
      }
    });
    target.llVipTag = Utils.findRequiredViewAsType(source, R.id.ll_vip_tag, "field 'llVipTag'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_vip_unlock, "field 'tvUnlock' and method 'clickUnlockVip'");
    target.tvUnlock = Utils.castView(view, R.id.tv_vip_unlock, "field 'tvUnlock'", TextView.class);
    unlockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickUnlockVip();
      }
    });
    target.tvUserVipTime = Utils.findRequiredViewAsType(source, R.id.tv_user_vip_time, "field 'tvUserVipTime'", TextView.class);
    target.tvVipTips = Utils.findRequiredViewAsType(source, R.id.tv_vip_tips, "field 'tvVipTips'", TextView.class);
    target.ivDiscount = Utils.findRequiredViewAsType(source, R.id.iv_discount, "field 'ivDiscount'", ImageView.class);
    target.tv_vip_des = Utils.findRequiredViewAsType(source, R.id.tv_vip_des, "field 'tv_vip_des'", TextView.class);
    // This view is bound only for a method, not a field, but it is still kept here so that unbind
    // can remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'clickSetting'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "method 'clickAbout'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAbout();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_customer, "method 'clickService'");
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickService();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting, "method 'clickRlSetting'");
    rlSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRlSetting();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind finds target already null and throws here instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    target.tvNickName = null;
    target.llVipTag = null;
    target.tvUnlock = null;
    target.tvUserVipTime = null;
    target.tvVipTips = null;
    target.ivDiscount = null;
    target.tv_vip_des = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // fragment reachable.
    nickNameView.setOnClickListener(null);
    nickNameView = null;
    unlockView.setOnClickListener(null);
    unlockView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
    rlSettingView.setOnClickListener(null);
    rlSettingView = null;
  }
}
