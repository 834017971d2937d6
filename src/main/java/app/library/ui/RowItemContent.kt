/*
 * Supplies index-based item lambdas for lazy layouts of library entries, reorderable rows,
 * collection folders and discover previews. Each lambda reads the item at the given index and
 * derives a string key for it. It then takes that key's focus requester from a shared map,
 * remembers click, long-press and focus callbacks keyed on the values they capture, and hands
 * everything to a card or row composable. The index must be valid for the list passed in, since it
 * indexes the list directly.
 */
package app.library.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import app.components.CollectionFolderCard
import app.components.FolderFocusAction
import app.ui.MetaPreviewCard as MetaPosterCard
import app.ui5.PosterCardStyle
import app.components.folderFocusKey
import app.discover.DiscoverSource
import app.discover.KeyFocusAction
import app.home.IndexFocusCheck
import app.home.ItemCallback
import app.home.ReorderableItem
import app.home.ReorderableItemRow
import app.keys.KeyBuilder
import c2.d_2
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PosterShape
import g0.c_2
import kotlinx.coroutines.internal.a_2

/**
 * Items are keyed as type, colon, id, so type "movie" with id "tt1" gives "movie:tt1". That key
 * picks the requester, which is null when the map lacks it, and every callback captures it. The
 * marked flag checks the series id set when the type is "series" or "tv" in any letter case, and
 * otherwise checks the movie id set. Reading each State's value here makes the item recompose when
 * that set changes.
 */
internal fun libraryEntryItemContent(
    entries: List<LibraryEntry>,
    focusRequesters: Map<String, FocusRequester>,
    focusedItemKey: MutableState<String?>,
    viewModel: LibraryViewModel,
    onEntryClick: Function3<*, *, *, *>,
    cardStyle: PosterCardStyle,
    seriesIds: State<Set<String>>,
    movieIds: State<Set<String>>
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val entry = entries[index]
    val itemKey = entry.type + ":" + entry.id
    val isSeries = entry.type.equals("series", ignoreCase = true) ||
        entry.type.equals("tv", ignoreCase = true)
    val preview = remember(entry) {
        // Remembered per entry, so the conversion reruns only for a new entry, and the shape is
        // always forced to poster.
        entry.toMetaPreview().copy(posterShape = PosterShape.POSTER)
    }
    val isMarked = (if (isSeries) seriesIds.value else movieIds.value).contains(entry.id)
    val focusRequester = focusRequesters[itemKey]
    val onClick = remember(focusedItemKey, itemKey, viewModel, entry, onEntryClick) {
        // Every captured value is a remember key, so a changed entry, handler or state holder
        // recreates the callback instead of leaving one with stale captures.
        EntryAction(itemKey, viewModel, entry, onEntryClick, focusedItemKey, 0)
    }
    val onLongClick = remember(focusedItemKey, itemKey, viewModel, preview, entry) {
        EntryAction(itemKey, viewModel, preview, entry, focusedItemKey)
    }
    val onFocused = remember(focusedItemKey, itemKey, viewModel, entry) {
        EntryKeyAction(itemKey, viewModel, entry, focusedItemKey, 0)
    }
    MetaPosterCard(
        preview, onClick, null, cardStyle, true, false, isMarked, focusRequester,
        null, null, null, false, onLongClick, onFocused
    )
}

/**
 * The requester is looked up by item.key and may be null. Select and long-press reuse the
 * ItemCallback wrapper with different handlers, while both row-level actions pass through
 * unchanged.
 */
internal fun reorderableItemContent(
    items: List<ReorderableItem>,
    focusRequesters: Map<String, FocusRequester>,
    onRowAction: () -> Unit,
    onRowSecondaryAction: () -> Unit,
    onItemSelected: Function1<*, *>,
    onItemMove: Function2<*, *, *>,
    onItemMoved: Function2<*, *, *>,
    onItemLongPress: Function1<*, *>
): @Composable c_2.(Int) -> Unit = { index ->
    val item = items[index]
    val focusRequester = focusRequesters[item.key]
    val onSelect = remember(onItemSelected, item) { ItemCallback(onItemSelected, item, 0) }
    val onMove = remember(item, onItemMove, onItemMoved) { CapturedAction(item, onItemMove, onItemMoved, 0) }
    val onLongPress = remember(onItemLongPress, item) { ItemCallback(onItemLongPress, item, 1) }
    ReorderableItemRow(
        item, focusRequester, onRowAction, onRowSecondaryAction, onSelect, onMove, onLongPress
    )
}

/**
 * isFocused is derived from focusedIndex through IndexFocusCheck, so an item recomposes only when
 * that derived result changes, not on every focus move. The requester key comes from
 * folderFocusKey. When the map has no requester for it, the fallback's result is cast to
 * FocusRequester. Only the focused folder's modifier gets the extra step with its requester, and
 * the others keep the plain Modifier.
 */
internal fun collectionFolderItemContent(
    folders: List<CollectionFolder>,
    collection: Collection,
    cardStyle: PosterCardStyle,
    focusRequesters: Map<String, FocusRequester>,
    focusedIndex: MutableIntState,
    openedFolder: MutableState<*>,
    folderFocusState: MutableState<*>,
    collectionFocusState: MutableState<*>
): @Composable c_2.(Int) -> Unit = { index ->
    val folder = folders[index]
    val isFocused by remember(index) { derivedStateOf(IndexFocusCheck(index, focusedIndex)) }
    val onClick = remember(collection.id, folder.id) {
        // Keyed only on the two ids, so a new collection or folder object with the same ids keeps
        // the earlier callback and the objects it captured.
        CapturedAction(collection, folder, openedFolder, 5)
    }
    val onFocus = remember(index, folder.id) {
        // Keyed on index and folder.id, so the focus state holders captured here are not refreshed
        // while those keys stay the same.
        FolderFocusAction(index, collection, folder, focusedIndex, folderFocusState, collectionFocusState)
    }
    val key = folderFocusKey(collection, folder)
    val folderRequester = (focusRequesters[key] ?: a_2.d(key, focusRequesters)) as FocusRequester
    var modifier: Modifier = Modifier
    if (isFocused) {
        // The focused folder's modifier uses the folder's own requester.
        modifier = d_2.d(modifier, folderRequester)
    }
    CollectionFolderCard(folder, collection, cardStyle, onClick, onFocus, modifier, folderRequester)
}

/**
 * The item key is built from the index and the preview id with "_", so keys depend on position.
 * isItemSelected runs on every composition rather than being remembered.
 */
internal fun metaPreviewItemContent(
    items: List<MetaPreview>,
    focusRequesters: Map<String, FocusRequester>,
    isItemSelected: (MetaPreview) -> Boolean,
    onItemClick: Function3<*, *, *, *>,
    source: DiscoverSource,
    cardStyle: PosterCardStyle,
    focusedItemKey: MutableState<String?>,
    onItemLongPress: Function2<*, *, *>
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val preview = items[index]
    val itemKey = KeyBuilder.indexedKey(index, preview.id, "_")
    val focusRequester = (focusRequesters[itemKey] ?: a_2.d(itemKey, focusRequesters)) as FocusRequester
    val isSelected = isItemSelected(preview)
    val onClick = remember(preview, onItemClick, source) {
        CapturedAction(preview, onItemClick, source, 8)
    }
    val onLongClick = remember(focusedItemKey, itemKey, onItemLongPress, preview, source) {
        // Long-press also captures the item key and focusedItemKey, and is recreated whenever any
        // of them, the handler, the preview or the source changes.
        EntryAction(itemKey, onItemLongPress, preview, source, focusedItemKey, 4)
    }
    val onFocused = remember(focusedItemKey, itemKey) { KeyFocusAction(itemKey, focusedItemKey, 0) }
    MetaPosterCard(
        preview, onClick, null, cardStyle, false, false, isSelected, focusRequester,
        null, null, null, true, onLongClick, onFocused
    )
}
