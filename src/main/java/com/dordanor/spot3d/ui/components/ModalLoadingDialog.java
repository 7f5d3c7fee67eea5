/*
 * A loading dialog that neither a back press nor an outside touch can close, so it stays until
 * code dismisses it, for example through LoadingDialog.
 */
package com.dordanor.spot3d.ui.components;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.dordanor.spot3d.R;

public class ModalLoadingDialog extends Dialog {

    private TextView messageView;

    public ModalLoadingDialog(Context context) {
        super(context, R.style.CustomDialogStyle);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_loading);
        // The lookup must follow setContentView, since the views exist only from then on.
        messageView = findViewById(R.id.msg);
    }
}
