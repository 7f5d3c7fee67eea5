/* Stand-in for Tencent GDT's (com.qq.e, not served) express native ad view: a plain coloured view
   with a close view. render() answers render success; on screen it is exposed, a tap on it is the
   ad click and the close view closes it. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import standin.AdScreen;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean exposed;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        View ad = new View(context);
        ad.setBackgroundColor(Color.rgb(0x33, 0x99, 0xff));
        ad.setTag(AdScreen.TAG_AD);
        ad.setMinimumHeight(200);
        ad.setOnClickListener(v -> listener.onADClicked(this));
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        TextView close = new TextView(context);
        close.setText("X");
        close.setTag(AdScreen.TAG_CLOSE);
        close.setOnClickListener(v -> listener.onADClosed(this));
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /**
     * Always succeeds here; the real view can report onRenderFail instead.
     */
    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onRenderSuccess(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!exposed) {
            exposed = true;
            listener.onADExposure(this);
        }
    }

    public void destroy() {
        removeAllViews();
    }
}
