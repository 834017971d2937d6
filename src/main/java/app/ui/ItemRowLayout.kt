package app.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.home.LibraryButtonContent
import app.ui5.RatingsRow
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.EpisodeShuffleSettings
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.NextToWatch
import com.sysalin.tv.domain.model.PrivaViaRatings
import com.sysalin.tv.domain.model.Video

/** The detail screen's small rows: a label and its value, each in its own colour (LabelContent restarts it). */
object ItemRowLayout {
    /** Sets a dialog's flag (ToggleStateAction kind 1 sets it before confirming). */
    @JvmStatic
    fun setFlag(state: androidx.compose.runtime.MutableState<Any?>, value: Boolean) {
        state.value = value
    }

    @JvmStatic
    fun LabeledValue(label: String, labelColor: Long, value: String, valueColor: Long, composer: h1.o_2?, changed: Int) {
        Row {
            Text(text = label, color = Color(labelColor.toULong()))
            Text(text = value, color = Color(valueColor.toULong()))
        }
    }

    /**
     * The detail screen's hero (MetaDetailsScreenContent restarts it): the title, its year, runtime,
     * genres and description, its PrivaVia ratings, play, episode shuffle, the library button and the trailer.
     */
    @JvmStatic
    fun render(meta: Meta, video: Video?, nextToWatch: NextToWatch?, onPlayClick: () -> Unit, hasNextEpisode: Boolean,
               onShuffleClick: () -> Unit, isShuffleEnabled: Boolean, onToggleWatched: () -> Unit, onMarkWatched: () -> Unit,
               isWatchedState: Boolean, isLoadingRatings: Boolean, onRetry: () -> Unit, isInLibrary: Boolean,
               onLibraryToggle: () -> Unit, isSaved: Boolean, shuffleSettings: EpisodeShuffleSettings?, isEpisodeSelected: Boolean,
               onEpisodeSelect: () -> Unit, titleModifier: c2.a0_2?, showRatings: Boolean, ratings: PrivaViaRatings?,
               castMembers: List<*>?, showCast: Boolean, rating: Float?, isTrailerAvailable: Boolean, isTrailerPlaying: Boolean,
               trailerModifier: c2.a0_2?, selectedTab: Int, onSeasonSelect: () -> Unit, onOpenTrailer: () -> Unit,
               onBack: () -> Unit, onSearch: (Any?) -> Any?, composer: h1.o_2?, changed: Int) {
        Text(meta.name)
        listOfNotNull(meta.releaseInfo, meta.runtime, meta.genres.joinToString(", ").ifEmpty { null }, meta.description).forEach { Text(it) }
        if (showRatings) ratings?.let { RatingsRow.render(it, null, 0, null, 0f, composer, 0, 0) }
        Button(onClick = onPlayClick) { Text(stringResource(R.string.episodes_play)) }
        if (isShuffleEnabled) Button(onClick = onShuffleClick) { Text(stringResource(R.string.shuffle_play_episode)) }
        Button(onClick = onLibraryToggle) { LibraryButtonContent(false, isInLibrary) }
        if (isTrailerAvailable) Button(onClick = onOpenTrailer) { Text(stringResource(R.string.detail_tab_trailer)) }
    }
}
