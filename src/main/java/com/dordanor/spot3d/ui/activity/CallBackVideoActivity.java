/*
 * Full-screen promotional video page that loops a bundled clip and offers close or recharge. It is
 * opened either plainly or from a trial, flagged by the formtry extra. That flag picks the
 * tracking labels, the EventBus code posted on close (110 for trial, 109 otherwise) and an extra
 * sourceV2 value for RechargeActivity. Back is ignored, so the two buttons are the only ways out.
 */
package com.dordanor.spot3d.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.google.android.flexbox.FlexboxLayout;
import com.dordanor.spot3d.R;
import com.dordanor.spot3d.cache.AppPreferences;
import com.dordanor.spot3d.core.AppKeys;
import com.dordanor.spot3d.core.Event;
import com.dordanor.spot3d.engine.utils.DataReportUtil;
import com.dordanor.spot3d.engine.utils.OneKeyLoginHelper;
import com.dordanor.spot3d.engine.utils.UmengEventUtils;
import com.dordanor.spot3d.ui.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class CallBackVideoActivity extends BaseActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, CallBackVideoActivity.class);
        // REORDER_TO_FRONT reuses an existing instance in the task instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    /**
     * fromTry is stored under the key formtry, the same key showVideo reads; the plain launch
     * leaves it absent, which reads as false.
     */
    public static void launch(Context context, boolean fromTry) {
        Intent intent = new Intent(context, CallBackVideoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("formtry",fromTry);
        context.startActivity(intent);
    }


    @BindView(R.id.fl_splash_video)
    FlexboxLayout flSplashVideo;
    @BindView(R.id.iv_splash_video_close)
    ImageView ivSplashVideoClose;
    @BindView(R.id.vv_splash_video)
    VideoView vvSplashVideo;
    @BindView(R.id.tv_to_recharge)
    TextView tvToRecharge;
    /**
     * isFromTry is filled from the intent in showVideo; isToPay records whether the user last
     * chose recharge.
     */
    private boolean isFromTry = false;
    private boolean isToPay = false;

    /**
     * Left empty so the system back action does not close the page.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        showVideo();
    }

    @Override
    protected void onFinish() {
        // When the page closes from a trial without a recharge choice, code 110 is posted before
        // the base finish handling.
        if (!isToPay&&isFromTry){
            EventBus.getDefault().post(new Event(110));
        }
        super.onFinish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here and restarting in onResume ties playback to visibility; showVideo already
        // started it once during initView.
        vvSplashVideo.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        vvSplashVideo.start();
    }

    public void showVideo() {
        isFromTry = getIntent().getBooleanExtra("formtry",false);
        if (isFromTry){ //试用打点
            DataReportUtil.trackPop("popup_video&&音乐视频-弹窗");
        }else {//其他点位打点
            DataReportUtil.trackPop("video_pop&&街景页-音乐视频-弹窗");
        }
        UmengEventUtils.trackPopupShow("open_view");
        flSplashVideo.setVisibility(View.VISIBLE);
        // Close stops playback, records the cancel tap, posts 110 for trial entries or 109
        // otherwise, and finishes.
        ivSplashVideoClose.setOnClickListener(v -> {
            isToPay = false;
            vvSplashVideo.pause();
            UmengEventUtils.trackButtonTap("open_view_cancel");
            if (isFromTry) {
                EventBus.getDefault().post(new Event(110));
            } else {
                EventBus.getDefault().post(new Event(109));
            }
            finish();
        });
        tvToRecharge.setOnClickListener(l -> {
            isToPay = true;
            vvSplashVideo.pause();
            UmengEventUtils.trackButtonTap("open_view_confirm");
            if (isFromTry) {//试用打点
                DataReportUtil.trackBtn("popup_video","vip");
            } else {//其他点位打点
                DataReportUtil.trackBtn("try_pop","vip");
            }
            // With loginFirst on and no phone login stored, the one-key login flow starts and this
            // page stays open. Otherwise RechargeActivity opens with source pop_video, plus
            // sourceV2 form_try_video for trial entries, and the page finishes.
            if (AppKeys.loginFirst && !AppPreferences.getInstance().isPhoneLogin()) {
                OneKeyLoginHelper.startOneKeyLogin(this);
            } else {//关一键登录或者本机号码就直接跳支付
                Intent ivip = new Intent(this.activity, RechargeActivity.class);
                ivip.putExtra("source", "pop_video");
                if (isFromTry) {
                    ivip.putExtra("sourceV2", "form_try_video");
                }
                this.activity.startActivity(ivip);
                finish();
            }
        });

        // Looping is set once the media is prepared, so the clip repeats until the page is paused
        // or closed.
        vvSplashVideo.setOnPreparedListener(mp -> {
            mp.setLooping(true);
        });
        // Returning false leaves the error to VideoView's default handling.
        vvSplashVideo.setOnErrorListener((mp, what, extra) -> {
            return false;
        });
        vvSplashVideo.setOnCompletionListener(mp -> {

        });
        // The clip is loaded from the app's raw resources through an android.resource URI built
        // from the package name and resource id.
        vvSplashVideo.setVideoURI(Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.splashadvideo));
        vvSplashVideo.start();

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_callback_video;
    }

    @Override
    public void initData() {

    }
}
