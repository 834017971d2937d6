package app.player

import com.manitux.nuviotv.R

/** How the video fills the screen (the player's zoom modes), with the label of each. */
enum class OriginalMode(val labelRes: Int) {
    ORIGINAL(R.string.player_zoom_original),
    FIT(R.string.player_zoom_fit),
    FILL(R.string.player_zoom_fill),
    ZOOM_115(R.string.player_zoom_115),
    ZOOM_133(R.string.player_zoom_133),
    STRETCH(R.string.player_zoom_stretch),
    AR_1_1(R.string.player_zoom_1_1);

    companion object {
        /** The order in which the zoom key steps through the modes. */
        val cycleOrder: List<OriginalMode> = entries
    }
}

/** The horizontal and vertical scale that a zoom mode gives the video view. */
data class ComposableItemCard(val scaleX: Float, val scaleY: Float)
