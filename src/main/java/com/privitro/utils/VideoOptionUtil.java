package com.privitro.utils;

import com.bytedance.msdk.api.TTVideoOption;

public class VideoOptionUtil {

    /** Video options for mediation ad requests: muted autoplay. */
    public static TTVideoOption getTTVideoOption() {
        // A new option is built on each call; only muting is set, and the rest keeps the builder's
        // defaults.
        return new TTVideoOption.Builder()
                .setMuted(true)
                .build();
    }
}
