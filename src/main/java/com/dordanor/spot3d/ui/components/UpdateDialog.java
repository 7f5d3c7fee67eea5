/*
 * Offers an app update and downloads the APK from the configured URL to a folder on external
 * storage. It starts the system installer only if the file declares this package and carries the
 * same signing certificates as the installed app. A download click checks the storage permission,
 * locks the button and the dialog, and runs DownloadTask. That task writes the file in the
 * background and reports percentages to the progress views on the UI thread. The dialog closes at
 * 100% or when the task ends, and a toast reports failure.
 */
package com.dordanor.spot3d.ui.components;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.dordanor.spot3d.R;
import com.dordanor.spot3d.engine.utils.ChannelUtil;
import com.dordanor.spot3d.entity.ConfigData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

public class UpdateDialog extends Dialog {

    private String saveDir;
    private String apkFileName;
    private final ConfigData config;
    private ProgressBar progressBar;
    private TextView progressText;
    private LinearLayout progressContainer;

    public UpdateDialog(@NonNull Context context, ConfigData config) {
        super(context);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        this.config = config;
        // The file name is the package name plus .apk, so each download overwrites the previous
        // one in the same place.
        apkFileName = context.getPackageName() + ".apk";
        // saveDir is the external storage root plus a folder named after the app. The download
        // creates it when missing.
        saveDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getString(R.string.app_name);
    }

    /**
     * Returns true only when the archive parses, declares this app's package name, and has a set
     * of signing certificates equal to the installed app's set. Order does not matter, and
     * duplicates collapse in the HashSet comparison. Missing information or an unknown package
     * gives false.
     */
    private boolean matchesInstalledPackage(Context context, File file) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] own = installed.signatures;
            // An empty or missing installed set returns false rather than matching an archive that
            // also has none.
            if (own == null || own.length == 0) {
                return false;
            }
            return new HashSet<>(Arrays.asList(own)).equals(new HashSet<>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From Android N, apps targeting it may not pass a file URI to another app, so the file
        // goes out through the FileProvider with a read grant. The authority must match the
        // provider declared as package name plus .fileprovider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            // Older versions take a plain file URI. NEW_TASK lets the start also work from a
            // non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_update);
        TextView version = findViewById(R.id.version);
        progressContainer = findViewById(R.id.progress_content);
        progressBar = findViewById(R.id.progressBar);
        progressText = findViewById(R.id.progress_text);
        TextView download = findViewById(R.id.download);

        // 下载
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without write permission, only a toast is shown and the button stays usable.
                if (ChannelUtil.hasPermission(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    download.setClickable(false);
                    download.setText(R.string.downloading);
                    download.setBackgroundResource(R.drawable.communication_loading);
                    if (!TextUtils.isEmpty(config.getDownload_url())) {
                        // Once the download begins, back presses and outside touches no longer
                        // close the dialog, so the task's views stay attached until the task
                        // dismisses it.
                        setCancelable(false);
                        setCanceledOnTouchOutside(false);
                        new DownloadTask().execute();
                    }
                } else {
                    ToastHelper.getInstance(getContext()).showToastText("请打开存储权限后再进行");
                }

            }
        });
    }

    class DownloadTask extends AsyncTask<Void, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressContainer.setVisibility(View.VISIBLE);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                URL url = new URL(config.getDownload_url());
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Connecting and reading each give up after 10 seconds, and a timeout ends as an
                // exception and a false result.
                conn.setReadTimeout(10000);
                conn.setConnectTimeout(10000);
                conn.setUseCaches(false);
                conn.setRequestMethod("GET");
                conn.connect();
                int responseCode = conn.getResponseCode();
                // Any status other than 200 skips the download and falls through to return false.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // getContentLength is -1 when the server sends no length, which the progress
                    // guard below checks.
                    int totalLength = conn.getContentLength();
                    int size = 2048;
                    int len = -1;
                    int local = 0;
                    byte[] buffer = new byte[size];
                    FileOutputStream fos = null;
                    InputStream inputStream = null;
                    File file;
                    File dir = new File(saveDir);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    try {
                        // 获取下载地址的数据
                        inputStream = conn.getInputStream();
                        file = new File(dir, apkFileName);
                        fos = new FileOutputStream(file);
                        while ((len = inputStream.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                            local += len;
                            // The 100L makes the product a long, so it cannot overflow int on
                            // files over about 21 MB. For example, 30,000,000 of 60,000,000 bytes
                            // gives 50. Without a length (-1) no progress is shown.
                            if (totalLength > 0) {
                                publishProgress((int) (local * 100L / totalLength));
                            }
                        }
                        fos.flush();
                        // The file is installed only when its package and signatures match, and
                        // otherwise it is deleted. The task still returns true in both cases,
                        // because the download itself succeeded.
                        if (matchesInstalledPackage(UpdateDialog.this.getContext(), file)) {
                            installApk(UpdateDialog.this.getContext(), file);
                        } else {
                            file.delete();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    } finally {
                        // The connection and both streams are closed whether the copy succeeded or
                        // threw.
                        conn.disconnect();
                        try {
                            if (inputStream != null) {
                                inputStream.close();
                            }
                            if (fos != null) {
                                fos.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                }
                conn.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // The dialog closes also without a 100% (no length), and a failure is told.
            dismiss();
            if (!result) {
                ToastHelper.getInstance(getContext()).showToastResId(R.string.label_error_request);
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Runs on the UI thread with the percent from publishProgress. For example, 50 sets
            // the bar to 50 and the label to 50%.
            progressBar.setProgress(values[0]);
            progressText.setText(values[0] + "%");
            // Reaching 100 closes the dialog before onPostExecute runs, while the install check
            // still continues in the background.
            if (values[0] == 100) {
                dismiss();
            }
        }
    }
}
