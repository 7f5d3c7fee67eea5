package com.dordanor.spot3d.ui.components;

import android.app.Activity;

/**
 * Holds one shared loading dialog. It is created with the activity from the first showDialog call
 * and reused until dismissDialog clears it.
 */
public class LoadingDialog {

    private static LoadingDialog2 dialog;

    public static void dismissDialog() {
        try {
            // The reference is cleared only when the dialog was showing.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showDialog(Activity activity) {
        if (activity == null || activity.isDestroyed()) return;
        if (dialog == null) {
            dialog = new LoadingDialog2(activity);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void show(Activity activity) {
        showDialog(activity);
    }

    public static void dismiss() {
        dismissDialog();
    }
}
