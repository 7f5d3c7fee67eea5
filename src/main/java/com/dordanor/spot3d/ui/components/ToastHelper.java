/*
 * Keeps one shared toast, built once from the toast_view layout with App.getAppInstance() as
 * context and placed at the bottom, 400 px up. The static block looks up Toast's private mTN and
 * mHandler fields by reflection, printing any failure, and then creates the single instance. The
 * first use of the class therefore needs the App instance ready. Each show call replaces the text
 * on the same view and reshows the same Toast.
 */
package com.dordanor.spot3d.ui.components;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dordanor.spot3d.R;
import com.dordanor.spot3d.ui.App;

import java.lang.reflect.Field;

public class ToastHelper {

    private static Toast toast;
    private static TextView messageView;
    private static View toastView;
    private static ToastHelper instance;
    private static Field tnField, handlerField;

    static {
        try {
            tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            handlerField = tnField.getType().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        instance = new ToastHelper();
    }

    private ToastHelper() {
        LayoutInflater inflater = LayoutInflater.from(App.getAppInstance());
        toastView = inflater.inflate(R.layout.toast_view, null);
        messageView = toastView.findViewById(R.id.textView);
        toast = new Toast(App.getAppInstance());
        toast.setView(toastView);
        toast.setGravity(Gravity.BOTTOM, 0, 400);
    }

    /**
     * The context argument is ignored.
     */
    public static ToastHelper getInstance(Context context) {
        return instance;
    }

    public void showToastResId(int resId) {
        if (toast != null) {
            messageView.setText(resId);
            toast.show();
        }
    }

    public void showToastText(CharSequence text) {
        if (toast != null) {
            messageView.setText(text);
            toast.show();
        }
    }
}
