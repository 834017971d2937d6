package io.sentry.transport

import android.app.Activity
import android.os.Build
import android.util.Log
import app.media.DisplaySnapshot

/**
 * The display's capabilities under the shrinker's name (app.ui.settings.SettingsUpdateLambda case 7): [m] reads the
 * modes of the activity's display, [u] logs what was read; [d] is a nested NavHost (app.library.ui.DispatchingLambda's
 * last branch: the detail pane's child host, whose graph app.player.ActionLambda kind 28 builds).
 */
object t_2 {
    /** The image loader's asPainter (a stand-in: a plain painter, nothing is drawn). */
    @JvmStatic
    fun i(image: Any?, context: Any?, filterQuality: Any?): androidx.compose.ui.graphics.painter.Painter =
        object : androidx.compose.ui.graphics.painter.Painter() {}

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

    /** NavHost(navController, startDestination, modifier) with the graph that [builder] adds; transitions are not run. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun d(navController: m5.n0_2, startDestination: String, modifier: app.ui.modifier.Modifier?, contentAlignment: Any?, enter: Function1<*, *>,
          exit: Function1<*, *>, popEnter: Function1<*, *>, popExit: Function1<*, *>, builder: Function1<*, *>, composer: h1.o_2?, changed: Int, defaults: Int) =
        androidx.navigation.compose.NavHost(navController, startDestination, modifier) { (builder as (Any?) -> Any?)(this) }
}
