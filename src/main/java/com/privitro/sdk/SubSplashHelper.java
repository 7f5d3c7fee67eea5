/*
 * Loads the fixed splash placement for the public SDK and shows the ad as soon as it is ready. The
 * base class's shared load step is given a creator that makes the loader and starts the prepare
 * call with the caller's skip view and container. It also builds a scene linking loader events to
 * the request's listener wrapper, registers it with the loader, and wraps the scene as the ad
 * object. The caller never calls show: the prepared callback does that in the container captured
 * at load time.
 */
package com.privitro.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ItemBean;
import com.privitro.new1.AdLoaderFactory;
import com.privitro.utils.AdUtils;
import com.privitro.zpsplashV2.ISplashAdRequestConfigProvider;
import com.privitro.zpsplashV2.ZpSplashAdSceneListener;
import com.privitro.zpsplashV2.ZpSplashLoader;

import java.util.List;

/**
 * Splash ad helper: loads the "Splash" position through ZpSplashLoader and, once an ad is
 * prepared, shows it in the caller's container with the caller's skip view.
 */
class SubSplashHelper extends BaseAdHelper<ZpSplashLoader, ZpSplashLoader.ZpAdScene, IDoSplashAd> {
    /**
     * Names both the loader and the scene's position, so the splash sources are the ones AdUtils
     * lists under this key, the same key AdUtils.checkSplash looks up.
     */
    static final String PLACEMENT = "Splash";

    public SubSplashHelper() {
        super(TYPE_SPLASH);
    }

    void loadSplashAd(@NonNull final Activity activity, final ViewGroup container, final View skipView,
                      @Nullable final DoAdCreateListenerAdapter<IDoSplashAd> listener) {
        load(PLACEMENT, null, listener, new Creator<ZpSplashLoader, ZpSplashLoader.ZpAdScene, IDoSplashAd>() {
            @Override
            public ZpSplashLoader createLoader() {
                return AdLoaderFactory.createSplashAdLoader(PLACEMENT);
            }

            @Override
            public ZpSplashLoader.ZpAdScene createScene(final ZpSplashLoader loader, final DoAdCreateListenerAdapterWraper<IDoSplashAd> wraper) {
                ZpSplashAdSceneListener sceneListener = new ZpSplashAdSceneListener() {
                    @Override
                    public void onAdPrepared() {
                        // The wrapper is told first; the loader then shows the ad with the
                        // activity and container given to loadSplashAd, so both must still be
                        // usable when the ad is ready.
                        wraper.onAdPrepared();
                        loader.showAd(activity, container);
                    }

                    @Override
                    public void onAdFailed() {
                        // Failures carry no detail, so the wrapper gets code -1 and a null
                        // message.
                        wraper.onAdFailed(-1, null);
                    }

                    @Override
                    public void onAdImpressed() {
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
                };
                ISplashAdRequestConfigProvider provider = new ISplashAdRequestConfigProvider() {
                    @NonNull
                    @Override
                    public String getAdPositionTag() {
                        return PLACEMENT;
                    }

                    @Nullable
                    @Override
                    public List<ItemBean> getAdRequestStrategy() {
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
                        // The chance key is still supplied, but for splash its value is always
                        // null.
                        return null;
                    }
                };
                ZpSplashLoader.ZpAdScene scene = new ZpSplashLoader.ZpAdScene.Builder(sceneListener, provider).build();
                // Registering gives the loader this scene before startLoad makes the prepare call.
                loader.onAdSceneCreate(scene);
                return scene;
            }

            @Override
            public IDoSplashAd createAD(final ZpSplashLoader loader, final ZpSplashLoader.ZpAdScene scene) {
                return new IDoSplashAd() {
                    @Override
                    public Integer getPrice() {
                        // Splash ads report no price, like native ones.
                        return null;
                    }

                    @Override
                    public void onDestroy() {
                        // Destroying the ad object ends only the scene.
                        scene.onDestroy();
                    }
                };
            }

            @Override
            public int startLoad(ZpSplashLoader loader, ZpSplashLoader.ZpAdScene scene) {
                // The skip view and container go straight into the prepare call; the container is
                // also where onAdPrepared shows the ad.
                return loader.prepareAdForReason(activity, skipView, container);
            }
        });
    }
}
