// Stand-in for a comparator under a shortened name in RecyclerView's package (a sorted list's
// ordering), as app.ui.LibraryComparator casts its delegates to it before a tie-break.
package androidx.recyclerview.widget

typealias p_2 = Comparator<Any?>
