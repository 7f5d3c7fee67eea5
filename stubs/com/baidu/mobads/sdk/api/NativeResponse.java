/* Stand-in for the Baidu Mobads SDK's (not served) self-rendered feed ad: once its view is registered
   it is exposed on screen, and a tap on a click view is the ad click. */
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.List;

public class NativeResponse {

    public interface AdInteractionListener {
        void onADExposed();

        void onAdClick();
    }

    /**
     * Always "ad" here, while the Baidu SDK gives the loaded ad's title.
     */
    public String getTitle() {
        return "ad";
    }

    public void registerViewForInteraction(View view, List<View> clickViews, List<View> creativeViews,
                                           final AdInteractionListener listener) {
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(clicked -> listener.onAdClick());
            }
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onADExposed();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
