/*
 * Keeps the map fragment it is given and accepts a bridge callback string without acting on it.
 */
package com.dordanor.spot3d.ui.fragment;

import com.github.lzyzsd.jsbridge.CallBackFunction;

class ZoomInJsHandler implements CallBackFunction {
  final MapFragment mapFragment;

  ZoomInJsHandler(MapFragment fragment) {
    this.mapFragment = fragment;
  }

  @Override
  public void onCallBack(String s) {

  }
}
