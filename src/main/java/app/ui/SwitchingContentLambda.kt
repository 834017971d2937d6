package app.ui

import androidx.tv.material3.Card
import androidx.tv.material3.Text
import app.lists.ListEntry
import kotlin.jvm.internal.Ref

/**
 * A genre entry of the library's genre row (LibraryContentBuilder kind 1) is the first commit's option chip (ActionBar kind
 * 5): the genre at the item's index, selected while it is the chosen [genre]; a click chooses it. The first chip takes
 * [selection] for focus while [offset] (the entries placed before the genres: "genre_all") is 0.
 */
fun SwitchingContentLambda(items: List<Any>, offset: Ref.IntRef, genre: String?, onGenreSelect: (Any?) -> Unit, selection: c2.a0_2) =
    ActionBar(items, offset, genre, onGenreSelect, selection)

/**
 * An entry of the library's lists mode (LibraryGridContent) as a card: a click hands it to [onItemClick], a long press keeps
 * it in [menuState] (the entry whose menu is open).
 */
class SwitchingContentLambda(
    val items: List<ListEntry>,
    @Suppress("UNUSED_PARAMETER") viewModel: app.library.ui.LibraryViewModel,
    private val onItemClick: (Any) -> Any,
    @Suppress("UNUSED_PARAMETER") uiState: h1.k1_2<*>,
    private val menuState: h1.k1_2<*>,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : (Any?, Any?, Any?, Any?) -> Unit, (Any?, Any?) -> Unit {
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?) = invoke(scope, index)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, index: Any?) {
        val entry = items[index as Int]
        Card(onClick = { onItemClick(entry) }, onLongClick = { (menuState as h1.k1_2<Any?>).value = entry }) { Text(entry.name) }
    }
}
