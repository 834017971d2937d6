package app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.NextToWatch
import com.sysalin.tv.domain.model.Video
import kotlinx.coroutines.CoroutineScope

/**
 * The detail screen's episodes section (MetaDetailsContent's "episodes_<season>" item): the selected season's episodes in a row,
 * the first commit's SectionListLambda (each card VideoItemContent: its click plays ([onPlay]), its other action hands its id, and
 * the episode of that id is marked watched or not ([onToggleWatched]); [watchedEpisodes] holds the watched (season, episode) pairs, [episodeState] takes the
 * episode that a card's menu acts on). The rest is carried as the list hands it.
 */
@Suppress("UNUSED_PARAMETER")
class SourceRepository(
    val episodes: List<Any>, val nextToWatch: NextToWatch?, val episodeDetails: EpisodeRectModifier, val selectedTab: h1.k1_2<Any?>,
    val selectedItem: h1.k1_2<Any?>, val onEpisodeFocus: (Any) -> Unit, val selectedSeason: Int, val showSeasonTabs: Boolean,
    val tabFocus: c2.a0_2, val tabFocus2: c2.a0_2, val castFocus: c2.a0_2, val episodeMap: Map<Any, Any>, val focusedVideo: Video?,
    val meta: Meta, val watchedMap: Map<Any, Any>, val progressMap: Map<Any, Any>, val watchedEpisodes: Set<Any>,
    val selectedSet: Set<Any>, val selectionMode: Boolean, val overlayStyle: EpisodeOptionsOverlayStyle, val listIndex: Int,
    val onPlay: (Any) -> Unit, val onToggleWatched: (Any) -> Unit, val onItemL0: (Any) -> Unit, val stateM0: h1.k1_2<Any?>,
    val lifecycleOwner: androidx.lifecycle.w_2, val stateK0: h1.r1_2, val episodeSource: h1.k1_2<Any?>, val stateH0: h1.k1_2<Any?>,
    val episodeHost: h1.k1_2<Any?>, val stateJ0: h1.k1_2<Any?>, val onItemN0: (Any) -> Unit, val onItemO0: (Any) -> Unit,
    val heroFlag: Boolean, val onItemP0: (Any) -> Unit, val onItemQ0: (Any) -> Unit, val onItemR0: (Any) -> Unit,
    val showTraktComments: Boolean, val onItemS0: (Any) -> Unit, val stateT0: c2.a0_2, val mapU0: Map<Any, Any>,
    val stateC0: h1.r1_2, val stateD0: h1.r1_2, val episodeState: h1.k1_2<Any?>, val stateL0: h1.r1_2, val onFocus: () -> Unit,
    val stateV0: h1.r1_2, val castPager: g0.e0_2, val coroutineScope: CoroutineScope, val stateW0: h1.k1_2<Any?>,
) : Function3<Any?, Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(itemScope: Any?, composer: Any?, changed: Any?): Any? {
        LazyRow(content = SectionListLambda(episodes, progressMap as Map<Any?, Any?>, watchedMap as Map<Any?, Any?>, watchedEpisodes,
            onPlay as (Any?) -> Any?, focusedVideo?.id.orEmpty(), onFocus, selectionMode, heroFlag, null, tabFocus, tabFocus2,
            mapU0 as Map<Any?, Any?>, episodeState as app.state.MutableState<Any?>, { id: Any? -> episodes.firstOrNull { (it as Video).id == id }?.let(onToggleWatched) }) as LazyListScope.() -> Unit)
        return Unit
    }
}
