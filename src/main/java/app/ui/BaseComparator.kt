package app.ui

/** The comparator that SortComparator kinds 0 and 1 break the ties of. */
typealias BaseComparator = Comparator<Any?>
