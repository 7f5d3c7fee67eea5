/*
 * Dialog with an unlock button and a close icon; it is not cancelable, so back presses and outside
 * touches do not close it. Unlock reports the tap with DataReportUtil, dismisses, and then calls
 * onRetain if a listener is set. The close icon only calls onClose and leaves the dialog showing,
 * so the listener has to dismiss it.
 */
package com.dordanor.spot3d.ui.components;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dordanor.spot3d.R;
import com.dordanor.spot3d.engine.utils.DataReportUtil;

public class RetainDialog extends Dialog {

    private RetainListener listener;

    public RetainDialog(@NonNull Context context) {
        super(context, R.style.baseGeneralDialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setListener(RetainListener listener){
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_home_retain);

        findViewById(R.id.btn_unlock).setOnClickListener(v -> {
            DataReportUtil.trackBtn("pop_pay_retain", "vip");
            dismiss();
            if(listener!=null){
                listener.onRetain();
            }
        });

        findViewById(R.id.iv_close).setOnClickListener(v -> {
            if(listener!=null){
                listener.onClose();
            }
        });
    }

    public interface RetainListener{
        void onRetain();
        void onClose();
    }
}
