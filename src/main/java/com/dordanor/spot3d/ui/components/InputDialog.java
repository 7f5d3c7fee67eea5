/*
 * A non-cancelable dialog asks for text and passes non-empty input to a listener. Its hint is
 * built from the stored user phone. The input view is enabled and focused on show and disabled on
 * dismiss, and the soft keyboard is opened shortly after showing.
 */
package com.dordanor.spot3d.ui.components;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dordanor.spot3d.R;
import com.dordanor.spot3d.cache.AppPreferences;
import com.dordanor.spot3d.engine.utils.KeyboardUtil;

public class InputDialog extends Dialog {

    private EditText inputView;
    private InputListener confirmListener;

    public InputDialog(@NonNull Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setConfirmListener(InputListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void dismiss() {
        // inputView is assigned in onCreate, so this relies on the dialog having been shown at
        // least once.
        inputView.setEnabled(false);
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_input_text);
        TextView tip = findViewById(R.id.content);
        inputView = findViewById(R.id.input);
        // The phone number from AppPreferences fills the format placeholder of the verify_desc
        // string.
        tip.setText(String.format(getContext().getString(R.string.verify_desc), AppPreferences.getInstance().getUserPhone()));
        TextView cancel = findViewById(R.id.input_cancel);
        TextView confirm = findViewById(R.id.confirm);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = inputView.getText().toString();
                // Empty input leaves the dialog open and calls nothing.
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                // Without a listener, a confirm click does nothing and the dialog stays open.
                if (confirmListener != null) {
                    dismiss();
                    confirmListener.onInput(content);
                }
            }
        });
    }

    @Override
    public void show() {
        // Dialog.show runs onCreate on the first call, so inputView exists only after this line.
        super.show();
        inputView.setEnabled(true);
        inputView.requestFocus();
        // The keyboard request is posted 50 ms later on this thread's looper, after the window has
        // been shown and the view focused.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showSoftInput(getContext(), inputView);
            }
        }, 50);
    }

    public interface InputListener {
        void onInput(String input);
    }
}
