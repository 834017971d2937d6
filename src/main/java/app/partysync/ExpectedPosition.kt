package app.partysync

import app.party2.PartyPlayback

/**
 * Where the party's playback stands at the server time nowMs: a paused one where it paused, a
 * playing one moved on by the time since it was set, at its rate; never past a known duration.
 */
fun expectedPositionMs(playback: PartyPlayback, nowMs: Long, durationMs: Long): Long {
    val position = if (playback.paused) {
        playback.positionMs
    } else {
        playback.positionMs + ((nowMs - playback.at).coerceAtLeast(0L) * playback.rate).toLong()
    }
    return if (durationMs > 0L) position.coerceIn(0L, durationMs) else position.coerceAtLeast(0L)
}
