/*
 * Picks a display mode whose refresh rate suits the video frame rate and asks the window to use
 * it. switchMode turns the display's supported and current modes into ModeSpec snapshots and lets
 * resolveBestMode choose one. It then maps the chosen spec back to a Display.Mode by modeId. The
 * result is null when there is no window or display, a CurrentModeResult when no mode is found or
 * the chosen mode is already active, and the requested mode otherwise.
 * FrameRateUtils.originalModeId is recorded only once, before the first switch request.
 */
package app.media

import android.app.Activity
import android.view.Display
import android.view.Window
import kotlin.math.min

internal class DisplayModeSwitcher(
    private val activity: Activity,
    private val frameRate: Float,
    private val overrideWidth: Int?,
    private val overrideHeight: Int?,
    private val forceOverride: Boolean,
) {
    fun switchMode(): Pair<Display.Mode?, CurrentModeResult?>? {
        val window: Window = activity.window ?: return null
        val display = window.decorView.display ?: return null

        val currentMode = display.mode
        val supportedModes = display.supportedModes
        val snapshots = supportedModes.map { FrameRateUtils.toModeSpec(it) }
        val current = FrameRateUtils.toModeSpec(currentMode)

        val bestSpec = resolveBestMode(
            supportedModes = snapshots,
            current = current,
            overrideWidth = overrideWidth,
            overrideHeight = overrideHeight,
            frameRate = frameRate,
            forceOverride = forceOverride,
        )

        // Matching by modeId links the chosen snapshot back to the platform object; the current
        // mode is the fallback if its id is not in the supported list.
        val bestRaw = bestSpec?.let { spec ->
            supportedModes.firstOrNull { it.modeId == spec.modeId }
                ?: if (currentMode.modeId == spec.modeId) currentMode else null
        }

        if (bestRaw == null) {
            return null to CurrentModeResult(currentMode)
        }

        // Remember the mode in use before the first switch
        if (FrameRateUtils.originalModeId == null) FrameRateUtils.originalModeId = display.mode.modeId

        if (bestRaw.modeId == currentMode.modeId) {
            android.util.Log.d(
                "FrameRateUtils",
                "Display already at optimal rate ${currentMode.refreshRate}Hz for ${frameRate}fps",
            )
            return null to CurrentModeResult(currentMode)
        }

        android.util.Log.d(
            "FrameRateUtils",
            "Switching display mode: ${currentMode.refreshRate}Hz -> ${bestRaw.refreshRate}Hz " +
                    "(video ${frameRate}fps)",
        )
        // The switch is only a preferred mode id set on the window attributes; assigning the
        // attributes back applies it.
        val params = window.attributes
        params.preferredDisplayModeId = bestRaw.modeId
        window.attributes = params
        return bestRaw to null
    }

    private fun resolveBestMode(
        supportedModes: List<ModeSpec>,
        current: ModeSpec,
        overrideWidth: Int?,
        overrideHeight: Int?,
        frameRate: Float,
        forceOverride: Boolean,
    ): ModeSpec? {
        // This branch runs only when forced and both override dimensions are positive; otherwise
        // the current size governs the choice.
        if (forceOverride && (overrideWidth ?: 0) > 0 && (overrideHeight ?: 0) > 0) {
            val targetWidth = overrideWidth ?: current.width
            val targetHeight = overrideHeight ?: current.height
            // Candidate groups of equal size key, tried in order
            val groups: List<List<ModeSpec>> = if (supportedModes.isEmpty()) {
                emptyList()
            } else {
                val (targetFirst, targetSecond) = FrameRateUtils.normalizedSize(targetWidth, targetHeight)
                // Modes whose shorter side is at least 720 are preferred; if there are none, all
                // supported modes are candidates.
                val hdModes = supportedModes.filter { min(it.width, it.height) >= 720 }
                val candidates = if (hdModes.isNotEmpty()) hdModes else supportedModes
                val largeEnough = candidates.filter {
                    val (first, second) = FrameRateUtils.normalizedSize(it.width, it.height)
                    first >= targetFirst && second >= targetSecond
                }
                if (largeEnough.isNotEmpty()) {
                    // Groups come in ascending sizeKey order. The first group holding a mode that
                    // matches the frame rate, or twice it (60 for 30 fps), wins; if none match,
                    // pickBestMode decides within the first group.
                    largeEnough.groupBy { FrameRateUtils.sizeKey(it) }.toSortedMap().values.toList()
                } else {
                    // Nothing covers the target size: fall back to the largest modes
                    val largestKey = candidates.maxOf { FrameRateUtils.sizeKey(it) }
                    listOf(candidates.filter { FrameRateUtils.sizeKey(it) == largestKey })
                }
            }
            if (groups.isEmpty()) return null
            return groups.firstNotNullOfOrNull { group ->
                FrameRateUtils.findMatchingMode(group, frameRate)
                    ?: FrameRateUtils.findMatchingMode(group, 2f * frameRate)
            } ?: FrameRateUtils.pickBestMode(current, groups.first(), frameRate)
        }

        val sameSize = supportedModes.filter { it.width == current.width && it.height == current.height }
        // Without forcing, a choice is made only when the current size offers more than one mode;
        // with a single mode of that size, null leaves the display unchanged.
        return if (sameSize.isNotEmpty() && (forceOverride || sameSize.size > 1)) {
            FrameRateUtils.pickBestMode(current, sameSize, frameRate)
        } else {
            null
        }
    }
}
