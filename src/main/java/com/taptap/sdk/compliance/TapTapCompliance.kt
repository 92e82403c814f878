/*
 * Starts player verification and passes exit on to the registered compliance callback. startup
 * picks the credential: the signed-in account's access token when that account's openId equals the
 * given identifier, otherwise the identifier itself. Either one goes to VerificationServer
 * together with a callback bound to the activity. Results come back later through the callback set
 * by registerComplianceCallback.
 */
package com.taptap.sdk.compliance

import android.app.Activity
import com.taptap.sdk.compliance.internal.VerificationServer
import com.taptap.sdk.compliance.internal.VerifyFromServerCallback
import com.taptap.sdk.compliance.internal.VerifyWithTapTokenCallback
import com.taptap.sdk.login.TapTapLogin

object TapTapCompliance {
    const val EXITED = 1000

    /**
     * TapComplianceInternal reads this to report every result. While it is null, results and exit
     * are dropped.
     */
    internal var callback: TapTapComplianceCallback? = null

    @JvmStatic
    fun registerComplianceCallback(callback: TapTapComplianceCallback) {
        this.callback = callback
    }

    /** Verifies the player: by the signed-in TapTap account's token when it is this user, else by the identifier. */
    @JvmStatic
    fun startup(activity: Activity, userIdentifier: String) {
        val account = TapTapLogin.getCurrentTapAccount()
        if (account != null && account.openId == userIdentifier) {
            VerificationServer.verify(account.accessToken, VerifyWithTapTokenCallback(activity))
        } else {
            VerificationServer.verify(userIdentifier, VerifyFromServerCallback(activity))
        }
    }

    @JvmStatic
    fun exit() {
        callback?.onComplianceResult(EXITED, null)
    }
}
