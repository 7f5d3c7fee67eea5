/* Stand-in for Tencent GDT's (com.qq.e, not served) express native ad loader: loadAD answers on the
   main thread with one NativeExpressADView, or onNoAD while the SDK is not initialized or
   standin.AdScreen.fill is false. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import standin.AdScreen;

public class NativeExpressAD {
    public static final int NOT_INITIALIZED = 2003;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final NativeExpressADListener listener;

    public interface NativeExpressADListener {
        void onNoAD(AdError adError);

        void onADLoaded(List<NativeExpressADView> list);

        void onRenderFail(NativeExpressADView adView);

        void onRenderSuccess(NativeExpressADView adView);

        void onADExposure(NativeExpressADView adView);

        void onADClicked(NativeExpressADView adView);

        void onADClosed(NativeExpressADView adView);

        void onADLeftApplication(NativeExpressADView adView);

        void onADOpenOverlay(NativeExpressADView adView);

        void onADCloseOverlay(NativeExpressADView adView);
    }

    public NativeExpressAD(Context context, ADSize adSize, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Ignored here, unlike the real SDK, which applies these video settings.
     */
    public void setVideoOption(VideoOption videoOption) {
    }

    public void setDownAPPConfirmPolicy(DownAPPConfirmPolicy policy) {
    }

    /**
     * Views are built locally here, with no network request; posId and adSize are ignored.
     */
    public void loadAD(final int count) {
        handler.post(() -> {
            if (!GDTADManager.getInstance().isInitialized()) {
                listener.onNoAD(new AdError(NOT_INITIALIZED, "sdk not initialized"));
                return;
            }
            if (!AdScreen.fill) {
                listener.onNoAD(new AdError(5004, "no fill"));
                return;
            }
            List<NativeExpressADView> list = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                list.add(new NativeExpressADView(context, listener));
            }
            listener.onADLoaded(list);
        });
    }
}
