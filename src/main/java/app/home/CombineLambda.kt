package app.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import app.ui5.PosterCardStyle
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget
import com.manitux.nuviotv.R

/** The classic layout's catalog row that CatalogGridComposer composes for each row of LazyColumnContent. */
object CombineLambda {
    /**
     * One catalog row: its title, then a card per title and "see all" when the catalog has more. A card's click goes
     * to [onAction], its long press to [onMenu], its focus to [onItemFocused] (LoadLambda) with the row and index, then
     * to [onFocus] (RowFocusForwarder); "see all" hands the row to [onMore], and the row coming into the list hands it
     * to [onScroll]; the four states after [descriptionState] are the cards' style states (the first holds the settings'
     * poster card style, at which the cards draw). The other values are the row's looks and states, which this row does not read.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun CatalogRowSection(
        row: HeroCarouselRow, onRowFocused: Function0<*>, focusRequester: Any?, seenState: Any?, gap: Float, scope: Any?,
        index: Int, focusedItemId: String?, titleState: Any?, subtitleState: Any?, descriptionState: Any?,
        selectedState: Any?, arrowState: Any?, hiddenState: Any?, onRowsExit: Any?, onItemFocused: Function3<*, *, *, *>,
        autoScroll: Boolean, showTitles: Boolean, showRatings: Boolean, width: Float, showProgress: Boolean, seen: Boolean,
        focused: Boolean, trailerTarget: Any?, pressState: Any?, onClick: Any?, onTrailerStart: Any?, paddingStart: Float,
        paddingEnd: Float, paddingTop: Float, paddingBottom: Float, rowSpacing: Float, itemSpacing: Float, compact: Boolean,
        showLabels: Boolean, cardStyle: Any?, cornerRadius: Float, onAction: Function1<*, *>, onFocus: Function1<*, *>,
        onMenu: Function1<*, *>, onKey: Any?, onBack: Any?, onScroll: Function1<*, *>, listState: Any?, keyHandler: Any?,
        header: Any?, footer: Any?, rowContent: Any?, onRefresh: Any?, onMore: Function1<*, *>, hoverState: Any?, params: Any?,
        composer: h1.o_2?, changed: Int,
    ) {
        val action = onAction as (Any?) -> Any?
        val menu = onMenu as (Any?) -> Any?
        val focus = onFocus as (Any?) -> Any?
        val itemFocused = onItemFocused as (Any?, Any?, Any?) -> Any?
        LaunchedEffect(row.key) { (onScroll as (Any?) -> Any?)(row) }
        Text(row.title)
        // The cards are the first commit's row strip, ContentRowComposable (its HomeLazyRow over HomeCatalogPrefetchGate),
        // the row's focus requester, gap and list position handed on; a card's index is taken back to its title here.
        val entries = row.items.entries
        val off = remember { mutableStateOf(false) }
        ContentRowComposable(
            row, off, focusRequester as FocusRequester, off, emptyMap(), gap.dp, remember(row.key) { LazyListState(index) },
            off, off, row.title, {}, selectedState as State<PosterCardStyle?>, arrowState as State<PosterCardStyle?>,
            { (onMore as (Any?) -> Any?)(row) }, {}, cornerRadius, 0f, showTitles,
            showProgress, cardStyle as ContinueWatchingCardStyle, 0f, { i -> itemFocused(row, i, entries[i]); focus(entries[i]) },
            { i -> action(entries[i]) }, { _, _ -> }, true, hiddenState as State<PosterCardStyle?>, pressState as State<PosterCardStyle?>,
            {}, showRatings, autoScroll, compact, rowSpacing,
            itemSpacing, width, 0f, 0f, false, false,
            trailerTarget as FocusedPosterTrailerPlaybackTarget? ?: FocusedPosterTrailerPlaybackTarget.EXPANDED_CARD,
            {}, {}, {}, {}, {}, {}, { _, _ -> }, {}, { i -> menu(entries[i]) }, off, off,
        )
    }
}

/** A catalog row card's focus handed on to the list's onFocus (kind 0, CatalogGridComposer). */
class RowFocusForwarder(private val onFocus: Function1<*, *>, private val kind: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(item: Any?) {
        (onFocus as (Any?) -> Any?)(item)
    }
}

/**
 * A classic catalog row's item focus (CatalogGridComposer): the focused row's key and the item's index are kept in
 * [focusedRowState] and [focusedItemState], and [onItemFocus] gets the item. The other values are kept for the row.
 */
class LoadLambda(
    private val focusedRowState: Any?, private val focusedItemState: Any?, private val positionState: Any?,
    private val onLoadMore: Any?, private val onDismiss: Any?, private val onSettle: Any?,
    private val onItemFocus: Function1<*, *>, private val extras: Any?, private val loadingState: Any?,
    private val onRemove: Any?, private val indicatorState: Any?, private val onHide: Any?, private val itemContent: Any?,
) : (Any?, Any?, Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(row: Any?, index: Any?, item: Any?) {
        (focusedRowState as androidx.compose.runtime.MutableState<Any?>).value = (row as HeroCarouselRow).key
        (focusedItemState as androidx.compose.runtime.MutableState<Any?>).value = index
        (onItemFocus as (Any?) -> Any?)(item)
    }
}
