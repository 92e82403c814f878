package com.taptap.sdk.servicemanager

/** The SDK modules' services by type. No module of this app registers one. */
object ServiceManager {
    private val services = mapOf<Class<*>, Any>()

    @JvmStatic
    fun <T> getService(type: Class<T>): T? = type.cast(services[type])
}
