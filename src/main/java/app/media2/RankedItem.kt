package app.media2

/** An item with its rank (lower first) and whether the user prefers it. */
interface RankedItem {
    val preferred: Boolean
    val rank: Int
}

/** A track that passed the preflight, with its score as an auto-sync helper. */
data class PreflightSurvivor(val helperScore: Double)

/** The comparator that a media ordering starts from (SortComparator kinds 12 and 20 break its ties). */
typealias MediaComparator = Comparator<Any?>
