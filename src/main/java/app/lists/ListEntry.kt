package app.lists

import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.LibraryListTab

/** An entry of a list service's list as the library's lists mode shows it: the library's entry. */
typealias ListEntry = LibraryEntry

/** A list service's list as the library names it in its lists mode. */
typealias ListSummary = LibraryListTab

/** The entry's key in the lists grid: "type:id", as the saved entries' (ProjectionLambda 0). */
fun ListEntry.key(): String = "$type:$id"
