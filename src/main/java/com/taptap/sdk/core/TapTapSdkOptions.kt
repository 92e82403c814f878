package com.taptap.sdk.core

import com.taptap.sdk.initializer.api.model.RegionType

/** The SDK options under their public name, with the region given as a number. */
class TapTapSdkOptions(clientId: String, clientToken: String, region: Int) :
    com.taptap.sdk.initializer.api.option.TapTapSdkOptions(
        clientId, clientToken, RegionType.entries[region]
    )
