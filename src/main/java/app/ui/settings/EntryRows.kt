package app.ui.settings

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.data.AddonEntry
import app.data.CatalogEntry
import app.data.LibraryEntry2

/**
 * The supporters page's rows in the form a restart lambda recomposes them (app.ui.LambdaDispatcher kinds 6 to 8): the
 * entry's name over its line (an addon's detail, a contributor's tag); a click runs onClick. The row takes [focusRequester];
 * the other two requesters are its neighbours', which the stand-in does not move between.
 */
object EntryRows {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun CatalogEntryRow(entry: CatalogEntry, focusRequester: c2.a0_2, up: c2.a0_2, down: c2.a0_2, onClick: () -> Unit, composer: h1.o_2, changed: Int) =
        EntryRow(entry.name, null, focusRequester, onClick)

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun LibraryEntryRow(entry: LibraryEntry2, focusRequester: c2.a0_2, up: c2.a0_2, down: c2.a0_2, onClick: () -> Unit, composer: h1.o_2, changed: Int) =
        EntryRow(entry.name, entry.handle?.let { ContentBlock.resolveTag(it, null) }, focusRequester, onClick)

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun AddonEntryRow(entry: AddonEntry, focusRequester: c2.a0_2, up: c2.a0_2, down: c2.a0_2, onClick: () -> Unit, composer: h1.o_2, changed: Int) =
        EntryRow(entry.name, entry.detail, focusRequester, onClick)

    private fun EntryRow(name: String, line: String?, focusRequester: c2.a0_2, onClick: () -> Unit) =
        Button(onClick = onClick, modifier = Modifier.focusRequester(focusRequester)) {
            Text(name)
            line?.let { Text(it) }
        }
}
