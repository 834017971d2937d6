/*
 * Wraps a single Track as a PlaybackCommand with a compact string form.
 */
package app.player

data class InternalTrackItem(val track: Track) : PlaybackCommand() {
    override fun toString(): String = "Internal(track=$track)"
}
