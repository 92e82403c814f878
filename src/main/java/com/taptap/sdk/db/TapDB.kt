/*
 * Keeps one random session id per instance and the current user id. Every init replaces the
 * instance, which starts a new session.
 */
package com.taptap.sdk.db

import com.taptap.sdk.db.properties.PredefinedProvider
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import java.util.UUID

/** Builds each event from the predefined properties and the caller's, and sends it. */
class TapDB private constructor(options: TapTapSdkOptions) {
    private val provider = PredefinedProvider(options)
    private val eventContext = EventContext(UUID.randomUUID().toString())
    private var userId: String? = null

    fun getOAID(): String? = AdvertisingIds.oaid()

    fun getGAID(): String? = AdvertisingIds.gaid()

    fun logEvent(name: String, properties: JSONObject?, isAutomaticallyLog: Boolean) {
        // runBlocking holds the calling thread until the suspending provider returns.
        val event = JSONObject(runBlocking { provider.provide(eventContext, isAutomaticallyLog) })
        properties?.keys()?.forEach { event.put(it, properties.get(it)) }
        // Set after the caller's keys, so a caller property called name is replaced by the event
        // name.
        event.put("name", name)
        // org.json's put with a null value removes the key, so after clearUser events have no
        // user_id.
        event.put("user_id", userId)
        EventServer.send(event)
    }

    /** Signs the user in to events and logs that as an automatic event. */
    fun setUserId(userId: String, properties: JSONObject?) {
        this.userId = userId
        logEvent("user_login", properties, true)
    }

    fun clearUser() {
        userId = null
    }

    companion object {
        private lateinit var instance: TapDB

        @JvmStatic
        fun getInstance(): TapDB = instance

        internal fun init(options: TapTapSdkOptions) {
            instance = TapDB(options)
        }
    }
}
