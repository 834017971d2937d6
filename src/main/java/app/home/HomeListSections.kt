package app.home

import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Card
import androidx.tv.material3.Text
import app.state.k1_2
import app.state.r1_2
import app.ui5.PosterCardStyle
import c2.a0_2
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import com.sysalin.tv.domain.model.MetaPreview
import g0.e0_2
import i3.r0_2

// The classic list's names (HomeListContent): its rows, a hero's id, a continue-watching or upcoming entry, the
// entry cards' style, a row's "see all", a catalog item, label maps keyed by id, and values the sections don't read.
typealias StremioDomainHomeRow = HeroCarouselRow
typealias StremioDomainContentId = String
typealias StremioDomainCatalogItem = ActionTarget
typealias StremioDomainContinueWatchingStyle = ContinueWatchingCardStyle
typealias StremioDomainTypes = CatalogRow
typealias StremioDomainMergedLibraryVideoCatalog = MetaPreview
typealias StremioDomainVideo = String
typealias StremioDomainRecommendationItem = String
typealias StremioDomainCatalogItemNoteId = String
typealias StremioDomainParallelOverlayState = Any
typealias HomeRowFocusState = HomeFocusState

/** The hero: the item at the hero index, a click opens it by id. */
@Composable
fun HeroCarouselContent(
    state: HomeUiState, isCompact: Boolean, showContinueWatching: Boolean, heroModifier: a0_2, heroShape: r1_2,
    heroContent: (Any?, Any?, Any?) -> Unit, onHeroClick: (StremioDomainContentId) -> Unit, heroPadding: k1_2<Any?>,
) {
    val hero = state.heroItems.getOrNull(heroShape.h()) ?: state.heroItems.firstOrNull() ?: return
    Card(onClick = { onHeroClick(hero.id) }) { Text(hero.name) }
}

/** The continue-watching section: its entries, each handed to [onItemClick]; a long press opens its details ([heroContent], the detail route, through ItemCallbackAdapter kind 2) or takes it off ([onMoreClick]). */
@Composable
fun ContinueWatchingItemContent(
    heroBackground: r1_2, heroScroll: e0_2, state: HomeUiState, heroActions: HomeRowFocusState, isCompact: Boolean,
    showHero: Boolean, rowActions: PosterCardStyle, onItemClick: (StremioDomainCatalogItem) -> Unit,
    heroContent: (Any?, Any?, Any?) -> Unit, onItemLongClick: (Any?, Any?, Any?, Any?) -> Unit,
    onMoreClick: (StremioDomainCatalogItem) -> Unit, showUpcoming: Boolean, onRemoveClick: (StremioDomainContentId) -> Unit,
    rowStyle: StremioDomainContinueWatchingStyle, onSeeAllClick: (StremioDomainTypes) -> Unit,
    rowLabels: Map<StremioDomainVideo, Int>, titleModifier: a0_2, titleShape: r1_2, titleSpacing: Float,
    titleHeight: Float, titleStyle: r0_2, titleColor: k1_2<Any?>, subtitleShape: r1_2, subtitleColor: k1_2<Any?>,
) = ContinueWatchingRow(stringResource(R.string.home_continue_watching), state.continueWatchingItems, onItemClick, onMoreClick,
    ItemCallbackAdapter(2, heroContent as (String, String, String) -> Unit))

/** The upcoming section: episodes of followed series not out yet, each handed to [onItemClick]; a long press opens its details (ItemCallbackAdapter kind 3). */
@Composable
fun UpcomingSectionContent(
    subtitleShape2: r1_2, subtitleScroll: e0_2, state: HomeUiState, rowActions: PosterCardStyle,
    onItemClick: (StremioDomainCatalogItem) -> Unit, heroContent: (Any?, Any?, Any?) -> Unit,
    onItemLongClick: (Any?, Any?, Any?, Any?) -> Unit, onMoreClick: (StremioDomainCatalogItem) -> Unit,
    showUpcoming: Boolean, onRemoveClick: (StremioDomainContentId) -> Unit, rowStyle: StremioDomainContinueWatchingStyle,
    onSeeAllClick: (StremioDomainTypes) -> Unit, continueItems: Map<StremioDomainRecommendationItem, Int>,
    continueModifier: a0_2, continueShape: r1_2, titleSpacing: Float, titleHeight: Float, titleStyle: r0_2,
    titleColor: k1_2<Any?>, subtitleShape: r1_2, subtitleColor: k1_2<Any?>,
) = ContinueWatchingRow(stringResource(R.string.upcoming_section_title), state.upcomingItems, onItemClick, null,
    ItemCallbackAdapter(3, heroContent as (String, String, String) -> Unit))

/** One catalog row: its title and its items, a click opens the item. */
@Composable
fun CatalogRowsContent(
    row: StremioDomainHomeRow, continueLabels: Map<StremioDomainCatalogItemNoteId, Int>,
    upcomingLabels: Map<StremioDomainCatalogItemNoteId, Int>, rowStyle: StremioDomainContinueWatchingStyle,
    heroActions: HomeRowFocusState, isCompact: Boolean, showHero: Boolean, state: HomeUiState,
    upcomingStyles: Map<StremioDomainCatalogItemNoteId, Int>, upcomingColors: Map<StremioDomainCatalogItemNoteId, Int>,
    upcomingColor: k1_2<Any?>, upcomingTint: k1_2<Any?>, heroContent: (Any?, Any?, Any?) -> Unit,
    onUpcomingClick: (StremioDomainParallelOverlayState, StremioDomainParallelOverlayState, StremioDomainParallelOverlayState) -> Unit,
    upcomingModifier: PosterCardStyle, onContinueClick: (StremioDomainMergedLibraryVideoCatalog) -> Unit,
    onContinueLong: (StremioDomainMergedLibraryVideoCatalog) -> Unit, onContinueRemove: (StremioDomainMergedLibraryVideoCatalog) -> Unit,
    onSeasonSelect: (StremioDomainParallelOverlayState, StremioDomainParallelOverlayState) -> Unit,
    onSeeAllClick: (StremioDomainTypes) -> Unit,
    onEpisodeSelect: (StremioDomainParallelOverlayState, StremioDomainParallelOverlayState, StremioDomainParallelOverlayState) -> Unit,
    onEpisodeLong: (StremioDomainParallelOverlayState, StremioDomainParallelOverlayState) -> Unit,
    episodeModifier: PosterCardStyle, episodeShape: k1_2<Any?>, titleColor: k1_2<Any?>, subtitleColor: k1_2<Any?>,
) {
    Text(row.title)
    LazyRow { items(row.items.entries) { item -> Card(onClick = { onContinueClick(item) }) { Text(item.name) } } }
}
