/*
 * initData starts at once if the agreement was accepted before; otherwise it waits for the dialog,
 * and refusing closes this screen. startApp initialises the ad SDK unless returning from
 * background, then either leaves straight away or loads the splash ad into the container with
 * skipView as its skip control. Every ad outcome (failure, skip or close) goes through leaveOnce,
 * whose left flag lets leave run at most once.
 */
package com.dordanor.spot3d.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dordanor.spot3d.R;
import com.dordanor.spot3d.cache.AppPreferences;
import com.dordanor.spot3d.ui.App;
import com.dordanor.spot3d.ui.base.BaseActivity;
import com.dordanor.spot3d.ui.components.UserAgreementDialog;
import com.privitro.sdk.DoAdCreateListenerAdapter;
import com.privitro.sdk.IDoSplashAd;
import com.privitro.sdk.PriviTroSdk;

/**
 * Launcher. On first start the user agreement must be accepted; then the ad layer starts, the
 * splash ad shows when allowed, and leave() goes on to the guide (first entry) or the main screen.
 */
public class SplashActivity extends BaseActivity {

    /** Set by CallBackSplashActivity before onCreate: the app came back from the background. */
    protected boolean isFromBackGround = false;

    private ViewGroup container;
    private TextView skipView;
    /**
     * Set by leaveOnce before calling leave, so a second ad callback cannot start the next screen
     * again.
     */
    private boolean left;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        container = findViewById(R.id.splash_container);
        skipView = findViewById(R.id.tv_splash_skip);
    }

    @Override
    public void initData() {
        if (AppPreferences.getInstance().isUserAgreeShown()) {
            startApp();
            return;
        }
        UserAgreementDialog dialog = new UserAgreementDialog(this);
        dialog.setListener(new UserAgreementDialog.AgreementListener() {
            @Override
            public void onRefuse() {
                finish();
            }

            @Override
            public void onAgree() {
                // Saved before startApp, so the dialog does not appear on the next launch;
                // onUserAgreed runs before the SDK is initialised.
                AppPreferences.getInstance().setUserAgreeShown(true);
                ((App) App.getAppInstance()).onUserAgreed();
                startApp();
            }
        });
        dialog.show();
    }

    private void startApp() {
        if (!isFromBackGround) {
            // The stored user id is handed to the SDK here; on a return from background the SDK is
            // not initialised again.
            PriviTroSdk.initSdk(getApplication(), AppPreferences.getInstance().getUserId(), false);
        }
        // With splash ads off, no ad is loaded and the screen moves on immediately.
        if (!PriviTroSdk.splashEnable()) {
            leaveOnce();
            return;
        }
        PriviTroSdk.loadSplash(this, container, skipView, new DoAdCreateListenerAdapter<IDoSplashAd>() {
            @Override
            public void onAdCreateFailed(int errorCode, @Nullable Object errorMsg) {
                leaveOnce();
            }

            @Override
            public void onAdFailed(int errorCode, @Nullable Object errorMsg) {
                leaveOnce();
            }

            @Override
            public void onAdVideoSkipped() {
                leaveOnce();
            }

            @Override
            public void onAdClosed() {
                leaveOnce();
            }
        });
    }

    private void leaveOnce() {
        // isFinishing also stops a late ad callback after the screen has already begun closing.
        if (!left && !isFinishing()) {
            left = true;
            leave();
        }
    }

    public void leave() {
        // isFirstEnter only chooses between guide and main here; this method does not change it.
        if (AppPreferences.getInstance().isFirstEnter()) {
            startActivity(new Intent(this, GuideActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        // finish removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }
}
