/*
 * One method receives a result code and optional extra data.
 */
package com.taptap.sdk.compliance

fun interface TapTapComplianceCallback {
    fun onComplianceResult(code: Int, extra: Map<String, *>?)
}
