/*
 * Loads one interstitial placement for the public SDK and hands the caller an IDoInterstitialAd.
 * The base class's shared load step is given a creator whose methods make the loader for the
 * placement and start its prepare call. They also build a scene that links loader events to the
 * request's listener wrapper, register it with the loader, and wrap loader and scene as the ad
 * object. That object prices and shows through the loader and is destroyed through its scene.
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
import com.privitro.zpinterstitialV2.ZpAdSceneListener;
import com.privitro.zpinterstitialV2.ZpInterstitialLoader;

import java.util.List;

/**
 * Interstitial ad helper that turns a ZpInterstitialLoader and its scene into an
 * IDoInterstitialAd through the shared load flow.
 */
class SubInterstitialHelper extends BaseAdHelper<ZpInterstitialLoader, ZpInterstitialLoader.ZpAdScene, IDoInterstitialAd> {
    public SubInterstitialHelper() {
        super(TYPE_INTERSTITIAL);
    }

    void loadAd(@NonNull final Activity activity,
                @NonNull final String placement, @NonNull final String value,
                @Nullable final DoAdCreateListenerAdapter<IDoInterstitialAd> listener) {
        // The creator captures placement and value: the placement picks the loader and names the
        // scene's position, and value becomes the scene's chance value.
        load(placement, value, listener, new Creator<ZpInterstitialLoader, ZpInterstitialLoader.ZpAdScene, IDoInterstitialAd>() {
            @Override
            public IDoInterstitialAd createAD(final ZpInterstitialLoader zpInterstitialLoader, final ZpInterstitialLoader.ZpAdScene zpAdScene) {
                return new IDoInterstitialAd() {
                    @Override
                    public Integer getPrice() {
                        // Read at call time from the loader's prepared ad, not fixed when the ad
                        // object is made.
                        return getPriceByAd(zpInterstitialLoader.getPreparedAd());
                    }

                    // Shows straight through the loader with no container and returns the loader's
                    // boolean as it is.
                    @Override
                    public boolean show(Activity activity1) {
                        // Interstitials show full screen, as rewards do.
                        return zpInterstitialLoader.showAd(activity1, null);
                    }

                    @Override
                    public void onDestroy() {
                        // Destroying the ad object ends the scene; the loader is not touched here.
                        zpAdScene.onDestroy();
                    }
                };
            }

            @Override
            public ZpInterstitialLoader createLoader() {
                return AdLoaderFactory.createInterstitialAdLoader(placement);
            }

            @Override
            public ZpInterstitialLoader.ZpAdScene createScene(final ZpInterstitialLoader zpInterstitialLoader, final DoAdCreateListenerAdapterWraper<IDoInterstitialAd> wraper) {
                ZpAdSceneListener sceneListener = new ZpAdSceneListener() {
                    @Override
                    public void onAdPrepared() {
                        wraper.onAdPrepared();
                    }

                    @Override
                    public void onAdFailed() {
                        // The scene listener gives no error detail, so each failure reaches the
                        // wrapper as code -1 with a null message.
                        wraper.onAdFailed(-1, null);
                    }

                    @Override
                    public void onAdImpressed() {
                        // Impressions go to the detail callback with null info; the wrapper's
                        // plain onAdImpressed is not called here.
                        wraper.onAdImpressedDetail(null);
                    }

                    @Override
                    public void onAdClicked() {
                        wraper.onAdClicked();
                    }

                    @Override
                    public void onAdClosed() {
                        wraper.onAdClosed();
                    }

                    @Override
                    public void onAdRewarded() {
                        wraper.onAdRewarded();
                    }

                    @Override
                    public void onAdVideoSkipped() {
                        wraper.onAdVideoSkipped();
                    }
                };
                IInterstitialAdRequestConfigProvider provider = new IInterstitialAdRequestConfigProvider() {
                    @NonNull
                    @Override
                    public String getAdPositionTag() {
                        return placement;
                    }

                    @Nullable
                    @Override
                    public List<ItemBean> getAdRequestStrategy() {
                        // Read from AdUtils on each call, so the current config applies; null when
                        // the placement is missing or switched off.
                        return AdUtils.getItemBeanList(getAdPositionTag());
                    }

                    @Nullable
                    @Override
                    public String getChanceKey() {
                        return "Chance";
                    }

                    @Nullable
                    @Override
                    public String getChanceValue() {
                        return value;
                    }

                    @Override
                    public int getDrawAdAcceptedHeightInDp() {
                        // Both size values are computed from the activity given to loadAd, so the
                        // provider holds a reference to that activity for as long as it lives.
                        return DimenUtils.getAdHeightDp(activity, 0);
                    }

                    @Override
                    public int getDrawAdAcceptedWithInDp() {
                        return DimenUtils.getAdWidthDp(activity, 0);
                    }
                };
                // Registering the scene gives the loader its listener and config, since startLoad
                // passes it only the activity.
                ZpInterstitialLoader.ZpAdScene zpAdScene = new ZpInterstitialLoader.ZpAdScene.Builder(sceneListener, provider).build();
                zpInterstitialLoader.onAdSceneCreate(zpAdScene);
                return zpAdScene;
            }

            @Override
            public int startLoad(ZpInterstitialLoader zpInterstitialLoader, ZpInterstitialLoader.ZpAdScene zpAdScene) {
                return zpInterstitialLoader.prepareAdForReason(activity);
            }
        });
    }
}
