package app.ui

import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress

/**
 * An episode's card (VideoProgressContent restarts it; VideoItemContent lays out a season's list of them): its season,
 * number and title, its play ([onPlay]; a long press hands the card's episode to its options, [onResume]) and its other
 * action ([onDismiss]: marks it watched, or unwatched when [isWatched]).
 */
fun renderSkipButton(video: Video, watchProgress: WatchProgress?, duration: Double?, isWatched: Boolean, isLoading: Boolean,
                     isError: Boolean, metrics: EpisodeCardMetrics?, onPlay: () -> Unit, onResume: () -> Unit,
                     positionFocus: app.support.FocusRequester?, durationFocus: app.support.FocusRequester?,
                     progressFocus: app.support.FocusRequester?, isVisible: Boolean, onDismiss: () -> Unit, onShow: (() -> Unit)?,
                     composer: app.state.Composer?, changed: Int) {
    Text(stringResource(R.string.season_episode_format, video.season ?: 0, video.episode ?: 0) + " " + video.title.orEmpty())
    Button(onClick = onPlay, onLongClick = onResume) { Text(stringResource(R.string.episodes_play)) }
    Button(onClick = onDismiss) { Text(stringResource(if (isWatched) R.string.episodes_mark_unwatched else R.string.episodes_mark_watched)) }
}
