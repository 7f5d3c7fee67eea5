package app.update.apk;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.rallebex.lib.app_proxy.utils.DeviceConfig;
import com.tools.lib.dataupdate.bean.ApkBean;

import app.base.event.EventHelper;
import app.base.event.EventMessage;
import com.dordanor.spot3d.engine.utils.MD5Utils;
import app.base.util.Singleton;
import app.update.UpdateManager;

import java.io.File;

public class ApkUpdateChecker {
    private static final Singleton<ApkUpdateChecker> instance = new Singleton<ApkUpdateChecker>() {
        @Override
        protected ApkUpdateChecker create() {
            return new ApkUpdateChecker();
        }
    };
    private File apkFile;
    private ApkBean apkInfo;
    private boolean running = false;

    private ApkUpdateChecker() {
        // The downloaded APK is expected at new.apk in the external cache directory.
        apkFile = new File(AppProxy.getContext().getExternalCacheDir(), "new.apk");
    }

    private boolean isDownloadedApkValid() {
        if (!apkFile.exists()) {
            return false;
        }
        String fileMd5 = MD5Utils.getFileMd5(apkFile);
        // The file MD5 is compared with the configured value, ignoring case.
        return fileMd5.compareToIgnoreCase(apkInfo.getMd5()) == 0;
    }

    private boolean isNewerVersion() {
        // The version code is narrowed to int before the comparison.
        int currentVersion = (int) DeviceConfig.getVersionCode();
        return apkInfo.getVc() > currentVersion;
    }

    public static ApkUpdateChecker getInstance() {
        return instance.get();
    }

    /**
     * Posts event 21 when a valid APK is ready, otherwise event 19 carrying the APK info.
     */
    private void notifyStatus(boolean isReady) {
        if (isReady) {
            EventHelper.post(new EventMessage<>(21));
        } else {
            EventHelper.post(new EventMessage<>(19, apkInfo));
        }
    }

    /**
     * The config is usable only with an MD5, a URL and a positive version code.
     */
    private boolean loadApkInfo() {
        apkInfo = UpdateManager.getInstance(AppProxy.getContext()).readConfig("xyzapk.dat", new TypeToken<ApkBean>() {
        }.getType());
        if (apkInfo == null) {
            return false;
        }
        if (TextUtils.isEmpty(apkInfo.getMd5()) || TextUtils.isEmpty(this.apkInfo.getUrl())) {
            return false;
        }
        if (this.apkInfo.getVc() <= 0) {
            return false;
        }

        return true;
    }

    public void checkUpdate() {
        // Prevents re-entry while a check is in progress.
        if (running) {
            return;
        }

        running = true;

        if (loadApkInfo()) {
            // Status is posted only when the configured version is newer than the installed one.
            if (isNewerVersion()) {
                boolean apkReady = isDownloadedApkValid();
                notifyStatus(apkReady);
            }
            running = false;
        } else {
            running = false;
        }
    }
}
