/*
 * Wraps a player so its buffered percentage always stays within 0 to 100, reporting 100 if the
 * wrapped call throws IllegalArgumentException.
 */
package app.player

import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.Player

class BufferClampingPlayer(player: Player) : ForwardingPlayer(player) {
    override fun getBufferedPercentage(): Int {
        return try {
            super.getBufferedPercentage().coerceIn(0, 100)
        } catch (e: IllegalArgumentException) {
            100
        }
    }
}
