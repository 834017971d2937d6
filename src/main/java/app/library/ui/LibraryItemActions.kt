package app.library.ui

import androidx.compose.runtime.MutableState
import app.backdrop.BackdropHolder
import catalog.ItemOptionsHost
import app.collections.FolderTab
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.MetaPreview

/**
 * Records focus, updates the shared backdrop, then opens the entry with its addon URL.
 */
class LibraryEntryOpenAction(
    private val focusKey: String,
    private val viewModel: LibraryViewModel,
    private val entry: LibraryEntry,
    private val onOpen: (String, String, String?) -> Unit,
    private val focusedKeyState: MutableState<String?>
) : Function0<Unit> {
    override fun invoke() {
        focusedKeyState.value = focusKey
        val id = entry.id
        val type = entry.type
        // Only cached meta is read, with no fetch, so the backdrop is null for uncached entries.
        val meta = viewModel.metaRepository.getCachedMeta(type, id)
        val backdropUrl = meta?.backdropUrl
        // Overwritten even with null or blank, while lastNonBlankBackdropUrl keeps the last usable
        // URL.
        BackdropHolder.pendingHeroBackdropUrl = backdropUrl
        if (backdropUrl != null && backdropUrl.isNotBlank()) {
            BackdropHolder.lastNonBlankBackdropUrl = backdropUrl
        }
        onOpen.invoke(
            entry.id,
            entry.type,
            entry.addonBaseUrl
        )
    }

}

/**
 * The addon URL comes from the catalog row, not the item.
 */
class CatalogItemOpenAction(
    private val focusKey: String,
    private val onOpen: (String, String, String?) -> Unit,
    private val meta: MetaPreview,
    private val catalogRow: CatalogRow,
    private val focusedKeyState: MutableState<String?>
) : Function0<Unit> {
    override fun invoke() {
        focusedKeyState.value = focusKey
        onOpen.invoke(
            meta.id,
            meta.apiType,
            catalogRow.addonBaseUrl
        )
    }

}

/**
 * Shows options through the view model's menu using the entry's own addon URL.
 */
class LibraryEntryOptionsAction(
    private val focusKey: String,
    private val viewModel: LibraryViewModel,
    private val meta: MetaPreview,
    private val entry: LibraryEntry,
    private val focusedKeyState: MutableState<String?>
) : Function0<Unit> {
    override fun invoke() {
        focusedKeyState.value = focusKey
        viewModel.posterOptions.show(meta, entry.addonBaseUrl)
    }

}

class CatalogItemOptionsAction(
    private val focusKey: String,
    private val optionsHost: ItemOptionsHost,
    private val meta: MetaPreview,
    private val catalogRow: CatalogRow,
    private val focusedKeyState: MutableState<String?>
) : Function0<Unit> {
    override fun invoke() {
        focusedKeyState.value = focusKey
        optionsHost.showOptions(
            meta,
            catalogRow.addonBaseUrl
        )
    }

}

/**
 * The addon URL comes from the folder tab's catalog row.
 */
class FolderItemOptionsAction(
    private val focusKey: String,
    private val onShowOptions: (MetaPreview, String?) -> Unit,
    private val meta: MetaPreview,
    private val folderTab: FolderTab,
    private val focusedKeyState: MutableState<String?>
) : Function0<Unit> {
    override fun invoke() {
        focusedKeyState.value = focusKey
        onShowOptions.invoke(
            meta,
            folderTab.catalogRow?.addonBaseUrl
        )
    }

}

/** A catalog card's open action under the name catalog grids call it by. */
@Suppress("UNCHECKED_CAST")
fun LibraryItemActions(focusKey: String, onOpen: Function3<*, *, *, *>, meta: MetaPreview, catalogRow: CatalogRow, focusedKeyState: MutableState<Any?>) =
    CatalogItemOpenAction(focusKey, onOpen as (String, String, String?) -> Unit, meta, catalogRow, focusedKeyState as MutableState<String?>)

/** A catalog card's options action (kind 3) under the name catalog grids call it by. */
@Suppress("UNCHECKED_CAST")
fun LibraryItemActions(focusKey: String, optionsHost: ItemOptionsHost, meta: MetaPreview, catalogRow: CatalogRow, focusedKeyState: MutableState<Any?>, kind: Int) =
    CatalogItemOptionsAction(focusKey, optionsHost, meta, catalogRow, focusedKeyState as MutableState<String?>)

/** A library card's open action under the name the library's rows call it by (kind 0). */
@Suppress("UNCHECKED_CAST")
fun EntryAction(focusKey: String, viewModel: LibraryViewModel, entry: LibraryEntry, onOpen: Function3<*, *, *, *>, focusedKeyState: MutableState<String?>, kind: Int) =
    LibraryEntryOpenAction(focusKey, viewModel, entry, onOpen as (String, String, String?) -> Unit, focusedKeyState)

/** A library card's options action (long press) under the name the library's rows call it by. */
fun EntryAction(focusKey: String, viewModel: LibraryViewModel, meta: MetaPreview, entry: LibraryEntry, focusedKeyState: MutableState<String?>) =
    LibraryEntryOptionsAction(focusKey, viewModel, meta, entry, focusedKeyState)

/** A discover card's options (kind 4): the focused key, then [onShowOptions] with the card and its catalog's addon URL. */
@Suppress("UNCHECKED_CAST")
fun EntryAction(focusKey: String, onShowOptions: Function2<*, *, *>, meta: MetaPreview, source: app.discover.DiscoverSource, focusedKeyState: MutableState<String?>, kind: Int) = {
    focusedKeyState.value = focusKey
    (onShowOptions as (MetaPreview, String?) -> Any?)(meta, source.addonBaseUrl)
    Unit
}

/** A library card's focus action (the meta prefetch) under the name the library's rows call it by. */
fun EntryKeyAction(focusKey: String, viewModel: LibraryViewModel, entry: LibraryEntry, focusedKeyState: MutableState<String?>, kind: Int) =
    LibraryEntryFocusAction(focusKey, viewModel, entry, focusedKeyState)

/** A reorderable row's move (kind 0): [onMove], then [onMoved], each with the item and whether it moves up. */
@Suppress("UNCHECKED_CAST")
fun CapturedAction(item: app.home.ReorderableItem, onMove: Function2<*, *, *>, onMoved: Function2<*, *, *>, kind: Int) = { up: Boolean ->
    (onMove as (Any?, Boolean) -> Any?)(item, up)
    (onMoved as (Any?, Boolean) -> Any?)(item, up)
    Unit
}

/** A folder card's click (kind 5): the opened folder becomes this collection's folder. */
@Suppress("UNCHECKED_CAST")
fun CapturedAction(collection: com.sysalin.tv.domain.model.Collection, folder: com.sysalin.tv.domain.model.CollectionFolder, openedFolder: MutableState<*>, kind: Int) = {
    (openedFolder as MutableState<Any?>).value = collection to folder
}

/** A discover card's click (kind 8): [onOpen] with the title's id, type and its catalog's addon URL. */
@Suppress("UNCHECKED_CAST")
fun CapturedAction(meta: MetaPreview, onOpen: Function3<*, *, *, *>, source: app.discover.DiscoverSource, kind: Int) = {
    (onOpen as (String, String, String?) -> Any?)(meta.id, meta.apiType, source.addonBaseUrl)
    Unit
}
