/*
 * Composable item body that picks which section to show, decides whether the companies row appears
 * and derives a slide distance from a remembered header-height state. It then passes the section,
 * the label "peopleSectionSwitch" and a MetaSectionContent lambda wrapped by r1.x_2.d to v.a0_2.h.
 * Most constructor fields go to MetaSectionContent unchanged, together with showCompanies,
 * slideDistance and headerHeight, so a new field must be threaded through both classes.
 */
package app.ui

import androidx.compose.runtime.MutableState
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaTrailer
import kotlinx.coroutines.CoroutineScope

class SeriesVideosCollector(
    val castEntries: List<SettingsUiState>,
    val isCastSelected: Boolean,
    val meta: Meta,
    val hasCrew: Boolean,
    val crew: List<*>,
    val selectedPersonState: MutableState<*>,
    val metaId: String,
    val pageState: c2.a0_2,
    val castLoadState: c2.a0_2,
    val crewLoadState: c2.a0_2,
    val isRefreshing: Boolean,
    val hasError: Boolean,
    val errorState: c2.a0_2,
    val isCompact: Boolean,
    val trailers: List<*>,
    val trailerListState: g0.e0_2,
    val seasons: List<*>,
    val seasonState: c2.a0_2,
    val expandedSeasonState: MutableState<*>,
    val seasonTabIndex: h1.r1_2,
    val episodeTabIndex: h1.r1_2,
    val isSeasonMenuOpen: MutableState<*>,
    val isTrailerPlaying: MutableState<*>,
    val isDescriptionExpanded: MutableState<*>,
    val isBackdropVisible: MutableState<*>,
    val isPosterVisible: MutableState<*>,
    val isFocusedOnTrailer: MutableState<*>,
    val isFocusedOnEpisode: MutableState<*>,
    val scrollIndexState: h1.r1_2,
    val scrollOffsetState: h1.r1_2,
    val isLoadingMore: MutableState<*>,
    val onRetry: Function0<Unit>,
    val listState: g0.e0_2,
    val scope: CoroutineScope,
    val lifecycleOwner: androidx.lifecycle.w_2,
    val itemContent: Function3<Any?, Any?, Any?, Unit>,
    val columnCount: Int,
    val ratingState: c2.a0_2,
    val reviews: List<*>,
    val reviewListState: g0.e0_2,
    val language: String,
    val genreState: c2.a0_2,
    val isTrailerSheetOpen: MutableState<*>,
    val onTrailerSelected: Function3<Any?, Any?, Any?, Unit>,
    val onSeasonSelected: Function1<Any?, Unit>,
    val episodeProgress: Map<*, *>,
    val watchedState: c2.a0_2,
    val downloadState: c2.a0_2,
    val episodeCount: Int,
    val selectedTrailer: MetaTrailer?,
    val trailerLazyState: g0.e0_2,
    val playbackState: c2.a0_2,
    val isFavorite: MutableState<*>,
    val onPlayClick: Function0<Unit>,
    val onCastClick: Function1<Any?, Unit>,
    val recommendationsState: c2.a0_2,
    val recommendationsListState: g0.e0_2,
    val isInWatchlist: MutableState<*>,
    val imdbId: String,
    val ratingsState: c2.a0_2,
    val externalIds: Map<*, *>,
    val isAdultContent: Boolean,
    val canonicalUrl: String,
    val shareState: c2.a0_2,
    val trailerState: c2.a0_2,
    val focusedIndex: h1.r1_2,
    val focusedRow: h1.r1_2
) : Function3<g0.c_2, h1.o_2, Int, Unit> {
    override fun invoke(
        lazyItemScope: g0.c_2,
        composer: h1.o_2,
        changed: Int
    ) {
        // Masking changed with 0x11 leaves 16 in just one pattern: changed=16 gives
        // shouldCompose=false, while changed=17 (masked 17) or 0 (masked 0) gives true. The low
        // bit is passed to U separately as forceFlag.
        val shouldCompose = (changed and 0x11) != 16
        val forceFlag = changed and 1
        val composerImpl = composer as h1.l0_2
        // U gets both flags and decides whether the body runs; when it returns false nothing here
        // is recomputed and X runs instead.
        if (composerImpl.U(forceFlag, shouldCompose)) {
            val list = castEntries.map { it.section }
            // When cast is not selected, the first section of castEntries is shown, and first()
            // throws NoSuchElementException on an empty list. Otherwise the held value is cast to
            // PlaybackViewModel, which throws if selectedPersonState holds another type.
            val selected: PlaybackViewModel = if (isCastSelected) {
                selectedPersonState.value as PlaybackViewModel
            } else {
                list.first()
            }
            // && binds tighter than ||, so crew counts only with hasCrew. No networks, no
            // companies, hasCrew=true and two crew entries gives true; hasCrew=false with the same
            // crew gives false.
            val showCompanies = !meta.networks.isEmpty() || !meta.productionCompanies.isEmpty() || hasCrew && !crew.isEmpty()
            // Reuse the remembered state or create it on first composition
            val remembered = composerImpl.R()
            // A result equal to h1.n_2.a leads to a new value from y5.d_2.c with argument 0.
            // Either way it is used as an h1.r1_2 and also passed to MetaSectionContent, so
            // section content and slideDistance read one state.
            val headerHeight = (if (remembered == h1.n_2.a) y5.d_2.c(0, composerImpl) else remembered) as h1.r1_2
            // slideDistance comes from the current headerHeight.h() through g0 on the object read
            // by composerImpl.j(y2.l1_2.h), so it follows whatever that state holds at this
            // composition.
            val slideDistance = (composerImpl.j(y2.l1_2.h) as u3.c_2).g0(headerHeight.h())
            v.a0_2.h(
                selected,
                null,
                w.d_2.n(160, 0, null, 6),
                "peopleSectionSwitch",
                r1.x_2.d(
                    505860268,
                    MetaSectionContent(
                        isCastSelected, metaId, pageState, castLoadState, crewLoadState, isRefreshing, hasError,
                        errorState, isCompact, meta, trailers, trailerListState, seasons, seasonState,
                        expandedSeasonState, seasonTabIndex, episodeTabIndex, isSeasonMenuOpen, isTrailerPlaying,
                        isDescriptionExpanded, isBackdropVisible, isPosterVisible, isFocusedOnTrailer,
                        isFocusedOnEpisode, scrollIndexState, scrollOffsetState, isLoadingMore, onRetry, listState,
                        scope, lifecycleOwner, itemContent, columnCount, ratingState, reviews, reviewListState,
                        language, genreState, isTrailerSheetOpen, onTrailerSelected, onSeasonSelected,
                        episodeProgress, watchedState, hasCrew, crew, downloadState, episodeCount, selectedTrailer,
                        trailerLazyState, playbackState, isFavorite, onPlayClick, onCastClick, recommendationsState,
                        recommendationsListState, isInWatchlist, imdbId, ratingsState, showCompanies, slideDistance,
                        externalIds, isAdultContent, canonicalUrl, shareState, trailerState, headerHeight,
                        focusedIndex, focusedRow
                    ),
                    composer
                ),
                composer,
                28032,
                2
            )
        } else {
            composerImpl.X()
        }
    }
}
