// Stand-in for the TapTap sign-in service's account: who signed in, and the token it was given.
package com.taptap.sdk.login

data class TapTapAccount(
    val openId: String,
    val name: String,
    val avatar: String,
    val accessToken: String
)
