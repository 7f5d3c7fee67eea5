/*
 * Dialog with an unlock and a cancel button, using the scan-map unlock layout; it is not
 * cancelable. Neither button dismisses it: each only calls onConfirm or onCancel on the listener.
 * The listener therefore has to dismiss the dialog, and with no listener set the buttons do
 * nothing.
 */
package com.dordanor.spot3d.ui.components;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dordanor.spot3d.R;

public class TwoButtonDialog extends Dialog {

    private TwoButtonListener listener;

    public TwoButtonDialog(@NonNull Context context) {
        super(context, R.style.baseGeneralDialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setListener(TwoButtonListener listener){
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_scan_map_unlock);

        findViewById(R.id.btn_unlock).setOnClickListener(v -> {
            if(listener!=null){
                listener.onConfirm();
            }
        });

        findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            if(listener!=null){
                listener.onCancel();
            }
        });
    }

    public interface TwoButtonListener{
        void onConfirm();
        void onCancel();
    }
}
