package app.ui

import androidx.compose.ui.Modifier
import androidx.tv.material3.Button
import androidx.tv.material3.Text

/**
 * A lazy list's item content by kind (scope, index, composer, changed). Kind 3, a genre list's entry
 * (LibraryContentBuilder kind 0): entries[index] as a button, marked when it is the selected genre,
 * which also takes the focus requester; a click hands the genre to onSelect.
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
        genreEntry(entries[index as Int], selectedGenre, focusRequester, onSelect)
    }
}

/** A genre's button: marked and given the focus requester when it is the selected one. */
internal fun genreEntry(genre: Any?, selectedGenre: String?, focusRequester: c2.a0_2, onSelect: (Any?) -> Unit) {
    val selected = genre == selectedGenre
    val modifier = if (selected) c2.d_2.d(Modifier, focusRequester) else Modifier
    Button(onClick = { onSelect(genre) }, modifier = modifier) { Text(if (selected) "✓ $genre" else genre.toString()) }
}
