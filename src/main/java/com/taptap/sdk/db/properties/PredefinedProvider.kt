/*
 * Builds the flat property map attached to a tracked event, combining device, OS, network and
 * identifier readings with app and channel settings from the SDK options. Per-event fields from
 * the EventContext are added last. Each call advances the context's shared event counter and
 * creates a fresh log id, so provide should run once per event. The region setting decides which
 * advertising identifier is added and under which key.
 */
package com.taptap.sdk.db.properties

import android.os.Build
import android.util.Log
import com.taptap.sdk.common.services.GidService
import com.taptap.sdk.db.EventContext
import com.taptap.sdk.db.TapDB
import com.taptap.sdk.initializer.api.model.RegionType
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.kit.internal.identifier.TapIdentifierUtil
import com.taptap.sdk.kit.internal.utils.DeviceUtils
import com.taptap.sdk.kit.internal.utils.NetworkUtil
import com.taptap.sdk.kit.internal.utils.OSUtil
import com.taptap.sdk.servicemanager.ServiceManager
import java.util.HashMap
import java.util.Locale
import java.util.UUID

internal class PredefinedProvider(
    private val options: TapTapSdkOptions
) {

    /**
     * Looked up once when the provider is built; if no GidService is registered, the safe calls
     * below store null for gid and tdid.
     */
    private val gidService = ServiceManager.getService(GidService::class.java)

    suspend fun provide(context: EventContext, isAutomaticallyLog: Boolean): Map<String, Any?> {
        val map = HashMap<String, Any?>()
        map["os"] = "Android"
        map["dv"] = DeviceUtils.getDeviceBrand()
        map["md"] = DeviceUtils.getDeviceModel()
        map["install_uuid"] = TapIdentifierUtil.getInstallUUID()
        // Read by position, element 0 as width and element 1 as height, so the returned array must
        // hold at least two entries.
        val deviceSize = DeviceUtils.getDeviceSize(options.context)
        map["width"] = deviceSize[0]
        map["height"] = deviceSize[1]
        map["sv"] = DeviceUtils.getOS()
        map["provider"] = DeviceUtils.getCarrier(options.context)
        // A null or empty gameVersion falls back to the installed package version; for example, ""
        // yields the package's version, while "1.2" is kept as given.
        map["app_version"] = options.gameVersion.isNullOrEmpty()
            .let {
                if (it) {
                    DeviceUtils.getPackageVersion(options.context)
                } else {
                    options.gameVersion
                }
            }
        map["sdk_version"] = "4.6.1"
        map["network_type"] = NetworkUtil.getConnectedType(options.context)
        map["mobile_type"] = NetworkUtil.getNetworkType(options.context)
        map["cpu"] = DeviceUtils.getCPUAbi()
        map["rom"] = DeviceUtils.getRemainingRomSize()
        map["ram"] = DeviceUtils.getRemainingRamSize(options.context)
        map["total_rom"] = DeviceUtils.getDeviceTotalRom(options.context)
        map["total_ram"] = DeviceUtils.getDeviceTotalRam(options.context)
        map["hardWare"] = DeviceUtils.getCPUHardware()
        map["lang_system"] = Locale.getDefault().language
        map["os_type"] = DeviceUtils.getOSType()
        val brand = Build.BRAND
        map["mos"] = OSUtil.getCustomOS(brand)
        map["mosv"] = OSUtil.getCustomOSVersion(brand)
        map["device_id5"] = TapIdentifierUtil.getUniqueDeviceId(options.context)
        map["channel"] = options.channel
        map["device_id1"] = DeviceUtils.getIMEI(options.context)
        map["android_id"] = TapIdentifierUtil.getAndroidID(options.context)
        map["gid"] = gidService?.getGid()
        map["tdid"] = gidService?.getTdid()

        // CN stores the OAID under "oaid" and GLOBAL stores the GAID under "device_id2"; each
        // value is logged before it is stored.
        when (options.region) {
            RegionType.CN -> {
                val oaid = TapDB.getInstance().getOAID().apply {
                    Log.i("PredefinedProvider", "oaid: $this")
                }
                map["oaid"] = oaid
            }
            RegionType.GLOBAL -> {
                val gaid = TapDB.getInstance().getGAID().apply {
                    Log.i("PredefinedProvider", "gaid: $this")
                }
                map["device_id2"] = gaid
            }
        }

        map["open_id"] = TapIdentifierUtil.getOpenId()
        map["android_id"] = TapIdentifierUtil.getAndroidID(options.context)

        // A new random UUID on every call, so each event map carries its own id.
        map["t_log_id"] = UUID.randomUUID().toString()
        map["session_uuid"] = context.sessionId
        map["timestamp"] = System.currentTimeMillis()
        // The counter lives in the shared context, so successive events get rising indexes; a
        // counter at 0 gives this event 1.
        map["event_index"] = context.eventIndex.incrementAndGet()
        // Automatic events get the key set to true, while manual events leave it out rather than
        // storing false.
        if (isAutomaticallyLog) {
            map["is_automatically_log"] = true
        }
        return map
    }

}
