/*
 * Carries client credentials and region, plus game version, channel and a logging switch, which
 * default to null, null and false.
 */
package com.taptap.sdk.initializer.api.option

import android.content.Context
import com.taptap.sdk.initializer.api.model.RegionType

open class TapTapSdkOptions(
    val clientId: String,
    val clientToken: String,
    val region: RegionType
) {
    /** Set by TapTapSdk.init. */
    lateinit var context: Context
    var gameVersion: String? = null
    var channel: String? = null
    var enableLog = false
}
