/*
 * Shows the activity_destroy_success layout and opens the FeedbackAPI feedback screen when the
 * contact row is tapped; initData and initView do nothing.
 */
package com.dordanor.spot3d.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.dordanor.spot3d.R;
import com.dordanor.spot3d.ui.base.BaseActivity;

public class DestroySuccessActivity extends BaseActivity {

    @OnClick({R.id.rel_contact})
    public void onClickContact() {
        // Any exception from opening feedback is swallowed, so a failed open leaves the user on
        // this screen.
        try {
            FeedbackAPI.openFeedbackActivity();
        } catch (Exception e) {

        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_destroy_success;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {

    }
}
