/*
 * Reads hardware, system, network-operator and app facts from Android's Build constants and system
 * services. Storage figures come from a StatFs on the data directory, and memory figures from a
 * MemoryInfo that ActivityManager fills. Each call takes a fresh reading rather than a cached one.
 */
package com.taptap.sdk.kit.internal.utils

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.telephony.TelephonyManager

object DeviceUtils {
    fun getDeviceBrand(): String = Build.BRAND

    fun getDeviceModel(): String = Build.MODEL

    /** Width and height of the screen in pixels. */
    fun getDeviceSize(context: Context): IntArray =
        context.resources.displayMetrics.let { intArrayOf(it.widthPixels, it.heightPixels) }

    fun getOS(): String = Build.VERSION.RELEASE

    fun getOSType(): String = Build.TYPE

    fun getCarrier(context: Context): String? =
        context.getSystemService(TelephonyManager::class.java)?.networkOperatorName

    /** device_id1: the IMEI, which apps without the privileged permission may not read. */
    @SuppressLint("MissingPermission", "HardwareIds")
    fun getIMEI(context: Context): String? = try {
        // A SecurityException from the read, or a missing telephony service, gives null instead of
        // an id.
        context.getSystemService(TelephonyManager::class.java)?.imei
    } catch (e: SecurityException) {
        null
    }

    fun getPackageVersion(context: Context): String? =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName

    /**
     * The first entry is the ABI the device prefers most.
     */
    fun getCPUAbi(): String = Build.SUPPORTED_ABIS[0]

    fun getCPUHardware(): String = Build.HARDWARE

    private fun dataStorage() = StatFs(Environment.getDataDirectory().path)

    private fun memory(context: Context) = ActivityManager.MemoryInfo().also {
        // If the service is unavailable, the MemoryInfo is never filled and its figures stay zero.
        context.getSystemService(ActivityManager::class.java)?.getMemoryInfo(it)
    }

    fun getRemainingRomSize(): Long = dataStorage().availableBytes

    fun getDeviceTotalRom(context: Context): Long = dataStorage().totalBytes

    fun getRemainingRamSize(context: Context): Long = memory(context).availMem

    fun getDeviceTotalRam(context: Context): Long = memory(context).totalMem
}
