package com.privitro.zpinterstitialV2;

import androidx.annotation.Nullable;

import com.privitro.new1.ZpInnerIAd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The ads one layer loader has loaded. getCachedAd gives the one with the highest cpm and keeps
 * it; an ad leaves the cache once it is no longer prepared (shown or destroyed).
 */
public class ZpInnerAdCache {

    private final List<ZpInnerIAd> mAds = new ArrayList<>();

    public synchronized void addAdCache(@Nullable ZpInnerIAd ad) {
        // The same ad added twice stays in the list only once.
        if (ad != null && !mAds.contains(ad)) {
            mAds.add(ad);
        }
    }

    public synchronized int getCacheAdCount() {
        // Counts only ads that are still prepared.
        removeInvalid();
        return mAds.size();
    }

    @Nullable
    public synchronized ZpInnerIAd getCachedAd() {
        removeInvalid();
        ZpInnerIAd best = null;
        for (ZpInnerIAd ad : mAds) {
            // Strict comparison, so among equal cpm the ad added first wins.
            if (best == null || cpm(ad) > cpm(best)) {
                best = ad;
            }
        }
        return best;
    }

    private void removeInvalid() {
        Iterator<ZpInnerIAd> it = mAds.iterator();
        while (it.hasNext()) {
            if (!it.next().isPrepared()) {
                it.remove();
            }
        }
    }

    private static double cpm(ZpInnerIAd ad) {
        // An ad without a config item counts as cpm 0.
        return ad.getAdItemBean() == null ? 0 : ad.getAdItemBean().getCpm();
    }
}
