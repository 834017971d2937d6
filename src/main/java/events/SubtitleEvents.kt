package events

/** The player's sidecar subtitle changes (app.player.SubtitleUtilsKt loads or clears one): each change counts one. */
object SubtitleEvents {
    @Volatile
    var changes: Long = 0L
        private set

    fun notifyChanged() {
        changes++
    }
}
