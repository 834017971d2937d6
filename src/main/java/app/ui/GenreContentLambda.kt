package app.ui

import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Button
import androidx.tv.material3.FilterChip
import androidx.tv.material3.Text
import com.manitux.nuviotv.R

/**
 * An entry of LazyColumnContent's list (its [mode] is the list's kind): the header that [headers] holds for the
 * entry's index, if any, then the entry as a button that hands it to [onClick]. Mode 28 is the genre list's
 * leading "all genres" entry (LibraryContentBuilder kind 1): marked while no genre is chosen; a click clears it.
 */
class GenreContentLambda(
    val items: List<Any?>,
    val headers: Map<Any?, Any?>,
    val compact: Boolean,
    val entries: List<Any?>,
    val focusRequester: c2.a0_2,
    val onClick: Function1<Any?, Unit>,
    val mode: Int,
) : (Any?, Any?, Any?, Any?) -> Unit, (Any?, Any?, Any?) -> Unit {
    private var selectedGenre: String? = null

    constructor(selectedGenre: String?, onClick: Function1<Any?, Unit>, focusRequester: c2.a0_2, mode: Int) :
        this(emptyList(), emptyMap(), false, emptyList(), focusRequester, onClick, mode) {
        this.selectedGenre = selectedGenre
    }

    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?) {
        val entry = entries[index as Int]
        headers[index]?.let { Text(it.toString()) }
        Button(onClick = { onClick(entry) }) { Text(entry.toString()) }
    }

    /** The single entry (mode 28): all genres. */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        val selected = selectedGenre == null
        FilterChip(selected = selected, onClick = { onClick(null) }, modifier = if (selected) Modifier.focusRequester(focusRequester) else Modifier) {
            Text(stringResource(R.string.collections_editor_all_genres))
        }
    }
}
