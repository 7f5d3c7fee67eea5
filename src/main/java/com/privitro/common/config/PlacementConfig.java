/*
 * Gson target for one ad placement's settings, filled by PriviTroConfig.setPlacementData: whether
 * the placement is open, and its item list.
 */
package com.privitro.common.config;

import com.privitro.common.bean.ItemBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlacementConfig {

    @SerializedName("isPlacementOpen")
    private boolean isPlacementOpen;

    /**
     * The JSON key parallelList fills this field, which getParallelList and setParallelList
     * expose.
     */
    @SerializedName("parallelList")
    private List<ItemBean> itemList;

    public List<ItemBean> getParallelList() {
        return itemList;
    }

    public boolean isIsPlacementOpen() {
        return isPlacementOpen;
    }

    public void setIsPlacementOpen(boolean isPlacementOpen) {
        this.isPlacementOpen = isPlacementOpen;
    }

    public void setParallelList(List<ItemBean> itemList) {
        this.itemList = itemList;
    }
}
