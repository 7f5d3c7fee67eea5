/*
 * Writes small .apk files into the app's external files directory, runs
 * RetrievalApkHelper.selectApkFile with the adapter below and records each callback as a string in
 * heard, so a test compares the whole sequence. The adapter gives one day of validity, reports
 * newer sets, consumes only a.apk, and throws from retrievalApksNewer when failNewer is set.
 */
package com.privitro;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.privitro.sdk.RetrievalApksAdapter;
import com.rallebex.lib.app_proxy.app.AppProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class RetrievalApkHelperTest {

    /**
     * Holds one entry per callback, in call order; JUnit builds a new instance for each test, so
     * the list starts empty.
     */
    private final List<String> heard = new ArrayList<>();
    private boolean failNewer;

    private final RetrievalApksAdapter adapter = new RetrievalApksAdapter() {
        @Override
        public long getApkValidTime() {
            // 24 × 3600 × 1000 = 86,400,000 ms, one day.
            return 24 * 3600 * 1000L;
        }

        @Override
        public RetrievalApksCallBack getRetrievalApksCallBack() {
            return new RetrievalApksCallBack() {
                @Override
                public boolean retrievalApksNewer(Set<RetrievalApkHelper.ApkFileInfo> infos) {
                    if (failNewer) {
                        // The exception's message is expected back through retrievalApksFailed,
                        // which gives "failed broken".
                        throw new IllegalStateException("broken");
                    }
                    heard.add("newer " + infos.size());
                    return true;
                }

                @Override
                public Set<RetrievalApkHelper.ApkFileInfo> upperConsume(Set<RetrievalApkHelper.ApkFileInfo> infos) {
                    // the caller consumes a.apk
                    Set<RetrievalApkHelper.ApkFileInfo> consumed = new HashSet<>();
                    for (RetrievalApkHelper.ApkFileInfo info : infos) {
                        // Matching on "/a.apk" picks that exact file name, not any name that
                        // merely ends in a.apk.
                        if (info.getFilepath().endsWith("/a.apk")) {
                            consumed.add(info);
                        }
                    }
                    return consumed;
                }

                @Override
                public void retrievalApksNoNewer() {
                    heard.add("none");
                }

                @Override
                public void retrievalApksFailed(String message) {
                    heard.add("failed " + message);
                }
            };
        }
    };

    private Context apk(String name) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppProxy.setApplication(RuntimeEnvironment.getApplication());
        // Only the file's name and presence matter here; the three bytes are arbitrary content.
        try (FileOutputStream out = new FileOutputStream(new File(context.getExternalFilesDir(""), name))) {
            out.write(new byte[]{1, 2, 3});
        }
        return context;
    }

    @Test
    public void newApksAreReportedOnceConsumedOrNotThenNothingNewer() throws Exception {
        apk("c.apk");
        Context context = apk("a.apk");
        // The first call finds both files and reports "newer 2"; a.apk is consumed and c.apk is
        // not, yet the second call reports "none", so each file is reported once either way.
        RetrievalApkHelper.selectApkFile(context, adapter);
        RetrievalApkHelper.selectApkFile(context, adapter);
        assertEquals("[newer 2, none]", heard.toString());
    }

    @Test
    public void callbackErrorIsReportedAsFailure() throws Exception {
        Context context = apk("b.apk");
        failNewer = true;
        RetrievalApkHelper.selectApkFile(context, adapter);
        assertEquals("[failed broken]", heard.toString());
    }
}
