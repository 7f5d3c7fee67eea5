/*
 * Gson fills one position's parameters from JSON. Because the class has a no-argument constructor,
 * fields with initializers keep those values whenever their key is absent. Top-level fields cover
 * the whole position, while layerConf holds one LayerConf per layer. Lookups match a LayerConf by
 * its layer field.
 */
package com.privitro.common.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * Controller parameters of one ad position: layer delays, per-layer loading limits and the daily
 * show limits that AdStat checks (0 or missing means no limit).
 */
public class ParameterBean {

    @SerializedName("fkFeedAdInterval")
    private int fkFeedAdInterval;

    /**
     * Defaults 1001 and 1002 stay when the keys are absent. An explicit value in the JSON, 0
     * included, replaces them.
     */
    @SerializedName("parallDelay1")
    private long parallDelay1 = 1001;

    @SerializedName("parallDelay2")
    private long parallDelay2 = 1002;

    @SerializedName("dayMaxShow")
    private int dayMaxShow;

    /**
     * Null when the key is absent, so a caller must check the map before looking a type up.
     */
    @SerializedName("typeDayMaxShow")
    private Map<String, Integer> typeDayMaxShow;

    @SerializedName("dislikeBtn")
    private boolean dislikeBtn;

    /**
     * Null when absent. Entries are matched by their layer number, not their list position, so
     * with a duplicated layer number only the first entry is found.
     */
    @SerializedName("layerConf")
    private List<LayerConf> layerConf;

    public int getFkFeedAdInterval() {
        return fkFeedAdInterval;
    }

    public long getParallDelay1() {
        return parallDelay1;
    }

    public long getParallDelay2() {
        return parallDelay2;
    }

    public int getDayMaxShow() {
        return dayMaxShow;
    }

    public Map<String, Integer> getTypeDayMaxShow() {
        return typeDayMaxShow;
    }

    public boolean isDislikeBtn() {
        return dislikeBtn;
    }

    public List<LayerConf> getLayerConf() {
        return layerConf;
    }

    /**
     * Loading limits of one layer of the position.
     */
    public static class LayerConf {

        @SerializedName("layer")
        private int layer;

        /**
         * Each default holds for any key a layer's JSON omits: paralNum 2, loadDeep 6,
         * bestWaitTime 1000, timeOut 1500. layer and dayMaxShow fall back to 0.
         */
        @SerializedName("paralNum")
        private int paralNum = 2;

        @SerializedName("loadDeep")
        private int loadDeep = 6;

        @SerializedName("bestWaitTime")
        private long bestWaitTime = 1000;

        @SerializedName("timeOut")
        private long timeOut = 1500;

        @SerializedName("dayMaxShow")
        private int dayMaxShow;

        public int getLayer() {
            return layer;
        }

        public int getParalNum() {
            return paralNum;
        }

        public int getLoadDeep() {
            return loadDeep;
        }

        public long getBestWaitTime() {
            return bestWaitTime;
        }

        public long getTimeOut() {
            return timeOut;
        }

        public int getDayMaxShow() {
            return dayMaxShow;
        }
    }
}
