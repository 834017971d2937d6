/*
 * Builds the detail screen for one title by turning a long set of captured values into a sequence
 * of sections and handing each to listScope.o. Each section pairs two strings with an item object
 * wrapped by r1.s_2, and these calls always run in the same order: hero, season tabs, episodes,
 * cast or more-like-this, collection, comments, then the network and production-company rows.
 * Boolean flags and emptiness checks on the data decide which sections appear at all. Several of
 * the same state holders, such as stateB0, castPager, coroutineScope and lifecycleOwner, are
 * passed into most sections, so those sections read and write shared state. The unchecked generic
 * casts to MutableState below would raise warnings without the file-level Suppress.
 */
@file:Suppress("UNCHECKED_CAST")

package app.ui

import app.coroutines.AppScopes
import com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle
import com.sysalin.tv.domain.model.EpisodeShuffleSettings
import com.sysalin.tv.domain.model.PrivaViaRatings
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaTrailer
import com.sysalin.tv.domain.model.NextToWatch
import com.sysalin.tv.domain.model.TraktCommentReview
import com.sysalin.tv.domain.model.Video
import kotlinx.coroutines.CoroutineScope

/**
 * A function object over g0.h_2 whose constructor captures every value any section needs, so
 * calling it once emits the whole screen. The properties are only read, never reassigned, and many
 * are passed unchanged into more than one section. Season, episode, comment and company data
 * arrive here already prepared; this class only selects and orders the sections.
 */
class MetaDetailsContent(
    val hasSeasons: Boolean,
    val seasons: List<Int>,
    val meta: Meta,
    val selectedSeason: Int,
    val showCast: Boolean,
    val showMoreLikeThis: Boolean,
    val showCollection: Boolean,
    val collectionItems: List<Any>,
    val showTraktComments: Boolean,
    val showNetworksFirst: Boolean,
    val heroState: NoOpBoundsCallback,
    val heroFlagT: Boolean,
    val heroFlagU: Boolean,
    val heroFlagV: Boolean,
    val nextToWatch: NextToWatch?,
    val heroPlayback: h1.k1_2<Any?>,
    val heroFlagY: Boolean,
    val imdbRating: Float?,
    val heroFlagA: Boolean,
    val heroSubtitle: String,
    val heroIndex: Int,
    val heroVideo: Video?,
    val heroProgress: h1.k1_2<Any?>,
    val onHeroPlay: () -> Unit,
    val heroFlagG: Boolean,
    val onHeroInfo: (() -> Unit)?,
    val onHeroTrailer: () -> Unit,
    val heroFlagJ: Boolean,
    val heroFlagK: Boolean,
    val onSeasonSelect: () -> Unit,
    val onEpisodeSelect: () -> Unit,
    val showShuffle: Boolean,
    val shuffleSettings: EpisodeShuffleSettings,
    val shuffleState: h1.k1_2<Any?>,
    val coroutineScope: CoroutineScope,
    val onShuffle: (Any?, Any?) -> Unit,
    val shuffleAction: c2.a0_2,
    val heroFlagT2: Boolean,
    val privaViaRatings: PrivaViaRatings?,
    val castList: List<Any>,
    val heroFlagW: Boolean,
    val heroFlagX: Boolean,
    val castAction: c2.a0_2,
    val castPager: g0.e0_2,
    val heroStateA: h1.k1_2<Any?>,
    val stateB0: h1.k1_2<Any?>,
    val stateC0: h1.r1_2,
    val stateD0: h1.r1_2,
    val episodeState: h1.k1_2<Any?>,
    val stateF0: h1.k1_2<Any?>,
    val episodeSource: h1.k1_2<Any?>,
    val stateH0: h1.k1_2<Any?>,
    val episodeHost: h1.k1_2<Any?>,
    val stateJ0: h1.k1_2<Any?>,
    val stateK0: h1.r1_2,
    val stateL0: h1.r1_2,
    val stateM0: h1.k1_2<Any?>,
    val onFocusN0: () -> Unit,
    val onFocusO0: () -> Unit,
    val stateP0: h1.k1_2<Any?>,
    val stateQ0: h1.k1_2<Any?>,
    val seasonTabs: DvConversionController,
    val onSeasonTab: (Any) -> Unit,
    val tabStateT0: c2.a0_2,
    val tabStateU0: c2.a0_2,
    val tabStateV0: c2.a0_2,
    val stateW0: h1.k1_2<Any?>,
    val episodeList: List<Any>,
    val episodeDetails: EpisodeRectModifier,
    val onEpisodeFocus: (Any) -> Unit,
    val episodeMap: Map<Any, Any>,
    val focusedVideo: Video?,
    val watchedMap: Map<Any, Any>,
    val progressMap: Map<Any, Any>,
    val watchedSet: Set<Any>,
    val selectedSet: Set<Any>,
    val flagG0: Boolean,
    val overlayStyle: EpisodeOptionsOverlayStyle,
    val listIndex: Int,
    val onItemJ0: (Any) -> Unit,
    val onItemK0: (Any) -> Unit,
    val onItemL0: (Any) -> Unit,
    val lifecycleOwner: androidx.lifecycle.w_2,
    val onItemN0: (Any) -> Unit,
    val onItemO0: (Any) -> Unit,
    val onItemP0: (Any) -> Unit,
    val onItemQ0: (Any) -> Unit,
    val onItemR0: (Any) -> Unit,
    val onItemS0: (Any) -> Unit,
    val stateT0b: c2.a0_2,
    val mapU0: Map<Any, Any>,
    val stateV0: h1.r1_2,
    val stateW0b: h1.k1_2<Any?>,
    val castMoreList: List<SettingsUiState>,
    val stateY0: c2.a0_2,
    val stateZ0: h1.k1_2<Any?>,
    val trailerKey: String,
    val stateB1: c2.a0_2,
    val flagC1: Boolean,
    val stateD1: c2.a0_2,
    val flagE1: Boolean,
    val genreList: List<Any>,
    val stateG1: g0.e0_2,
    val crewList: List<Any>,
    val stateI1: c2.a0_2,
    val stateJ1: h1.k1_2<Any?>,
    val onCrewClick: (Any?, Any?, Any?) -> Unit,
    val stateL1: c2.a0_2,
    val relatedList: List<Any>,
    val stateN1: g0.e0_2,
    val sectionTitle: String,
    val stateP1: c2.a0_2,
    val stateQ1: h1.k1_2<Any?>,
    val onCastClick: (Any?, Any?, Any?) -> Unit,
    val onCollectionClick: (Any?) -> Unit,
    val collectionMap: Map<Any, Any>,
    val stateU1: c2.a0_2,
    val stateV1: c2.a0_2,
    val pageCount: Int,
    val trailer: MetaTrailer?,
    val stateY1: g0.e0_2,
    val stateZ1: c2.a0_2,
    val stateA1: h1.k1_2<Any?>,
    val onBackB1: () -> Unit,
    val onItemC1: (Any?) -> Unit,
    val stateD1b: c2.a0_2,
    val stateE1: g0.e0_2,
    val stateF1: h1.k1_2<Any?>,
    val commentsTitle: String,
    val stateH1: c2.a0_2,
    val flagI1: Boolean,
    val subtitleJ1: String,
    val stateK1: c2.a0_2,
    val listStateL1: h1.r1_2,
    val listStateM1: h1.r1_2,
    val collectionKey: String,
    val collectionTitle: String,
    val commentList: List<TraktCommentReview>,
    val commentSort: CommentsMode,
    val stateR1: c2.a0_2,
    val stateS1: c2.a0_2,
    val commentVideo: Video?,
    val flagU1: Boolean,
    val flagV1: Boolean,
    val flagW1: Boolean,
    val commentsKey: String,
    val stateY1b: c2.a0_2,
    val listStateZ1: h1.r1_2,
    val onRetryA2: () -> Unit,
    val onRetryB2: () -> Unit,
    val onActionC2: (Any?) -> Unit,
    val onActionD2: (Any?) -> Unit,
    val onActionE2: (Any?) -> Unit,
    val pagerF2: g0.e0_2,
    val stateG2: c2.a0_2,
    val networkPager: g0.e0_2,
    val onRowI2: (Any, Any, Any, Any) -> Unit,
    val stateJ2: h1.k1_2<Any?>,
    val providerK2: Repository,
    val stateL2: c2.a0_2,
    val companyPager: g0.e0_2,
    val stateN2: h1.k1_2<Any?>,
    val stateO2: c2.a0_2
) : (g0.h_2) -> Unit {

    // Each property is first copied into a local val with the same name, so every section built
    // during this call gets the values as read at the start of the call. The hero is emitted
    // unconditionally; every later section depends on a flag or on a list being non-empty.
    override fun invoke(listScope: g0.h_2) {
        val heroState = heroState
        val heroFlagT = heroFlagT
        val heroFlagU = heroFlagU
        val heroFlagV = heroFlagV
        val nextToWatch = nextToWatch
        val heroPlayback = heroPlayback
        val heroFlagY = heroFlagY
        val imdbRating = imdbRating
        val heroFlagA = heroFlagA
        val heroSubtitle = heroSubtitle
        val heroIndex = heroIndex
        val meta = meta
        val heroVideo = heroVideo
        val heroProgress = heroProgress
        val onHeroPlay = onHeroPlay
        val heroFlagG = heroFlagG
        val onHeroInfo = onHeroInfo
        val onHeroTrailer = onHeroTrailer
        val heroFlagJ = heroFlagJ
        val heroFlagK = heroFlagK
        val onSeasonSelect = onSeasonSelect
        val onEpisodeSelect = onEpisodeSelect
        val showShuffle = showShuffle
        val shuffleSettings = shuffleSettings
        val shuffleState = shuffleState
        val coroutineScope = coroutineScope
        val onShuffle = onShuffle
        val shuffleAction = shuffleAction
        val heroFlagT2 = heroFlagT2
        val privaViaRatings = privaViaRatings
        val castList = castList
        val heroFlagW = heroFlagW
        val heroFlagX = heroFlagX
        val castAction = castAction
        val castPager = castPager
        val heroStateA = heroStateA
        val stateB0 = stateB0
        val stateC0 = stateC0
        val stateD0 = stateD0
        val episodeState = episodeState
        val stateF0 = stateF0
        val episodeSource = episodeSource
        val stateH0 = stateH0
        val episodeHost = episodeHost
        val stateJ0 = stateJ0
        val stateK0 = stateK0
        val stateL0 = stateL0
        val stateM0 = stateM0
        val onFocusN0 = onFocusN0
        val onFocusO0 = onFocusO0
        val stateP0 = stateP0
        val stateQ0 = stateQ0
        // The hero item receives the shuffle settings and callbacks, the episode-related state
        // holders and the cast pager as well as its own fields, so it shares those objects with
        // the episode, cast and company sections built later.
        val heroItem = HeroContentItem(heroState, heroFlagT, heroFlagU, heroFlagV, nextToWatch, heroPlayback, heroFlagY, imdbRating, heroFlagA, heroSubtitle, heroIndex, meta, heroVideo, heroProgress, onHeroPlay, heroFlagG, onHeroInfo, onHeroTrailer, heroFlagJ, heroFlagK, onSeasonSelect, onEpisodeSelect, showShuffle, shuffleSettings, shuffleState, coroutineScope, onShuffle, shuffleAction, heroFlagT2, privaViaRatings, castList, heroFlagW, heroFlagX, castAction, castPager, heroStateA, stateB0, stateC0, stateD0, episodeState, stateF0, episodeSource, stateH0, episodeHost, stateJ0, stateK0, stateL0, stateM0, onFocusN0, onFocusO0, stateP0, stateQ0)
        // Emitted on every call and always first, so even a title with no seasons, cast,
        // collection, comments or companies still produces this one section.
        listScope.o("hero", "hero", r1.s_2(-155227763, heroItem, true))


        val hasSeasons = hasSeasons
        val seasons = seasons
        // Kept as an Int that is set to 1 only when seasons exist and the list is non-empty; only
        // a non-zero value lets the episodes section through below.
        var episodesFlag = 0
        // A single season of an "other" type gets no season tabs
        val showSeasonTabs = hasSeasons && seasons.isNotEmpty() && (seasons.size != 1 || !meta.apiType.equals("other", ignoreCase = true))
        // Season tabs are stricter than episodes. For example, seasons = [1] with apiType "Other"
        // gives showSeasonTabs false because the match ignores case, yet episodesFlag still
        // becomes 1, so episodes appear without tabs. With seasons = [1, 2] and the same type,
        // both tabs and episodes appear.
        if (hasSeasons && seasons.isNotEmpty()) {
            episodesFlag = 1
        }
        val selectedSeason = selectedSeason
        val tabStateT0 = tabStateT0
        val tabStateU0 = tabStateU0
        val tabStateV0 = tabStateV0
        if (showSeasonTabs) {
            val seasonTabs = seasonTabs
            val onSeasonTab = onSeasonTab
            val stateW0 = stateW0
            // The lambda ignores its three arguments and builds a new ReaderPageItem each time it
            // runs. stateW0 and stateB0 are cast to MutableState of Boolean and of ContentType2.
            // Because of erasure these casts are unchecked, so a holder of another type would only
            // fail when its value is used.
            val readerPageItem = { _: Any?, _: Any?, _: Any? -> ReaderPageItem(seasonTabs, seasons, selectedSeason, onSeasonTab, tabStateT0, tabStateU0, tabStateV0, stateW0 as androidx.compose.runtime.MutableState<Boolean>, stateB0 as androidx.compose.runtime.MutableState<ContentType2>) }
            // Reached only when showSeasonTabs is true, so for a lone "other" season nothing is
            // emitted between the hero and the episodes.
            listScope.o("season_tabs", "season_tabs", r1.s_2(781507688, readerPageItem, true))


        }
        val showCast = showCast
        val showCollection = showCollection
        val showTraktComments = showTraktComments
        val collectionItems = collectionItems
        val progressMap = progressMap
        val listIndex = listIndex
        val lifecycleOwner = lifecycleOwner
        if (episodesFlag != 0) {
            // The first string includes the selected season, so season 3 gives "episodes_3" while
            // the second string stays "episodes". Changing the season therefore changes the first
            // string passed to o.
            val episodesKey = "episodes_$selectedSeason"
            val episodeList = episodeList
            val episodeDetails = episodeDetails
            val onEpisodeFocus = onEpisodeFocus
            val episodeMap = episodeMap
            val focusedVideo = focusedVideo
            val watchedMap = watchedMap
            val watchedSet = watchedSet
            val selectedSet = selectedSet
            val flagG0 = flagG0
            val overlayStyle = overlayStyle
            val onItemJ0 = onItemJ0
            val onItemK0 = onItemK0
            val onItemL0 = onItemL0
            val onItemN0 = onItemN0
            val onItemO0 = onItemO0
            val onItemP0 = onItemP0
            val onItemQ0 = onItemQ0
            val onItemR0 = onItemR0
            val onItemS0 = onItemS0
            val stateT0b = stateT0b
            val mapU0 = mapU0
            val stateV0 = stateV0
            val stateW0b = stateW0b
            // Besides the episode data and callbacks, the item gets showSeasonTabs, nextToWatch,
            // heroFlagV and showTraktComments, so the episode list knows whether tabs were shown
            // above it and whether a comments section follows.
            val sourceRepository = SourceRepository(episodeList, nextToWatch, episodeDetails, stateB0, stateF0, onEpisodeFocus, selectedSeason, showSeasonTabs, tabStateT0, tabStateU0, castAction, episodeMap, focusedVideo, meta, watchedMap, progressMap, watchedSet, selectedSet, flagG0, overlayStyle, listIndex, onItemJ0, onItemK0, onItemL0, stateM0, lifecycleOwner, stateK0, episodeSource, stateH0, episodeHost, stateJ0, onItemN0, onItemO0, heroFlagV, onItemP0, onItemQ0, onItemR0, showTraktComments, onItemS0, stateT0b, mapU0, stateC0, stateD0, episodeState, stateL0, onFocusN0, stateV0, castPager, coroutineScope, stateW0b)
            listScope.o(episodesKey, "episodes", r1.s_2(-616642465, sourceRepository, true))

        }
        val showMoreLikeThis = showMoreLikeThis
        val castMoreList = castMoreList
        val stateY0 = stateY0
        val stateZ0 = stateZ0
        val flagC1 = flagC1
        val flagE1 = flagE1
        val stateI1 = stateI1
        val stateP1 = stateP1
        val onCastClick = onCastClick
        val onCollectionClick = onCollectionClick
        val collectionMap = collectionMap
        val stateV1 = stateV1
        val stateZ1 = stateZ1
        val stateE1 = stateE1
        val stateF1 = stateF1
        val listStateL1 = listStateL1
        val listStateM1 = listStateM1
        // showMoreLikeThis only matters inside this branch. When showCast is false, neither the
        // tab row nor the combined cast row is emitted, whatever showMoreLikeThis holds.
        if (showCast) {
            if (showMoreLikeThis) {
                // stateB0 and stateZ0 are cast to app.state.MutableState of Any? here, a different
                // type from the androidx MutableState that stateB0 is cast to in the season tab
                // and company sections.
                val searchContent = SearchContentLambda(castMoreList, tabStateV0, tabStateU0, stateY0, stateB0 as app.state.MutableState<Any?>, showCollection, stateZ0 as app.state.MutableState<Any?>)
                // The tab row comes before the combined row below and appears only when both
                // showCast and showMoreLikeThis are true.
                listScope.o("cast_more_like_tabs", "horizontal_row", r1.s_2(1110100795, searchContent, true))

            }
            val trailerKey = trailerKey
            val stateB1 = stateB1
            val stateD1 = stateD1
            val genreList = genreList
            val stateG1 = stateG1
            val crewList = crewList
            val stateJ1 = stateJ1
            val onCrewClick = onCrewClick
            val stateL1 = stateL1
            val relatedList = relatedList
            val stateN1 = stateN1
            val sectionTitle = sectionTitle
            val stateQ1 = stateQ1
            val stateU1 = stateU1
            val pageCount = pageCount
            val trailer = trailer
            val stateY1 = stateY1
            val stateA1 = stateA1
            val onBackB1 = onBackB1
            val onItemC1 = onItemC1
            val stateD1b = stateD1b
            val commentsTitle = commentsTitle
            val stateH1 = stateH1
            val flagI1 = flagI1
            val subtitleJ1 = subtitleJ1
            val stateK1 = stateK1
            // The combined cast or more-like-this row gets showMoreLikeThis, showCollection,
            // collectionItems and showTraktComments, so its content depends on those flags even
            // though it is emitted whenever showCast is true.
            val castMember = SeriesVideosCollector(castMoreList, showMoreLikeThis, meta, showCollection, collectionItems, stateZ0, trailerKey, stateB1, tabStateV0, tabStateU0, showTraktComments, flagC1, stateD1, flagE1, genreList, stateG1, crewList, stateI1, stateJ1, stateC0, stateD0, episodeState, stateB0, stateF0, episodeSource, stateH0, episodeHost, stateJ0, stateK0, stateL0, stateM0, onFocusN0, castPager, coroutineScope, lifecycleOwner, onCrewClick, listIndex, stateL1, relatedList, stateN1, sectionTitle, stateP1, stateQ1, onCastClick, onCollectionClick, collectionMap, stateU1, stateV1, pageCount, trailer, stateY1, stateZ1, stateA1, onBackB1, onItemC1, stateD1b, stateE1, stateF1, commentsTitle, stateH1, progressMap, flagI1, subtitleJ1, stateY0, stateK1, listStateL1, listStateM1)
            listScope.o("cast_or_more_like", "horizontal_row", r1.s_2(-1093023520, castMember, true))

        }
        // The collection section depends on showCast being false only through the argument it
        // receives. It is emitted whenever showCollection is true and collectionItems is
        // non-empty, so an empty collection adds nothing even when the flag is on.
        if (showCollection && collectionItems.isNotEmpty()) {
            val collectionKey = collectionKey
            val collectionTitle = collectionTitle
            // collectionKey and collectionTitle are read only inside this branch. The item also
            // receives the same onCastClick and onCollectionClick callbacks as the cast row.
            val collectionSection = MetaItemContent(collectionKey, collectionTitle, listIndex, showCast, stateI1, stateP1, stateZ1, stateY0, tabStateV0, tabStateU0, flagE1, meta, collectionItems, stateE1, stateV1, stateF1, stateC0, stateD0, episodeState, stateB0, stateF0, episodeSource, stateH0, episodeHost, stateJ0, stateK0, stateL0, stateM0, onFocusN0, castPager, coroutineScope, lifecycleOwner, onCastClick, onCollectionClick, collectionMap, stateZ0, listStateL1, listStateM1)
            listScope.o("collection_section", "horizontal_row", r1.s_2(-1569404575, collectionSection, true))

        }
        // These two are read outside the comments branch because every company row below uses them
        // too, even when showTraktComments is false.
        val stateY1b = stateY1b
        val stateG2 = stateG2
        // The comments section is controlled only by showTraktComments, regardless of whether the
        // comment list is empty. The same flag is also passed into the episode, cast and company
        // sections.
        if (showTraktComments) {
            val commentList = commentList
            val commentSort = commentSort
            val stateR1 = stateR1
            val stateS1 = stateS1
            val commentVideo = commentVideo
            val flagU1 = flagU1
            val flagV1 = flagV1
            val flagW1 = flagW1
            val commentsKey = commentsKey
            val listStateZ1 = listStateZ1
            val onRetryA2 = onRetryA2
            val onRetryB2 = onRetryB2
            val onActionC2 = onActionC2
            val onActionD2 = onActionD2
            val onActionE2 = onActionE2
            val pagerF2 = pagerF2
            // seasonEpisodesItem receives selectedSeason and the seasons list along with the
            // comment list, sort mode, commentVideo and retry callbacks, so the block it returns
            // depends on the current season.
            val commentsBlock = seasonEpisodesItem(meta, commentList, commentSort, flagC1, stateR1, stateS1, commentVideo, selectedSeason, seasons, flagU1, flagV1, flagW1, commentsKey, stateY1b, listStateZ1, onRetryA2, onRetryB2, onActionC2, onActionD2, onActionE2, pagerF2, stateG2)
            listScope.o("trakt_comments", "horizontal_row", r1.s_2(-2045785630, commentsBlock, true))

        }
        val showNetworksFirst = showNetworksFirst
        val networkPager = networkPager
        val onRowI2 = onRowI2
        val stateJ2 = stateJ2
        val providerK2 = providerK2
        val stateL2 = stateL2
        val companyPager = companyPager
        val stateN2 = stateN2
        val stateO2 = stateO2
        // showNetworksFirst only swaps the order of the two company rows. For example, when both
        // lists are non-empty, true gives networks then production and false gives production then
        // networks. A row whose list is empty is skipped in either order.
        if (showNetworksFirst) {
            if (meta.networks.isNotEmpty()) {
                // Network rows always use networkPager, stateJ2 and stateL2, and production rows
                // always use companyPager, stateN2 and stateO2. The final Int differs at each of
                // the four call sites: 1 and 2 here, 3 and 0 in the other branch.
                val companySection = CompanySectionItem(meta, flagE1, showTraktComments, stateG2, stateY1b, networkPager, stateC0, castPager, stateD0, stateM0, lifecycleOwner, stateB0 as androidx.compose.runtime.MutableState<ContentType2>, stateF0, episodeSource, stateH0, episodeHost, stateJ0 as androidx.compose.runtime.MutableState<Int?>, onRowI2, stateJ2 as androidx.compose.runtime.MutableState<Int?>, episodeState, stateK0, stateL0, onFocusN0, providerK2, coroutineScope, stateL2, listStateL1, listStateM1, 1)
                listScope.o("networks", "horizontal_row", r1.s_2(-319042370, companySection, true))

            }
            if (meta.productionCompanies.isNotEmpty()) {
                // The same "production" strings are used as in the other branch, but the final Int
                // and the number passed to r1.s_2 differ from that branch.
                val companySection = CompanySectionItem(meta, flagE1, showTraktComments, stateG2, stateY1b, companyPager, stateC0, castPager, stateD0, stateM0, lifecycleOwner, stateB0 as androidx.compose.runtime.MutableState<ContentType2>, stateF0, episodeSource, stateH0, episodeHost, stateJ0 as androidx.compose.runtime.MutableState<Int?>, onRowI2, stateN2 as androidx.compose.runtime.MutableState<Int?>, episodeState, stateK0, stateL0, onFocusN0, providerK2, coroutineScope, stateO2, listStateL1, listStateM1, 2)
                listScope.o("production", "horizontal_row", r1.s_2(1267236405, companySection, true))

            }
        } else {
            if (meta.productionCompanies.isNotEmpty()) {
                // The arguments are the same as in the networks-first production row except the
                // final Int, which is 3 here instead of 2, and the number passed to r1.s_2.
                val companySection = CompanySectionItem(meta, flagE1, showTraktComments, stateG2, stateY1b, companyPager, stateC0, castPager, stateD0, stateM0, lifecycleOwner, stateB0 as androidx.compose.runtime.MutableState<ContentType2>, stateF0, episodeSource, stateH0, episodeHost, stateJ0 as androidx.compose.runtime.MutableState<Int?>, onRowI2, stateN2 as androidx.compose.runtime.MutableState<Int?>, episodeState, stateK0, stateL0, onFocusN0, providerK2, coroutineScope, stateO2, listStateL1, listStateM1, 3)
                listScope.o("production", "horizontal_row", r1.s_2(930463495, companySection, true))

            }
            if (meta.networks.isNotEmpty()) {
                // The arguments are the same as in the networks-first networks row except the
                // final Int, which is 0 here instead of 1. This is the last possible section, so
                // nothing else is emitted after it.
                val companySection = CompanySectionItem(meta, flagE1, showTraktComments, stateG2, stateY1b, networkPager, stateC0, castPager, stateD0, stateM0, lifecycleOwner, stateB0 as androidx.compose.runtime.MutableState<ContentType2>, stateF0, episodeSource, stateH0, episodeHost, stateJ0 as androidx.compose.runtime.MutableState<Int?>, onRowI2, stateJ2 as androidx.compose.runtime.MutableState<Int?>, episodeState, stateK0, stateL0, onFocusN0, providerK2, coroutineScope, stateL2, listStateL1, listStateM1, 0)
                listScope.o("networks", "horizontal_row", r1.s_2(2107531838, companySection, true))

            }
        }
    }
}
