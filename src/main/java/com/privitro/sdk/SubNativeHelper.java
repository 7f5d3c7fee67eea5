/*
 * Requests native ads through the shared BaseAdHelper.load flow. It supplies a Creator that builds
 * a loader from AdLoaderFactory for the placement, builds a scene whose listener forwards loader
 * events to the wrapper, and starts loading with prepareAdForReason. The scene's config provider
 * answers size, strategy and chance questions from the values captured in loadAd. Once loaded, the
 * loader and scene are wrapped as an IDoNativeAd that shows into a caller-supplied container.
 */
package com.privitro.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ItemBean;
import com.privitro.new1.AdLoaderFactory;
import com.privitro.new1.INativeAdRequestConfigProvider;
import com.privitro.new1.ZpNativeAdLoader;
import com.privitro.new1.ZpNativeAdSceneListener;
import com.privitro.utils.AdUtils;
import com.rallebex.lib.app_proxy.utils.KittLog;

import java.util.List;

/**
 * Bound to TYPE_NATIVE through the base constructor, with ZpNativeAdLoader and its ZpAdScene as
 * the loader and scene types.
 */
class SubNativeHelper extends BaseAdHelper<ZpNativeAdLoader, ZpNativeAdLoader.ZpAdScene, IDoNativeAd> {
    public SubNativeHelper() {
        super(TYPE_NATIVE);
    }

    /**
     * width and height become the accepted ad size in dp, and sWidth and sHeight the accepted
     * draw-ad size. value is returned as the chance value under the key "Chance". listener may be
     * null.
     */
    void loadAd(final String placement,
                final int width, final int height,
                final int sWidth, final int sHeight,
                final String value,
                @Nullable final DoAdCreateListenerAdapter<IDoNativeAd> listener) {
        load(placement, value, listener, new Creator<ZpNativeAdLoader, ZpNativeAdLoader.ZpAdScene, IDoNativeAd>() {
            @Override
            public IDoNativeAd createAD(final ZpNativeAdLoader zpNativeAdLoader, final ZpNativeAdLoader.ZpAdScene zpAdScene) {
                return new IDoNativeAd() {
                    @Override
                    public Integer getPrice() {
                        // Native ads report no price, unlike the reward helper, which reads one
                        // from the prepared ad.
                        return null;
                    }

                    @Override
                    public boolean show(@NonNull Activity activity, @NonNull ViewGroup container) {
                        // White is applied only when the container has no background, so a
                        // background the app has set is kept.
                        if (container.getBackground() == null) {
                            container.setBackgroundColor(Color.WHITE);
                        }
                        boolean success = zpNativeAdLoader.showAd(activity, container);
                        if (PriviTroSdk.SDK_DEBUG) {
                            KittLog.log(PriviTroSdk.SDK_TAG, "placement=" + placement + ",value=" + value + " show " + " " + success);
                        }
                        return success;
                    }

                    @Override
                    public void onDestroy() {
                        // Destroys only the scene; the loader object is left as it is.
                        zpAdScene.onDestroy();
                    }
                };
            }

            @Override
            public ZpNativeAdLoader createLoader() {
                return AdLoaderFactory.createNativeAdLoader(placement);
            }

            @Override
            public ZpNativeAdLoader.ZpAdScene createScene(ZpNativeAdLoader loader, final DoAdCreateListenerAdapterWraper<IDoNativeAd> wraper) {
                ZpNativeAdSceneListener listener1 = new ZpNativeAdSceneListener() {
                    @Override
                    public void onAdClicked() {
                        wraper.onAdClicked();
                    }

                    @Override
                    public void onAdClosed() {
                        wraper.onAdClosed();
                    }

                    @Override
                    public void onAdFailed() {
                        // The native listener gives no error details, so -1 and a null message are
                        // passed on.
                        wraper.onAdFailed(-1, null);
                    }

                    @Override
                    public void onAdImpressed() {
                        // No detail map is available from this listener, so the wrapper receives
                        // null.
                        wraper.onAdImpressedDetail(null);
                    }

                    @Override
                    public void onAdPrepared() {
                        wraper.onAdPrepared();
                    }
                };
                // Every answer comes from a captured loadAd argument or a fixed value. Nothing is
                // read from the device here.
                INativeAdRequestConfigProvider provider = new INativeAdRequestConfigProvider() {

                    @NonNull
                    @Override
                    public String getAdPositionTag() {
                        return placement;
                    }

                    @Override
                    public int getAdRequestAcceptedAdHeightInDp() {
                        return height;
                    }

                    @Override
                    public int getAdRequestAcceptedAdWidthInDp() {
                        return width;
                    }


                    @Nullable
                    @Override
                    public List<ItemBean> getAdRequestStrategy() {
                        // Looks up the request strategy by placement on each call, so a config
                        // change between calls is picked up.
                        return AdUtils.getItemBeanList(getAdPositionTag());
                    }


                    @Nullable
                    @Override
                    public String getChanceValue() {
                        return value;
                    }

                    @Override
                    public int getDrawAdAcceptedHeightInDp() {
                        return sHeight;
                    }

                    @Override
                    public int getDrawAdAcceptedWithInDp() {
                        return sWidth;
                    }

                    @Nullable
                    @Override
                    public String getChanceKey() {
                        // Fixed key that pairs with the caller's value returned by getChanceValue.
                        return "Chance";
                    }
                };
                // The scene is registered on the loader before it is returned, so the loader
                // already knows its scene when startLoad calls prepareAdForReason.
                ZpNativeAdLoader.ZpAdScene scene = new ZpNativeAdLoader.ZpAdScene.Builder(listener1, provider).build();
                loader.onAdSceneCreate(scene);
                return scene;
            }

            @Override
            public int startLoad(ZpNativeAdLoader zpNativeAdLoader, ZpNativeAdLoader.ZpAdScene zpAdScene) {
                // The int result from prepareAdForReason is handed back unchanged to
                // BaseAdHelper.load.
                return zpNativeAdLoader.prepareAdForReason();
            }
        });
    }
}
