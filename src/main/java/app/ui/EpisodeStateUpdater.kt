package app.ui

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import g0.e0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The detail screen's state steps when another title, a cast member or a section opens from it. */
object EpisodeStateUpdater {
    /** Keeps where the list stands (first item and its offset) so that coming back restores it. */
    @JvmStatic
    fun resetListState(list: e0_2, index: h1.r1_2, offset: h1.r1_2) {
        index.i(list.firstVisibleItemIndex)
        offset.i(list.firstVisibleItemScrollOffset)
    }

    /** Keeps the list's place, then brings the list back to its top for the title that opens. */
    @JvmStatic
    fun update(list: e0_2, scope: CoroutineScope, index: h1.r1_2, offset: h1.r1_2) {
        resetListState(list, index, offset)
        scope.launch { list.scrollToItem(0) }
    }

    /** Focus comes back to the screen only while it is resumed. */
    @JvmStatic
    fun updateFocus(restoreFocus: MutableState<Any?>, isResumed: Boolean) {
        restoreFocus.value = isResumed
    }

    @JvmStatic
    fun setIndex(value: Int, state: h1.r1_2) = state.i(value)

    @JvmStatic
    fun setState(state: MutableState<in Boolean>, value: Boolean) {
        state.value = value
    }

    @JvmStatic
    fun setVisibility(state: MutableState<in Boolean>, visible: Boolean) = setState(state, visible)

    /** A title of the collection opens in place: the list's place is kept and the collection tab shows it. */
    @JvmStatic
    fun updateForItem(
        lifecycleOwner: LifecycleOwner, scope: e0_2, isLoading: h1.r1_2, hasError: h1.r1_2, isFocused: MutableState<Any?>,
        isBusy: h1.r1_2, selectedTab: MutableState<Any?>, selectedItem: MutableState<Any?>, selectedId: MutableState<Any?>,
        searchQuery: MutableState<Any?>, errorMessage: MutableState<Any?>, extraState: MutableState<Any?>, newItem: String,
    ) {
        resetListState(scope, isLoading, hasError)
        updateFocus(isFocused, lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
        setIndex(0, isBusy)
        selectedTab.value = ContentType2.COLLECTION
        selectedItem.value = null
        selectedId.value = null
        searchQuery.value = newItem
        errorMessage.value = null
        extraState.value = null
    }

    /**
     * The episode list starts over for another series or order: [reset] runs first, then every
     * index goes back to 0 and every held value (order, series, selection, focus, overlay,
     * result) is cleared.
     */
    @JvmStatic
    fun resetEpisodeState(
        reset: () -> Any?, selectedIndex: h1.r1_2, focusIndex: h1.r1_2, selection: MutableState<Any?>,
        order: MutableState<Any?>, seriesId: MutableState<Any?>, pending: MutableState<Any?>, focus: MutableState<Any?>,
        detail: MutableState<Any?>, overlay: MutableState<Any?>, scrollIndex: h1.r1_2, requestCount: h1.r1_2,
        result: MutableState<Any?>,
    ) {
        reset()
        for (index in listOf(selectedIndex, focusIndex, scrollIndex, requestCount)) index.i(0)
        for (state in listOf(selection, order, seriesId, pending, focus, detail, overlay, result)) state.value = null
    }
}

/**
 * The player's content panel as app.ui.PlayerRecomposer recomposes it (no source names it otherwise;
 * its body is a reading of its parameters): [title] over [subtitle], a progress indicator while
 * [isLoading], and a retry button ([onRetry]) on [isError]. The artwork, icons and other settings are
 * carried; nothing draws.
 */
@Suppress("UNUSED_PARAMETER")
fun PlayerContent(
    primary: coil3.request.ImageRequest?, secondary: coil3.request.ImageRequest?, title: String?, subtitle: String?,
    isLoading: Boolean, isError: Boolean, showHeader: Boolean, showFooter: Boolean, enabled: Boolean, style: Int, duration: Long,
    onRender: Function3<*, *, *, *>?, onBind: Function2<*, *, *>?, onRetry: Function0<*>?, selectable: Boolean,
    leftIcon: e2.h_2?, rightIcon: e2.h_2?, composer: h1.o_2?, changed: Int, defaults: Int,
) {
    if (title != null) androidx.tv.material3.Text(title)
    if (subtitle != null) androidx.tv.material3.Text(subtitle)
    if (isLoading) androidx.compose.material3.CircularProgressIndicator()
    if (isError && onRetry != null) {
        androidx.tv.material3.Button(onClick = { onRetry() }, enabled = enabled) {
            androidx.tv.material3.Text(androidx.compose.ui.res.stringResource(com.manitux.nuviotv.R.string.action_retry))
        }
    }
}
