/*
 * Lazily builds one shared AnalyticsImpl on first request and returns it from getAnalytics.
 */
package com.rallebex.lib.app_proxy.analytics

object Analytics {

    private val instance: IAnalytics by lazy { AnalyticsImpl() }

    @JvmStatic
    fun getAnalytics(): IAnalytics {
        return instance
    }
}
