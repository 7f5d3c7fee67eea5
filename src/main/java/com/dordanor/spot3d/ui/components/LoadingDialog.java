/*
 * Keeps one shared loading dialog in a static field, so any caller can show or dismiss it without
 * holding a reference. show and dismiss simply forward to showDialog and dismissDialog.
 */
package com.dordanor.spot3d.ui.components;

import android.app.Activity;

public class LoadingDialog {

    private static ModalLoadingDialog dialog;

    public static void dismissDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared also when dismiss failed, e.g. for a dialog whose activity is gone.
        dialog = null;
    }

    public static void showDialog(Activity activity) {
        if (activity == null || activity.isDestroyed()) return;
        // An existing dialog is reused, so it stays tied to the activity that created it until
        // dismissDialog clears the field.
        if (dialog == null) {
            dialog = new ModalLoadingDialog(activity);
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
