// Stand-in for the Dolby Vision bridge (a native library on the device that converts Dolby Vision profile 7 to 8.1):
// the library is not loaded here, so no stream is converted and a probe reports why.
package com.sysalin.tv.core.player

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object DoviBridge {
    val libraryLoaded: StateFlow<Boolean> = MutableStateFlow(false)

    /** The library's loading, done once when first asked (app.state.ProviderFactory kind 28 forces it): never loaded here. */
    @JvmField
    val lazyInit: Lazy<Boolean> = lazy { false }

    /** The streams whose conversion failed on the decoder: they play without it. */
    private val disabled = java.util.concurrent.ConcurrentHashMap.newKeySet<String>()

    fun disableForStream(url: String) {
        disabled.add(url)
    }

    /** A new stream: the streams' state starts over. */
    fun reset() {
        disabled.clear()
    }

    /** Whether the bridge can convert the stream at [url]: without the library it cannot, and says so. */
    fun probe(url: String): playback.DvProbeResult = playback.DvProbeResult("library-not-loaded", playback.DvSelfTest("not-run"))
}
