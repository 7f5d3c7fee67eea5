/* Helper of the ad SDK stand-ins (not an outside class): the full-screen ad that the real SDKs show
   in their own activity, here a Dialog holding a plain coloured view. Tapping the view is the ad
   click; the close view ends the ad, and a video ad that has not played through is skipped by it.
   A video plays through videoMillis after it shows. Load answers come on the main thread: a fill,
   or no fill while a test's own call has set fill to false. */
package standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdScreen {
    public static final String TAG_AD = "standin_ad";
    public static final String TAG_CLOSE = "standin_close";
    public static final long VIDEO_MILLIS = 15000;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static volatile boolean fill = true;

    private AdScreen() {
    }

    public interface Listener {
        void onShow();

        void onClick();

        void onVideoComplete();

        void onSkip();

        void onClose();
    }

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    public static Dialog show(Activity activity, final long videoMillis, final Listener listener) {
        final Dialog dialog = new Dialog(activity);
        final boolean[] complete = {videoMillis <= 0};
        FrameLayout root = new FrameLayout(activity);
        View ad = new View(activity);
        ad.setBackgroundColor(Color.rgb(0x33, 0x99, 0xff));
        ad.setTag(TAG_AD);
        ad.setOnClickListener(v -> listener.onClick());
        root.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(activity);
        close.setText("X");
        close.setTag(TAG_CLOSE);
        close.setOnClickListener(v -> {
            if (!complete[0]) {
                complete[0] = true;
                listener.onSkip();
            }
            dialog.dismiss();
        });
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        dialog.setContentView(root);
        dialog.setOnDismissListener(d -> listener.onClose());
        dialog.show();
        listener.onShow();
        if (videoMillis > 0) {
            HANDLER.postDelayed(() -> {
                if (!complete[0] && dialog.isShowing()) {
                    complete[0] = true;
                    listener.onVideoComplete();
                }
            }, videoMillis);
        }
        return dialog;
    }

    /** A plain coloured ad view, as the SDKs' express and draw ads render. */
    public static View view(Context context) {
        View view = new View(context);
        view.setBackgroundColor(Color.rgb(0x33, 0x99, 0xff));
        view.setTag(TAG_AD);
        return view;
    }
}
