/* Stand-in for Mintegral's (com.mbridge, not served) splash load listener. */
package com.mbridge.msdk.out;

public interface MBSplashLoadListener {

    void onLoadSuccessed(int reqType);

    void onLoadFailed(String msg, int reqType);
}
