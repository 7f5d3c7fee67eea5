/*
 * Checks the per-type show limit of ExWindowUtils. With PlanC.dat allowing the Wifi window at most
 * two times, the window stays enabled after one recorded show and is refused after the second.
 * UPDATE, which PlanC does not list, is refused as well.
 */
package com.privitro.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.privitro.ConfigFiles;
import com.privitro.common.config.PriviTroConfig;
import com.privitro.common.constant.ExternalType;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.re.co.ConfigSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExWindowUtilsTest {

    @Test
    public void externalWindowIsRefusedOnceItsShowsReachTheLimit() throws Exception {
        AppProxy.setApplication(RuntimeEnvironment.getApplication());
        ConfigFiles.download("user.dat", "{\"adsEnabled\":{\"enabled\":true}}",
                "PlanC.dat", "{\"params\":{\"Wifi\":{\"enabled\":true,\"maxTimes\":2}}}");
        // Both files are flagged as changed so updateGlobalAdsConfig reads them again.
        ConfigSdk.INSTANCE.setUserConfigChanged(true);
        ConfigSdk.INSTANCE.setConfigChanged(true);
        PriviTroConfig.updateGlobalAdsConfig();

        assertTrue(ExWindowUtils.isExternalAdsEnabledAnytime(ExternalType.WIFI));
        ExWindowUtils.recordAdsShow(ExternalType.WIFI);
        assertTrue(ExWindowUtils.isExternalAdsEnabledAnytime(ExternalType.WIFI));
        ExWindowUtils.recordAdsShow(ExternalType.WIFI);
        assertFalse(ExWindowUtils.isExternalAdsEnabledAnytime(ExternalType.WIFI));
        assertFalse("not in PlanC", ExWindowUtils.isExternalAdsEnabledAnytime(ExternalType.UPDATE));
    }
}
