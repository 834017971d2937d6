package app.ui

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Card
import androidx.tv.material3.FilterChip
import androidx.tv.material3.Text
import app.lists.ListEntry
import kotlin.jvm.internal.Ref

/**
 * Kind 0: a genre entry of the library's genre row (LibraryContentBuilder kind 1): the genre at the item's
 * index as a chip, selected while it is the chosen [genre]; a click chooses it. The chosen chip
 * takes [selection] for focus; [offset] counts the entries placed before the genres ("genre_all").
 * Kind 1: an entry of the library's lists mode (LibraryGridContent) as a card: a click hands it to [onItemClick], a
 * long press keeps it in [menuState] (the entry whose menu is open).
 */
class SwitchingContentLambda private constructor(
    val items: List<Any?>,
    val offset: Ref.IntRef?,
    val genre: String?,
    val onGenreSelect: ((Any?) -> Unit)?,
    val selection: c2.a0_2?,
    private val onItemClick: ((Any) -> Any)?,
    private val menuState: h1.k1_2<*>?,
    private val kind: Int,
) : (Any?, Any?, Any?, Any?) -> Unit, (Any?, Any?) -> Unit {
    constructor(items: List<Any>, offset: Ref.IntRef, genre: String?, onGenreSelect: (Any?) -> Unit, selection: c2.a0_2) :
        this(items, offset, genre, onGenreSelect, selection, null, null, 0)

    @Suppress("UNUSED_PARAMETER")
    constructor(items: List<ListEntry>, viewModel: app.library.ui.LibraryViewModel, onItemClick: (Any) -> Any,
                uiState: h1.k1_2<*>, menuState: h1.k1_2<*>, kind: Int) :
        this(items, null, null, null, null, onItemClick, menuState, kind)

    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?) = invoke(scope, index)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, index: Any?) {
        val item = items[index as Int]
        if (kind == 1) {
            val entry = item as ListEntry
            Card(onClick = { onItemClick!!(entry) }, onLongClick = { (menuState as h1.k1_2<Any?>).value = entry }) { Text(entry.name) }
            return
        }
        val selected = item.toString() == genre
        val modifier = if (selected) Modifier.focusRequester(selection!!) else Modifier
        FilterChip(selected = selected, onClick = { onGenreSelect!!(item) }, modifier = modifier) { Text(item.toString()) }
    }
}
