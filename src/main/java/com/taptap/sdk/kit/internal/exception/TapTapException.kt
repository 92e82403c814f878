/*
 * An exception with only a message, the type onFail receives.
 */
package com.taptap.sdk.kit.internal.exception

class TapTapException(message: String) : Exception(message)
