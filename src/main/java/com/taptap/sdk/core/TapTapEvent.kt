/*
 * Public event calls that forward to the single TapDB instance, so TapTapSdk.init must run first.
 * Events logged here are marked as not automatic.
 */
package com.taptap.sdk.core

import com.taptap.sdk.db.TapDB
import org.json.JSONObject

object TapTapEvent {
    @JvmStatic
    fun logEvent(name: String, properties: JSONObject?) {
        TapDB.getInstance().logEvent(name, properties, false)
    }

    @JvmStatic
    fun setUserId(userId: String, properties: JSONObject?) {
        TapDB.getInstance().setUserId(userId, properties)
    }

    @JvmStatic
    fun clearUser() {
        TapDB.getInstance().clearUser()
    }
}
