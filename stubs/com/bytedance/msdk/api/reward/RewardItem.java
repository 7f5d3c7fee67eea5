/* Stand-in for the ByteDance mediation SDK's (GroMore msdk, not served) reward item. */
package com.bytedance.msdk.api.reward;

public interface RewardItem {
    boolean rewardVerify();
}
