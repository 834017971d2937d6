package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.MetaTrailer
import kotlinx.coroutines.CoroutineScope

/**
 * The detail screen's related section that SeriesVideosCollector cross-fades to ("peopleSectionSwitch"): the title's
 * cast (each in its card, app.player.CastMemberItemContent), its collection's titles or more like this. A card's click goes through the first commit's
 * PreviewItemClickHandler over the list's shared states (kind 2 a cast member: [onPersonClick]; kind 1 a title of the
 * collection and 3 one of more like this: [onTitleClick]). The rest is carried as the collector hands it.
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
class MetaSectionContent(
    val hasTabs: Boolean, val metaId: String, val pageState: c2.a0_2, val castLoadState: c2.a0_2, val crewLoadState: c2.a0_2,
    val isRefreshing: Boolean, val hasError: Boolean, val errorState: c2.a0_2, val isCompact: Boolean, val meta: Meta,
    val trailers: List<*>, val trailerListState: g0.e0_2, val seasons: List<*>, val seasonState: c2.a0_2,
    val expandedSeasonState: MutableState<*>, val loadingIndex: h1.r1_2, val errorIndex: h1.r1_2, val focusedState: MutableState<*>,
    val selectedTab: MutableState<*>, val selectedItem: MutableState<*>, val selectedId: MutableState<*>, val searchQuery: MutableState<*>,
    val errorMessage: MutableState<*>, val extraState: MutableState<*>, val busyIndex: h1.r1_2, val scrollOffsetState: h1.r1_2,
    val isLoadingMore: MutableState<*>, val onRetry: Function0<Unit>, val listState: g0.e0_2, val scope: CoroutineScope,
    val lifecycleOwner: androidx.lifecycle.w_2, val onPersonClick: Function3<Any?, Any?, Any?, Unit>, val columnCount: Int,
    val ratingState: c2.a0_2, val moreLikeThis: List<*>, val reviewListState: g0.e0_2, val language: String, val genreState: c2.a0_2,
    val isTrailerSheetOpen: MutableState<*>, val onTitleClick: Function3<Any?, Any?, Any?, Unit>, val onSeasonSelected: Function1<Any?, Unit>,
    val episodeProgress: Map<*, *>, val watchedState: c2.a0_2, val showCollection: Boolean, val collectionItems: List<*>,
    val downloadState: c2.a0_2, val episodeCount: Int, val selectedTrailer: MetaTrailer?, val trailerLazyState: g0.e0_2,
    val playbackState: c2.a0_2, val isFavorite: MutableState<*>, val onPlayClick: Function0<Unit>, val onCastClick: Function1<Any?, Unit>,
    val recommendationsState: c2.a0_2, val recommendationsListState: g0.e0_2, val isInWatchlist: MutableState<*>, val imdbId: String,
    val ratingsState: c2.a0_2, val showCompanies: Boolean, val slideDistance: Float, val externalIds: Map<*, *>,
    val isAdultContent: Boolean, val canonicalUrl: String, val shareState: c2.a0_2, val trailerState: c2.a0_2,
    val headerHeight: h1.r1_2, val focusedIndex: h1.r1_2, val focusedRow: h1.r1_2,
) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(section: Any?, composer: Any?, changed: Any?) {
        fun onSelect(kind: Int, onItemSelected: Function3<Any?, Any?, Any?, Unit>) = PreviewItemClickHandler(onItemSelected,
            lifecycleOwner, listState, loadingIndex, errorIndex, focusedState as h1.k1_2<Any?>, busyIndex,
            selectedTab as h1.k1_2<Any?>, selectedItem as h1.k1_2<Any?>, selectedId as h1.k1_2<Any?>,
            searchQuery as h1.k1_2<Any?>, errorMessage as h1.k1_2<Any?>, extraState as h1.k1_2<Any?>, kind)
        // A row of titles is the first commit's MetaPreviewList (each card with its release info under it, MetaPreviewItemContent);
        // its focus, long press and end hand nothing on here, and no card is marked (no line names the page's watched titles).
        fun titles(items: List<*>, kind: Int, key: String) = MetaPreviewList(
            items = items as List<MetaPreview>, listState = listState, title = null, indicatorSize = 12f, leftFocusRequester = FocusRequester.Default,
            rightFocusRequester = null, rowFocusRequester = null, targetItemId = null, rowIndex = kind, restoreFocusToAnchor = false,
            anchorItemId = null, onItemFocused = {}, onNearEnd = {}, onItemLongPress = {}, onItemClick = { onSelect(kind, onTitleClick)(it) },
            onItemMenu = {}, onItemSelected = { false }, focusedItemId = key,
        )
        when (section as PlaybackViewModel) {
            // The first commit's cast row (SectionedRowContent): the roles, a divider, then the crew (a creator, director or
            // writer, as PreviewItemClickHandler tells them apart); a card's member opens through PreviewItemClickHandler.
            PlaybackViewModel.CAST -> {
                val crew = meta.cast.filter { member -> listOf("Creator", "Director", "Writer").any { member.character.equals(it, true) } }
                val expanded = androidx.compose.runtime.remember { h1.i_2.s(false) } as h1.k1_2<Any?>
                val roles = meta.cast.filterNot { it in crew }
                // The row's first visible card is kept by its key, as the row keys its entries (the first commit's DispatchLambda
                // kind 0: a role's card, the divider, a crew member), and the row scrolls back to it.
                val castRow = androidx.compose.foundation.lazy.rememberLazyListState()
                castRow.rememberFocusedItemId(roles.mapIndexed(::castMemberCardKey) + crew.mapIndexed(::castMemberKey), DispatchLambda(roles, crew, 0), "cast")
                androidx.compose.foundation.lazy.LazyRow(state = castRow) {
                    SectionedRowContent(16f, 16f, roles, crew, null, castLoadState, x1.n_2.b, emptyMap(), x1.n_2.b,
                        {}, {}, 0, onSelect(2, onPersonClick) as (Any?) -> Unit, expanded).invoke(this)
                }
            }
            PlaybackViewModel.COLLECTION -> titles(collectionItems, 1, "collection")
            PlaybackViewModel.MORE_LIKE_THIS -> titles(moreLikeThis, 3, "more_like_this")
        }
    }
}
