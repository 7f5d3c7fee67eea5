/*
 * Loads reward ads through BaseAdHelper.load using the interstitial loader, following the same
 * Creator pattern as the native helper. The activity given to loadRewardAd sizes the request and
 * starts it. The loaded ad reports a price from the prepared ad and shows with no container.
 * Reward, skip, click and impression events arrive through the detail listener and are forwarded
 * to the wrapper. Impressions are also counted in KvStorage and recorded to analytics only at
 * sampled counts.
 */
package com.privitro.sdk;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ItemBean;
import com.privitro.new1.AdLoaderFactory;
import com.privitro.utils.AdUtils;
import com.privitro.utils.DimenUtils;
import com.privitro.zpinterstitialV2.IInterstitialAdRequestConfigProvider;
import com.privitro.zpinterstitialV2.ZpAdSceneDetailListener;
import com.privitro.zpinterstitialV2.ZpInterstitialLoader;
import com.rallebex.lib.app_proxy.analytics.Analytics;
import com.rallebex.lib.app_proxy.storage.KvStorage;

import java.util.List;
import java.util.Map;

/**
 * Bound to TYPE_INTERSTITIAL with the interstitial loader and scene types, but hands out
 * IDoRewardAd objects.
 */
class SubRewardHelper extends BaseAdHelper<ZpInterstitialLoader, ZpInterstitialLoader.ZpAdScene, IDoRewardAd> {
    public SubRewardHelper() {
        super(TYPE_INTERSTITIAL);
    }

    /**
     * Reads the count before incrementing it and records the old value. Counts 0 through 5 are
     * recorded, then only 10, 15 and 20. For example, the seventh call sees 6 and records nothing,
     * the eleventh sees 10 and records key_10, and nothing is recorded past 20.
     */
    private void reportRewardAd(String type) {
        String key = "DO_ADK_ad_type_" + type;
        int count = KvStorage.getDefault().getInt(key, 0);
        KvStorage.getDefault().putInt(key, count + 1);
        if (count <= 5) {
            Analytics.getAnalytics().record(key + "_" + count);
        } else if (count % 5 == 0 && count <= 20) {
            Analytics.getAnalytics().record(key + "_" + count);
        }
    }

    /**
     * Impressions whose "layer" value is the Integer 0 or 1 also bump the reward_impressed_hi
     * counter. Every impression bumps reward_impressed, including those whose layer is missing or
     * not an Integer.
     */
    private void reportRewardAdImpress(@NonNull Map<String, Object> map) {
        Object sl = map.get("layer");
        if (sl instanceof Integer) {
            Integer level = (Integer) sl;
            if (level == 0 || level == 1) {
                reportRewardAd("reward_impressed_hi");
            }
        }

        reportRewardAd("reward_impressed");
    }

    /**
     * The activity is captured for both sizing the request and prepareAdForReason, so it must be
     * the one the ad is loaded for.
     */
    void loadRewardAd(@NonNull final Activity activity,
                      @NonNull final String placement, @NonNull final String value,
                      @Nullable final DoAdCreateListenerAdapter<IDoRewardAd> listener) {

        load(placement, value,
                listener,
                new Creator<ZpInterstitialLoader, ZpInterstitialLoader.ZpAdScene, IDoRewardAd>() {
            @Override
            public IDoRewardAd createAD(final ZpInterstitialLoader zpInterstitialLoader, final ZpInterstitialLoader.ZpAdScene zpAdScene) {
                return new IDoRewardAd() {
                    @Override
                    public Integer getPrice() {
                        // The price is derived each time from whatever ad the loader currently has
                        // prepared.
                        return getPriceByAd(zpInterstitialLoader.getPreparedAd());
                    }

                    @Override
                    public boolean show(Activity activity1) {
                        // Passes a null container, since the ad is shown full screen from the
                        // given activity.
                        return zpInterstitialLoader.showAd(activity1, null);
                    }


                    @Override
                    public void onDestroy() {
                        zpAdScene.onDestroy();
                    }
                };
            }

            @Override
            public ZpInterstitialLoader createLoader() {
                return AdLoaderFactory.createInterstitialAdLoader(placement);
            }

            @Override
            public ZpInterstitialLoader.ZpAdScene createScene(final ZpInterstitialLoader zpInterstitialLoader, final DoAdCreateListenerAdapterWraper<IDoRewardAd> wraper) {
                ZpInterstitialLoader.ZpAdScene zpAdScene = new ZpInterstitialLoader.ZpAdScene.Builder(new ZpAdSceneDetailListener() {
                    // The plain click callback does nothing; clicks reach the wrapper only through
                    // onAdClickedDetail.
                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdClickedDetail(@NonNull Map<String, Object> map) {
                        wraper.onAdClicked();
                    }

                    @Override
                    public void onAdClosed() {
                        wraper.onAdClosed();
                    }

                    @Override
                    public void onAdFailed() {
                        wraper.onAdFailed(-1, null);
                    }

                    @Override
                    public void onAdImpressed() {

                    }

                    @Override
                    public void onAdImpressedDetail(@NonNull Map<String, Object> map) {
                        // Forwards to the wrapper first, then updates the impression counters with
                        // the same map.
                        wraper.onAdImpressedDetail(map);
                        reportRewardAdImpress(map);
                    }

                    @Override
                    public void onAdPrepared() {
                        wraper.onAdPrepared();

                    }

                    @Override
                    public void onAdRewarded() {

                    }

                    @Override
                    public void onAdRewardedDetail(@NonNull Map<String, Object> map) {
                        // The reward detail map is not used; the wrapper only learns that a reward
                        // happened.
                        wraper.onAdRewarded();
                    }

                    @Override
                    public void onAdVideoSkipped() {
                        wraper.onAdVideoSkipped();
                    }
                }, new IInterstitialAdRequestConfigProvider() {
                    @NonNull
                    @Override
                    public String getAdPositionTag() {
                        return placement;
                    }

                    @Nullable
                    @Override
                    public List<ItemBean> getAdRequestStrategy() {
                        return AdUtils.getItemBeanList(getAdPositionTag());
                    }

                    @Nullable
                    @Override
                    public String getChanceValue() {
                        return value;
                    }

                    @Override
                    public int getDrawAdAcceptedHeightInDp() {
                        // Height and width are computed from the captured activity each time the
                        // provider is asked, not once when loadRewardAd is called.
                        return DimenUtils.getAdHeightDp(activity, 0);
                    }

                    @Override
                    public int getDrawAdAcceptedWithInDp() {
                        return DimenUtils.getAdWidthDp(activity, 0);
                    }

                    @Nullable
                    @Override
                    public String getChanceKey() {
                        return "Chance";
                    }


                }).build();
                // Registers the scene on the loader before it is returned, as the native helper
                // does.
                zpInterstitialLoader.onAdSceneCreate(zpAdScene);
                return zpAdScene;
            }

            @Override
            public int startLoad(ZpInterstitialLoader zpInterstitialLoader, ZpInterstitialLoader.ZpAdScene zpAdScene) {
                // Unlike the native loader, this prepare call needs the activity.
                return zpInterstitialLoader.prepareAdForReason(activity);
            }
        });
    }
}
