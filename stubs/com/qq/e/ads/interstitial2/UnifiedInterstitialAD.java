/* Stand-in for Tencent GDT's (com.qq.e, not served) interstitial: loadAD / loadFullScreenAD fill with a
   plain ad (no fill, 5004, while standin.AdScreen.fill is false); show / showFullScreenAD show it in a
   dialog, the full-screen one as a video that can be closed before it ends. */
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;

import standin.AdScreen;

public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private VideoAdValidity validity = VideoAdValidity.NONE_CACHE;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    /**
     * These setters ignore their values here. GDT applies them to the ad's video.
     */
    public void setVideoOption(VideoOption option) {
    }

    public void setMinVideoDuration(int seconds) {
    }

    public void setMaxVideoDuration(int seconds) {
    }

    public void setMediaListener(UnifiedInterstitialMediaListener listener) {
        mediaListener = listener;
    }

    public void loadAD() {
        load();
    }

    public void loadFullScreenAD() {
        load();
    }

    private void load() {
        AdScreen.post(() -> {
            if (AdScreen.fill) {
                validity = VideoAdValidity.VALID;
                listener.onADReceive();
                listener.onRenderSuccess();
                listener.onVideoCached();
            } else {
                listener.onNoAD(new AdError(5004, "no fill"));
            }
        });
    }

    public String getECPMLevel() {
        return null;
    }

    public VideoAdValidity checkValidity() {
        return validity;
    }

    public void show(Activity activity) {
        show(activity, 0);
    }

    public void showFullScreenAD(Activity activity) {
        show(activity, AdScreen.VIDEO_MILLIS);
    }

    private void show(Activity activity, long videoMillis) {
        validity = VideoAdValidity.SHOWED;
        AdScreen.show(activity, videoMillis, new AdScreen.Listener() {
            public void onShow() {
                listener.onADOpened();
                listener.onADExposure();
            }

            public void onClick() {
                listener.onADClicked();
            }

            public void onVideoComplete() {
                if (mediaListener != null) {
                    mediaListener.onVideoComplete();
                }
            }

            public void onSkip() {
            }

            public void onClose() {
                listener.onADClosed();
            }
        });
    }

    public void destroy() {
        validity = VideoAdValidity.OVERDUE;
    }
}
