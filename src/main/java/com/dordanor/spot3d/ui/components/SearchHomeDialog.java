/*
 * A non-cancelable prompt with two buttons, each of which dismisses the dialog before calling the
 * optional listener. Only the search button reports a tap event.
 */
package com.dordanor.spot3d.ui.components;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dordanor.spot3d.R;
import com.dordanor.spot3d.engine.utils.DataReportUtil;

public class SearchHomeDialog extends Dialog {

    private SearchHomeDialogListener listener;

    public SearchHomeDialog(@NonNull Context context) {
        super(context, R.style.CustomDialogStyle);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setListener(SearchHomeDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_search_home);
        findViewById(R.id.cancel).setOnClickListener(v -> {
            dismiss();
            if (this.listener != null) this.listener.onCancel();
        });

        findViewById(R.id.search).setOnClickListener(v -> {
            // The event is sent before dismiss and onConfirm, so it is recorded even if the
            // listener throws.
            DataReportUtil.trackBtn("pop_hometown", "search_hometown");
            dismiss();
            if (this.listener != null) this.listener.onConfirm();
        });
    }

    public interface SearchHomeDialogListener {

        void onConfirm();

        void onCancel();
    }
}
