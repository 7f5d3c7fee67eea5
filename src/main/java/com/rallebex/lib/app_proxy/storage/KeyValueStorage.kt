package com.rallebex.lib.app_proxy.storage

/** A key-value store; the one-argument getters give 0, null or false for an absent key. */
interface KeyValueStorage {
    fun contains(key: String): Boolean
    fun getInt(key: String): Int
    /**
     * Returns defaultValue for an absent key, where getInt(key) gives 0.
     */
    fun getInt(key: String, defaultValue: Int): Int
    fun getLong(key: String): Long
    /**
     * Null for an absent key.
     */
    fun getString(key: String): String?
    fun getString(key: String, defaultValue: String?): String?
    fun getBoolean(key: String): Boolean
    fun putInt(key: String, value: Int)
    fun putLong(key: String, value: Long)
    /**
     * A null value is accepted.
     */
    fun putString(key: String, value: String?)
    fun putBoolean(key: String, value: Boolean)
}
