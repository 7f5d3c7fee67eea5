/*
 * Gives each thread its own HashMap, created empty on that thread's first get.
 */
package com.rallebex.lib.app_proxy.analytics

import java.util.HashMap

internal class EventMapHolder : ThreadLocal<HashMap<String, Any?>>() {

    override fun initialValue(): HashMap<String, Any?> {
        return HashMap()
    }
}
