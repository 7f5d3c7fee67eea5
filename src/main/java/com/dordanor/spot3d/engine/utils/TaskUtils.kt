package com.dordanor.spot3d.engine.utils

import android.os.Handler
import android.os.Looper

class TaskUtils {
    companion object {
        private val mainHandler = Handler(Looper.getMainLooper())

        /** Runs the block on the main thread after delayMillis. */
        fun runDelayed(delayMillis: Long, block: () -> Unit) {
            // Always runs on the main thread. No handle is returned, so the block cannot be
            // cancelled.
            mainHandler.postDelayed({ block() }, delayMillis)
        }
    }
}
