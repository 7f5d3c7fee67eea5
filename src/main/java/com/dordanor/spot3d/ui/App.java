/*
 * Sets up process-wide state when the app starts. It keeps a static handle to itself and
 * pre-initialises Umeng analytics. The full Umeng setup and the OAID lookup run only once the
 * stored user agreement flag is set. It also gives WebView a per-process data folder and listens
 * on the default EventBus for update notifications. An activity lifecycle callback counts started
 * activities; when the count falls to zero the app is marked as backgrounded, and the next
 * activity start may open CallBackSplashActivity. onUserAgreed reruns the agreement-gated steps
 * once consent is given.
 */
package com.dordanor.spot3d.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import com.privitro.common.config.PriviTroConfig;
import com.privitro.utils.AdUtils;
import com.dordanor.ascribelib.EventReporter;
import com.dordanor.spot3d.cache.AppPreferences;
import com.dordanor.spot3d.core.AppKeys;
import com.dordanor.spot3d.engine.utils.ChannelUtil;
import com.dordanor.spot3d.entity.ConfigData;
import com.dordanor.spot3d.ui.activity.CallBackSplashActivity;
import com.dordanor.spot3d.ui.activity.SplashActivity;
import com.re.co.ConfigSdk;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import app.update.UpdateNotifyEvent;

import me.jessyan.autosize.AutoSizeConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class App extends Application {

    /**
     * Set as the first step of onCreate and read through getAppInstance; it is null before
     * onCreate runs, so no caller may use it earlier.
     */
    private static Application application;
    /**
     * Empty until the Umeng OAID callback in fetchOaid delivers a value, which is then passed on
     * to EventReporter.init.
     */
    public static String oaid = "";

    /**
     * Number of activities between onActivityStarted and onActivityStopped. For example, two
     * started activities give 2, and pressing Home stops both, bringing it to 0.
     */
    private int startedCount;
    /**
     * Set when startedCount drops to 0 and cleared on the next activity start, so the
     * return-from-background check runs once per return.
     */
    private boolean fromBackground;

    // 显示 CallBackSplashActivity
    private void showCallBackSplash(Activity activity) {
        fromBackground = false;

        // The splash opens only after the user agreement was accepted. REORDER_TO_FRONT brings an
        // existing CallBackSplashActivity forward instead of stacking a new one.
        if (AppPreferences.getInstance().isUserAgreeShown() && activity != null) {
            Intent intent = new Intent(App.this, CallBackSplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            activity.startActivity(intent);
        }
    }

    public static Application getAppInstance() {
        return application;
    }

    /**
     * Finds this process's name by matching its pid among ActivityManager's running processes.
     * Returns null when context is null, when no entry matches, or when the lookup throws.
     */
    public static String getProcessName(Context context){
        if (context == null) {
            return null;
        }
        //获取当前进程的进程id
        int pid = android.os.Process.myPid();
        try {
            //获取activity的管理类
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcess : manager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Requests the OAID asynchronously, and only after agreement. The listener stores the OAID and
     * then initialises EventReporter with it and the channel, so EventReporter is not set up
     * before the OAID arrives.
     */
    private void fetchOaid() {
        if (AppPreferences.getInstance().isUserAgreeShown()) {
            UMConfigure.getOaid(application, new OnGetOaidListener() {
                @Override
                public void onGetOaid(String s) {
                    oaid = s;
                    EventReporter.init(application, 1, "YOUR_APP_KEY", oaid, ChannelUtil.getChannel(application));
                }
            });
        }
    }

    private void checkConfig() {
        AppPreferences.getInstance().isUserAgreeShown();
    }

    /**
     * preInit runs on every call. The full init, process-event tracking and automatic page
     * collection run only after the agreement is recorded; onUserAgreed calls this again so that
     * second half runs once consent exists.
     */
    private void initUmeng() {
        //初始化友盟SDK
        UMConfigure.setLogEnabled(true);
        UMConfigure.preInit(this, AppKeys.umengAppKey, ChannelUtil.getChannel(App.getAppInstance()));
        if (AppPreferences.getInstance().isUserAgreeShown()) {
            UMConfigure.init(App.getAppInstance(), AppKeys.umengAppKey, ChannelUtil.getChannel(App.getAppInstance()), UMConfigure.DEVICE_TYPE_PHONE, "");
            UMConfigure.setProcessEvent(true);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        }

    }

    /**
     * From API 28 on, WebView will not share one data directory between processes. So any process
     * whose name differs from the package name gets its own name as the folder suffix. This must
     * run before a WebView is created in the process, which is why onCreate calls it.
     */
    public static void setWebViewDataSuffix(Context context){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            //获取当前进程名
            String processName = getProcessName(context);
            //将当前进程名设置为后缀
            if (null != context && !context.getPackageName().equals(processName))
                WebView.setDataDirectorySuffix(processName);
        }
    }

    private void markFromBackground() {
        fromBackground = true;
    }

    private void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Example: after Home took the count to 0, reopening the app starts one activity.
                // The count becomes 1 and fromBackground is still true, so the check below runs.
                startedCount++;
                if (fromBackground) {
                    boolean showCallBackAd = AdUtils.checkSplash();
                    // SplashActivity and its subclass CallBackSplashActivity are skipped, so a
                    // return that lands on a splash screen does not open a second splash on top of
                    // it.
                    if (showCallBackAd && !(activity instanceof SplashActivity)) {
                        showCallBackSplash(activity);
                    }
                    fromBackground = false;
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Reaching 0 means every started activity has stopped, which is treated as the app
                // going to the background.
                startedCount--;
                if (startedCount == 0) {
                    //应用退到后台
                    markFromBackground();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else because initUmeng and fetchOaid read it through
        // getAppInstance and the application field.
        application = this;
        AppProxy.setApplication(this);
        Log.e("App", "onCreate:App");
        initUmeng();
        // Registering lets onUpdateNotifyEvent receive UpdateNotifyEvent posts; the BACKGROUND
        // thread mode delivers them off the main thread.
        EventBus.getDefault().register(this);
        checkConfig();
        fetchOaid();
        App.setWebViewDataSuffix(this);
        AutoSizeConfig.getInstance().setCustomFragment(true);
        registerLifecycleCallbacks();

    }

    /** Starts what waits for the user agreement (SplashActivity calls it on agree). */
    public void onUserAgreed() {
        initUmeng();
        fetchOaid();
    }

    public static void handleConfigData(ConfigData data) {
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onUpdateNotifyEvent(UpdateNotifyEvent event) {
        // An update for user.dat marks the config SDK as updated and reloads the global ad config.
        if (event.url.equals("user.dat"))
        {
            ConfigSdk.INSTANCE.setConfigUpdated(true);
            PriviTroConfig.updateGlobalAdsConfig();
        }

        else if(event.url.startsWith("ssq"))
        {

        }
    }
}
