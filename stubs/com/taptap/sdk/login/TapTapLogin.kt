// Stand-in for the TapTap sign-in service. There is no authorisation screen: its caller plays the
// person there by setting answer before login. The signed-in account stays current until logout.
package com.taptap.sdk.login

import android.app.Activity
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException

object TapTapLogin {
    /** The next login's answer: a TapTapAccount signs in, a TapTapException fails, null cancels. */
    @JvmStatic
    var answer: Any? = null

    private var current: TapTapAccount? = null

    @JvmStatic
    fun loginWithScopes(activity: Activity, scopes: Array<String>, callback: TapTapCallback<TapTapAccount>) {
        when (val given = answer) {
            is TapTapAccount -> {
                current = given
                callback.onSuccess(given)
            }
            is TapTapException -> callback.onFail(given)
            else -> callback.onCancel()
        }
    }

    @JvmStatic
    fun getCurrentTapAccount(): TapTapAccount? = current

    @JvmStatic
    fun logout() {
        current = null
    }
}
