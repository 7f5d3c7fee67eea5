/*
 * Hosts three tab fragments (map, VR, mine) in one container and switches between them by hiding
 * the visible one and showing the chosen one. initView sets up the status bar, binds views, asks
 * for permissions, builds or recovers the fragments and opens the map tab. initData then starts a
 * device login and fetches remote config, whose try-count limits are written to AppPreferences.
 * The index of the visible tab is held in lastIndex, which every switch reads and rewrites and
 * which is kept across recreation through the saved state. Third-party SDKs start only once all
 * permissions are granted, and exiting takes two back presses within a short window.
 */
package com.dordanor.spot3d.ui.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.impl.IActivityCallback;
import com.gyf.immersionbar.ImmersionBar;
import com.dordanor.spot3d.R;
import com.dordanor.spot3d.network.ApiService;
import com.dordanor.spot3d.network.JsonRequestBuilder;
import com.dordanor.spot3d.network.NetworkClient;
import com.dordanor.spot3d.cache.AppPreferences;
import com.dordanor.spot3d.api.UserApi;
import com.dordanor.spot3d.core.AppKeys;
import com.dordanor.spot3d.core.Event;
import com.dordanor.spot3d.net.ApiCallback;
import com.dordanor.spot3d.engine.utils.ChannelUtil;
import com.dordanor.spot3d.engine.utils.DataReportUtil;
import com.dordanor.spot3d.engine.utils.UmengEventUtils;
import com.dordanor.spot3d.entity.AppConfigBean;
import com.dordanor.spot3d.entity.BaseResponse;
import com.dordanor.spot3d.ui.App;
import com.dordanor.spot3d.ui.base.BasePermissionActivity;
import com.dordanor.spot3d.ui.components.ToastHelper;
import com.dordanor.spot3d.ui.fragment.MapFragment;
import com.dordanor.spot3d.ui.fragment.MineFragment;
import com.dordanor.spot3d.ui.fragment.VRFragment;
import com.reyun.tracking.sdk.Tracking;

import java.util.ArrayList;

import me.jessyan.autosize.AutoSizeCompat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BasePermissionActivity {

    /**
     * Fragment tags, indexed by MAP, VR and MINE; the same index picks the fragment in mFragments,
     * so the tags, the constants and the list must stay in one order.
     */
    private static final String[] tag = {"map", "vr", "mine"};

    private static final int MAP = 0;
    private static final int VR = 1;
    private static final int MINE = 2;

    @BindView(R.id.iv_love)
    ImageView ivLove;
    @BindView(R.id.iv_mine)
    ImageView ivMine;
    @BindView(R.id.ll_love)
    LinearLayout llLove;
    @BindView(R.id.ll_mine)
    LinearLayout llMine;

    /**
     * Index of the tab now shown; it starts at MAP, is restored from saved state, and names the
     * fragment that the next switch hides.
     */
    private int lastIndex;
    /**
     * Static, so the count of returns from the mine tab to the map tab is shared by all instances
     * and outlives a recreated activity.
     */
    public static int fromMineTimes;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Time of the last back press that showed the exit toast; it starts at zero, so the first
     * press shows the toast instead of finishing.
     */
    private long lastPressTime = 0;

    /**
     * Counts config requests already sent; getAppConfig stops sending once this reaches three.
     */
    int retryTimes;

    private boolean isFirstInitConfig = true;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    /**
     * Each call checks and then bumps retryTimes before sending, and the failure callback calls
     * straight back into this method, so retryTimes values 0, 1 and 2 each send and at 3 the call
     * returns without a request.
     */
    private void getAppConfig() {
        // 最多请求3次
        if (retryTimes > 2) {
            return;
        }
        retryTimes++;
        NetworkClient.getInstance(0).create(ApiService.class).getAppConfig(new JsonRequestBuilder().build())
                .enqueue(new ApiCallback<AppConfigBean>() {
                    @Override
                    public void onRequestFailed() {
                        getAppConfig();
                    }

                    @Override
                    public void onResult(BaseResponse<AppConfigBean>  response) {
                        // Config values are optional: a missing login_first leaves AppKeys.loginFirst
                        // as it is, and each empty or missing try count leaves its stored limit
                        // unchanged.
                        AppConfigBean config = response.getData();
                        AppConfigBean.VersionConfig versionConfig = config.getVersion_config();
                        if (versionConfig != null) {
                            // Boolean.parseBoolean gives true only for "true" in any letter case,
                            // so any other non-null text, such as "1", sets loginFirst to false.
                            String loginFirst = versionConfig.getLogin_first();
                            if (loginFirst != null)
                                AppKeys.loginFirst = Boolean.parseBoolean(loginFirst);
                            if (!TextUtils.isEmpty(versionConfig.getHome_hd_try_count())) {
                                int homeHdLimit = Integer.parseInt(versionConfig.getHome_hd_try_count());
                                AppPreferences.getInstance().setHomeHdLimit(homeHdLimit);
                            }
                            if (!TextUtils.isEmpty(versionConfig.getHome_hot_try_count())) {
                                int homeHotLimit = Integer.parseInt(versionConfig.getHome_hot_try_count());
                                AppPreferences.getInstance().setHomeHotLimit(homeHotLimit);
                            }
                            if (!TextUtils.isEmpty(versionConfig.getHome_bottom_try_count())) {
                                int mHomeBottomLimit = Integer.parseInt(versionConfig.getHome_bottom_try_count());
                                AppPreferences.getInstance().setHomeBottomLimit(mHomeBottomLimit);
                            }
                            if (!TextUtils.isEmpty(versionConfig.getSearch_hometown_try_count())) {
                                int mSearchStreetLimit = Integer.parseInt(versionConfig.getSearch_hometown_try_count());
                                AppPreferences.getInstance().setSearchStreetLimit(mSearchStreetLimit);
                            }
                            if(!TextUtils.isEmpty(versionConfig.getVr_china_try_count())){
                                int in720Limit = Integer.parseInt(versionConfig.getVr_china_try_count()
                                );
                                AppPreferences.getInstance().setIn720Limit(in720Limit);
                            }
                        }
                        onRequestFailed();
                    }
                });
    }

    /**
     * 初始化AliFeedback
     */
    private void initAliFeedback() {
        // Any exception thrown while setting up feedback is caught here, so the activity carries
        // on and feedback stays without this styling.
        try {
            FeedbackAPI.init(this.getApplication(), AppKeys.feedbackAppKey, AppKeys.feedbackAppSecret);
            // Styles each feedback screen as it is created: a white status bar with dark icons and
            // a layout that adjusts for the keyboard.
            FeedbackAPI.setActivityCallback(new IActivityCallback() {
                @Override
                public void onCreate(Activity activity) {
                    ImmersionBar.with(activity).statusBarColor(R.color.white)
                            .keyboardEnable(true)
                            .statusBarDarkFont(true, 0.2f)
                            .init();
                }
            });
            FeedbackAPI.setTranslucent(false);
            FeedbackAPI.setBackIcon(R.mipmap.ic_back);
        } catch (Exception e) {

        }
    }

    /**
     * Fills mFragments in MAP, VR, MINE order. After recreation the fragment manager still holds
     * the tagged fragments, so they are looked up by tag and reused rather than added a second
     * time; a new instance is made only for a tag that is not found.
     */
    private void initFragments(@Nullable Bundle savedInstanceState) {
        if (null != savedInstanceState) {
            // Restores the tab that was visible, so the first switch hides the restored fragment
            // rather than assuming the map.
            lastIndex = savedInstanceState.getInt("lastIndex");
        }
        Fragment mapFragment = getSupportFragmentManager().findFragmentByTag(tag[MAP]);
        if (null == mapFragment) {
            mapFragment = new MapFragment();
        }

        Fragment vrFragment = getSupportFragmentManager().findFragmentByTag(tag[VR]);
        if (null == vrFragment) {
            vrFragment = new VRFragment();
        }

        Fragment mineFragment = getSupportFragmentManager().findFragmentByTag(tag[MINE]);
        if (null == mineFragment) {
            mineFragment = new MineFragment();
        }

        mFragments.add(mapFragment);
        mFragments.add(vrFragment);
        mFragments.add(mineFragment);
    }

    @Override
    public void initData() {
        // Device login is tried only when no user token is stored; the config request is sent in
        // either case.
        doDeviceLogin();
        getAppConfig();
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        isNeedEventBus = true;
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .transparentStatusBar()
                .keyboardEnable(true)
                .init();
        showGps = true;
        // Views must be bound before selectMap, which touches llLove, llMine and ivLove, and the
        // fragments must be built before it too, since the switch reads mFragments.
        ButterKnife.bind(this);
        checkPermissions();
        initFragments(savedInstanceState);
        // Always opens the map tab, even after recreation; if the saved tab was mine, this also
        // adds one to fromMineTimes.
        selectMap();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back by initFragments when the activity is recreated.
        outState.putInt("lastIndex", lastIndex);
    }

    /**
     * Counts a return from the mine tab before lastIndex is overwritten by the switch below.
     */
    private void selectMap() {
        if (lastIndex == MINE) {
            fromMineTimes++;
        }
        UmengEventUtils.trackPageView("home_page");
        DataReportUtil.trackPage("home&&首页");
        llLove.setSelected(true);
        llMine.setSelected(false);

        Animation showAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_like_heart);
        ivLove.startAnimation(showAnimation);

        switchFragmentByPosition(MAP);
    }

    private void selectMine() {
        UmengEventUtils.trackPageView("my_page");
        DataReportUtil.trackPage("my&&我的页面");
        llLove.setSelected(false);
        llMine.setSelected(true);

        Animation showAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_like_heart);
        ivMine.startAnimation(showAnimation);
        switchFragmentByPosition(MINE);
    }

    /**
     * Both tab buttons are cleared because VR has no highlighted button here; no page view is
     * reported and no animation plays.
     */
    private void selectVR() {
        llLove.setSelected(false);
        llMine.setSelected(false);
        switchFragmentByPosition(VR);
    }

    /**
     * Hides the fragment at lastIndex and shows the one at showPosition in one transaction, adding
     * it with its tag on first use. Example: with the map shown (lastIndex 0), tapping mine hides
     * the map, adds and shows mine, and lastIndex becomes 2. Tapping the tab already shown hides
     * and shows the same fragment, which ends up shown.
     */
    private void switchFragmentByPosition(int showPosition) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment showFragment = mFragments.get(showPosition);
        Fragment hideFragment = mFragments.get(lastIndex);

        // Updated before the commit, so a following switch already reads the new index even if
        // this transaction has not run yet.
        lastIndex = showPosition;

        if (hideFragment.isAdded()) {
            transaction.hide(hideFragment);
        }

        if (!showFragment.isAdded()) {
            transaction.add(R.id.main_container, showFragment, tag[showPosition]);
        }

        transaction.show(showFragment);

        // Permits a commit after state has been saved, at the cost that this change may be lost if
        // the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Applies the global density conversion on every resource lookup. If that call throws
     * IllegalStateException, the conversion is posted to the UI thread and this method returns
     * without waiting for it.
     */
    @Override
    public Resources getResources() {
        try {
            AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources());
        } catch (IllegalStateException ex) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AutoSizeCompat.autoConvertDensityOfGlobal(MainActivity.super.getResources());
                }
            });
        }
        return super.getResources();
    }

    @Override
    public void onBackPressed() {
        // 2秒内再按一次返回才退出
        long currentPressTime = System.currentTimeMillis();
        // Example: a press at 10000 ms with lastPressTime 0 gives a gap above 2000, so it only
        // shows the toast; a press at 11500 then finishes, while a press at 12500 would show the
        // toast again and restart the window.
        if (currentPressTime - lastPressTime > 2000) {
            ToastHelper.getInstance(getBaseContext()).showToastResId(R.string.main_double_click_to_exit);
            lastPressTime = currentPressTime;
            return;
        }
        // Avoids a second finish call while the activity is already closing.
        if (isFinishing()) {
            return;
        }

        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event) {
        if (event == null) {
            return;
        }

        switch (event.getCode()) {
            case 103:
                doDeviceLogin();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.ll_love, R.id.ll_mine, R.id.vr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vr:
                selectVR();
                break;
            case R.id.ll_love:
                selectMap();
                break;
            case R.id.ll_mine:
                selectMine();
                break;
            default:
                break;
        }
    }

    private void doDeviceLogin() {
        if (!AppPreferences.getInstance().hasUserToken()) {
            UserApi.loginByDevice();
        }
    }

    @Override
    public void onGrantedAllPermission() {
        Tracking.initWithKeyAndChannelId(getApplication(), "YOUR_TRACKING_APP_KEY",
                ChannelUtil.getChannel(App.getAppInstance()));
        initAliFeedback();
        initJGSDK();
    }


    /**
     * 初始化极光认证SDK
     */
    private void initJGSDK() {
        //设置debug模式
        JVerificationInterface.setDebugMode(true);
        //初始化
        JVerificationInterface.init(this);
    }

}
