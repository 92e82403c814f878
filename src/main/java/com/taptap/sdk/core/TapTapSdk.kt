/*
 * Sets the SDK up: keeps the application context and creates the event instance from the options.
 */
package com.taptap.sdk.core

import android.content.Context
import com.taptap.sdk.compliance.option.TapTapComplianceOptions
import com.taptap.sdk.db.TapDB
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions

object TapTapSdk {
    lateinit var context: Context
        private set

    @JvmStatic
    fun init(context: Context, options: TapTapSdkOptions, complianceOptions: TapTapComplianceOptions) {
        // The application context outlives the passed activity, so storing it keeps no activity
        // alive.
        this.context = context.applicationContext
        options.context = this.context
        TapDB.init(options)
    }
}
