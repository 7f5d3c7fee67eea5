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

/**
 * Binds MineFragment's views and click handlers. Each clickable view is kept in a field so
 * unbind() can detach its listener.
 */
public class MineFragment_ViewBinding implements Unbinder {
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
    // One lookup serves both the tvNickName field and the clickNickName handler. The message names
    // both so a missing view reports both uses.
    view = Utils.findRequiredView(source, 2131232624, "field 'tvNickName' and method 'clickNickName'");
    target.tvNickName = Utils.castView(view, 2131232624, "field 'tvNickName'", TextView.class);
    nickNameView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls clickNickName
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNickName();
      }
    });
    target.llVipTag = Utils.findRequiredViewAsType(source, 2131232125, "field 'llVipTag'", LinearLayout.class);
    view = Utils.findRequiredView(source, 2131232675, "field 'tvUnlock' and method 'clickUnlockVip'");
    target.tvUnlock = Utils.castView(view, 2131232675, "field 'tvUnlock'", TextView.class);
    unlockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickUnlockVip();
      }
    });
    target.tvUserVipTime = Utils.findRequiredViewAsType(source, 2131232632, "field 'tvUserVipTime'", TextView.class);
    target.tvVipTips = Utils.findRequiredViewAsType(source, 2131232679, "field 'tvVipTips'", TextView.class);
    target.ivDiscount = Utils.findRequiredViewAsType(source, 2131231193, "field 'ivDiscount'", ImageView.class);
    target.tv_vip_des = Utils.findRequiredViewAsType(source, 2131232678, "field 'tv_vip_des'", TextView.class);
    // These rows are bound only for their click handlers. The fragment gets no field for them; the
    // view is kept here only for unbind().
    view = Utils.findRequiredView(source, 2131232273, "method 'clickSetting'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSetting();
      }
    });
    view = Utils.findRequiredView(source, 2131232231, "method 'clickAbout'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAbout();
      }
    });
    view = Utils.findRequiredView(source, 2131232236, "method 'clickService'");
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickService();
      }
    });
    view = Utils.findRequiredView(source, 2131232237, "method 'clickRlSetting'");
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
    // unbind() may run only once. A second call throws instead of failing later on the
    // already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNickName = null;
    target.llVipTag = null;
    target.tvUnlock = null;
    target.tvUserVipTime = null;
    target.tvVipTips = null;
    target.ivDiscount = null;
    target.tv_vip_des = null;

    // Listeners are cleared before the references are dropped. Otherwise the anonymous listeners
    // would keep target reachable through the views.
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
