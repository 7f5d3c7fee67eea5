/*
 * A dialog with one button, which dismisses and then calls the optional listener. Back presses and
 * outside touches are turned off, so that button is the only way to close it.
 */
package com.dordanor.spot3d.ui.components;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dordanor.spot3d.R;

public class SingleButtonDialog extends Dialog {

    private ButtonListener listener;

    public SingleButtonDialog(@NonNull Context context) {
        // Unlike most dialogs here, this one uses the default dialog theme.
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setListener(ButtonListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_download_success);
        findViewById(R.id.agree).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onConfirm();
        });
    }

    public interface ButtonListener {
        void onConfirm();
    }
}
