package app.player

/** The subtitle sync control that the player's sync overlay has selected (player.SyncControl names it too). */
enum class SyncAction { RESET, SYNC_LINE, SLIDER }
