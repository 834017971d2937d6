/*
 * Provides one Comparator that chooses its ordering by an integer kind, casting the delegate and
 * both arguments to the types that kind expects. Most kinds first ask a delegate comparator and
 * break ties only on a field of the elements, such as season, episode, id, title or listing time.
 * Other kinds rank by a lookup in a map, a list, a preferences store or UI state. If the kind, the
 * delegate and the element types do not match, compare throws a ClassCastException.
 */
package app.ui

import androidx.recyclerview.widget.p_2
import app.alignment.PairHypothesis
import app.cloud.ClickEvent
import app.cloud.CloudPlaybackSessionStore
import app.library.ui.CloudLibraryUiState
import app.library.ui.LibraryEntryComparator
import app.library.ui.LibraryProviderOrder
import app.library.ui.LibraryViewModel
import app.player.VideoComparator
import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress

class LibraryComparator(
    val delegate: Any,
    val kind: Int
) : Comparator<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun compare(a: Any?, b: Any?): Int =
        when (kind) {
            // Ties fall to season in descending order, with a null season counted as 0: season 2
            // against season 1 gives 1.compareTo(2) = -1, so season 2 sorts first.
            0 -> (delegate as KeyComparator).compare(a, b).let { c -> if (c != 0) c else ((b as WatchProgress).season ?: 0).compareTo((a as WatchProgress).season ?: 0) }
            1 -> (delegate as LibraryComparator).compare(a, b).let { c -> if (c != 0) c else ((b as WatchProgress).episode ?: 0).compareTo((a as WatchProgress).episode ?: 0) }
            // Ties fall to the first part of each entry's Pair key, ascending, with compareValues
            // placing a null first.
            2 -> (delegate as KeyComparator).compare(a, b).let { if (it != 0) it else compareValues(((a as Map.Entry<*, *>).key as Pair<*, *>).first as Comparable<*>?, ((b as Map.Entry<*, *>).key as Pair<*, *>).first as Comparable<*>?) }
            3 -> (delegate as LibraryComparator).compare(a, b).let { if (it != 0) it else compareValues(((a as Map.Entry<*, *>).key as Pair<*, *>).second as Comparable<*>?, ((b as Map.Entry<*, *>).key as Pair<*, *>).second as Comparable<*>?) }
            4 -> (delegate as KeyComparator).compare(a, b).let { c -> if (c != 0) c else ((b as WatchProgress).season ?: 0).compareTo((a as WatchProgress).season ?: 0) }
            5 -> (delegate as LibraryComparator).compare(a, b).let { c -> if (c != 0) c else ((b as WatchProgress).episode ?: 0).compareTo((a as WatchProgress).episode ?: 0) }
            // Entries missing from ranks, keyed as type, colon, id, get Int.MAX_VALUE and sort
            // last; two unranked entries compare equal.
            6 -> {
                val providerRanks = (delegate as LibraryProviderOrder).ranks
                val ar = providerRanks[(a as LibraryEntry).type + ":" + a.id] ?: Int.MAX_VALUE
                val br = providerRanks[(b as LibraryEntry).type + ":" + b.id] ?: Int.MAX_VALUE
                ar.compareTo(br)
            }
            7 -> (delegate as LibraryComparator).compare(a, b).let { c -> if (c != 0) c else compareValues((a as LibraryEntry).id, (b as LibraryEntry).id) }
            // Ids absent from the list take its size as their index: with the list [x, y], an
            // unknown z gets 2 and follows y.
            8 -> {
                val orderedIds = delegate as List<String>
                val i1 = orderedIds.indexOf(a as String).let { idx -> if (idx >= 0) idx else orderedIds.size }
                val i2 = orderedIds.indexOf(b as String).let { idx -> if (idx >= 0) idx else orderedIds.size }
                i1.compareTo(i2)
            }
            // The rank in the active list wins, then traktRank, then Int.MAX_VALUE; compareTo
            // handles that value without overflow.
            9 -> {
                val ui = delegate as CloudLibraryUiState
                val ar = (a as LibraryEntry).listRanks[ui.activeListKey] ?: a.traktRank ?: Int.MAX_VALUE
                val br = (b as LibraryEntry).listRanks[ui.activeListKey] ?: b.traktRank ?: Int.MAX_VALUE
                ar.compareTo(br)
            }
            // The delegate compares the two extracted release years, not the entries themselves.
            10 -> (delegate as Comparator<Any?>).compare(LibraryViewModel.extractReleaseYear(a as LibraryEntry), LibraryViewModel.extractReleaseYear(b as LibraryEntry))
            // Ties fall to id in ascending order, which makes the order total whenever ids differ.
            11 -> (delegate as LibraryEntryComparator).compare(a, b).let { c -> if (c != 0) c else compareValues((a as LibraryEntry).id, (b as LibraryEntry).id) }
            12 -> (delegate as p_2).compare(a, b).let { c -> if (c != 0) c else compareValues((a as LibraryEntry).id, (b as LibraryEntry).id) }
            13 -> (delegate as p_2).compare(a, b).let { c -> if (c != 0) c else compareValues((a as LibraryEntry).id, (b as LibraryEntry).id) }
            14 -> (delegate as LibraryEntryComparator).compare(a, b).let { c -> if (c != 0) c else compareValues((a as LibraryEntry).id, (b as LibraryEntry).id) }
            15 -> (delegate as LibraryEntryComparator).compare(a, b).let { c -> if (c != 0) c else compareValues((a as LibraryEntry).id, (b as LibraryEntry).id) }
            16 -> (delegate as LibraryEntryComparator).compare(a, b).let { c -> if (c != 0) c else compareValues((a as LibraryEntry).id, (b as LibraryEntry).id) }
            17 -> (delegate as LibraryEntryComparator).compare(a, b).let { c -> if (c != 0) c else compareValues((a as LibraryEntry).id, (b as LibraryEntry).id) }
            // Ties fall to listedAt in descending order, so the most recently listed entry comes
            // first.
            18 -> (delegate as LibraryComparator).compare(a, b).let { c -> if (c != 0) c else (b as LibraryEntry).listedAt.compareTo((a as LibraryEntry).listedAt) }
            // Unlike kinds 0 and 1, kinds 19 and 20 break ties in ascending order.
            19 -> (delegate as p_2).compare(a, b).let { c -> if (c != 0) c else ((a as WatchProgress).season ?: 0).compareTo((b as WatchProgress).season ?: 0) }
            20 -> (delegate as LibraryComparator).compare(a, b).let { c -> if (c != 0) c else ((a as WatchProgress).episode ?: 0).compareTo((b as WatchProgress).episode ?: 0) }
            21 -> {
                val prefs = (delegate as CloudPlaybackSessionStore).prefs
                val aTime = prefs.getLong(CloudPlaybackSessionStore.playbackKey(a as String), 0L)
                val bTime = prefs.getLong(CloudPlaybackSessionStore.playbackKey(b as String), 0L)
                // Sorts keys by stored playback time, oldest first; a key with no stored time
                // reads 0 and comes before any positive stored time.
                aTime.compareTo(bTime)
            }
            // Label ties are broken case-insensitively by lowercasing both labels.
            22 -> (delegate as p_2).compare(a, b).let { c -> if (c != 0) c else (a as ClickEvent).label.lowercase().compareTo((b as ClickEvent).label.lowercase()) }
            23 -> {
                // Second parts are lowercased before lookup, so "HD" matches the key "hd"; an
                // unlisted value gets priority 3, which places it after any priority below 3.
                val priorities = delegate as Map<String, Int>
                val aTime = priorities[((a as Pair<*, *>).second as String).lowercase()] ?: 3
                val bTime = priorities[((b as Pair<*, *>).second as String).lowercase()] ?: 3
                aTime.compareTo(bTime)
            }
            // A null episode counts as Int.MAX_VALUE, so videos without an episode sort after
            // numbered ones.
            24 -> (delegate as VideoComparator).compare(a, b).let { c -> if (c != 0) c else ((a as Video).episode ?: Int.MAX_VALUE).compareTo((b as Video).episode ?: Int.MAX_VALUE) }
            25 -> (delegate as LibraryComparator).compare(a, b).let { c -> if (c != 0) c else compareValues((a as Video).title, (b as Video).title) }
            26 -> (delegate as VideoComparator).compare(a, b).let { c -> if (c != 0) c else compareValues((a as Video).title, (b as Video).title) }
            27 -> (delegate as VideoComparator).compare(a, b).let { c -> if (c != 0) c else compareValues((a as Video).title, (b as Video).title) }
            // Ties fall to the lower schedulingScore first.
            28 -> (delegate as p_2).compare(a, b).let { c -> if (c != 0) c else (a as PairHypothesis).schedulingScore.compareTo((b as PairHypothesis).schedulingScore) }
            else -> (delegate as LibraryComparator).compare(a, b).let { c -> if (c != 0) c else (a as PairHypothesis).rankedReference.suitability.compareTo((b as PairHypothesis).rankedReference.suitability) }
        }

    // Compares entries by release year; the view model argument is not used.
    constructor(comparator: Comparator<*>, viewModel: LibraryViewModel) : this(comparator, 10)
}
