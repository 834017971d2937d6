// Stand-in for the Dolby Vision bridge (a native library on the device that converts Dolby Vision profile 7 to 8.1):
// the library is not loaded here, so no stream is converted and a probe reports why.
package com.sysalin.tv.core.player

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object DoviBridge {
    val libraryLoaded: StateFlow<Boolean> = MutableStateFlow(false)

    /** The streams whose conversion failed on the decoder: they play without it. */
    private val disabled = java.util.concurrent.ConcurrentHashMap.newKeySet<String>()

    fun disableForStream(url: String) {
        disabled.add(url)
    }
}
