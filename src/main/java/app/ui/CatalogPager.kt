package app.ui

import androidx.compose.runtime.MutableState
import g0.e0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The detail screen's list steps: moving its list to an item, and counters kept in int states. */
object CatalogPager {
    /**
     * An item of a scraper list as app.ui.ScraperListAction kind 0 recomposes it (its body is a reading of
     * its name): [label], a click runs [onClick]; the flags and focus requesters are carried.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun scraperItem(label: String, flag: Boolean, secondFlag: Boolean, first: app.focus.FocusRequester?, second: app.focus.FocusRequester?,
                    third: app.focus.FocusRequester?, fourth: app.focus.FocusRequester?, onClick: Function0<*>, composer: app.state.Composer?, changed: Int) {
        androidx.tv.material3.Surface(onClick = { onClick() }) { androidx.tv.material3.Text(label) }
    }

    /** Scrolls the list to the item at [index], [offset] pixels into it; a negative index leaves it. */
    @JvmStatic
    suspend fun moveTo(list: e0_2, index: Int, offset: Int) {
        if (index >= 0) list.scrollToItem(index, offset)
    }

    @JvmStatic
    suspend fun scrollToPosition(list: e0_2, index: Int, offset: Int) = moveTo(list, index, offset)

    @JvmStatic
    fun setIntState(value: Int, state: h1.r1_2) = state.i(value)

    /**
     * Starts the list's pages over (on resume, or when asked to): the loaded items and the error
     * go, the page and count states go back to 0, and the list goes back to its top. A refresh
     * that is not forced keeps the list where it stands.
     */
    @JvmStatic
    fun refreshPager(
        force: Boolean, scope: CoroutineScope, items: MutableState<Any?>, error: MutableState<Any?>,
        page: h1.r1_2, loadedCount: h1.r1_2, list: e0_2, focusIndex: h1.r1_2, scrollOffset: h1.r1_2,
    ) {
        items.value = null
        error.value = null
        page.i(0)
        loadedCount.i(0)
        if (force) {
            focusIndex.i(0)
            scrollOffset.i(0)
            scope.launch { moveTo(list, 0, 0) }
        }
    }

    /**
     * Back to the hero (the title's top section): the section becomes [ContentType2.HERO], the
     * indexes go back to 0 and what the other sections held (selection, item, query, error ...) is
     * cleared; [onEnter] runs last.
     */
    @JvmStatic
    fun enterHeroMode(
        onEnter: () -> Unit, index: h1.r1_2, offset: h1.r1_2, focus: MutableState<Any?>, section: MutableState<ContentType2>,
        selectedItem: MutableState<Any?>, selectedId: MutableState<Any?>, query: MutableState<Any?>, error: MutableState<Any?>,
        extra: MutableState<Any?>, busy: h1.r1_2, episodeIndex: h1.r1_2, screen: MutableState<Any?>,
    ) {
        section.value = ContentType2.HERO
        for (state in listOf(index, offset, busy, episodeIndex)) state.i(0)
        for (state in listOf(focus, selectedItem, selectedId, query, error, extra, screen)) state.value = null
        onEnter()
    }

    /**
     * A video opens from the detail screen: the trailer stops and its card, the expanded "more
     * like this", the share info, the rating sheet and the pending auto-play go.
     */
    @JvmStatic
    fun reset(
        owner: androidx.lifecycle.LifecycleOwner, playingTrailer: MutableState<Any?>, trailerCard: MutableState<Any?>,
        moreLikeThisExpanded: MutableState<Any?>, shareInfo: MutableState<Any?>, pendingAutoPlay: MutableState<Any?>,
        pendingProviderCompatible: MutableState<Any?>, ratingSheet: MutableState<Any?>,
    ) {
        for (state in listOf(playingTrailer, trailerCard, moreLikeThisExpanded, shareInfo, pendingAutoPlay, pendingProviderCompatible, ratingSheet)) {
            state.value = false
        }
    }

    /**
     * Playback starts (again): a new playback token and overlay guard make earlier callbacks
     * stale, the position and readiness go back to 0, the pending steps and overlays are cleared,
     * the frozen frame and the remembered time go; [onReady] runs last.
     */
    @JvmStatic
    fun updateState(
        onReady: () -> Any?, pendingReady: h1.r1_2, position: h1.r1_2, pendingLoadingOverlay: MutableState<Any?>,
        pendingSkipIntro: MutableState<Any?>, pendingAutoRetry: MutableState<Any?>, frozenFrame: MutableState<Any?>,
        rememberedTimestamp: MutableState<Any?>, blackOverlay: MutableState<Any?>, bufferingOverlay: MutableState<Any?>,
        overlayGuardToken: h1.r1_2, playbackToken: h1.r1_2, readyNotified: MutableState<Any?>,
    ) {
        playbackToken.i(playbackToken.h() + 1)
        overlayGuardToken.i(overlayGuardToken.h() + 1)
        pendingReady.i(0)
        position.i(0)
        for (state in listOf(pendingLoadingOverlay, pendingSkipIntro, pendingAutoRetry, blackOverlay, bufferingOverlay, readyNotified)) {
            state.value = false
        }
        frozenFrame.value = null
        rememberedTimestamp.value = null
        onReady()
    }
}
