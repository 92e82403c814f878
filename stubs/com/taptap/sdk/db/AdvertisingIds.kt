// Stand-in for the advertising-id services (OAID, GAID): this device has neither, so no id.
package com.taptap.sdk.db

object AdvertisingIds {
    fun oaid(): String? = null

    fun gaid(): String? = null
}
