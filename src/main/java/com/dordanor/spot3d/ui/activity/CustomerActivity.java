/*
 * Customer-center screen with a white toolbar title and dark status bar. The hot-question entry
 * opens the feedback SDK's page, and the pay-back entry opens WebActivity for the TAG_PAY_BACK
 * page. Both handlers are wired by CustomerActivity_ViewBinding.
 */
package com.dordanor.spot3d.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.gyf.immersionbar.ImmersionBar;
import com.dordanor.spot3d.R;
import com.dordanor.spot3d.engine.utils.PageNavigator;
import com.dordanor.spot3d.ui.base.BaseActivity;

public class CustomerActivity extends BaseActivity {

    @OnClick({R.id.tv_hot_question})
    public void clickHotQuestion() {
        FeedbackAPI.openFeedbackActivity();
    }

    @OnClick({R.id.tv_pay_back})
    public void clickPayBack() {
        PageNavigator.openWebWithTag(this, WebActivity.TAG_PAY_BACK);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_customer_center;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {

        ImmersionBar.with(this).statusBarColor(R.color.color_212226).keyboardEnable(true)
                .statusBarDarkFont(true, 0.2f).init();

        toolBarTitle.setText(R.string.label_customer_center);
        toolBarTitle.setTextColor(getResources().getColor(R.color.white));
        toolBarBackImage.setImageResource(R.mipmap.arrow_bai_left);
    }

    @Override
    public void initData() {

    }
}
