package app.update;

import android.content.Context;

import app.prefs.PrefsHelper;
import com.rallebex.lib.app_proxy.app.AppProxy;
import app.update.apk.ApkUpdateChecker;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpdateManager {
    /**
     * After a successful update, no new check starts for 20 minutes.
     */
    private static final long CHECK_INTERVAL_MS = TimeUnit.MINUTES.toMillis(20);
    private static UpdateManager instance = null;
    private Context appContext;

    public boolean checking;

    private long lastAttemptMillis = 0;
    private long lastUpdateMillis;

    private UpdateManager(Context context) {
        this.appContext = context.getApplicationContext();
        new AppContextHolder(appContext);
        this.checking = false;
        EventBus.getDefault().register(this);
        // The last successful update time survives restarts through preferences.
        lastUpdateMillis = PrefsHelper.getLong("up_last_t_ms_l");
    }

    public static UpdateManager getInstance(Context context) {
        synchronized (UpdateManager.class) {
            if (instance == null) {
                instance = new UpdateManager(context);
            }
            return instance;
        }
    }

    public InputStream openConfig(String filename) {
        return ConfigReader.openStream(filename);
    }

    public <T> T readConfig(String filename, Type type) {
        return ConfigReader.readJson(filename, type);
    }


    public void checkUpdate() {
        // The checking flag stays set until the download event calls onCheckFinished.
        if (checking) {
            return;
        }

        long currentTime = System.currentTimeMillis();

        // A saved time in the future, as after the clock is moved back, also triggers a check.
        if (lastUpdateMillis > currentTime || currentTime - lastUpdateMillis > CHECK_INTERVAL_MS) {
            // No new check starts within 20 seconds of a failed attempt.
            if (currentTime - lastAttemptMillis > 0 && currentTime - lastAttemptMillis < 20000) {
                return;
            }

            lastAttemptMillis = 0;
            ConfDownloader downloader = new ConfDownloader();
            checking = true;
            downloader.startDownload();
            // The APK check runs at once and reads whichever config is current at that moment.
            ApkUpdateChecker.getInstance().checkUpdate();
        }
    }

    void onCheckFinished(boolean success) {
        checking = false;
        if (success) {
            saveLastUpdateTime();
        } else {
            lastAttemptMillis = System.currentTimeMillis();
        }
    }

    void saveLastUpdateTime() {
        lastUpdateMillis = System.currentTimeMillis();
        PrefsHelper.putLong("up_last_t_ms_l", lastUpdateMillis);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onDataDownloadNotifyEvent(DownloadNotifyEvent event) {
        // Only type 1 events from ConfDownloader finish a check. They are handled on a background
        // thread.
        if (event.type == 1) {
            // A completed download that is no valid bundle fails the check.
            if (event.value > 0 && !ConfInstaller.install(new File(AppProxy.getContext().getFilesDir(), "xyzconf-cache.dat"))) {
                event.value = 0;
            }
            if (event.value > 0) {
                onCheckFinished(true);
            } else {
                onCheckFinished(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onUpdateNotifyEvent(UpdateNotifyEvent event) {

    }

    public static class DownloadNotifyEvent {
        public int type;
        public int value;
    }

}
