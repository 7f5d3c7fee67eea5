/*
 * Holds two lazily built key-value stores, both MmkvStorage over the same default MMKV store;
 * defaultAd also logs a warning on first access.
 */
package com.rallebex.lib.app_proxy.storage

import com.rallebex.lib.app_proxy.utils.KittLog
import java.util.concurrent.ConcurrentHashMap

object KvStorage {
    private val cache = ConcurrentHashMap<String, KeyValueStorage>()


    @JvmStatic
    val default: KeyValueStorage by lazy {
        MmkvStorage("")
    }


    @JvmStatic
    val defaultAd: KeyValueStorage by lazy {
        KittLog.w("kitt","clean release")
        MmkvStorage("")
    }


}
