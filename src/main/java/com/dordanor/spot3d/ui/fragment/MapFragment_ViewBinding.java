/*
 * Connects twenty view fields of MapFragment to their layout ids when built from the fragment's
 * root view, and sets the same twenty fields back to null in unbind. The target reference doubles
 * as the "still bound" marker: unbind clears it first, so a second unbind throws instead of
 * running again.
 */
package com.dordanor.spot3d.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.dordanor.spot3d.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class MapFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind checks it to detect a repeated call.
   */
  private MapFragment target;

  /**
   * Must run on the UI thread. Each lookup searches the source view tree for the id and casts the
   * view to the given class, so the layout must contain all twenty ids with compatible view types
   * or construction throws with the field name in the message.
   */
  @UiThread
  public MapFragment_ViewBinding(MapFragment target, View source) {
    this.target = target;

    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    // mapWeb is typed as BridgeWebView, so the view with id map_webview must be that class or a
    // subclass.
    target.mapWeb = Utils.findRequiredViewAsType(source, R.id.map_webview, "field 'mapWeb'", BridgeWebView.class);
    target.ivMyLocation = Utils.findRequiredViewAsType(source, R.id.iv_my_location, "field 'ivMyLocation'", ImageView.class);
    target.ivStyle = Utils.findRequiredViewAsType(source, R.id.iv_map_style, "field 'ivStyle'", ImageView.class);
    target.ivHistory = Utils.findRequiredViewAsType(source, R.id.iv_map_history, "field 'ivHistory'", ImageView.class);
    target.ivHot = Utils.findRequiredViewAsType(source, R.id.iv_map_hot, "field 'ivHot'", ImageView.class);
    target.ivZoomIn = Utils.findRequiredViewAsType(source, R.id.iv_zoom_in, "field 'ivZoomIn'", ImageView.class);
    target.ivZoomOut = Utils.findRequiredViewAsType(source, R.id.iv_zoom_out, "field 'ivZoomOut'", ImageView.class);
    target.flViewPanorama = Utils.findRequiredViewAsType(source, R.id.fl_view_panorama, "field 'flViewPanorama'", FrameLayout.class);
    target.ivPanorama = Utils.findRequiredViewAsType(source, R.id.iv_panorama, "field 'ivPanorama'", ImageView.class);
    target.ivPanoramaImg = Utils.findRequiredViewAsType(source, R.id.iv_panorama_img, "field 'ivPanoramaImg'", ImageView.class);
    target.slidingUpPanelLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'slidingUpPanelLayout'", SlidingUpPanelLayout.class);
    target.ivBottomDrawerTips = Utils.findRequiredViewAsType(source, R.id.iv_bottom_drawer_tips, "field 'ivBottomDrawerTips'", ImageView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    // Here recyclerView is bound to bottom_recycler_view, not to recycler_view as in the list
    // fragments, so the field and id names differ.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.bottom_recycler_view, "field 'recyclerView'", RecyclerView.class);
    // rvMapType is a second, separate RecyclerView bound to rv_map_type.
    target.rvMapType = Utils.findRequiredViewAsType(source, R.id.rv_map_type, "field 'rvMapType'", RecyclerView.class);
    target.flHomeBanner = Utils.findRequiredViewAsType(source, R.id.fl_home_banner, "field 'flHomeBanner'", FrameLayout.class);
    target.ivHomeBannerAvatar = Utils.findRequiredViewAsType(source, R.id.iv_home_banner_avatar, "field 'ivHomeBannerAvatar'", ImageView.class);
    target.ivHomeBannerBtn = Utils.findRequiredViewAsType(source, R.id.iv_home_banner_btn, "field 'ivHomeBannerBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and clearing the field before nulling the views makes unbind
    // one-shot.
    MapFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // After this point every bound field on MapFragment is null, so MapFragment code must not
    // touch these views after unbind.
    target.drawerLayout = null;
    target.mapWeb = null;
    target.ivMyLocation = null;
    target.ivStyle = null;
    target.ivHistory = null;
    target.ivHot = null;
    target.ivZoomIn = null;
    target.ivZoomOut = null;
    target.flViewPanorama = null;
    target.ivPanorama = null;
    target.ivPanoramaImg = null;
    target.slidingUpPanelLayout = null;
    target.ivBottomDrawerTips = null;
    target.llSearch = null;
    target.tvSearch = null;
    target.recyclerView = null;
    target.rvMapType = null;
    target.flHomeBanner = null;
    target.ivHomeBannerAvatar = null;
    target.ivHomeBannerBtn = null;
  }
}
