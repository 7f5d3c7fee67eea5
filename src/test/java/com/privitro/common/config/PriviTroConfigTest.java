/*
 * Writes placement config as ssq02 and parameter config as ssq03, each in both copies, runs
 * PriviTroConfig.initAllConfig and reads the result back through AdUtils and ParametersConfig. The
 * first test covers choosing by cpm, excluding ids already used and a placement that is switched
 * off. The second shows that a parameter file with no Data section still leaves the placements
 * usable.
 */
package com.privitro.common.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.privitro.ConfigFiles;
import com.privitro.utils.AdUtils;
import com.rallebex.lib.app_proxy.app.AppProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PriviTroConfigTest {

    @Test
    public void placementSwitchedOffInConfigHasNoAds() throws Exception {
        AppProxy.setApplication(RuntimeEnvironment.getApplication());
        String ssq02 = "{\"Data\":{\"vendor\":{\"vendorList\":[]},\"native\":{"
                + "\"Native\":{\"isPlacementOpen\":true,\"parallelList\":["
                + "{\"id\":\"n-low\",\"adTypeId\":\"tt_ne\",\"layer\":0,\"cpm\":5},"
                + "{\"id\":\"n-high\",\"adTypeId\":\"tx_ne\",\"layer\":0,\"cpm\":9}]},"
                + "\"Native_1\":{\"isPlacementOpen\":false,\"parallelList\":["
                + "{\"id\":\"n1\",\"adTypeId\":\"tt_ne\",\"layer\":0,\"cpm\":5}]}}}}";
        String ssq03 = "{\"Data\":{\"nativeAds\":{\"Native\":{\"fkFeedAdInterval\":8,"
                + "\"layerConf\":[{\"layer\":1,\"paralNum\":3}]}}}}";
        ConfigFiles.download("ssq02_0.dat", ssq02, "ssq02_1.dat", ssq02, "ssq03_0.dat", ssq03, "ssq03_1.dat", ssq03);

        PriviTroConfig.initAllConfig(AppProxy.getContext());

        // Both sources are in layer 0, and n-high (cpm 9) is returned before n-low (cpm 5).
        assertEquals("n-high", AdUtils.getAdId("Native", 0, null));
        // With n-high in the exclusion set, the next source is n-low.
        assertEquals("n-low", AdUtils.getAdId("Native", 0, Collections.singleton("n-high")));
        // Native_1 is closed, so it yields neither a list nor an id, although it lists source n1.
        assertNull(AdUtils.getItemBeanList("Native_1"));
        assertNull(AdUtils.getAdId("Native_1", 0, null));
        // These values come from ssq03: a feed interval of 8 and three parallel loads for layer 1
        // of Native.
        assertEquals(8, ParametersConfig.getPositionParameterBean("Native").getFkFeedAdInterval());
        assertEquals(3, ParametersConfig.getLayerConfig(ParametersConfig.nativeConfigs, "Native", 1).getParalNum());
    }

    @Test
    public void parametersWithoutADataSectionLeaveThePlacementsSetUp() throws Exception {
        AppProxy.setApplication(RuntimeEnvironment.getApplication());
        String ssq02 = "{\"Data\":{\"vendor\":{\"vendorList\":[]},\"native\":{"
                + "\"Native\":{\"isPlacementOpen\":true,\"parallelList\":[{\"id\":\"n2\",\"adTypeId\":\"tt_ne\",\"layer\":0,\"cpm\":5}]}}}}";
        String ssq03 = "{\"Version\":2}";
        ConfigFiles.download("ssq02_0.dat", ssq02, "ssq02_1.dat", ssq02, "ssq03_0.dat", ssq03, "ssq03_1.dat", ssq03);

        PriviTroConfig.initAllConfig(AppProxy.getContext());

        // The placement from ssq02 is still set up despite the bare ssq03.
        assertEquals("n2", AdUtils.getAdId("Native", 0, null));
    }
}
