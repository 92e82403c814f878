/*
 * Looks up a brand's system name and system-property key in one table, ignoring letter case.
 * Brands not in the table get Android and no version.
 */
package com.taptap.sdk.kit.internal.utils

/** The maker's own system on top of Android, by the device brand. */
object OSUtil {
    private val systems = mapOf(
        "huawei" to ("EMUI" to "ro.build.version.emui"),
        "honor" to ("MagicOS" to "ro.build.version.magic"),
        "xiaomi" to ("MIUI" to "ro.miui.ui.version.name"),
        "redmi" to ("MIUI" to "ro.miui.ui.version.name"),
        "oppo" to ("ColorOS" to "ro.build.version.opporom"),
        "oneplus" to ("ColorOS" to "ro.build.version.opporom"),
        "vivo" to ("OriginOS" to "ro.vivo.os.version")
    )

    fun getCustomOS(brand: String): String = systems[brand.lowercase()]?.first ?: "Android"

    fun getCustomOSVersion(brand: String): String? {
        val key = systems[brand.lowercase()]?.second ?: return null
        // SystemProperties is not public API, so its get(key) is reached by reflection and returns
        // the property's text.
        return Class.forName("android.os.SystemProperties")
            .getMethod("get", String::class.java).invoke(null, key) as String?
    }
}
