/*
 * A non-cancelable offer dialog whose confirm button pulses, and whose two buttons are the only
 * way out. Both buttons dismiss first and then notify the optional listener. The confirm button
 * also reports a tap event before the dialog closes.
 */
package com.dordanor.spot3d.ui.components;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.annotation.NonNull;

import com.dordanor.spot3d.R;
import com.dordanor.spot3d.engine.utils.DataReportUtil;

public class FreeYearDialog extends Dialog {

    private FreeYearDialogListener listener;

    public FreeYearDialog(@NonNull Context context) {
        super(context, R.style.CustomDialogStyle);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setListener(FreeYearDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_free_one_year);
        findViewById(R.id.cancel).setOnClickListener(v -> {
            dismiss();
            if (this.listener != null) this.listener.onCancel();
        });
        findViewById(R.id.get).setOnClickListener(v -> {
            DataReportUtil.trackBtn("pop_free_one_year", "vip");
            dismiss();
            if (listener != null) listener.onConfirm();
        });

        // Scales the confirm button from 115% down to 100% around its center. Each run lasts one
        // second, and reverse mode with infinite repeats makes it shrink and grow back in a
        // two-second cycle for as long as the view is shown.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.15f, 1.0f, 1.15f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        findViewById(R.id.get).startAnimation(scaleAnimation);
    }

    public interface FreeYearDialogListener {

        void onConfirm();

        void onCancel();
    }
}
