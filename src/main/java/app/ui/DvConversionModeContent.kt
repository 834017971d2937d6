package app.ui

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.FilterChip
import androidx.tv.material3.Text

/**
 * A lazy list's item content by kind (scope, index, composer, changed). Kind 3, a genre entry of the
 * library's genre row (LibraryContentBuilder kind 0): entries[index] as a chip, selected while it is
 * the chosen genre, which also takes the focus requester; a click chooses it.
 */
class DvConversionModeContent(
    private val items: List<Any>,
    private val selectedGenre: String?,
    private val showAll: Boolean,
    private val entries: List<Any>,
    private val focusRequester: c2.a0_2,
    private val onSelect: (Any?) -> Unit,
    private val kind: Int,
) : (Any?, Any?, Any?, Any?) -> Unit {
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?) {
        val genre = entries[index as Int]
        val selected = genre.toString() == selectedGenre
        val modifier = if (selected) Modifier.focusRequester(focusRequester) else Modifier
        FilterChip(selected = selected, onClick = { onSelect(genre) }, modifier = modifier) { Text(genre.toString()) }
    }
}
