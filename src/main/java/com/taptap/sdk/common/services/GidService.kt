/*
 * Declares two identifier lookups, each of which may return null.
 */
package com.taptap.sdk.common.services

interface GidService {
    fun getGid(): String?

    fun getTdid(): String?
}
