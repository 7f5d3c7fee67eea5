/*
 * Routes analytics calls to up to three optional libraries: AppLog for named events, Bugly for log
 * lines, caught exceptions and a user tag, and the Tracking class for ad and key events. Calls
 * into AppLog or Bugly catch class-loading errors and then set a flag, so later calls skip that
 * library, while Tracking's presence is probed once when the instance is built. The constructor
 * registers activity lifecycle callbacks on AppProxy.getApplication(), so the application must
 * already be available by then. The reyun methods all go through sendTracking, which adds version
 * and device-token fields before calling Tracking.
 */
package com.rallebex.lib.app_proxy.analytics

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.bytedance.applog.AppLog
import com.google.gson.Gson
import com.rallebex.lib.app_proxy.app.AppProxy
import com.rallebex.lib.app_proxy.utils.DeviceConfig
import com.rallebex.lib.app_proxy.utils.KittLog
import com.reyun.tracking.sdk.Tracking
import com.tencent.bugly.crashreport.BuglyLog
import com.tencent.bugly.crashreport.CrashReport
import device.token.app.common.DeviceTokenProvider
import java.util.HashMap
import java.util.HashSet
import org.json.JSONException
import org.json.JSONObject

class AnalyticsImpl : IAnalytics {

    companion object {
        /**
         * Turns the caller's event values into the JSON string stored under ryattrs.
         */
        private val gson = Gson()
    }
    /**
     * Set when Tracking.setRetentioon throws NoSuchMethodError, so later launches skip that call.
     */
    private var retentionUnsupported = false
    /**
     * Set by enable or by a Bugly class-loading failure, and checked by both log and onThrowable.
     */
    private var logDisabled = false
    /**
     * Set by enable or by an AppLog class-loading failure, and checked by both recordEvent
     * overloads.
     */
    private var appLogDisabled = false
    /**
     * True until the first activity is created, and true again once the last tracked activity is
     * destroyed.
     */
    private var launchPending = true
    /**
     * Computed once. When the class is absent, every Tracking call below is skipped instead of
     * failing at run time.
     */
    private val trackingAvailable = hasClass("com.reyun.tracking.sdk.Tracking")
    /**
     * Per-thread map that the vararg recordEvent clears and refills on every call.
     */
    private val eventMapHolder: ThreadLocal<HashMap<String, Any?>> = EventMapHolder()

    init {
        AppProxy.getApplication().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                mAliveActivities.add(activity)
                // Only the first creation after a reset records a launch. Opening A and then B
                // records once, but destroying both and then opening C records again.
                if (launchPending) {
                    launchPending = false
                    // dep tells whether Tracking is on the classpath, and abort tells whether
                    // retention was already found unsupported.
                    recordEvent("appProxy_ry_app_launch", Pair("dep", trackingAvailable), Pair("abort", retentionUnsupported))
                    if (!retentionUnsupported && trackingAvailable) {
                        // A Tracking build without this method throws NoSuchMethodError, and the
                        // flag then stops further attempts.
                        try {
                            Tracking.setRetentioon()
                        } catch (e: NoSuchMethodError) {
                            retentionUnsupported = true
                        }
                    }
                }
            }

            // Holds only the activities created after these callbacks were registered.
            private val mAliveActivities = HashSet<Activity>()

            override fun onActivityDestroyed(activity: Activity) {
                mAliveActivities.remove(activity)
                // Once every activity is gone, the next created activity counts as a new launch
                if (mAliveActivities.isEmpty() && !launchPending) {
                    launchPending = true
                }
            }

            // The remaining lifecycle events do nothing.
            override fun onActivityResumed(activity: Activity) = Unit

            override fun onActivityPaused(activity: Activity) = Unit

            override fun onActivityStopped(activity: Activity) = Unit

            override fun onActivityStarted(activity: Activity) = Unit

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

        })
    }

    /**
     * Class.forName also initialises the class when it is found.
     */
    private fun hasClass(className: String) = try {
        Class.forName(className)
        true
    } catch (e: ClassNotFoundException) {
        false
    }

    /**
     * When track is true, the values are first copied into an AppLog event named tracking_ plus
     * the event name. Every caller here passes false. For example, "event_3" with {a=1} sends
     * Tracking {a=1, ryattrs="{"a":1}", ver, dtu}, while null values send only ver and dtu.
     */
    private fun sendTracking(eventName: String, eventValues: Map<String, Any?>?, track: Boolean) {
        if (track) {
            record("tracking_$eventName", HashMap<String, Any?>().apply {
                if (eventValues != null) {
                    putAll(eventValues)
                }
            })
        }
        if (trackingAvailable) {
            Tracking.setEvent(eventName, HashMap<String, Any?>().apply {
                if (eventValues != null) {
                    putAll(eventValues)
                    // Written after putAll, so caller keys named ryattrs, ver or dtu are
                    // overwritten.
                    put("ryattrs", gson.toJson(eventValues))
                }
                put("ver", DeviceConfig.versionName)
                put("dtu", DeviceTokenProvider.getDeviceToken(AppProxy.getApplication()))
            })
        }
    }

    /**
     * Overwrites both flags outright, so passing true also clears a disable set earlier by a
     * class-loading failure.
     */
    override fun enable(appLogEnabled: Boolean, logEnabled: Boolean) {
        logDisabled = !logEnabled
        appLogDisabled = !appLogEnabled
    }

    override fun log(tag: String, message: String?) {
        if (logDisabled) {
            return
        }
        if (message == null) {
            return
        }
        try {
            BuglyLog.i(tag, message)
        } catch (e: Throwable) {
            // Only class-loading errors disable logging for good. Any other error is swallowed,
            // and the next call tries again.
            when (e) {
                is ClassNotFoundException,
                is NoClassDefFoundError -> logDisabled = true
            }
        }
    }

    /**
     * Each library call has its own try, so a missing AppLog does not stop the Bugly tag. toInt
     * keeps only the low 32 bits, so an id of 4294967297 is tagged as 1.
     */
    override fun onLogin(userId: Long) {
        try {
            AppLog.setUserUniqueID(userId.toString())
        } catch (_: Throwable) {
        }
        try {
            CrashReport.setUserSceneTag(AppProxy.getClient().getContext(), userId.toInt())
        } catch (_: Throwable) {
        }
    }

    /**
     * Logout has no effect.
     */
    override fun onLogout(userId: Long) = Unit

    /**
     * Uses the same flag as log, so turning logs off also stops exception reports.
     */
    override fun onThrowable(t: Throwable) {
        if (logDisabled) {
            return
        }
        try {
            CrashReport.postCatchedException(t)
        } catch (e: Throwable) {
            when (e) {
                is ClassNotFoundException,
                is NoClassDefFoundError -> logDisabled = true
            }
        }
    }

    /**
     * Later pairs overwrite earlier ones with the same key. On Android, a null value removes the
     * key from the JSON, and a value that JSONObject rejects is logged and left out.
     */
    override fun recordEvent(key: String, vararg args: Pair<String, Any?>) {
        val map = eventMapHolder.get() ?: HashMap()
        map.clear()
        val data = JSONObject()
        for (pair in args) {
            map[pair.first] = pair.second
            try {
                data.put(pair.first, pair.second)
            } catch (e: JSONException) {
                KittLog.e("kitt", "", e)
            }
        }
        // A class-loading error disables AppLog for this instance. Other errors are only logged,
        // and the event is lost.
        if (!appLogDisabled) {
            try {
                AppLog.onEventV3(key, data)
            } catch (e: Throwable) {
                KittLog.e("kitt", "", e)
                when (e) {
                    is ClassNotFoundException,
                    is NoClassDefFoundError -> appLogDisabled = true
                }
            }
        }
    }

    /**
     * Works like the vararg overload but reads the caller's map directly, without using the
     * per-thread map.
     */
    override fun recordEvent(key: String, map: Map<String, Any?>) {
        val data = JSONObject()
        for (name in map.keys) {
            try {
                data.put(name, map[name])
            } catch (e: JSONException) {
                KittLog.e("kitt", "", e)
            }
        }
        if (!appLogDisabled) {
            try {
                AppLog.onEventV3(key, data)
            } catch (e: Throwable) {
                KittLog.e("kitt", "", e)
                when (e) {
                    is ClassNotFoundException,
                    is NoClassDefFoundError -> appLogDisabled = true
                }
            }
        }
    }

    /**
     * A null map becomes an event with an empty JSON object.
     */
    override fun record(key: String, map: Map<String, Any?>?) {
        if (map != null) {
            recordEvent(key, map)
        } else {
            recordEvent(key)
        }
    }

    override fun record(key: String) {
        recordEvent(key)
    }

    /**
     * Ad events use fixed names: request event_1, click event_2, fill event_3, show event_4,
     * failed event_5.
     */
    override fun reyunAdIdClick(map: Map<String, Any?>) {
        sendTracking("event_2", map, false)
    }

    override fun reyunAdIdFailed(map: Map<String, Any?>) {
        sendTracking("event_5", map, false)
    }

    override fun reyunAdIdFill(map: Map<String, Any?>) {
        sendTracking("event_3", map, false)
    }

    override fun reyunAdIdRequest(map: Map<String, Any?>) {
        sendTracking("event_1", map, false)
    }

    override fun reyunAdIdShow(map: Map<String, Any?>) {
        sendTracking("event_4", map, false)
    }

    /**
     * Key events accept a null map, in which case Tracking receives only ver and dtu.
     */
    override fun reyunKeyEvent1(map: Map<String, Any?>?) {
        sendTracking("event_9", map, false)
    }

    override fun reyunKeyEvent10(map: Map<String, Any?>?) {
        sendTracking("event_10", map, false)
    }

    override fun reyunKeyEvent11(map: Map<String, Any?>?) {
        sendTracking("event_11", map, false)
    }

    override fun reyunKeyEvent12(map: Map<String, Any?>?) {
        sendTracking("event_12", map, false)
    }

    override fun reyunKeyEvent13(map: Map<String, Any?>?) {
        sendTracking("event_13", map, false)
    }

    override fun reyunKeyEvent14(map: Map<String, Any?>?) {
        sendTracking("event_14", map, false)
    }

    override fun reyunKeyEvent15(map: Map<String, Any?>?) {
        sendTracking("event_15", map, false)
    }

    override fun reyunKeyEvent16(map: Map<String, Any?>?) {
        sendTracking("event_16", map, false)
    }

    override fun reyunKeyEvent17(map: Map<String, Any?>?) {
        sendTracking("event_17", map, false)
    }

    override fun reyunKeyEvent18(map: Map<String, Any?>?) {
        sendTracking("event_18", map, false)
    }

    override fun reyunKeyEvent19(map: Map<String, Any?>?) {
        sendTracking("event_19", map, false)
    }

    override fun reyunKeyEvent2(map: Map<String, Any?>?) {
        sendTracking("event_10", map, false)
    }

    override fun reyunKeyEvent3(map: Map<String, Any?>?) {
        sendTracking("event_11", map, false)
    }

    override fun reyunKeyEvent4(map: Map<String, Any?>?) {
        sendTracking("event_12", map, false)
    }

    override fun reyunKeyEvent9(map: Map<String, Any?>?) {
        sendTracking("event_9", map, false)
    }

    /**
     * The layer and placement callbacks send nothing.
     */
    override fun reyunLayerFailed(map: Map<String, Any?>) = Unit

    override fun reyunLayerRequest(map: Map<String, Any?>) = Unit

    override fun reyunLifeAvailable(map: Map<String, Any?>) {
        sendTracking("event_8", map, false)
    }

    override fun reyunPlacmentFailed(map: Map<String, Any?>) = Unit

    override fun reyunPlacmentRequest(map: Map<String, Any?>) = Unit

    /**
     * Goes straight to Tracking, without the ver and dtu fields that sendTracking adds.
     */
    override fun reyunRelatedAdClick(adPlatform: String, sourceId: String) {
        if (trackingAvailable) {
            Tracking.setAdClick(adPlatform, sourceId)
        }
    }

    override fun reyunRelatedAdShow(adPlatform: String, sourceId: String) {
        if (trackingAvailable) {
            // The third argument is always the constant "1".
            Tracking.setAdShow(adPlatform, sourceId, "1")
        }
    }
}
