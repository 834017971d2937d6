package app.ui

import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Button
import androidx.tv.material3.FilterChip
import androidx.tv.material3.Text
import app.home.TileContent
import com.sysalin.tv.domain.model.LibraryListTab
import com.manitux.nuviotv.R

/**
 * An entry of LazyColumnContent's list: a list of the list picker, as a TileContent row (its title, its description, a
 * check while [selection] holds it); a click hands its key to [onClick] unless [busy]; the first row takes
 * [focusRequester]. LazyColumnContent hands its own kind (0-2) on as [mode], but this row reads no [mode], and only kind
 * 0 (the list picker) is built. The three-value invoke is the genre list's leading "all genres" entry (mode 28,
 * LibraryContentBuilder kind 1, through the secondary constructor): marked while no genre is chosen; a click clears it.
 */
class GenreContentLambda(
    val items: List<Any?>,
    val selection: Map<Any?, Any?>,
    val busy: Boolean,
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
        val entry = entries[index as Int] as LibraryListTab
        Button(onClick = { onClick(entry.key) }, enabled = !busy,
            modifier = if (index == 0) Modifier.focusRequester(focusRequester) else Modifier) {
            TileContent(entry.title, 0, entry.description, selection[entry.key] == true)(this, androidx.compose.runtime.currentComposer, 0)
        }
    }

    /** The single entry (mode 28): all genres. */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        val selected = selectedGenre == null
        FilterChip(selected = selected, onClick = { onClick(null) }, modifier = if (selected) Modifier.focusRequester(focusRequester) else Modifier) {
            Text(stringResource(R.string.collections_editor_all_genres))
        }
    }
}
