package com.privitro.sdk;

import androidx.annotation.Keep;

import com.privitro.RetrievalApkHelper;

import java.util.Set;

/**
 * Request of PriviTroSdk.retrievalApksInInnerFile: how recent an APK must be, and who hears the
 * result.
 */
@Keep
public abstract class RetrievalApksAdapter {

    /** Only APK files modified within this many milliseconds are retrieved. */
    public abstract long getApkValidTime();

    /**
     * Receives the outcome of one scan.
     */
    public abstract RetrievalApksCallBack getRetrievalApksCallBack();

    @Keep
    public interface RetrievalApksCallBack {

        /** New APKs were found; returning true stores this whole scan as handled. */
        boolean retrievalApksNewer(Set<RetrievalApkHelper.ApkFileInfo> apkFileInfos);

        /** The APKs of the set that the caller used; they are not reported again. */
        Set<RetrievalApkHelper.ApkFileInfo> upperConsume(Set<RetrievalApkHelper.ApkFileInfo> apkFileInfos);

        /**
         * No APK modified within the valid time was found.
         */
        void retrievalApksNoNewer();

        /**
         * The scan could not complete; message gives the reason.
         */
        void retrievalApksFailed(String message);
    }
}
