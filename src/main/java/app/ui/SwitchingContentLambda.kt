package app.ui

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.FilterChip
import androidx.tv.material3.Text
import kotlin.jvm.internal.Ref

/**
 * A genre entry of the library's genre row (LibraryContentBuilder kind 1): the genre at the item's
 * index as a chip, selected while it is the chosen [genre]; a click chooses it. The chosen chip
 * takes [selection] for focus; [offset] counts the entries placed before the genres ("genre_all").
 */
class SwitchingContentLambda(
    val items: List<Any>,
    val offset: Ref.IntRef,
    val genre: String?,
    val onGenreSelect: (Any?) -> Unit,
    val selection: c2.a0_2,
) : (Any?, Any?, Any?, Any?) -> Unit {
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?) {
        val item = items[index as Int]
        val selected = item.toString() == genre
        val modifier = if (selected) Modifier.focusRequester(selection) else Modifier
        FilterChip(selected = selected, onClick = { onGenreSelect(item) }, modifier = modifier) { Text(item.toString()) }
    }
}
