/* Stand-in for the ByteDance mediation SDK's (GroMore msdk, not served) ad error. */
package com.bytedance.msdk.api;

public class AdError {
    public static final int ERROR_CODE_CONFIG_ERROR = 40001;

    public int code;
    public String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
