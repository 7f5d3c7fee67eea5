/*
 * The constructor disables Back and outside taps, so the confirm button is the only way for the
 * user to close the dialog. As in the VIP dialog, dismiss runs before the listener. With no
 * listener set, the button only dismisses.
 */
package com.dordanor.spot3d.ui.components;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dordanor.spot3d.R;

/**
 * Shown once a payment went through. Cannot be cancelled: the button dismisses and runs the
 * listener.
 */
public class SuccessDialog extends Dialog {

    private OnConfirmListener listener;

    public SuccessDialog(@NonNull Context context) {
        super(context, R.style.baseGeneralDialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_success);
        findViewById(R.id.tv_pay_success_confirm).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
