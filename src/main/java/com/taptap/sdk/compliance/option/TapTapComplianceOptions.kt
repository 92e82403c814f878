package com.taptap.sdk.compliance.option

/** Settings of the compliance screens, which this app does not show. */
class TapTapComplianceOptions(val showSwitchAccount: Boolean, val useAgeRange: Boolean)
