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
