/*
 * Receives the hot-spots API response. When the response reports success and carries a non-null
 * list, it appends every spot to the adapter given at construction.
 */
package com.dordanor.spot3d.ui.fragment;

import com.dordanor.spot3d.entity.BaseResponse;
import com.dordanor.spot3d.entity.SpotBean;
import com.dordanor.spot3d.net.ApiCallback;
import com.dordanor.spot3d.ui.adapter.HotSpotsAdapter;

import java.util.List;

class HotSpotsCallback extends ApiCallback<List<SpotBean>> {
  final MapFragment mapFragment;
  final HotSpotsAdapter hotSpotsAdapter;

  HotSpotsCallback(MapFragment fragment, HotSpotsAdapter adapter) {
    this.mapFragment = fragment;
    this.hotSpotsAdapter = adapter;
  }
  @Override
  public void onRequestFailed() {

  }

  @Override
  public void onResult(BaseResponse<List<SpotBean>> response) {
    // An unsuccessful response or null data leaves the adapter untouched, so no items are added.
    if (response.isSuccess()) {
      List<SpotBean> spotBeans = response.getData();
      if (spotBeans != null) {
        hotSpotsAdapter.addAll(spotBeans);
      }
    }
  }
}
