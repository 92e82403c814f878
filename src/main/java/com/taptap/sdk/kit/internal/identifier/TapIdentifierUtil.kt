/*
 * Reads identifiers of the install, the device and the signed-in account.
 */
package com.taptap.sdk.kit.internal.identifier

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import com.taptap.sdk.core.TapTapSdk
import com.taptap.sdk.login.TapTapLogin
import java.util.UUID

object TapIdentifierUtil {
    /** Made once and kept in the app's preferences, so it stays the same for the install. */
    fun getInstallUUID(): String {
        // Needs TapTapSdk.init first, because reading the lateinit context before that throws.
        val prefs = TapTapSdk.context.getSharedPreferences("tap_identifier", Context.MODE_PRIVATE)
        return prefs.getString("install_uuid", null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString("install_uuid", it).apply() }
    }

    /**
     * A name-based UUID over Android ID plus build fingerprint, so the same device and build
     * always give the same id. A null Android ID enters as the text null.
     */
    fun getUniqueDeviceId(context: Context): String =
        UUID.nameUUIDFromBytes((getAndroidID(context) + Build.FINGERPRINT).toByteArray()).toString()

    @SuppressLint("HardwareIds")
    fun getAndroidID(context: Context): String? =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    /**
     * Null when no account is signed in.
     */
    fun getOpenId(): String? = TapTapLogin.getCurrentTapAccount()?.openId
}
