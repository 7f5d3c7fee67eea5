package com.rallebex.lib.app_proxy.storage

import com.rallebex.lib.app_proxy.app.AppProxy
import com.tencent.mmkv.MMKV

// sharedPreName is not used: every instance writes to the default MMKV store
class MmkvStorage(sharedPreName: String) : KeyValueStorage {
    private val mmkv = MMKV.defaultMMKV()

    override fun getInt(s: String, defaultValue: Int): Int {
        return mmkv.getInt(s, defaultValue)
    }

    override fun getString(s: String, defaultValue: String?): String? {
        return mmkv.getString(s, defaultValue)
    }

    override fun contains(key: String): Boolean {
        return mmkv.contains(key)
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return mmkv.getBoolean(key, defaultValue)
    }

    fun getLong(s: String, defaultValue: Long): Long {
        return mmkv.getLong(s, defaultValue)
    }

    fun putLong2(key: String, defaultValue: Long) {
        mmkv.edit().putLong(key, defaultValue).apply()
    }


    fun putBoolean3(key: String, defaultValue: Boolean) {
        mmkv.edit().putBoolean(key, defaultValue).apply()
    }

    override fun putInt3(key: String, defaultValue: Int) {
        mmkv.edit().putInt(key, defaultValue).apply()
    }

    override fun putString3(key: String, defaultValue: String?) {
        mmkv.edit().putString(key, defaultValue).apply()
    }

    /**
     * The one-argument getters return 0, null or false when the key is absent.
     */
    override fun getLong(key: String): Long {
        return getLong(key, 0L)
    }

    /**
     * The interface put methods forward to the numbered variants, so either name writes the same
     * key.
     */
    override fun putInt(key: String, value: Int) {
        putInt3(key, value)
    }

    override fun putLong(key: String, value: Long) {
        putLong2(key, value)
    }

    override fun getString(key: String): String? {
        return getString(key, null)
    }

    override fun getBoolean(key: String): Boolean {
        return getBoolean(key, false)
    }

    override fun putString(key: String, value: String?) {
        putString3(key, value)
    }

    override fun putBoolean(key: String, value: Boolean) {
        putBoolean3(key, value)
    }

    override fun getInt(key: String): Int {
        return getInt(key, 0)
    }

    /**
     * The companion init runs when the class is first loaded, before any instance creates its mmkv
     * field, so MMKV is initialized before defaultMMKV() is called.
     */
    companion object {
        init {
            MMKV.initialize(AppProxy.getApplication())
        }
    }


}
