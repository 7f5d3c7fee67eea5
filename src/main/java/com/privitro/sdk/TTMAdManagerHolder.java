/*
 * Initializes the mediation ad SDK, guarded by a static flag so that only the first init call that
 * succeeds builds the config and calls TTMediationAdSdk.initialize.
 */
package com.privitro.sdk;

import android.content.Context;

import com.bytedance.msdk.api.TTAdConfig;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.privitro.utils.AdUtils;

public class TTMAdManagerHolder {

    private static final String TAG = null;
    /**
     * Set only after initialize returns, so if initialize throws the flag stays false and a later
     * init call tries again.
     */
    private static boolean sInit;

    private static final boolean DEBUG = false;


    private static TTAdConfig buildConfig(String appId, String appName) {
        // Debug testing and logging follow DEBUG, which is false. The direct-download network list
        // is empty unless AdUtils enables direct download.
        TTAdConfig.Builder builder =  new TTAdConfig.Builder()
                .appId(appId)
                .appName(appName)
                .openAdnTest(DEBUG) //开启聚合平台将adn（比如穿山甲）的调试模式
                .isPanglePaid(false)
                .openDebugLog(DEBUG) //开启聚合平台日志信息，方便调试
                .usePangleTextureView(true)
                .setPangleTitleBarTheme(1)
                .allowPangleShowNotify(true)
                .allowPangleShowPageWhenScreenLock(true)
                .setPangleDirectDownloadNetworkType(AdUtils.getDirectDownloadEnabled() ? new int[]{
                        4, 3,
                        5, 2, 1} : new int[]{})
                .needPangleClearTaskReset(new String[]{})
                ;

        return builder.build();
    }

    private static void doInit(Context context, String appId, String appName) {
        if (!sInit) {
            TTMediationAdSdk.initialize(context, buildConfig(appId, appName));
            sInit = true;
            // Registered after initialize. configLoad does nothing.
            TTMediationAdSdk.registerConfigCallback(new TTSettingConfigCallback() {
                @Override
                public void configLoad() {
                }
            });
        }
    }
    /**
     * Public entry that delegates to doInit; repeat calls after a successful init have no effect.
     */
    public static void init(Context context, String appId, String appName) {
        doInit(context, appId, appName);
    }

}
