/*
 * Holds up to four ad-kind configs, each a ConfigBean subclass holding a placement map.
 * getConfigBeans flattens the kinds that are present into one list. A kind left out of the config
 * stays null and is skipped, so the list never holds a null entry.
 */
package com.privitro.common.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The placement configs of the ad config, one bean per ad kind.
 */
public class AdsBean {

    /**
     * Each field is null until set, and its getter then returns null, so direct callers must
     * check.
     */
    private NativeAdBean nativeAdBean;
    private InterstitialAdBean interstitialAdBean;
    private FeedAdsBean feedAdsBean;
    private SplashV2AdsBean splashV2AdsBean;

    public NativeAdBean getNativeAdBean() {
        return nativeAdBean;
    }

    public void setNativeAdBean(NativeAdBean nativeAdBean) {
        this.nativeAdBean = nativeAdBean;
    }

    public InterstitialAdBean getInterstitialAdBean() {
        return interstitialAdBean;
    }

    public void setInterstitialAdBean(InterstitialAdBean interstitialAdBean) {
        this.interstitialAdBean = interstitialAdBean;
    }

    public FeedAdsBean getFeedAdsBean() {
        return feedAdsBean;
    }

    public void setFeedAdsBean(FeedAdsBean feedAdsBean) {
        this.feedAdsBean = feedAdsBean;
    }

    public SplashV2AdsBean getSplashV2AdsBean() {
        return splashV2AdsBean;
    }

    public void setSplashV2AdsBean(SplashV2AdsBean splashV2AdsBean) {
        this.splashV2AdsBean = splashV2AdsBean;
    }

    /** The beans that are set, native first. */
    public List<ConfigBean> getConfigBeans() {
        // Builds a new list on each call, in the fixed order native, interstitial, feed, splash.
        // With no kinds set it is empty, not null, and changing it does not change this bean.
        List<ConfigBean> list = new ArrayList<>();
        if (nativeAdBean != null) list.add(nativeAdBean);
        if (interstitialAdBean != null) list.add(interstitialAdBean);
        if (feedAdsBean != null) list.add(feedAdsBean);
        if (splashV2AdsBean != null) list.add(splashV2AdsBean);
        return list;
    }
}
