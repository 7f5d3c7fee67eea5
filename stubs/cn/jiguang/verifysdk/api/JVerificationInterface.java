/*
 * Stand-in for JVerification (cn.jiguang.verifysdk), JPush's carrier one-key login, which is not
 * served. Called members only. It offers no one-key login here: the carrier check answers false and
 * loginAuth answers 6001 (no login token), as the SDK does without a usable carrier network.
 */
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.util.Log;

public class JVerificationInterface {
    private static final String TAG = "JVerification";

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        Log.i(TAG, "init");
    }

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void loginAuth(Context context, VerifyListener listener) {
        listener.onResult(6001, "fetch loginToken failed", "");
    }

    public static void dismissLoginAuthActivity() {
    }
}
