/*
 * The buttons are wired in onCreate, after the layout is set. Confirm dismisses before calling the
 * listener, so the listener can open a payment screen or another dialog without this one still
 * showing. The listener may be set any time before the click; if none is set, confirm only
 * dismisses.
 */
package com.dordanor.spot3d.ui.components;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dordanor.spot3d.R;

/**
 * Asked before paying when the user is already a VIP: continue runs the listener, cancel only
 * dismisses.
 */
public class HasVipDialog extends Dialog {

    private OnConfirmListener listener;

    public HasVipDialog(@NonNull Context context) {
        super(context, R.style.baseGeneralDialog);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_has_vip);
        findViewById(R.id.tv_has_vip_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_has_vip_confirm).setOnClickListener(v -> {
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
