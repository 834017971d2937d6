package app.ui

import androidx.tv.material3.Card
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress

/** An episode's card (VideoProgressContent restarts it; VideoItemContent lays out a season's list of them): its code and title; a click plays it. */
fun renderSkipButton(video: Video, watchProgress: WatchProgress?, duration: Double?, isWatched: Boolean, isLoading: Boolean,
                     isError: Boolean, metrics: EpisodeCardMetrics?, onPlay: () -> Unit, onResume: () -> Unit,
                     positionFocus: app.support.FocusRequester?, durationFocus: app.support.FocusRequester?,
                     progressFocus: app.support.FocusRequester?, isVisible: Boolean, onDismiss: () -> Unit, onShow: (() -> Unit)?,
                     composer: app.state.Composer?, changed: Int) {
    Card(onClick = onPlay) {
        Text(formatEpisodeCode(video))
        video.title?.let { Text(it) }
    }
}
