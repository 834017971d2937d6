/*
 * Builds the home screen's lazy list from values fixed at construction: an optional hero carousel,
 * a continue-watching row, an upcoming section, then one item per catalog row. The order of the
 * calls in `invoke` is the order on screen. The class does no work of its own beyond choosing
 * which sections appear, and it forwards every stored callback and style value unchanged to the
 * section composables. The continue-watching and upcoming sections depend on live `HomeUiState`
 * flags and lists, while the hero depends only on a constructor flag.
 */
package app.home

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import c2.a0_2
import g0.e0_2
import app.state.k1_2
import app.state.r1_2
import i3.r0_2
import app.ui5.PosterCardStyle

/**
 * As a `(LazyListScope) -> Unit`, an instance can be passed directly wherever a lazy list expects
 * its content lambda, and Compose calls it each time it rebuilds the list's items. The same
 * callback or style value can be handed to several sections, for example `heroContent`, `rowStyle`
 * and `titleColor`.
 */
internal class HomeListContent(
    private val showHero: Boolean,
    private val state: HomeUiState,
    private val items: List<StremioDomainHomeRow>,
    private val isCompact: Boolean,
    private val showContinueWatching: Boolean,
    private val heroModifier: a0_2,
    private val heroShape: r1_2,
    private val heroContent: (Any?, Any?, Any?) -> Unit,
    private val onHeroClick: (StremioDomainContentId) -> Unit,
    private val heroPadding: k1_2<Any?>,
    private val heroBackground: r1_2,
    private val heroScroll: e0_2,
    private val heroActions: HomeRowFocusState,
    private val rowActions: PosterCardStyle,
    private val onItemClick: (StremioDomainCatalogItem) -> Unit,
    private val onItemLongClick: (Any?, Any?, Any?, Any?) -> Unit,
    private val onMoreClick: (StremioDomainCatalogItem) -> Unit,
    private val showUpcoming: Boolean,
    private val onRemoveClick: (StremioDomainContentId) -> Unit,
    private val rowStyle: StremioDomainContinueWatchingStyle,
    private val onSeeAllClick: (StremioDomainTypes) -> Unit,
    private val rowLabels: Map<StremioDomainVideo, Int>,
    private val titleModifier: a0_2,
    private val titleShape: r1_2,
    private val titleSpacing: Float,
    private val titleHeight: Float,
    private val titleStyle: r0_2,
    private val titleColor: k1_2<Any?>,
    private val subtitleShape: r1_2,
    private val subtitleColor: k1_2<Any?>,
    private val subtitleShape2: r1_2,
    private val subtitleScroll: e0_2,
    private val continueItems: Map<StremioDomainRecommendationItem, Int>,
    private val continueModifier: a0_2,
    private val continueShape: r1_2,
    private val continueLabels: Map<StremioDomainCatalogItemNoteId, Int>,
    private val upcomingLabels: Map<StremioDomainCatalogItemNoteId, Int>,
    private val upcomingStyles: Map<StremioDomainCatalogItemNoteId, Int>,
    private val upcomingColors: Map<StremioDomainCatalogItemNoteId, Int>,
    private val upcomingColor: k1_2<Any?>,
    private val upcomingTint: k1_2<Any?>,
    private val onUpcomingClick: (StremioDomainParallelOverlayState, StremioDomainParallelOverlayState, StremioDomainParallelOverlayState) -> Unit,
    private val upcomingModifier: PosterCardStyle,
    private val onContinueClick: (StremioDomainMergedLibraryVideoCatalog) -> Unit,
    private val onContinueLong: (StremioDomainMergedLibraryVideoCatalog) -> Unit,
    private val onContinueRemove: (StremioDomainMergedLibraryVideoCatalog) -> Unit,
    private val onSeasonSelect: (StremioDomainParallelOverlayState, StremioDomainParallelOverlayState) -> Unit,
    private val onEpisodeSelect: (StremioDomainParallelOverlayState, StremioDomainParallelOverlayState, StremioDomainParallelOverlayState) -> Unit,
    private val onEpisodeLong: (StremioDomainParallelOverlayState, StremioDomainParallelOverlayState) -> Unit,
    private val episodeModifier: PosterCardStyle,
    private val episodeShape: k1_2<Any?>
) : (LazyListScope) -> Unit {
    // The three fixed sections use string keys, so each keeps its identity and scroll state when a
    // section before or after it appears or disappears.
    override fun invoke(scope: LazyListScope) {
        // The constructor `showHero` gates the hero, not any field of `state`.
        if (showHero) {
            scope.item(key = "hero_carousel", contentType = "hero") {
                // The constructor `showContinueWatching` is only passed into the hero here. The
                // continue-watching and upcoming sections below are gated by
                // `state.showContinueWatching` instead.
                HeroCarouselContent(state, isCompact, showContinueWatching, heroModifier, heroShape, heroContent, onHeroClick, heroPadding)
            }
        }
        // Both conditions must hold. With the flag on but an empty `continueWatchingItems`, no
        // item is added at all, so no empty row header is shown.
        if (state.showContinueWatching && state.continueWatchingItems.isNotEmpty()) {
            scope.item(key = "continue_watching", contentType = "continue_watching") {
                ContinueWatchingItemContent(heroBackground, heroScroll, state, heroActions, isCompact, showHero, rowActions, onItemClick, heroContent, onItemLongClick, onMoreClick, showUpcoming, onRemoveClick, rowStyle, onSeeAllClick, rowLabels, titleModifier, titleShape, titleSpacing, titleHeight, titleStyle, titleColor, subtitleShape, subtitleColor)
            }
        }
        // This section shares the continue-watching flag, so turning that flag off hides the
        // upcoming section too, even when `upcomingItems` is not empty.
        if (state.showContinueWatching && state.upcomingItems.isNotEmpty()) {
            scope.item(key = "upcoming_section", contentType = "upcoming_section") {
                UpcomingSectionContent(subtitleShape2, subtitleScroll, state, rowActions, onItemClick, heroContent, onItemLongClick, onMoreClick, showUpcoming, onRemoveClick, rowStyle, onSeeAllClick, continueItems, continueModifier, continueShape, titleSpacing, titleHeight, titleStyle, titleColor, subtitleShape, subtitleColor)
            }
        }
        // Each catalog row is keyed by `row.key`. Compose rejects duplicate keys in one list, so
        // these keys must be unique across rows and must not equal "hero_carousel",
        // "continue_watching" or "upcoming_section".
        scope.items(items, key = { row -> row.key }) { row ->
            CatalogRowsContent(row, continueLabels, upcomingLabels, rowStyle, heroActions, isCompact, showHero, state, upcomingStyles, upcomingColors, upcomingColor, upcomingTint, heroContent, onUpcomingClick, upcomingModifier, onContinueClick, onContinueLong, onContinueRemove, onSeasonSelect, onSeeAllClick, onEpisodeSelect, onEpisodeLong, episodeModifier, episodeShape, titleColor, subtitleColor)
        }
    }
}
