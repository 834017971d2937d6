package app.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.currentComposer
import app.ui.settings.restartGroup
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
    /** The shuffle dialog's play button (ShuffleDialogContent): a long press runs the secondary action (the start-over choice). */
    @JvmStatic
    fun ActionButton(label: String, loading: Boolean, onClick: () -> Any?, modifier: app.ui.modifier.Modifier, onLongClick: (() -> Any?)?,
                     focusRequester: c2.a0_2, progress: Int, icon: Any?, composer: h1.o_2?, changed: Int, defaults: Int) {
        Button(onClick = { onClick() }, modifier = c2.d_2.d(modifier, focusRequester), onLongClick = onLongClick?.let { { it() } }) { Text(label) }
    }

    /** Sets a dialog's flag (ToggleStateAction kind 1 sets it before confirming). */
    @JvmStatic
    fun setFlag(state: androidx.compose.runtime.MutableState<Any?>, value: Boolean) {
        state.value = value
    }

    @JvmStatic
    fun LabeledValue(label: String, labelColor: Long, value: String, valueColor: Long, composer: h1.o_2?, changed: Int) =
        (currentComposer as app.state.Composer).restartGroup(LabelContent(label, labelColor, value, valueColor, changed)) {
        Row {
            Text(text = label, color = Color(labelColor.toULong()))
            Text(text = value, color = Color(valueColor.toULong()))
        }
    }

    /**
     * The detail screen's hero (MetaDetailsScreenContent restarts it): the title, its year, runtime,
     * genres and description, its IMDb rating, its PrivaVia ratings, play, episode shuffle, the library and watched buttons and the trailer.
     */
    @JvmStatic
    fun render(meta: Meta?, video: Video?, nextToWatch: NextToWatch?, onPlayClick: () -> Any?, hasNextEpisode: Boolean,
               onShuffleClick: (() -> Any?)?, isShuffleEnabled: Boolean, onToggleWatched: (() -> Any?)?, onMarkWatched: (() -> Any?)?,
               isWatchedState: Boolean, isLoadingRatings: Boolean, onRetry: (() -> Any?)?, isInLibrary: Boolean,
               onLibraryToggle: (() -> Any?)?, isSaved: Boolean, shuffleSettings: EpisodeShuffleSettings?, isEpisodeSelected: Boolean,
               onEpisodeSelect: () -> Any?, titleModifier: c2.a0_2?, showRatings: Boolean, ratings: PrivaViaRatings?,
               castMembers: List<*>?, showCast: Boolean, rating: Float?, isTrailerAvailable: Boolean, isTrailerPlaying: Boolean,
               trailerModifier: c2.a0_2?, selectedTab: Int, onSeasonSelect: () -> Any?, onOpenTrailer: () -> Any?,
               onBack: () -> Any?, onSearch: Function1<*, *>, composer: h1.o_2?, changed: Int) {
        // The hero of a title not loaded yet (HeroContentItem's meta) shows nothing.
        if (meta == null) return
        Text(meta.name)
        listOfNotNull(meta.releaseInfo, meta.runtime, meta.genres.joinToString(", ").ifEmpty { null }, meta.description).forEach { Text(it) }
        // The addon's IMDb rating (HeroContentItem hands it on while the hero shows ratings).
        rating?.let { Text("IMDb " + String.format(java.util.Locale.US, "%.1f", it)) }
        if (showRatings) ratings?.let { RatingsRow.render(it, null, 0, null, 0f, composer, 0, 0) }
        Button(onClick = { onPlayClick() }) { Text(stringResource(R.string.episodes_play)) }
        // HeroContentItem hands the shuffle's shown flag at isSaved and its action (HeroShuffleLambda) at onEpisodeSelect.
        if (isSaved) Button(onClick = { onEpisodeSelect() }) { Text(stringResource(R.string.shuffle_play_episode)) }
        Button(onClick = { onLibraryToggle?.invoke() }) { LibraryButtonContent(false, isInLibrary) }
        // A film's watched mark (a series' episodes carry their own).
        if (onToggleWatched != null) {
            Button(onClick = { onToggleWatched() }) { Text(stringResource(if (isWatchedState) R.string.episodes_mark_unwatched else R.string.episodes_mark_watched)) }
        }
        if (isTrailerAvailable) Button(onClick = { onOpenTrailer() }) { Text(stringResource(R.string.detail_tab_trailer)) }
        // While the trailer plays in the hero (the video player is a stand-in that draws nothing), the first commit's hint
        // about back shows (ComposeContentRenderer kind 0).
        if (isTrailerPlaying) ComposeContentRenderer(0).invoke(null, composer ?: currentComposer, 0)
    }
}
