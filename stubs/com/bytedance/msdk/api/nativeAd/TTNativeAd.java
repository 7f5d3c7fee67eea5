/* Stand-in for the ByteDance mediation SDK's (GroMore msdk, not served) native ad. An express ad renders
   a plain coloured view; a self-rendered one is bound to the app's views by registerView. On screen it
   is shown, and a tap on its view or a click view is the ad click. */
package com.bytedance.msdk.api.nativeAd;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TTNativeAd {
    private final Context context;
    private final boolean express;
    private TTNativeAdListener listener;
    private View expressView;

    TTNativeAd(Context context, boolean express) {
        this.context = context;
        this.express = express;
    }

    public boolean isExpressAd() {
        return express;
    }

    public String getTitle() {
        return "ad";
    }

    public void setTTNativeAdListener(TTNativeAdListener listener) {
        this.listener = listener;
    }

    public void render() {
        expressView = new View(context);
        expressView.setBackgroundColor(Color.rgb(0x33, 0x99, 0xff));
        bind(expressView, java.util.Collections.singletonList(expressView));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener instanceof TTNativeExpressAdListener) {
                ((TTNativeExpressAdListener) listener).onRenderSuccess(-1, -2);
            }
        });
    }

    public View getExpressView() {
        return expressView;
    }

    public void registerView(ViewGroup container, List<View> clickViews, List<View> creativeViews, TTViewBinder binder) {
        bind(container, clickViews);
    }

    private void bind(View view, List<View> clickViews) {
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(clicked -> {
                    if (listener != null) {
                        listener.onAdClick();
                    }
                });
            }
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void destroy() {
        listener = null;
        expressView = null;
    }
}
