package com.dordanor.spot3d.ui.components;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The SMS code prompt of account deletion: InputDialog, whose input is the code.
 */
public class SmsCodeDialog extends InputDialog {

    public SmsCodeDialog(@NonNull Context context) {
        super(context);
    }

    public void setOnSmsCodeListener(SmsCodeListener listener) {
        // A null listener throws NullPointerException here, since a bound method reference checks
        // its receiver at once.
        setConfirmListener(listener::onSmsCode);
    }

    public interface SmsCodeListener {
        void onSmsCode(String code);
    }
}
