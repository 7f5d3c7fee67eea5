/* Stand-in for Tencent GDT's (com.qq.e, not served) self-rendered ad loader: loadData fills with plain
   ads, or no fill (5004) while standin.AdScreen.fill is false. */
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import standin.AdScreen;

public class NativeUnifiedAD {
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.listener = listener;
    }

    public void setDownAPPConfirmPolicy(DownAPPConfirmPolicy policy) {
    }

    public void setMinVideoDuration(int seconds) {
    }

    public void setMaxVideoDuration(int seconds) {
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void setVideoADContainerRender(int render) {
    }

    /**
     * Ads are made locally here, with no network request; posId and the video settings are
     * ignored.
     */
    public void loadData(int count) {
        AdScreen.post(() -> {
            if (AdScreen.fill) {
                List<NativeUnifiedADData> ads = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    ads.add(new NativeUnifiedADData());
                }
                listener.onADLoaded(ads);
            } else {
                listener.onNoAD(new AdError(5004, "no fill"));
            }
        });
    }
}
