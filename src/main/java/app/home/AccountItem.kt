/*
 * Renders one entry of a lazy home list by index as a catalog row, a collection row or an empty
 * placeholder, and throws for any other entry type. For catalog rows it keeps the saved focus
 * position on the same item when the row's items move, using the shared focusIndices and
 * itemKeysByRow maps. It then picks an initial focus index and builds click, long-click, focus and
 * card handlers, which stay in the composer's remembered values until their inputs change. Scroll
 * states and focus requesters are looked up by row key in shared maps.
 */
package app.home

import app.home.CatalogRowInvoker
import app.ui5.PosterCardStyle
import app.ui5.CatalogRowContent
import app.ui.RowStyle
import com.sysalin.tv.domain.model.stableItemKeys
import com.sysalin.tv.domain.model.stableKey
import focus.FocusRequester
import kotlinx.coroutines.internal.a_2
import lazylist.LazyItemScope
import lazylist.LazyListState
import app.state.Composer
import runtime.ComposerDefaults
import runtime.DefaultComposer
import app.state.MutableState

/**
 * Holds every input the item content needs; the four mutable maps belong to the caller and are
 * read and written on each call, so their contents last across items and passes.
 */
class AccountItem(
    val rows: List<AppCase>,
    val focusIndices: MutableMap<String, Int>,
    val itemKeysByRow: MutableMap<String, List<String>>,
    val rowState: FolderSelection,
    val layoutParams: CatalogScrollState,
    val isHomeScreen: Boolean,
    val isLoadingMore: Boolean,
    val uiState: HomeUiState,
    val rowScrollStates: MutableMap<String, LazyListState>,
    val rowFocusStates: MutableMap<String, FocusRequester>,
    val rowsFlow: MutableState<Map<*, *>>,
    val itemsFlow: MutableState<Map<*, *>>,
    val onRowItemClick: Function3<*, *, *, *>,
    val onRowLongClick: Function3<*, *, *, *>,
    val sectionHeaderState: PosterCardStyle,
    val onSeeAll: Function1<*, *>,
    val onRowAction: Function1<*, *>,
    val onRowFocus: Function1<*, *>,
    val onRowHold: Function2<*, *, *>,
    val onRowSelected: Function1<*, *>,
    val onCardAction: Function3<*, *, *, *>,
    val onFolderAction: Function2<*, *, *>,
    val cardStyle: PosterCardStyle,
    val flagState: MutableState<Boolean>,
    val selectionState: MutableState<Boolean>,
    val focusedState: MutableState<Boolean>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Compose change flags for the item scope and the index
        var dirty: Int
        // Bits 1-2 of the flags describe itemScope and bits 4-5 describe index; when the caller
        // left them at zero the composer is asked, giving 4 (changed) or 2 (same), and 32 or 16
        // for index.
        if ((changed and 6) == 0) {
            dirty = (if ((composer as DefaultComposer).changed(itemScope)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if ((composer as DefaultComposer).changedInt(index)) 32 else 16)
        }
        // The body is skipped only when the masked bits equal exactly 146 (0x80 + 16 + 2), that is
        // both arguments reported unchanged with bit 0x80 set and bit 0 clear.
        val shouldRender = (dirty and 0x93) != 146
        val composerImpl = composer as DefaultComposer
        if (composerImpl.shouldExecute(dirty and 1, shouldRender)) {
            val entry = rows[index]
            composerImpl.startReplaceGroup(498332482)
            val onSelected = onRowSelected
            val empty = ComposerDefaults.empty
            if (entry is CatalogRow2) {
                composerImpl.startReplaceGroup(498313943)
                val row = entry.row
                val rowKey = row.stableKey()
                val itemKeys: List<String> = row.stableItemKeys()
                val savedIndex = focusIndices[rowKey]
                // Keep the focused item when the row's items were reordered
                if (savedIndex != null) {
                    val previousKeys = itemKeysByRow[rowKey]
                    if (previousKeys != null) {
                        // Example: saved index 2 with previous keys [a, b, c] gives key c, and new
                        // keys [c, a, b] move the saved index to 0; if c is gone or the old index
                        // is out of range, the saved index stays.
                        val previousKey = previousKeys.getOrNull(savedIndex)
                        if (previousKey != null) {
                            val newIndex = itemKeys.indexOf(previousKey)
                            if (newIndex >= 0 && newIndex != savedIndex) {
                                focusIndices[rowKey] = newIndex
                            }
                        }
                    }
                }
                // Stored only after the remap, so the next pass compares against this pass's keys.
                itemKeysByRow[rowKey] = itemKeys
                val isFocusTarget = flagState.value &&
                    (rowState.sectionKey == rowKey || index == layoutParams.focusedRow)
                // Fallback: on the home screen, with nothing more loading and no leading upcoming
                // items, the first row gets focus at item 0.
                val focusFirstRow = isHomeScreen && !isLoadingMore &&
                    (!uiState.upcomingEnabled || uiState.leadingItems.isEmpty()) && index == 0
                // Priority: a focus target takes layoutParams.focusedIndex, then the first-row
                // fallback gives 0, otherwise -1.
                val initialFocusIndex = if (isFocusTarget) {
                    layoutParams.focusedIndex
                } else if (focusFirstRow) {
                    0
                } else {
                    -1
                }
                // Created only the first time a row key is seen, seeded from the saved value for
                // that key or 0; later passes reuse this state and do not apply the saved value
                // again.
                val listState = rowScrollStates.getOrPut(rowKey) {
                    app.list.LazyListState(layoutParams.catalogRowScrollStates[rowKey] ?: 0, 0)
                }
                val focusRequester = (rowFocusStates[rowKey] ?: a_2.d(rowKey, rowFocusStates)) as FocusRequester
                val showLabels = uiState.showLabels
                val showRatings = uiState.layoutSettings.showRatings
                val showAddonName = uiState.showAddonName
                val showTypeSuffix = uiState.showTypeSuffix
                val expandFocusedPoster = uiState.expandFocusedPoster
                val expandDelaySeconds = uiState.expandDelaySeconds
                val playFocusedTrailer = uiState.playFocusedTrailer
                val muteFocusedTrailer = uiState.muteFocusedTrailer
                val rowsByKey = rowsFlow.value
                val itemsByKey = itemsFlow.value
                // A saved or remapped index for this row overrides the computed initial index, so
                // -1 reaches the row only when neither exists.
                val scrollToIndex = focusIndices[rowKey] ?: initialFocusIndex

                val onItemClick = onRowItemClick
                val itemClickChanged = composerImpl.changed(onItemClick)
                // Each handler below reuses its remembered object unless an input changed or
                // nothing is stored yet, so the handler instance stays the same between passes.
                var itemClickHandler = composerImpl.rememberedValue()
                if (itemClickChanged || itemClickHandler === empty) {
                    itemClickHandler = RowStyle(3, onItemClick as (Any, Any, Any) -> Any)
                    composerImpl.updateRememberedValue(itemClickHandler)
                }
                val onItemClickHandler = itemClickHandler as RowStyle

                val onLongClick = onRowLongClick
                val longClickChanged = composerImpl.changed(onLongClick) or composerImpl.changed(row)
                var longClickHandler = composerImpl.rememberedValue()
                if (longClickChanged || longClickHandler === empty) {
                    // Long click and card action both bind their callback to the current row
                    // through CatalogRowInvoker, differing only in the final 0 or 1, so a new row
                    // rebuilds them too.
                    longClickHandler = CatalogRowInvoker(onLongClick, row, 0)
                    composerImpl.updateRememberedValue(longClickHandler)
                }
                val onLongClickHandler = longClickHandler as () -> Unit

                val focusChanged = composerImpl.changedBoolean(isFocusTarget) or
                    composerImpl.changedInt(initialFocusIndex) or
                    composerImpl.changedInstance(rowState) or
                    ((((dirty and 0x70) xor 0x30) > 32 && composerImpl.changedInt(index)) || (dirty and 0x30) == 32) or
                    composerImpl.changed(rowKey) or
                    composerImpl.changed(onSelected)
                var focusHandler = composerImpl.rememberedValue()
                if (focusChanged || focusHandler === empty) {
                    val focusLambda = CatalogFocusLambda(
                        isFocusTarget, initialFocusIndex, rowState, index, rowKey, selectionState, onRowSelected,
                        focusIndices, flagState
                    )
                    composerImpl.updateRememberedValue(focusLambda)
                    focusHandler = focusLambda
                }
                val onFocusChanged = focusHandler as Function1<*, *>

                val onCard = onCardAction
                val cardChanged = composerImpl.changed(onCard) or composerImpl.changed(row)
                var cardHandler = composerImpl.rememberedValue()
                if (cardChanged || cardHandler === empty) {
                    cardHandler = CatalogRowInvoker(onCard, row, 1)
                    composerImpl.updateRememberedValue(cardHandler)
                }
                val onCardHandler = cardHandler as Function0<*>

                CatalogRowContent.renderCatalogRow(
                    row, onItemClickHandler, onLongClickHandler, false, null, sectionHeaderState, showLabels,
                    showRatings, showAddonName, showTypeSuffix, expandFocusedPoster, expandDelaySeconds,
                    playFocusedTrailer, muteFocusedTrailer, rowsByKey, itemsByKey, onSeeAll, onRowAction, onRowFocus,
                    onRowHold, null, true, initialFocusIndex, scrollToIndex, null, onFocusChanged, onCardHandler,
                    focusRequester, null, null, listState, composer, 0, 48, 1649410056, 0
                )
                composerImpl.endGroup(false)
            } else if (entry is CollectionRow) {
                composerImpl.startReplaceGroup(503274718)
                val collection = entry.collection
                val rowKey = "collection_" + collection.id
                // Unlike catalog rows there is no first-row fallback and no reorder remap: the row
                // gets focusedIndex only when targeted, else -1.
                val initialFocusIndex = if (flagState.value &&
                    (rowState.sectionKey == rowKey || index == layoutParams.focusedRow)
                ) {
                    layoutParams.focusedIndex
                } else {
                    -1
                }
                val listState = rowScrollStates.getOrPut(rowKey) {
                    LazyListState(layoutParams.catalogRowScrollStates[rowKey] ?: 0, 0)
                }
                val focusRequester = (rowFocusStates[rowKey] ?: a_2.d(rowKey, rowFocusStates)) as FocusRequester
                val rowChanged = composerImpl.changedInstance(rowState) or
                    ((((dirty and 0x70) xor 0x30) > 32 && composerImpl.changedInt(index)) || (dirty and 0x30) == 32) or
                    composerImpl.changed(rowKey) or
                    composerImpl.changed(onSelected) or
                    composerImpl.changed(uiState)
                // This handler is also rebuilt when the entry or uiState changes, since it
                // captures both.
                val collectionChanged = composerImpl.changed(entry) or rowChanged
                var focusHandler = composerImpl.rememberedValue()
                if (collectionChanged || focusHandler === empty) {
                    focusHandler = FolderSelectAction(
                        rowState, index, rowKey, selectionState, onRowSelected, focusIndices, uiState, entry,
                        flagState, focusedState
                    )
                    composerImpl.updateRememberedValue(focusHandler)
                }
                val onFocusChanged = focusHandler as Function1<*, *>
                CollectionRowSection(
                    collection, onFolderAction, null, listState, cardStyle, initialFocusIndex, onFocusChanged, null,
                    focusRequester
                )
                composerImpl.endGroup(false)
            } else {
                // Placeholders produce an empty group; any other entry type ends in a throw.
                if (entry !is PlaceholderCatalog) {
                    throw a_2.l(composerImpl, -261019423, false)
                }
                composerImpl.startReplaceGroup(505429032)
                composerImpl.endGroup(false)
            }
            composerImpl.endGroup(false)
        } else {
            composerImpl.skipToGroupEnd()
        }
    }
}
