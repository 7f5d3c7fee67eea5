/*
 * Handles the bridge reply that says whether the map's current centre has street view. It parses
 * the JSON reply and builds a street view URL from its lat and lng. The URL opens for VIP users
 * and for non-VIP users with home entries left, whose entry is counted; other users are sent to
 * recharge. A reply without success or without street view, or one that fails to parse, ends in a
 * toast instead.
 */
package com.dordanor.spot3d.ui.fragment;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.dordanor.spot3d.cache.AppPreferences;
import com.dordanor.spot3d.engine.utils.DataReportUtil;
import com.dordanor.spot3d.engine.utils.PageNavigator;
import com.dordanor.spot3d.engine.utils.UmengEventUtils;
import com.dordanor.spot3d.ui.components.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

class StreetViewJsHandler implements CallBackFunction {
  final MapFragment mapFragment;

  StreetViewJsHandler(MapFragment fragment) {
    this.mapFragment = fragment;
  }

  @Override
  public void onCallBack(String callData) {
    try {
      //是否有街景
      JSONObject obj = new JSONObject(callData);
      // getBoolean, getJSONObject and getDouble throw JSONException when a key is missing or has
      // the wrong type. That lands in the catch below, which shows the same toast as a false
      // success.
      if (obj.getBoolean("success")) {
        JSONObject objData = obj.getJSONObject("data");
        boolean streetViewBoo = objData.getBoolean("streetView");
        double lat = objData.getDouble("lat");
        double lng = objData.getDouble("lng");
        String inject = "";
        // Unlike streetView, lat and lng, interceptor_js is optional, so its absence is not
        // treated as an error.
        if (objData.has("interceptor_js")) {
          inject = objData.getString("interceptor_js");
        }
        //有街景
        if (streetViewBoo) {
          String formatUrl = PageNavigator.buildStreetViewUrl(lat, lng);
          if (AppPreferences.getInstance().isVip()) {
            PageNavigator.openWebLimited(mapFragment.getContext(), formatUrl, "高清街景", inject, false);
            //增加友盟统计
            UmengEventUtils.trackPageView("streetscape_all");
            DataReportUtil.trackStreetViewSpot("", "home_hd");
          } else {
            if (AppPreferences.getInstance().canEnterHomeHd()) {
              UmengEventUtils.trackPageView("streetscape_all");
              DataReportUtil.trackStreetViewSpot("", "home_hd");
              // The home entry counter is raised before the page opens; for example, 0 becomes 1.
              // Both trackers record this entry just as they do on the VIP path.
              AppPreferences.getInstance().setEnterJJHomeTime(AppPreferences.getInstance().getEnterJJHomeTime() + 1);
              // The final argument is true only on this non-VIP path; the VIP call above passes
              // false.
              PageNavigator.openWebLimited(mapFragment.getContext(), formatUrl, "高清街景", inject, true);
            } else {
              PageNavigator.openRecharge(mapFragment.getActivity(), "home_hd");
            }
          }
        } else {
          ToastHelper.getInstance(mapFragment.getContext()).showToastText("本地区没有街景");
        }
      } else {
        ToastHelper.getInstance(mapFragment.getContext()).showToastText("未获取到中心位置，请稍等");
      }
    } catch (JSONException e) {
      e.printStackTrace();
      ToastHelper.getInstance(mapFragment.getContext()).showToastText("未获取到中心位置，请稍等");
    }
  }
}
