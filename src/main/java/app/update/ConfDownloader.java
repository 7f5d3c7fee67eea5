package app.update;

import com.google.gson.reflect.TypeToken;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;
import com.tools.lib.dataupdate.bean.SelfBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ConfDownloader {
    /**
     * This field is static, so every construction replaces the URL for all instances.
     */
    private static String downloadUrl;

    /**
     * Throws when the p.dat config cannot be read. The system property spot3d.conf.url overrides
     * the configured URL.
     */
    ConfDownloader() {
        UpdateManager updateManager = UpdateManager.getInstance(AppProxy.getContext());
        SelfBean selfBean = updateManager.readConfig("p.dat", new TypeToken<SelfBean>() {
        }.getType());
        if (selfBean == null) {
            throw new RuntimeException("DOADSDK配置文件请索取一下");
        }
        downloadUrl = System.getProperty("spot3d.conf.url", selfBean.getUrl());
    }

    List<DownloadTask> tasks = new ArrayList<>(2);

    void startDownload() {
        tasks.clear();
        // Downloads to xyzconf-cache.dat in the files directory, the file UpdateManager installs.
        // setPassIfAlreadyCompleted(false) forces a fresh download every time.
        DownloadTask task = new DownloadTask.Builder(downloadUrl, AppProxy.getContext().getFilesDir())
                .setFilename("xyzconf-cache.dat")
                .setMinIntervalMillisCallbackProcess(30)
                .setPassIfAlreadyCompleted(false)
                .build();
        task.enqueue(new DownloadListener1() {
            @Override
            public void taskStart(DownloadTask task, Listener1Assist.Listener1Model model) {

            }

            @Override
            public void retry(DownloadTask task, ResumeFailedCause cause) {

            }

            @Override
            public void connected(DownloadTask task, int blockCount, long currentOffset, long totalLength) {

            }

            @Override
            public void progress(DownloadTask task, long currentOffset, long totalLength) {

            }

            // Only the end of the task matters. It posts a type 1 event with value 1 on completion
            // and 0 for any other cause, which finishes the check.
            @Override
            public void taskEnd(DownloadTask task, EndCause cause, Exception realCause, Listener1Assist.Listener1Model model) {
                UpdateManager.DownloadNotifyEvent notifyEvent = new UpdateManager.DownloadNotifyEvent();
                notifyEvent.type = 1;
                if (cause == EndCause.COMPLETED) {
                    notifyEvent.value = 1;
                } else {
                    notifyEvent.value = 0;
                }
                EventBus.getDefault().post(notifyEvent);
            }
        });
    }

}
