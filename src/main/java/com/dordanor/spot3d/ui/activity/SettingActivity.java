/*
 * initView wires each row to its action once. onResume recomputes which rows show, so a login or
 * account deletion made on another screen is reflected on return. logout resets the stored session
 * fields, posts event 103 and closes this screen.
 */
package com.dordanor.spot3d.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.dordanor.spot3d.R;
import com.dordanor.spot3d.api.UserApi;
import com.dordanor.spot3d.cache.AppPreferences;
import com.dordanor.spot3d.core.Event;
import com.dordanor.spot3d.engine.utils.PageNavigator;
import com.dordanor.spot3d.ui.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Settings: user agreement, privacy policy, the update check, and for a phone login also account
 * deletion and logging out.
 */
public class SettingActivity extends BaseActivity {

    private View destroyView;
    private View logoutView;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        toolBarTitle.setText(R.string.settings);
        findViewById(R.id.tv_setting_agreement).setOnClickListener(
                v -> PageNavigator.openWebWithTag(this, WebActivity.TAG_USER_AGREEMENT));
        findViewById(R.id.tv_setting_privacy).setOnClickListener(
                v -> PageNavigator.openWebWithTag(this, WebActivity.TAG_PRIVACY_POLICY));
        // The update check is left to UserApi, with this screen as its context.
        findViewById(R.id.tv_setting_update).setOnClickListener(v -> UserApi.checkAppVersion(this));
        destroyView = findViewById(R.id.tv_setting_destroy);
        destroyView.setOnClickListener(v -> startActivity(new Intent(this, DestroyActivity.class)));
        logoutView = findViewById(R.id.tv_setting_logout);
        logoutView.setOnClickListener(v -> logout());
    }

    /**
     * Nothing to load: every row is static, and row visibility is set in onResume.
     */
    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The destroy and logout rows follow isLoggedIn. This runs in onResume rather than
        // initView so they update after returning from screens that change the session.
        int visibility = AppPreferences.getInstance().isLoggedIn() ? View.VISIBLE : View.GONE;
        destroyView.setVisibility(visibility);
        logoutView.setVisibility(visibility);
    }

    /** Clears the local session as DestroyActivity's bottom link does; event 103 logs in by device. */
    private void logout() {
        // Every session field is reset to an empty string or false before event 103 is posted, so
        // whatever handles the event finds no leftover session.
        AppPreferences.getInstance().setUserToken("");
        AppPreferences.getInstance().setUserId("");
        AppPreferences.getInstance().setUserPhone("");
        AppPreferences.getInstance().setVipExpireAt("");
        AppPreferences.getInstance().setPhoneLogin(false);
        AppPreferences.getInstance().setVip(false);
        EventBus.getDefault().post(new Event(103));
        finish();
    }
}
