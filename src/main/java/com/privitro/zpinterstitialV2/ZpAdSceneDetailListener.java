package com.privitro.zpinterstitialV2;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * A scene listener that also gets the shown ad's parameters (AdUtils.createParamsMapByBean).
 */
public interface ZpAdSceneDetailListener extends ZpAdSceneListener {

    /**
     * Each detail call carries the shown ad's parameter map, never null.
     */
    void onAdImpressedDetail(@NonNull Map<String, Object> map);

    void onAdClickedDetail(@NonNull Map<String, Object> map);

    void onAdRewardedDetail(@NonNull Map<String, Object> map);
}
