/* Stand-in for Mintegral's (com.mbridge, not served) splash show listener. */
package com.mbridge.msdk.out;

public interface MBSplashShowListener {

    void onShowSuccessed();

    void onShowFailed(String msg);

    void onAdTick(long millisUntilFinished);

    void onAdClicked();

    void onDismiss(int type);
}
