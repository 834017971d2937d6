package app.home3

import androidx.compose.runtime.MutableState
import androidx.tv.material3.Card
import androidx.tv.material3.Text
import app.collections.FolderTab
import app.library.ui.FolderItemOptionsAction
import app.ui5.PosterCardStyle
import com.sysalin.tv.domain.model.MetaPreview

/**
 * A folder tab's grid cell (app.home.ScreenLambda's grid kind) at an index: the title's name; a click opens it with its
 * tab's catalog addon, a long press shows its options (FolderItemOptionsAction). [isItemSelected] is the mark
 * predicate (metaPreviewItemContent's, in the same slot): the folder page keeps no mark that anything sets.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun CatalogPosterItem(
    items: List<*>, focusRequesters: Map<*, *>, isItemSelected: (Any?) -> Any?, onOpen: (Any?, Any?, Any?) -> Any?,
    folderTab: FolderTab, posterStyle: PosterCardStyle, focusedKeyState: MutableState<Any?>, onShowOptions: (Any?, Any?) -> Any?,
): (Any?, Any?, Any?, Any?) -> Any? = { _, index, _, _ ->
    val meta = items[index as Int] as MetaPreview
    val options = FolderItemOptionsAction(meta.id, onShowOptions as (MetaPreview, String?) -> Unit, meta, folderTab, focusedKeyState as MutableState<String?>)
    Card(onClick = {
        focusedKeyState.value = meta.id
        onOpen(meta.id, meta.apiType, folderTab.catalogRow?.addonBaseUrl)
    }, onLongClick = options) { Text(meta.name) }
}
