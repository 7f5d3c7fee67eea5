/*
 * Declares a readiness check and a status callback taking a message and an integer code.
 */
package app.update.callback;

public interface DownloadCallback {
    boolean isReady();

    void notifyStatus(String message, int code);
}
