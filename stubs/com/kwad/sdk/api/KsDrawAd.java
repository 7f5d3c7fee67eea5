/* Stand-in for the Kuaishou ad SDK's (com.kwad, not served) draw video ad: a plain coloured view that
   starts playing (shown) once it is on screen; a tap on it is the click. */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import standin.AdScreen;

public class KsDrawAd {
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getDrawView(Context context) {
        View view = AdScreen.view(context);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
        // Pause, resume, end and error are never reported here.
        AdScreen.post(() -> {
            if (listener != null) {
                listener.onAdShow();
                listener.onVideoPlayStart();
            }
        });
        return view;
    }
}
