/*
 * A non-cancelable payment consent dialog. Agree dismisses and then calls onAccept, while cancel
 * reports a tap event, calls onReject and only then dismisses. The listener is optional and read
 * at click time.
 */
package com.dordanor.spot3d.ui.components;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dordanor.spot3d.R;
import com.dordanor.spot3d.engine.utils.UmengEventUtils;

public class PayDialog extends Dialog {

    private PayDialogListener listener;

    public PayDialog(@NonNull Context context) {
        super(context, R.style.CustomDialogStyle);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setListener(PayDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_pay);
        findViewById(R.id.agree).setOnClickListener(v -> {
            dismiss();
            if (this.listener != null) this.listener.onAccept();
        });
        findViewById(R.id.pay_cancel).setOnClickListener(v -> {
            // Unlike the agree path, the listener runs before dismiss here, so onReject sees the
            // dialog still showing.
            UmengEventUtils.trackButtonTap( "modifymap_cancel");
            if (listener != null) {
                listener.onReject();
            }
            dismiss();
        });
    }

    public interface PayDialogListener {
        void onAccept();

        void onReject();
    }
}
