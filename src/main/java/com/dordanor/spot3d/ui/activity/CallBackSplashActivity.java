/*
 * Splash shown when the app returns from the background. It runs SplashActivity's flow with the
 * background flag set. On leaving, it sends non-VIP users to CallBackVideoActivity and simply
 * closes for VIP users.
 */
package com.dordanor.spot3d.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dordanor.spot3d.cache.AppPreferences;
import com.dordanor.spot3d.engine.utils.UmengEventUtils;
import com.dordanor.spot3d.ui.components.SearchHomeDialog;

public class CallBackSplashActivity extends SplashActivity {

    @Override
    public void leave() {
        if (!AppPreferences.getInstance().isVip()) {
            CallBackVideoActivity.launch(CallBackSplashActivity.this);
            finish();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already true while the base class's creation
        // code runs.
        isFromBackGround = true;
        super.onCreate(savedInstanceState);
    }

    /**
     * Shows the subscription prompt dialog. Confirming opens RechargeActivity tagged with source
     * openview, and cancelling only closes. Both choices record a tap event before finishing.
     */
    public void showSearchHome() {
        SearchHomeDialog searchHomeDialog = new SearchHomeDialog(this);
        searchHomeDialog.setListener(new SearchHomeDialog.SearchHomeDialogListener() {
            @Override
            public void onConfirm() {
                UmengEventUtils.trackButtonTap("openview_confirm");
                Intent ivip = new Intent(CallBackSplashActivity.this.activity, RechargeActivity.class);
                ivip.putExtra("source", "openview");
                CallBackSplashActivity.this.activity.startActivity(ivip);
                finish();
            }

            @Override
            public void onCancel() {
                UmengEventUtils.trackButtonTap("openview_cancel");
                finish();
            }
        });
        searchHomeDialog.show();
        UmengEventUtils.trackPopupShow("openview");
    }


}
