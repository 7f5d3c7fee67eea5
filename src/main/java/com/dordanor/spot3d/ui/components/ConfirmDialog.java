/*
 * Dialog with a confirm and a cancel button, inflated in onCreate. Cancel always dismisses.
 * Confirm dismisses and then calls the listener, but only when one is set, so without a listener
 * it does nothing. The listener is read at click time, so it may be set before or after show.
 */
package com.dordanor.spot3d.ui.components;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.dordanor.spot3d.R;

public class ConfirmDialog extends Dialog {

    public ConfirmDialog(@NonNull Context context) {
        super(context);
    }

    private ConfirmListener listener;

    public void setOnConfirmListener(ConfirmListener listener){
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_confirm_unlock);

        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    ConfirmDialog.this.dismiss();
                    listener.onConfirm();
                }
            }
        });

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmDialog.this.dismiss();
            }
        });
    }

    public interface ConfirmListener{
        void onConfirm();
    }
}
