/* Stand-in for Tencent GDT's (com.qq.e, not served) reward video: it fills (no fill, 5004, while
   standin.AdScreen.fill is false) and plays in a dialog; played through, it rewards. */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;

import java.util.HashMap;

import standin.AdScreen;

public class RewardVideoAD {
    private final RewardVideoADListener listener;
    private VideoAdValidity validity = VideoAdValidity.NONE_CACHE;
    private final HashMap<String, String> exts = new HashMap<>();

    /**
     * volumeOn is ignored here; in the real SDK it sets whether the video plays with sound.
     */
    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.listener = listener;
        exts.put("pos_id", posId);
    }

    /** The SDK's extras for the loaded ad. */
    public HashMap<String, String> getExts() {
        // Here the map holds only pos_id.
        return exts;
    }

    public void loadAD() {
        AdScreen.post(() -> {
            if (AdScreen.fill) {
                validity = VideoAdValidity.VALID;
                listener.onADLoad();
                listener.onVideoCached();
            } else {
                listener.onError(new AdError(5004, "no fill"));
            }
        });
    }

    public VideoAdValidity checkValidity() {
        return validity;
    }

    public void showAD(Activity activity) {
        validity = VideoAdValidity.SHOWED;
        AdScreen.show(activity, AdScreen.VIDEO_MILLIS, new AdScreen.Listener() {
            public void onShow() {
                listener.onADShow();
                listener.onADExpose();
            }

            public void onClick() {
                listener.onADClick();
            }

            public void onVideoComplete() {
                listener.onVideoComplete();
                listener.onReward(new HashMap<>());
            }

            public void onSkip() {
            }

            public void onClose() {
                listener.onADClose();
            }
        });
    }
}
