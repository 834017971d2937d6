package app.player

/** The subtitle outline's colour (ARGB) chosen on the player's subtitle style panel. */
data class SubtitleOutlineColorEvent(val color: Int) : PlayerEvent()

/** The subtitle background's colour (ARGB) chosen or stepped in opacity on the style panel. */
data class SeekRequest(val color: Int) : PlayerEvent()

/** A change on the subtitle style panel (app.player.ActionLambda kind 3 hands on the outline's). */
sealed class SubtitleCustomizationEvent {
    data class OutlineEnabledChanged(val enabled: Boolean) : SubtitleCustomizationEvent()

    data class OutlineWidthChanged(val width: Int) : SubtitleCustomizationEvent()
}
