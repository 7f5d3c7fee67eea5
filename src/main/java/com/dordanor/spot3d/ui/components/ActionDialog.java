/*
 * A confirmation dialog that only its two buttons can close, since back presses and outside
 * touches are turned off. The action button runs the optional callback and then dismisses, while
 * the cancel button only dismisses. The callback is read at click time, so it may be set before or
 * after the dialog is shown.
 */
package com.dordanor.spot3d.ui.components;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.dordanor.spot3d.R;

public class ActionDialog extends Dialog {

    private Activity activity;
    private ActionCallback callback;

    public ActionDialog(@NonNull Activity activity) {
        super(activity, R.style.CustomDialogStyle);
        this.activity = activity;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_action);
        this.findViewById(R.id.action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null callback is allowed, and the dialog still closes.
                if (callback != null) callback.onAction();
                dismiss();
            }
        });

        this.findViewById(R.id.action_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface ActionCallback {
        void onAction();
    }
}
