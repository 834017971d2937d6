package app.media

import java.util.concurrent.atomic.AtomicInteger

/** Counts the trailer players that are playing now; the main surface turns see-through while any does. */
object TrailerPlayback {
    @JvmField
    val activePlayers = AtomicInteger()

    @JvmStatic
    fun activePlayerCount(): Int = activePlayers.get()
}
