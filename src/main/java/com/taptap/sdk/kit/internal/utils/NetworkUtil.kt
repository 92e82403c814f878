package com.taptap.sdk.kit.internal.utils

import android.content.Context
import android.net.ConnectivityManager

@Suppress("DEPRECATION")
object NetworkUtil {
    private fun activeNetwork(context: Context) =
        context.getSystemService(ConnectivityManager::class.java)?.activeNetworkInfo

    /** WIFI, MOBILE and the like, or null when offline. */
    fun getConnectedType(context: Context): String? = activeNetwork(context)?.typeName

    /** The mobile network's kind, such as LTE. */
    fun getNetworkType(context: Context): String? = activeNetwork(context)?.subtypeName
}
