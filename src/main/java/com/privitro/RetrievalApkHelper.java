/*
 * Finds APK files under the app's external files and external cache directories whose package is
 * not installed on the device, describes each as an ApkFileInfo and reports the ones not seen
 * before to the adapter's callback. selectApkFile drives the run: it fills the static
 * installed-package set first, because the filter reads it. Then it walks both trees, compares the
 * results with the JSON set kept in KvStorage and writes the updated processed and newer sets
 * back. An APK counts as already seen only when its path, size and modification time all match a
 * stored entry.
 */
package com.privitro;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.privitro.sdk.RetrievalApksAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.rallebex.lib.app_proxy.storage.KvStorage;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RetrievalApkHelper {
    public static final String TAG = "";

    /**
     * KvStorage key for the JSON set of APKs treated as processed; an empty value marks the first
     * run.
     */
    public static final String INNER_APK_FILE_INFO_SET = "inner_apk_file_info_set";
    /**
     * KvStorage key for the JSON set of APKs last reported as newer and not consumed.
     */
    public static final String INNER_NEWER_APK_FILE_INFO_SET = "inner_newer_apk_file_info_set";

    /**
     * Filled anew by each initInstalledPackageName whose query succeeds.
     */
    private static Set<String> installedApkPackageName = new HashSet<>();

    /**
     * Scans the stored set with ApkFileInfo.equals, so a match needs the same path, size and
     * modification time; app name and version are not compared.
     */
    public static boolean checkOldContains(ApkFileInfo apkFileInfo, Set<ApkFileInfo> oldApkFileInfoSet) {

        // An empty stored set means nothing was seen before, so the candidate is reported as new.
        if (oldApkFileInfoSet.size() == 0) {
            return false;
        }
        for(ApkFileInfo info: oldApkFileInfoSet) {
            if (info.equals(apkFileInfo)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Formats with the device's default time zone and returns an empty string if formatting
     * throws.
     */
    public static String dateFormat(long millisecond) {
        String format = "";
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(millisecond);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            format = sdf.format(calendar.getTime());
        } catch (Exception e) {
            // ignored
        }
        return format;
    }

    /**
     * Walks the tree depth-first, adding to targetFiles and returning that same set. It keeps
     * files ending in "apk" whose package is not installed and whose age is under validTime. A
     * missing or null root adds nothing.
     */
    public static Set<File> filterApk(Context context, File rootFile, long validTime, Set<File> targetFiles) {

        if (rootFile == null || !rootFile.exists()) {
            return targetFiles;
        }

        // On a plain file listFiles returns null, so only readable directories recurse.
        File[] files = rootFile.listFiles();

        if (rootFile.isDirectory() && files != null) {
            for (File file: files) {
                filterApk(context, file, validTime, targetFiles);
            }
        }
        else if (rootFile.isFile() && rootFile.getName().endsWith("apk")) {
            // isAvailable is false for an archive that cannot be parsed, so such files are kept
            // too.
            if (!isAvailable(context, rootFile.getPath()) && isValid(validTime, rootFile.lastModified())) {
                targetFiles.add(rootFile);
            }
        }

        return targetFiles;

    }

    /**
     * The set is cleared only after the package query succeeds, so a failed query leaves the
     * previous contents in place.
     */
    public static void initInstalledPackageName(Context context) {
        try {
            List<PackageInfo> infos = context.getPackageManager().getInstalledPackages(0);
            installedApkPackageName.clear();
            for(PackageInfo item : infos)
            {
                String packageName = item.packageName;
                installedApkPackageName.add(packageName);
            }
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Returns true only when the archive parses and its package name is in
     * installedApkPackageName, which initInstalledPackageName must fill beforehand.
     */
    public static boolean isAvailable(Context context, String filepath) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageArchiveInfo(filepath, PackageManager.GET_ACTIVITIES);
            if(info != null){
                String packageName = info.applicationInfo.packageName;
                if (installedApkPackageName.contains(packageName)) {
                    return true;
                }
            }
        } catch(Exception e) {
            // ignored
        }

        return false;
    }

    /**
     * Age is measured with strict less-than; e.g. validTime 86,400,000 and a file changed two
     * hours ago gives 7,200,000 < 86,400,000, so true. An age exactly equal to validTime is
     * rejected.
     */
    public static boolean isValid(long validTime, long lastModified) {
        long now = System.currentTimeMillis();
        if (now - lastModified < validTime) {
            return true;
        }
        return false;
    }

    /**
     * Copies app label, package name and version from the parsed archive into apkFileInfo. If
     * parsing fails, those fields are left unchanged.
     */
    public static void printApkInfo(File file, Context context, ApkFileInfo apkFileInfo) {
        String filepath = file.getPath();

        PackageManager pm = context.getPackageManager();
        PackageInfo info;
        try {
            info = pm.getPackageArchiveInfo(filepath,
                    PackageManager.GET_ACTIVITIES);
            if(info != null){
                ApplicationInfo appInfo = info.applicationInfo;

                //get appInfo
                String appName = pm.getApplicationLabel(appInfo).toString();
                String packageName = appInfo.packageName;  //得到安装包名称
                String versionName = info.versionName;       //得到版本信息

                //set message to apkFileInfo
                apkFileInfo.setAppName(appName);
                apkFileInfo.setPackageName(packageName);
                apkFileInfo.setVersionName(versionName);
            }
        } catch(Exception e) {
        	// ignored
        }

    }

    /**
     * Reports results only through the adapter's callback: retrievalApksNewer with the new
     * entries, retrievalApksNoNewer when there are none, or retrievalApksFailed on an exception in
     * the comparison stage.
     */
    public static void selectApkFile(Context context, RetrievalApksAdapter adapter) {

        // Must run before filterApk, since isAvailable reads the set this fills.
        initInstalledPackageName(context);

        // Either root may be null when external storage is unavailable; filterApk then returns the
        // empty set unchanged.
        File filesRoot = context.getExternalFilesDir("");
        File cacheRoot = context.getExternalCacheDir();

        Set<File> filesFile = new HashSet<>();
        Set<File> cacheFile = new HashSet<>();

        // 查找可用的apk文件
        filesFile = filterApk(context, filesRoot, adapter.getApkValidTime(), filesFile);
        cacheFile = filterApk(context, cacheRoot, adapter.getApkValidTime(), cacheFile);

        // 组装为 ApkFileInfo
        Set<ApkFileInfo> filesApkInfo = new HashSet<>();
        Set<ApkFileInfo> cacheApkInfo = new HashSet<>();
        Set<ApkFileInfo> newerApkInfoSet = new HashSet<>();

        for (File file: filesFile) {
            ApkFileInfo apkFileInfo = new ApkFileInfo();
            printApkInfo(file, context, apkFileInfo);
            apkFileInfo.setFilepath(file.getPath());
            apkFileInfo.setFileSize(file.length());
            apkFileInfo.setLastModifyTime(file.lastModified());
            filesApkInfo.add(apkFileInfo);
        }

        for (File file: cacheFile) {
            ApkFileInfo apkFileInfo = new ApkFileInfo();
            printApkInfo(file, context, apkFileInfo);
            apkFileInfo.setFilepath(file.getPath());
            apkFileInfo.setFileSize(file.length());
            apkFileInfo.setLastModifyTime(file.lastModified());
            cacheApkInfo.add(apkFileInfo);
        }

        // Both scans merge into filesApkInfo, which is the full result of this run from here on.
        filesApkInfo.addAll(cacheApkInfo);

        // 比较，找出最新的集合 并 保存本次 apk集合
        Gson gson = new GsonBuilder().create();

        // An empty stored value takes the first-run branch, where every found APK counts as new.
        String oldApkFileInfoSetJsonCache = KvStorage.getDefaultAd().getString(INNER_APK_FILE_INFO_SET, "");

        try {
            if (oldApkFileInfoSetJsonCache.isEmpty()) {
                if (!filesApkInfo.isEmpty()) { // 有
                    boolean isCachePrimary = adapter.getRetrievalApksCallBack().retrievalApksNewer(filesApkInfo);
                    // Copied before removeAll below changes filesApkInfo, so isCachePrimary can
                    // still save the whole scan.
                    Set<ApkFileInfo> scannedApkInfo = new HashSet<>(filesApkInfo);

                    // 上层消费的 apk 记为已处理并保存
                    Set<ApkFileInfo> consumedFilesApkInfo = adapter.getRetrievalApksCallBack().upperConsume(filesApkInfo);
                    // Consumed entries are recorded only when the callback returns a non-empty
                    // subset of what it was offered. On this branch they replace the stored value
                    // rather than adding to it.
                    if (consumedFilesApkInfo != null && !consumedFilesApkInfo.isEmpty() && filesApkInfo.containsAll(consumedFilesApkInfo)) {
                        filesApkInfo.removeAll(consumedFilesApkInfo);
                        Set<ApkFileInfo> oldApkFileInfo = new HashSet<>();
                        oldApkFileInfo.addAll(consumedFilesApkInfo);
                        String oldApkFileInfoJson = gson.toJson(oldApkFileInfo);
                        KvStorage.getDefaultAd().putString(INNER_APK_FILE_INFO_SET, oldApkFileInfoJson);
                    }

                    // 回调要求时，保存本次全部 apk
                    if (isCachePrimary) {
                        // 保存和更新
                        String currentApkFileInfoJson = gson.toJson(scannedApkInfo);
                        // Runs after the consumed write, so when isCachePrimary is true the full
                        // scan replaces it.
                        KvStorage.getDefaultAd().putString(INNER_APK_FILE_INFO_SET,currentApkFileInfoJson);
                    }

                    // Saves what is left after consumed entries were removed; with nothing
                    // consumed this is the whole scan.
                    String currentApkFileInfoSetJson = gson.toJson(filesApkInfo);
                    KvStorage.getDefaultAd().putString(INNER_NEWER_APK_FILE_INFO_SET, currentApkFileInfoSetJson);
                }
                else { // 无
                    adapter.getRetrievalApksCallBack().retrievalApksNoNewer();
                }
            }
            else {
                // 对比
                Type type = new TypeToken<Set<ApkFileInfo>>() {
                }.getType();
                // The stored set is rebuilt from JSON, so its entries are new objects and are
                // matched by field equality, not identity.
                Set<ApkFileInfo> oldApkFileInfoSet = gson.fromJson(oldApkFileInfoSetJsonCache, type);

                // Example: stored {A}, scan {A,B,C} gives newer {B,C}; if upperConsume returns
                // {B}, newer becomes {C} and the stored set {A,B}.
                for (ApkFileInfo item: filesApkInfo) {
                    if (!checkOldContains(item, oldApkFileInfoSet)) {
                        newerApkInfoSet.add(item);
                    }
                }

                if (!newerApkInfoSet.isEmpty()) {
                    // 有 最新 apk，回调
                    boolean isCachePrimary = adapter.getRetrievalApksCallBack().retrievalApksNewer(newerApkInfoSet);

                    // 上层消费的 apk 记为已处理并保存
                    Set<ApkFileInfo> consumedFilesApkInfo = adapter.getRetrievalApksCallBack().upperConsume(newerApkInfoSet);
                    // Unlike the first-run branch, consumed entries are added to the existing
                    // stored set.
                    if (consumedFilesApkInfo != null && !consumedFilesApkInfo.isEmpty() && newerApkInfoSet.containsAll(consumedFilesApkInfo)) {
                        newerApkInfoSet.removeAll(consumedFilesApkInfo);
                        oldApkFileInfoSet.addAll(consumedFilesApkInfo);
                        String oldApkFileInfoJson = gson.toJson(oldApkFileInfoSet);
                        KvStorage.getDefaultAd().putString(INNER_APK_FILE_INFO_SET, oldApkFileInfoJson);
                    }

                    // 回调要求时，保存本次全部 apk
                    if (isCachePrimary) {
                        // 保存和更新
                        String currentApkFileInfoJson = gson.toJson(filesApkInfo);
                        // filesApkInfo is not changed on this branch, so it still holds the full
                        // scan.
                        KvStorage.getDefaultAd().putString(INNER_APK_FILE_INFO_SET,currentApkFileInfoJson);
                    }

                    String newerApkFileSetJson = gson.toJson(newerApkInfoSet);
                    KvStorage.getDefaultAd().putString(INNER_NEWER_APK_FILE_INFO_SET, newerApkFileSetJson);
                }
                else {
                    // 无 最新 apk
                    adapter.getRetrievalApksCallBack().retrievalApksNoNewer();
                }
            }
        } catch (Exception e) {
            // Failures here include bad stored JSON and exceptions thrown by callback methods;
            // e.getMessage() may be null.
            adapter.getRetrievalApksCallBack().retrievalApksFailed(e.getMessage());
        }
    }


    /**
     * Stored in KvStorage as Gson JSON, so every field, including those from printApkInfo, is
     * written and read back.
     */
    public static class ApkFileInfo implements Serializable {
        private String filepath;
        private long lastModifyTime;
        private long fileSize;
        private String appName;
        private String packageName;
        private String versionName;

        /**
         * Gson uses this no-argument constructor when rebuilding entries from the stored JSON.
         */
        public ApkFileInfo() {
        }

        /**
         * Only path, size and modification time decide equality, so a rebuilt APK at the same path
         * with a new size or timestamp counts as a different file.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }

            if (null == obj || ApkFileInfo.class != obj.getClass()) {
                return false;
            }


            ApkFileInfo apkFileInfo = (ApkFileInfo)obj;

            // Reads this.filepath without a null check; selectApkFile sets it on every entry it
            // creates.
            return (this.lastModifyTime == apkFileInfo.lastModifyTime
                    && this.fileSize == apkFileInfo.fileSize
                    &&
                    this.filepath.equals(apkFileInfo.filepath)
                    ) ;
        }

        public String getAppName() {
            return appName;
        }

        public long getFileSize() {
            return fileSize;
        }

        public String getFilepath() {
            return filepath;
        }

        public long getLastModifyTime() {
            return lastModifyTime;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setFileSize(long fileSize) {
            this.fileSize = fileSize;
        }

        public void setFilepath(String filepath) {
            this.filepath = filepath;
        }

        public void setLastModifyTime(long lastModifyTime) {
            this.lastModifyTime = lastModifyTime;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        @Override
        public String toString() {
            // Includes every field, so entries missing app details show them as null.
            return "ApkFileInfo{" +
                    "filepath='" + filepath + '\'' +
                    ", lastModifyTime=" + lastModifyTime +
                    ", fileSize=" + fileSize +
                    ", appName='" + appName + '\'' +
                    ", packageName='" + packageName + '\'' +
                    ", versionName='" + versionName + '\'' +
                    '}';
        }
    }
}
