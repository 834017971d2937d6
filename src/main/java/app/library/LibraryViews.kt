package app.library

import androidx.tv.material3.Button
import androidx.tv.material3.Card
import androidx.tv.material3.Text

/** A saved title as the library lists it. */
typealias LibraryEntry = com.sysalin.tv.domain.model.LibraryEntry

/** The library's filter as its bar shows it (HomeScreenLambda 25); nothing reads a member. */
class LibraryFilter

object LibraryViews {
    /** A saved title's card: its name, opened by a click. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun libraryItem(entry: LibraryEntry, onClick: () -> Unit, composer: h1.o_2?, changed: Int) {
        Card(onClick = onClick) { Text(entry.name) }
    }

    /** The filter bar: one button that opens the filter choice. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun filterBar(onClick: () -> Unit, filter: LibraryFilter, composer: h1.o_2?, changed: Int) {
        Button(onClick) {}
    }
}
