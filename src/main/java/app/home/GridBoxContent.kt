/*
 * Lays out the home screen's poster grid inside a BoxWithConstraints scope. From the available
 * width and the card width it works out how many cards fit per row, then trims each section of the
 * catalog list to a fixed number of rows, keeping a "more" entry last. It remembers a focus-change
 * handler, a focus-restore target and the grid's content lambda in composer slots, each rebuilt
 * only when its keys change. The result is drawn with BackdropHolder.VerticalGrid. Because
 * rememberedValue reads slots by position, the remember steps must keep their order.
 */
package app.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.IntState
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.value
import app.common.NavigationAll
import app.design.tokens.LayoutTokenDefaults
import app.sort.withPlatformDefaults
import app.ui.BackdropHolder
import app.ui5.ContentLocals
import app.ui5.PosterCardStyle

/**
 * Function object used as the content lambda of a BoxWithConstraints; each constructor value is
 * captured for use when the lambda is invoked during composition.
 */
class GridBoxContent(
    val contentPadding: PosterCardStyle,
    val items: List<Pair<CatalogEntry, Any?>>,
    val gridModifier: FocusRequester,
    val reverseLayout: Boolean,
    val spacing: Dp,
    val gridState: LazyGridState,
    val stickyItems: List<Any?>,
    val sticky: Boolean,
    val autoFill: Boolean,
    val itemSpanLookup: HomeUiState2,
    val scrollState: IntState,
    val itemContent: (Any?, Any?, Any?) -> Unit,
    val pinnedItems: List<Any?>,
    val verticalArrangement: LazyListState,
    val onScroll: (Any?) -> Unit,
    val itemFactory: (Any?, Any?, Any?, Any?) -> Unit,
    val keyFactory: ((Any?) -> Unit)?,
    val userScrollEnabled: Boolean,
    val onItemMeasured: ((Any?) -> Unit)?,
    val stateHolder: IntState,
    val horizontalArrangement: LazyListState,
    val visibleState: IntState,
    val contentTypeAware: Boolean,
    val onBeforeLayout: ((Any?) -> Unit)?,
    val onLayoutDone: ((Any?) -> Unit)?,
    val onDispose: ((Any?) -> Unit)?,
    val measurer: ((Any?, Any?) -> Unit)?,
    val placer: (Any?, Any?, Any?) -> Unit,
    val scrollHandler: ((Any?, Any?) -> Unit)?,
    val itemSizeState: MutableState<*>,
    val prefetchState: MutableState<*>,
    val keyState: FocusRequester,
    val gestureModifier: FocusRequester,
    val nestedScrollModifier: MutableState<*>,
    val slotState: FocusRequester,
    val slotMap: Map<Any?, Any?>,
    val layoutState: IntState,
    val measureCache: Map<Any?, Any?>,
    val touchModifier: IntState,
    val focusModifier: Map<Any?, Any?>,
    val itemFocusRequester: FocusRequester
) : (BoxWithConstraintsScope, Composer, Int) -> Unit {
    // Runs one composition pass: it computes the column count and the trimmed list, builds or
    // reuses the remembered pieces, and emits the grid, or skips everything when the composer
    // allows.
    @OptIn(InternalComposeApi::class, ExperimentalComposeUiApi::class)
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(constraints: BoxWithConstraintsScope, composer: Composer, flags: Int) {
        // When bits 1–2 of flags are clear, the caller supplied no change state for constraints,
        // so the code checks it here and records 4 (changed) or 2 (unchanged).
        var mask = flags
        if (mask and 6 == 0) {
            val scopeMask = if (composer.changed(constraints)) {
                4
            } else {
                2
            }
            mask = mask or scopeMask
        }
        // Skip the body when nothing it depends on has changed.
        if (composer.shouldExecute((mask and 0x13) != 18, mask and 1)) {
            // The grid is only as wide as the box's maximum width; the start and end tokens
            // subtracted next are the same horizontal padding applied to the grid below.
            val maxWidth = constraints.maxWidth
            val tokens = LayoutTokenDefaults.tokens
            val contentWidth = maxWidth - (tokens.startPadding + tokens.endPadding)
            val gap = tokens.columnSpacing
            // A local flag chooses poster width or regular width for each card.
            val posterSelected = composer.consume(ContentLocals.posterLocal) as Boolean
            val cardWidth = if (posterSelected) contentPadding.posterWidth else contentPadding.width
            // The column count is recomputed only when the content width, card width or gap
            // changes, or on the first pass.
            val columnKeysChanged = composer.changed(contentWidth.value) or
                composer.changed(cardWidth.value) or
                composer.changed(gap.value)
            var rememberedColumns = composer.rememberedValue()
            if (columnKeysChanged || rememberedColumns === Composer.Empty) {
                // As many cards as fit side by side, but at least one.
                rememberedColumns = ((contentWidth + gap) / (gap + cardWidth)).toInt().coerceAtLeast(1)
                composer.updateRememberedValue(rememberedColumns)
            }
            // Reads back the remembered column count, stored as an Int.
            val columnCount = (rememberedColumns as Number).toInt()
            // A card width over 104, truncated to an int, allows three rows per section, otherwise
            // two; for example 104.9 truncates to 104 and gives two.
            val rowSpan = if (contentPadding.width.value.toInt() > 104) 3 else 2
            // The trimmed list is cached and rebuilt only when the items, column count or row span
            // change.
            val rowKeysChanged = composer.changed(items) or
                composer.changed(columnCount) or
                composer.changed(rowSpan)
            var rememberedRows = composer.rememberedValue()
            if (rowKeysChanged || rememberedRows === Composer.Empty) {
                var visibleItems = items
                // With a single column the list is used unchanged; no section is trimmed.
                if (columnCount > 1) {
                    // Each section keeps at most rowSpan rows of cards; a "more" entry goes after them.
                    val maxCells = rowSpan * columnCount
                    val limited = ArrayList<Pair<CatalogEntry, Any?>>()
                    var index = 0
                    while (index < items.size) {
                        val entry = items[index].component1()
                        // Only entries before the first header reach this branch, because each
                        // section loop below consumes everything up to the next header.
                        if (entry !is SectionHeaderEntry && entry !is RowHeaderEntry) {
                            limited.add(items[index])
                            index++
                            continue
                        }
                        limited.add(items[index])
                        index++
                        val sectionItems = ArrayList<Pair<CatalogEntry, Any?>>()
                        var moreItem: Pair<CatalogEntry, Any?>? = null
                        // Collects one section's entries up to the next header; a ShowMoreEntry is
                        // held aside rather than counted, and if a section has several, the last
                        // one is kept.
                        while (index < items.size &&
                            items[index].first !is SectionHeaderEntry &&
                            items[index].first !is RowHeaderEntry
                        ) {
                            if (items[index].first is ShowMoreEntry) {
                                moreItem = items[index]
                            } else if (items[index].first is CardEntry) {
                                sectionItems.add(items[index])
                            } else {
                                sectionItems.add(items[index])
                            }
                            index++
                        }
                        if (moreItem != null) {
                            // One cell is reserved for the "more" entry. With 4 columns and 2
                            // rows, 7 cards plus "more" fill 8 cells; with only 4 cards, (4+1)%4
                            // is 1, so one card is dropped and 3 cards plus "more" fill a single
                            // row.
                            var shown = sectionItems.take(maxCells - 1)
                            // Avoid a last row that would hold only the "more" entry.
                            if ((shown.size + 1) % columnCount == 1 && shown.size >= columnCount) {
                                shown = shown.dropLast(1)
                            }
                            limited.addAll(shown)
                            limited.add(moreItem)
                            continue
                        }
                        // Without a "more" entry the section keeps up to rowSpan × columnCount
                        // entries, and any beyond that are dropped.
                        limited.addAll(sectionItems.take(maxCells))
                    }
                    visibleItems = limited
                }
                composer.updateRememberedValue(visibleItems)
                rememberedRows = visibleItems
            }
            val rows = rememberedRows as List<Pair<CatalogEntry, Any?>>
            // The grid sizes its own columns adaptively from cardWidth. The trimming above assumes
            // the count it computed itself, so both must use the same width and gap.
            val minCell = GridCells.Adaptive(cardWidth)
            val widthModifier = Modifier.fillMaxWidth(1.0f)
            var panelBackdrop = composer.rememberedValue()
            // The focus-change handler is created once and never re-keyed, so it keeps the
            // itemSizeState from the first composition.
            if (panelBackdrop === Composer.Empty) {
                panelBackdrop = NavigationAll(22, itemSizeState)
                composer.updateRememberedValue(panelBackdrop)
            }
            // Attaching gridModifier as a focus requester lets other code move focus into the
            // grid.
            val focusedModifier = widthModifier
                .onFocusChanged(panelBackdrop as (FocusState) -> Unit)
                .focusRequester(gridModifier)
            // The focus-restore target is keyed only on reverseLayout; the states and requesters
            // it captures come from the pass that last created it.
            val restoreKeyChanged = composer.changed(reverseLayout)
            var restoreTarget = composer.rememberedValue()
            if (restoreKeyChanged || restoreTarget === Composer.Empty) {
                restoreTarget = CapturedAction(
                    prefetchState as MutableState<String>,
                    keyState,
                    gestureModifier,
                    nestedScrollModifier as MutableState<String?>,
                    reverseLayout,
                    slotState,
                    slotMap as Map<String, FocusRequester>
                )
                composer.updateRememberedValue(restoreTarget)
            }
            val modifier2 = focusedModifier
                .focusRestorer(restoreTarget as () -> FocusRequester)
                .withPlatformDefaults()
            // Top padding comes from spacing, while the sides and bottom come from the layout
            // tokens.
            val padding = PaddingValues(tokens.startPadding, spacing, tokens.endPadding, tokens.bottomPadding)
            val horizontalArr = Arrangement.spacedBy(tokens.columnSpacing)
            val verticalArr = Arrangement.spacedBy(tokens.rowSpacing)
            // The grid content lambda is rebuilt only when one of these keys changes. Arguments
            // captured by HomeGridContent but not listed here keep the values from the last rebuild.
            val contentKeysChanged = composer.changed(stickyItems) or
                composer.changed(sticky) or
                composer.changed(autoFill) or
                composer.changed(itemSpanLookup) or
                composer.changed(scrollState) or
                composer.changed(itemContent) or
                composer.changed(maxWidth.value) or
                composer.changed(pinnedItems) or
                composer.changed(verticalArrangement) or
                composer.changed(reverseLayout) or
                composer.changed(contentPadding) or
                composer.changed(onScroll) or
                composer.changed(itemFactory) or
                composer.changed(keyFactory) or
                composer.changed(userScrollEnabled) or
                composer.changed(onItemMeasured) or
                composer.changed(stateHolder) or
                composer.changed(horizontalArrangement) or
                composer.changed(visibleState) or
                composer.changed(rows) or
                composer.changed(contentTypeAware) or
                composer.changed(onBeforeLayout) or
                composer.changed(onLayoutDone) or
                composer.changed(onDispose) or
                composer.changed(measurer) or
                composer.changed(placer) or
                composer.changed(null) or
                composer.changed(scrollHandler)
            var modifier3 = composer.rememberedValue()
            if (contentKeysChanged || modifier3 === Composer.Empty) {
                // The content lambda receives the trimmed rows, not the original items, so the
                // grid shows only what survived the section limits.
                modifier3 = HomeGridContent(
                    stickyItems,
                    pinnedItems,
                    itemSpanLookup,
                    rows,
                    sticky,
                    autoFill,
                    slotState,
                    scrollState,
                    itemContent,
                    maxWidth,
                    nestedScrollModifier as app.state.MutableState<*>,
                    prefetchState as app.state.MutableState<*>,
                    layoutState,
                    verticalArrangement,
                    reverseLayout,
                    contentPadding,
                    onScroll,
                    itemFactory,
                    keyFactory,
                    userScrollEnabled,
                    onItemMeasured,
                    stateHolder,
                    measureCache,
                    keyState,
                    touchModifier,
                    horizontalArrangement,
                    visibleState,
                    focusModifier,
                    gestureModifier,
                    contentTypeAware,
                    itemFocusRequester,
                    slotMap,
                    onBeforeLayout,
                    placer,
                    onLayoutDone,
                    onDispose,
                    measurer,
                    scrollHandler
                )
                composer.updateRememberedValue(modifier3)
            }
            // Emits the grid with the adaptive cells, the focus-aware modifier, the shared grid
            // state and the spacing arrangements; the remembered content lambda supplies the
            // items.
            BackdropHolder.VerticalGrid(
                minCell,
                modifier2,
                gridState,
                padding,
                verticalArr,
                horizontalArr,
                null,
                false,
                null,
                modifier3 as LazyGridScope.() -> Unit,
                composer,
                0,
                912
            )
        } else {
            // When nothing needs recomposing, the group is skipped and the previously emitted grid
            // stays as it was.
            composer.skipToGroupEnd()
        }
    }
}
