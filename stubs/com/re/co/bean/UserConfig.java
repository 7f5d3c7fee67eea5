/*
 * Stand-in for com.re.co.bean.UserConfig (the config SDK, not served): the "user.dat" config,
 * the ads switches.
 */
package com.re.co.bean;

public class UserConfig {
    private AdsEnabled adsEnabled = new AdsEnabled();

    public AdsEnabled getAdsEnabled() {
        return adsEnabled;
    }

    public static class AdsEnabled {
        public boolean enabled;
        public int silenceExternalNew;
        public int silenceAllNew;
        public int silenceAllNewOrg;
        public boolean apiEnabled;
    }
}
