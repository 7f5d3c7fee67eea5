/*
 * Implements KeyValueStorage on top of MMKV: each get goes straight to the store, and each put
 * goes through edit() and then apply(). The one-argument getters call the two-argument ones with
 * fixed defaults of 0, 0L, false or null. The companion's init block runs in the class's static
 * initialiser, so MMKV is initialised with the application before the first instance calls
 * defaultMMKV(). AppProxy must therefore already hold the application by then.
 */
package com.rallebex.lib.app_proxy.storage

import com.rallebex.lib.app_proxy.app.AppProxy
import com.tencent.mmkv.MMKV

// sharedPreName is not used: every instance writes to the default MMKV store
class MmkvStorage(sharedPreName: String) : KeyValueStorage {
    private val mmkv = MMKV.defaultMMKV()

    override fun getInt(key: String, defaultValue: Int): Int {
        return mmkv.getInt(key, defaultValue)
    }

    override fun getString(key: String, defaultValue: String?): String? {
        return mmkv.getString(key, defaultValue)
    }

    override fun contains(key: String): Boolean {
        return mmkv.contains(key)
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return mmkv.getBoolean(key, defaultValue)
    }

    fun getLong(key: String, defaultValue: Long): Long {
        return mmkv.getLong(key, defaultValue)
    }

    override fun putLong(key: String, value: Long) {
        mmkv.edit().putLong(key, value).apply()
    }


    override fun putBoolean(key: String, value: Boolean) {
        mmkv.edit().putBoolean(key, value).apply()
    }

    override fun putInt(key: String, value: Int) {
        mmkv.edit().putInt(key, value).apply()
    }

    override fun putString(key: String, value: String?) {
        mmkv.edit().putString(key, value).apply()
    }

    /**
     * A missing key yields 0L, so a stored 0 and an absent key look alike; use contains to tell
     * them apart.
     */
    override fun getLong(key: String): Long {
        return getLong(key, 0L)
    }

    override fun getString(key: String): String? {
        return getString(key, null)
    }

    override fun getBoolean(key: String): Boolean {
        return getBoolean(key, false)
    }

    override fun getInt(key: String): Int {
        return getInt(key, 0)
    }

    companion object {
        init {
            MMKV.initialize(AppProxy.getApplication())
        }
    }


}
