package app.player

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.findRootCoordinates
import kotlin.ranges.coerceAtLeast

/**
 * Usable directly as a layout-coordinates callback, for example with onGloballyPositioned; each
 * constructor sets exactly one of the two callbacks.
 */
internal class PlayerOffsetReporter private constructor(
    private val bottomContentPaddingDp: Float,
    private val onOffsetChange: ((Float) -> Unit)?,
    private val onOffsetChangeState: MutableState<(Float) -> Unit>?
) : (LayoutCoordinates) -> Unit {
    constructor(bottomContentPaddingDp: Float, onOffsetChange: (Float) -> Unit) :
        this(bottomContentPaddingDp, onOffsetChange, null)

    constructor(bottomContentPaddingDp: Float, onOffsetChangeState: MutableState<(Float) -> Unit>) :
        this(bottomContentPaddingDp, null, onOffsetChangeState)

    // Reports the distance from the panel's top edge to the bottom of the root layout.
    override fun invoke(coordinates: LayoutCoordinates) {
        // Both callbacks get the offset less the padding, and the plain one skips zero-height panels.
        // With root 1080, panel top 800 and padding 24 both give 256.
        if (onOffsetChangeState == null) {
            val rootHeight = coordinates.findRootCoordinates().size.height
            if (rootHeight > 0 && coordinates.size.height > 0) {
                val panelTop = coordinates.findRootCoordinates().localBoundingBoxOf(coordinates, true).top
                // Clamped to 0 when the panel's top lies below the root's bottom.
                onOffsetChange?.invoke((rootHeight - panelTop - bottomContentPaddingDp).coerceAtLeast(0f))
            }
        } else {
            val rootHeight = coordinates.findRootCoordinates().size.height
            val panelTop = coordinates.findRootCoordinates().localBoundingBoxOf(coordinates, true).top
            if (rootHeight > 0) {
                onOffsetChangeState.value(
                    (rootHeight - panelTop - bottomContentPaddingDp).coerceAtLeast(0f)
                )
            }
        }
    }
}
