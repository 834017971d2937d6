@file:JvmName("PlayerUiKt")

package app.player

import androidx.compose.ui.graphics.Color
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import java.time.LocalTime
import java.time.format.DateTimeFormatter

/**
 * The clock time at which playback ends, at the playback speed, while visible: the remaining time
 * (duration less position) divided by the speed, from now. Nothing for an unknown duration.
 */
fun PlaybackEndTimeLabel(positionMs: Long, durationMs: Long, playbackSpeed: Float, visible: Boolean, composer: h1.o_2, changed: Int) {
    if (!visible || durationMs <= 0L) return
    val remainingMs = ((durationMs - positionMs).coerceAtLeast(0L) / playbackSpeed.coerceAtLeast(0.1f)).toLong()
    val endsAt = LocalTime.now().plusNanos(remainingMs * 1_000_000L)
    Text(text = endsAt.format(DateTimeFormatter.ofPattern("HH:mm")), color = Color.White, style = MaterialTheme.typography.labelMedium)
}
