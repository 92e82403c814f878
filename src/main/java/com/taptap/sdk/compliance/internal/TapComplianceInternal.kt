/*
 * Turns verification outcomes into result codes for the compliance callback. A verified state
 * gives VERIFIED, an unverified one NOT_VERIFIED, and a failure VERIFY_ERROR.
 */
package com.taptap.sdk.compliance.internal

import android.app.Activity
import com.taptap.sdk.compliance.TapTapCompliance
import com.taptap.sdk.compliance.bean.IdentityVerifyState

object TapComplianceInternal {
    const val VERIFIED = 500
    const val VERIFY_ERROR = 1200
    const val NOT_VERIFIED = 9002

    fun handleVerifyResult(activity: Activity, state: IdentityVerifyState) {
        report(activity, if (state.verified) VERIFIED else NOT_VERIFIED)
    }

    fun handleVerifyError(activity: Activity) {
        report(activity, VERIFY_ERROR)
    }

    /** Hands a result code to the registered callback on the activity's UI thread. */
    fun report(activity: Activity, code: Int) {
        // runOnUiThread runs the block at once when called on the UI thread and queues it
        // otherwise. No extra data is ever sent.
        activity.runOnUiThread { TapTapCompliance.callback?.onComplianceResult(code, null) }
    }
}
