package app.ui.settings

import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import app.data.AddonEntry
import app.data.CatalogEntry
import app.data.LibraryEntry2

/**
 * The supporters page's three lists (app.data's entries, each picked by its id): RetainIdsLambda
 * reads them as addons/catalogs/library, LazyColumnItems as primary/secondary/tertiary.
 */
data class SettingsListsState(
    val addons: List<AddonEntry> = emptyList(),
    val catalogs: List<CatalogEntry> = emptyList(),
    val library: List<LibraryEntry2> = emptyList(),
) {
    val primary get() = addons
    val secondary get() = catalogs
    val tertiary get() = library
}

/** One entry's row: its name, the label kept for its id if any; a click hands the entry on. */
@Composable
private fun EntryRow(id: String, name: String, entry: Any, onItemClick: (Any?) -> Unit, labels: Map<*, *>) {
    Text(name, Modifier.clickable(onClickLabel = name) { onItemClick(entry) })
    labels[id]?.let { Text(it.toString()) }
}

@Composable
fun AddonRowCard(item: AddonEntry, state: SettingsListsState, firstFocusRequester: FocusRequester,
    secondFocusRequester: FocusRequester, onItemClick: (Any?) -> Unit, labels: Map<*, *>) =
    EntryRow(item.id, item.name, item, onItemClick, labels)

@Composable
fun CatalogRowCard(item: CatalogEntry, state: SettingsListsState, firstFocusRequester: FocusRequester,
    secondFocusRequester: FocusRequester, onItemClick: (Any?) -> Unit, labels: Map<*, *>) =
    EntryRow(item.id, item.name, item, onItemClick, labels)

@Composable
fun OfflineRow(item: LibraryEntry2, state: SettingsListsState, firstFocusRequester: FocusRequester,
    secondFocusRequester: FocusRequester, onItemClick: (Any?) -> Unit, labels: Map<*, *>) =
    EntryRow(item.id, item.name, item, onItemClick, labels)
