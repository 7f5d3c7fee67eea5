/*
 * An error value whose code, source and message are final. The extra code, extra message and
 * exception are set only on copies. Built-in constants use source "sdk" with negative codes. The
 * vendor factories tag a vendor's own code with a short source such as "tt" or "ks". addException
 * and addExtraCode each return a new object, so they can be chained while the receiver stays
 * unchanged.
 */
package com.privitro.new1;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Why one ad source failed to load or show: the pipeline's own codes, or a vendor's code and
 * message. The constants are shared, so addException / addExtraCode return a copy.
 */
public final class AdErrorCode {

    /**
     * The built-in codes run from -1 to -8, one per constant. Vendor codes from the factories may
     * reuse the same numbers, so compare the source as well as the code.
     */
    public static final AdErrorCode UNKNOWN_EXCEPTION = new AdErrorCode(-1, "sdk", "unknown exception");
    public static final AdErrorCode NO_FILL = new AdErrorCode(-2, "sdk", "no fill");
    public static final AdErrorCode AD_LIST_EMPTY = new AdErrorCode(-3, "sdk", "ad list empty");
    public static final AdErrorCode ERR_CONFIG = new AdErrorCode(-4, "sdk", "mediation config not loaded");
    public static final AdErrorCode ERR_PRICE = new AdErrorCode(-5, "sdk", "ecpm below the minimum");
    public static final AdErrorCode RENDER_FAILED = new AdErrorCode(-6, "sdk", "render failed");
    public static final AdErrorCode TIME_OUT = new AdErrorCode(-7, "sdk", "time out");
    public static final AdErrorCode TT_INIT_FAILED = new AdErrorCode(-8, "sdk", "toutiao not initialized");

    private final int code;
    private final String source;
    private final String message;
    /**
     * An extraCode of 0 together with a null extraMessage means no extra detail, and toString then
     * leaves the bracketed part out.
     */
    private int extraCode;
    private String extraMessage;
    private Throwable exception;

    private AdErrorCode(int code, String source, String message) {
        this.code = code;
        this.source = source;
        this.message = message;
    }

    /**
     * Each vendor factory returns a new object with no extra data. A null message prints as
     * "null".
     */
    public static AdErrorCode fromTtError(int code, @Nullable String message) {
        return new AdErrorCode(code, "tt", message);
    }

    public static AdErrorCode fromTxError(int code, @Nullable String message) {
        return new AdErrorCode(code, "tx", message);
    }

    public static AdErrorCode fromKsError(int code, @Nullable String message) {
        return new AdErrorCode(code, "ks", message);
    }

    public static AdErrorCode fromBdError(int code, @Nullable String message) {
        return new AdErrorCode(code, "bd", message);
    }

    public static AdErrorCode fromMtgError(int code, @Nullable String message) {
        return new AdErrorCode(code, "mtg", message);
    }

    public static AdErrorCode fromSigmobError(int code, @Nullable String message) {
        return new AdErrorCode(code, "sig", message);
    }

    public static AdErrorCode fromWnslError(int code, @Nullable String message) {
        return new AdErrorCode(code, "wnsl", message);
    }

    /**
     * The copy keeps any extra code already attached and replaces only the exception. For example,
     * NO_FILL.addExtraCode(3, "x").addException(t) carries both, while NO_FILL itself stays bare.
     */
    public AdErrorCode addException(@Nullable Throwable e) {
        AdErrorCode copy = copy();
        copy.exception = e;
        return copy;
    }

    public AdErrorCode addExtraCode(int extraCode, @Nullable String extraMessage) {
        AdErrorCode copy = copy();
        copy.extraCode = extraCode;
        copy.extraMessage = extraMessage;
        return copy;
    }

    private AdErrorCode copy() {
        // All six fields are carried over, so each add method keeps whatever earlier calls
        // attached.
        AdErrorCode copy = new AdErrorCode(code, source, message);
        copy.extraCode = extraCode;
        copy.extraMessage = extraMessage;
        copy.exception = exception;
        return copy;
    }

    public int getCode() {
        return code;
    }

    public String getSource() {
        return source;
    }

    public String getMessage() {
        return message;
    }

    @NonNull
    @Override
    public String toString() {
        // Example: NO_FILL prints "sdk:-2 no fill", and after addExtraCode(5, "busy") it prints
        // "sdk:-2 no fill (5 busy)".
        StringBuilder sb = new StringBuilder(source).append(':').append(code).append(' ').append(message);
        // The bracketed part shows when either value is set. With only an extra code of 7 it reads
        // "(7 null)".
        if (extraMessage != null || extraCode != 0) {
            sb.append(" (").append(extraCode).append(' ').append(extraMessage).append(')');
        }
        if (exception != null) {
            // The Throwable's own toString supplies its class name and message.
            sb.append(' ').append(exception);
        }
        return sb.toString();
    }
}
