package io.sentry.transport

import android.app.Activity
import android.os.Build
import android.util.Log
import app.media.DisplaySnapshot

/**
 * The display's capabilities under the shrinker's name (app.ui.settings.SettingsUpdateLambda case 7): [m] reads the
 * modes of the activity's display, [u] logs what was read.
 */
object t_2 {
    @JvmStatic
    fun m(activity: Activity): DisplaySnapshot {
        val display = activity.windowManager.defaultDisplay
        val modes = display.supportedModes.toList()
        return DisplaySnapshot(
            supportsFrameRateSwitching = modes.map { it.refreshRate }.distinct().size > 1,
            supportsResolutionSwitching = modes.map { it.physicalWidth to it.physicalHeight }.distinct().size > 1,
            supportedModes = modes,
            currentModeId = display.mode.modeId,
            apiSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M,
        )
    }

    @JvmStatic
    fun u(snapshot: DisplaySnapshot) {
        Log.d("DisplayCapabilities", "modes=${snapshot.supportedModes.size} current=${snapshot.currentModeId} " +
            "refreshRateSwitching=${snapshot.supportsFrameRateSwitching} resolutionSwitching=${snapshot.supportsResolutionSwitching}")
    }
}
