package com.taptap.sdk.initializer.api.model

/** In declaration order, so a region number 0 is CN and 1 is GLOBAL. */
enum class RegionType {
    CN,
    GLOBAL
}
