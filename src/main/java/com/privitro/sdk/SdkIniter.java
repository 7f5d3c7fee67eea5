/*
 * Initializes the SDK and keeps its ad configuration current. pInit stores the channel, posts a
 * message to a main-thread handler after 200 ms, may start analytics setup on a background
 * executor, may start a five-minute update-check timer, registers for event-bus events and may
 * request the OAID. Update notifications reach onUpdateNotifyEvent. A file name starting with
 * "ssq" sets the shared dirty flag and re-posts the handler message, so a burst of notifications
 * leads to a single updateConfigWhenDirty call. The periodic, event-driven and handler work all do
 * nothing unless pInit was given loop = true.
 */
package com.privitro.sdk;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.privitro.PriviTroSdkIn;
import com.privitro.common.config.PriviTroConfig;
import com.privitro.thread.AdExecutor;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.rallebex.lib.app_proxy.analytics.Analytics;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.rallebex.lib.app_proxy.utils.DeviceConfig;
import com.rallebex.lib.app_proxy.utils.KittLog;
import com.re.co.ConfigSdk;

import sdk.support.common.bus.BusRegister;
import app.prefs.PrefsHelper;
import device.token.app.common.DeviceTokenProvider;
import app.update.UpdateManager;
import app.update.UpdateNotifyEvent;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class SdkIniter {

    /**
     * Set only at the end of pInit, so later calls return early once a call has finished.
     */
    private static volatile boolean inited = false;   // 是否初始化了
    /**
     * Starts true so that the first handler message posted by pInit runs initializeSdk even before
     * any "ssq" notification arrives.
     */
    private static volatile boolean dirty = true;

    /**
     * Copied from pInit and read by the timer, event and handler paths. With false, all three
     * return without doing anything.
     */
    private boolean loop = false;

    /**
     * Bound to the main looper, so updateConfigWhenDirty runs on the UI thread. It ignores the
     * message's what value: any message triggers the dirty check.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            updateConfigWhenDirty();
        }
    };

    /**
     * channelId may be null, in which case the stored channel is left alone. isLog, loop and
     * isOAid each switch on one optional step.
     */
    void pInit(String channelId, boolean loop, boolean isLog, boolean isOAid) {
        if (inited) {
            return;
        }
        this.loop = loop;
        // 渠道
        if (channelId != null) DeviceTokenProvider.setChannelId(channelId);
        // 配置
        mHandler.removeMessages(0);
        // Removing any pending message first means only the newest 200 ms request stays queued,
        // which debounces repeated requests.
        mHandler.sendEmptyMessageDelayed(0, 200);
        // 打点
        if (isLog) {
            AdExecutor.exec(new Runnable() {
                @Override
                public void run() {
                    regApplog();
                }
            });
        }
        // 定时更新
        if (loop) {
            // The first run is immediate (delay 0) and repeats every 300000 ms, which is 5
            // minutes. It runs on the Timer's own thread, not the main thread.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    updateConfig();
                }
            }, 0, 300000); // 5分钟
        }
        // 事件监听
        BusRegister.register(this);
        // 初始化
        if (isOAid) {
            initOaid();
        }

        if (PriviTroSdk.SDK_DEBUG) {
            KittLog.log(PriviTroSdk.SDK_TAG, "channelId=" + channelId + " ,INT=" + Build.VERSION.SDK_INT);
        }
        // Set after registration and the OAID request, so the bus registration happens once for
        // each call that gets past the check above.
        inited = true;
    }

    /**
     * Gson model for the config file p.dat; alac is read from the JSON key of the same name.
     */
    private static class Data {
        @SerializedName("alac")
        String alac;
    }

    private void initOaid() {
        try {
            // The listener may fire later with the result. The returned code is only logged in
            // debug builds, and any exception is swallowed.
            int ret = MdidSdkHelper.InitSdk(AppProxy.getApplication(), true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean b, IdSupplier idSupplier) {
                    if (idSupplier == null) {
                        return;
                    }
                    String oaid = idSupplier.getOAID();
                    if (PriviTroSdk.SDK_DEBUG) {
                        KittLog.log(PriviTroSdk.SDK_TAG, "oaid=" + oaid);
                    }
                    // Only fills an empty slot, so the first OAID stored wins and later callbacks
                    // never overwrite it.
                    if (TextUtils.isEmpty(PrefsHelper.getString("device_oaid"))) {
                        PrefsHelper.putString("device_oaid", oaid);
                    }
                }
            });
            if (PriviTroSdk.SDK_DEBUG) {
                KittLog.log(PriviTroSdk.SDK_TAG, "获取oaid:" + ret);
            }
        } catch (Exception e) {
            if (PriviTroSdk.SDK_DEBUG) {
                KittLog.e(PriviTroSdk.SDK_TAG, "", e);
            }
        }
    }

    /**
     * Reads p.dat through UpdateManager. Only when it parses and has a non-null alac does it pass
     * alac and the device token to InitConfig and start AppLog. A missing file or field skips
     * analytics silently.
     */
    private void regApplog() {
        Application app = AppProxy.getApplication();
        UpdateManager manager = UpdateManager.getInstance(app);

        Type type = new TypeToken<Data>() {
        }.getType();
        Data obj = manager.readConfig("p.dat", type);
        if (obj != null && obj.alac != null) {
            InitConfig config = new InitConfig(obj.alac, DeviceTokenProvider.getDeviceToken(app));
            config.setUriConfig(0);
            AppLog.setEnableLog(false);
            // A failure to read the minor version is ignored, so AppLog still starts without it.
            try {
                config.setVersionMinor(DeviceConfig.getVersionMinor());
            } catch (Exception e) {
            }
            try {
                AppLog.init(app, config);
            } catch (Exception e) {
            }
            // Runs even if AppLog.init threw, because that exception is swallowed above.
            setHeaderInfo();
        }
    }

    /**
     * The signature is added only when it is non-empty, so the header never carries an empty
     * signature. Any failure is printed and the header is left unset.
     */
    private void setHeaderInfo() {
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("version_code", DeviceConfig.getVersionCode());
            map.put("pkgname", AppProxy.getApplication().getPackageName());
            String signature = DeviceConfig.getSignature();
            if (!TextUtils.isEmpty(signature)) {
                map.put("signature", signature);
            }
            AppLog.setHeaderInfo(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Catching here matters because an exception escaping a TimerTask would cancel the Timer and
     * stop all later checks.
     */
    private void updateConfig() {
        if (!loop) return;

        try {
            UpdateManager.getInstance(AppProxy.getApplication()).checkUpdate();
        } catch (Exception e) {
            Analytics.getAnalytics().onThrowable(e);
        }
    }

    /**
     * BACKGROUND delivery keeps this work off the main thread. The handler re-post below moves the
     * actual initializeSdk call back to the main looper.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    @Keep
    public void onUpdateNotifyEvent(final UpdateNotifyEvent event) {
        if (PriviTroSdk.SDK_DEBUG) {
            KittLog.log(PriviTroSdk.SDK_TAG, event.url + "");
        }
        // The debug log above runs before this gate, so notifications are still logged when loop
        // is false.
        if (!loop) return;

        // A change to user.dat raises both the user and the general config flags on ConfigSdk,
        // then refreshes the global ads config right away.
        if ("user.dat".equals(event.url)) {
            ConfigSdk.INSTANCE.setUserConfigChanged(true);
            ConfigSdk.INSTANCE.setConfigChanged(true);
            PriviTroConfig.updateGlobalAdsConfig();
        }
        // Does not reinitialize here. It marks dirty and restarts the 200 ms debounce, so several
        // "ssq" files arriving together cause one initializeSdk call.
        if (event.url.startsWith("ssq")) {
            dirty = true;
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0, 200);
        }
        // These prefixes only raise ConfigSdk's changed flag and leave dirty untouched.
        if (event.url.startsWith("ndy") || event.url.startsWith("PlanB") || event.url.startsWith("PlanC")) {
            ConfigSdk.INSTANCE.setConfigChanged(true);
        }
    }

    /**
     * synchronized so overlapping calls run one after another. dirty is cleared only after
     * initializeSdk returns, so a thrown exception leaves it set for the next message.
     */
    synchronized void updateConfigWhenDirty() {
        if (!loop) return;
        if (!dirty) return;

        long start = System.currentTimeMillis();
        PriviTroSdkIn.initializeSdk(AppProxy.getApplication());
        dirty = false;

        if (PriviTroSdk.SDK_DEBUG) {
            // In debug builds, logs how many milliseconds initializeSdk took.
            KittLog.log(PriviTroSdk.SDK_TAG, (System.currentTimeMillis() - start) + "");
        }
    }
}
