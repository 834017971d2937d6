package app.ui

/** An ordering by a key that LibraryComparator kinds 0, 2 and 4 break the ties of. */
typealias KeyComparator = Comparator<Any?>
