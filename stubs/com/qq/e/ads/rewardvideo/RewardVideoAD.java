/*
 * Stand-in for the GDT SDK's RewardVideoAD (com.qq.e.ads.rewardvideo), not served.
 */
package com.qq.e.ads.rewardvideo;

import java.util.Map;

public class RewardVideoAD {
    private final Map<String, String> exts;

    public RewardVideoAD(Map<String, String> exts) {
        this.exts = exts;
    }

    public Map<String, String> getExts() {
        return exts;
    }
}
