/* Stand-in for Tencent GDT's (com.qq.e, not served) self-rendered ad: once bound to its container it is
   exposed, and its click views report clicks. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

import standin.AdScreen;

public class NativeUnifiedADData {
    private NativeADEventListener listener;

    public String getECPMLevel() {
        return null;
    }

    /**
     * Fixed text here; real ads carry their own title and description.
     */
    public String getTitle() {
        return "Ad";
    }

    public String getDesc() {
        return "Ad";
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickViews) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onADClicked();
                }
            });
        }
        AdScreen.post(() -> {
            if (listener != null) {
                listener.onADExposed();
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
