// Stand-in for TapTap's identity verification server: it answers for a user identifier or an
// access token from the identities it was given, and refuses a blank one.
package com.taptap.sdk.compliance.internal

import com.taptap.sdk.compliance.bean.IdentityVerifyState
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException

object VerificationServer {
    /** Identifier or access token to whether that identity is verified; any other is not. */
    @JvmField
    val identities = HashMap<String, Boolean>()

    fun verify(identity: String, callback: TapTapCallback<IdentityVerifyState>) {
        if (identity.isBlank()) {
            callback.onFail(TapTapException("no identity to verify"))
        } else {
            callback.onSuccess(IdentityVerifyState(identities[identity] == true))
        }
    }
}
