/*
 * Immutable record of whether a display can switch frame rate or resolution, which modes it offers
 * and which mode is active.
 */
package app.media

import android.view.Display

data class DisplaySnapshot(
    val supportsFrameRateSwitching: Boolean,
    val supportsResolutionSwitching: Boolean,
    val supportedModes: List<Display.Mode>,
    val currentModeId: Int,
    val apiSupported: Boolean
) {
    companion object {
        /**
         * Value for when no display information is available: nothing is supported, no modes are
         * listed and currentModeId is -1.
         */
        val EMPTY = DisplaySnapshot(
            supportsFrameRateSwitching = false,
            supportsResolutionSwitching = false,
            supportedModes = emptyList(),
            currentModeId = -1,
            apiSupported = false
        )
    }
}
