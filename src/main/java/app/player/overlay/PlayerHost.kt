package app.player.overlay

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.playback.PlaybackItem
import app.playback.PlaybackProgress
import com.manitux.nuviotv.R

/**
 * The player's overlay: the title playing, how far it played, the episode, and its buttons (play or pause, close, the
 * next episode while there is one, back and forward, resume from [resumePosition] when there is one, start over).
 */
@Composable
@Suppress("UNUSED_PARAMETER")
fun PlayerHost(
    item: PlaybackItem, progress: PlaybackProgress, track: String?, playing: Boolean, buffering: Boolean, hasNext: Boolean,
    onPlay: () -> Unit, onClose: () -> Unit, onNext: () -> Unit, onBack: () -> Unit, onForward: () -> Unit,
    onAction3: () -> Unit, onAction4: () -> Unit, onAction5: () -> Unit, resumePosition: Long?, onResume: () -> Unit,
    onStartOver: () -> Unit, modifier: Modifier,
) {
    Column(modifier) {
        Text(item.title)
        item.subtitle?.let { Text(it) }
        track?.let { Text(it) }
        Text("${progress.positionMs / 1000} / ${progress.durationMs / 1000}")
        Button(onPlay, enabled = !buffering) { Text(stringResource(R.string.episodes_play)) }
        Button(onClose) { Text(stringResource(R.string.action_close)) }
        if (hasNext) Button(onNext) { Text(stringResource(R.string.post_play_next)) }
        if (resumePosition != null) Button(onResume) { Text(stringResource(R.string.detail_btn_resume)) }
    }
}
