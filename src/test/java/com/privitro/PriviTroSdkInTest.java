/*
 * Writes a vendor list naming three vendors into both ssq02 files and runs
 * PriviTroSdkIn.initializeSdk. It then checks that the listed vendors are marked initialised and
 * that the WX app id comes from the config, while the unlisted vendors and the mediation config
 * load stay off.
 */
package com.privitro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.msdk.api.TTMediationAdSdk;
import com.privitro.initialize.InitializeHelper;
import com.rallebex.lib.app_proxy.app.AppProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PriviTroSdkInTest {

    @Test
    public void initStartsTheVendorsThatTheConfigNames() throws Exception {
        // ConfigFiles.write takes its directory from AppProxy.getContext(), so the application
        // must be set before the download.
        AppProxy.setApplication(RuntimeEnvironment.getApplication());
        String ssq02 = "{\"Data\":{\"vendor\":{\"vendorList\":["
                + "{\"vendorName\":\"Toutiao\",\"appId\":\"5001\",\"appName\":\"spot\"},"
                + "{\"vendorName\":\"Kuaishou\",\"appId\":\"6001\",\"appName\":\"spot\"},"
                + "{\"vendorName\":\"WXSdk\",\"appId\":\"wx-test-id\"}]}}}";
        // The same JSON goes into ssq02_0 and ssq02_1, so whichever copy is read gives the same
        // vendor list.
        ConfigFiles.download("ssq02_0.dat", ssq02, "ssq02_1.dat", ssq02);

        PriviTroSdkIn.initializeSdk(AppProxy.getContext());
        // Toutiao's init is posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();

        InitializeHelper helper = InitializeHelper.getInstance();
        assertTrue(helper.isToutiaoInited());
        assertTrue(helper.isKsSdkInited());
        assertEquals("wx-test-id", InitializeHelper.wxAppId);
        assertFalse(helper.isBaiduInited());
        assertFalse(helper.isWnslInited());
        assertFalse(TTMediationAdSdk.configLoadSuccess());
    }
}
