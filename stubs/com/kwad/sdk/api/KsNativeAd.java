/* Stand-in for the Kuaishou ad SDK's (com.kwad, not served) self-rendered ad: the registered container
   reports the show, its click views the clicks. */
package com.kwad.sdk.api;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import standin.AdScreen;

public class KsNativeAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);
    }

    public String getAdDescription() {
        return "Ad";
    }

    public String getAppName() {
        return "Ad";
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        // Reported without checking that the container is on screen.
        AdScreen.post(() -> listener.onAdShow(this));
    }
}
