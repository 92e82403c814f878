package com.taptap.sdk.compliance.bean

/** The verification server's answer: whether the identity is verified. */
data class IdentityVerifyState(val verified: Boolean)
