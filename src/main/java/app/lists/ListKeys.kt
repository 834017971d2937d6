package app.lists

import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.LibraryListTab

/** An entry of a list in the library's lists mode (ProjectionLambda kind 7 keys it): a library entry. */
typealias ListEntry = LibraryEntry

/** One of the library's lists (ProjectionLambda kind 13 keys it). */
typealias ListSummary = LibraryListTab

/** A list entry's grid key: its type and id, as the saved entries are keyed (ProjectionLambda kind 0). */
fun ListEntry.key(): String = "$type:$id"
