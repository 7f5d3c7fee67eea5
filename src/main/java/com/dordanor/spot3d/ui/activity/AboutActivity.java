/*
 * Shows the about screen with a white toolbar title, a dark status bar and the version as "v" plus
 * the version name, and tracks rapid taps on the version text.
 */
package com.dordanor.spot3d.ui.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.dordanor.spot3d.R;
import com.dordanor.spot3d.engine.utils.ChannelUtil;
import com.dordanor.spot3d.ui.base.BaseActivity;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_version)
    TextView tvVersion;

    /**
     * Lazily created five-slot window of tap times; null means no taps are being tracked.
     */
    private long[] hits = null;

    // 记录最近5次点击，2秒内点满5次时重置记录
    @OnClick({R.id.tv_version})
    public void changeDebug() {
        if (hits == null) {
            hits = new long[5];
        }

        // Shifts the window left, dropping the oldest tap, so the newest time goes in the last
        // slot. Example: taps at 1000, 1300, 1600, 1900 and 2200 ms leave hits[0]=1000, and 1000
        // >= 2200-2000 holds, so the window resets.
        System.arraycopy(hits, 1, hits, 0, hits.length - 1);

        hits[hits.length - 1] = SystemClock.uptimeMillis();
        if (hits[0] >= SystemClock.uptimeMillis() - 2000) {
            hits = null;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_about;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {

        ImmersionBar.with(this).statusBarColor(R.color.color_212226).keyboardEnable(true)
                .statusBarDarkFont(true, 0.2f).init();

        toolBarTitle.setText(R.string.about_version);
        toolBarTitle.setTextColor(getResources().getColor(R.color.white));
        toolBarBackImage.setImageResource(R.mipmap.arrow_bai_left);
        tvVersion.setText(String.format("v%s", ChannelUtil.getVersionName()));
    }

    @Override
    public void initData() {

    }
}
