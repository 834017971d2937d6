/*
 * Provides String extensions that URL-decode and URL-encode through Ktor. Each Uri-named function
 * only forwards to its Url-named counterpart.
 */
package com.elvarex.cloudstream3.utils

import com.elvarex.cloudstream3.Prerelease

import io.ktor.http.decodeURLQueryComponent
import io.ktor.http.encodeURLParameter

object StringUtils {
    fun String.decodeUri(): String {
        return this.decodeUrl()
    }

    @Prerelease
    fun String.decodeUrl(): String {
        return this.decodeURLQueryComponent()
    }

    fun String.encodeUri(): String {
        return this.encodeUrl()
    }

    @Prerelease
    fun String.encodeUrl(): String {
        return this.encodeURLParameter()
    }
}
