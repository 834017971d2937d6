package app.player

/** The subtitle outline's colour (ARGB) chosen on the player's subtitle style panel. */
data class SubtitleOutlineColorEvent(val color: Int) : PlayerEvent()

/** The subtitle background's colour (ARGB) chosen or stepped in opacity on the style panel. */
data class SeekRequest(val color: Int) : PlayerEvent()
