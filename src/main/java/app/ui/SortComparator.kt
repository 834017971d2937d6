/*
 * Provides many orderings from one Comparator class, with kind choosing the rule. Most kinds first
 * ask the comparator held in base and apply their own key only on a tie. Nesting instances
 * therefore builds multi-key sorts in which each layer adds one tie-breaker. Kinds 2, 10 and 15
 * instead treat base as data (a catalog row, an addon index map, a language code) and form the
 * whole ordering alone. Descending keys come from comparing b before a.
 */
package app.ui

import androidx.compose.ui.node.LayoutNode
import app.alignment.SortKeyComparator
import app.home2.itemKeyHash
import app.media2.MediaComparator
import app.media2.RankedItem
import tmdb.TmdbImageFile as TmdbImage
import com.sysalin.tv.data.remote.api.TmdbDiscoverResult as TmdbRecommendationResult
import com.sysalin.tv.data.remote.api.TmdbVideoResult
import com.sysalin.tv.domain.model.AddonStreams
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem

class SortComparator(
    val base: Any?,
    val kind: Int
) : Comparator<Any> {
    /**
     * Wrapping a plain comparator selects kind 5, which breaks its ties through LayoutNode.d0
     * applied to each item's c.
     */
    constructor(base: Comparator<*>) : this(base, 5)

    override fun compare(a: Any, b: Any): Int {
        // Some branches return directly while others assign result and fall through to the final
        // return; both paths give the same value.
        val result: Int
        when (kind) {
            0 -> {
                val baseResult = (base as BaseComparator).compare(a, b)
                result = if (baseResult == 0) {
                    val progressA = a as WatchProgress
                    val progressB = b as WatchProgress
                    // Missing episodes count as 0, so they tie with episode 0 and sort before
                    // episode 1 in ascending order.
                    compareValues(progressA.episode ?: 0, progressB.episode ?: 0)
                } else baseResult
            }
            1 -> {
                val baseResult = (base as BaseComparator).compare(a, b)
                result = if (baseResult == 0) {
                    val pairA = a as Pair<*, *>
                    val pairB = b as Pair<*, *>
                    // Ties fall to the pairs' second values in ascending order; compareValues
                    // places null before any non-null value.
                    compareValues(
                        pairA.second as Comparable<Any?>?,
                        pairB.second as Comparable<Any?>?
                    )
                } else baseResult
            }
            2 -> {
                val previewA = a as MetaPreview
                val catalogRow = base as CatalogRow
                // Order comes only from itemKeyHash for this row, so items with equal hashes
                // compare as equal.
                result = compareValues(
                    itemKeyHash(catalogRow, previewA),
                    itemKeyHash(catalogRow, b as MetaPreview)
                )
                return result
            }
            3 -> {
                val baseResult = (base as SortComparator).compare(a, b)
                result = if (baseResult == 0) {
                    val previewA = a as MetaPreview
                    val previewB = b as MetaPreview
                    // Remaining ties are broken by ascending id.
                    compareValues(previewA.id, previewB.id)
                } else baseResult
            }
            4 -> {
                val baseResult = (base as SortComparator2).compare(a, b)
                return if (baseResult == 0) {
                    // Keys are compared b first, giving descending key order: entries keyed 1 and
                    // 2 come out as 2, then 1.
                    compareValues(
                        (b as Map.Entry<*, *>).key as Comparable<Any?>,
                        (a as Map.Entry<*, *>).key as Comparable<Any?>
                    )
                } else baseResult
            }
            5 -> {
                val baseResult = (base as Comparator<Any>).compare(a, b)
                return if (baseResult == 0) {
                    LayoutNode.d0.compare((a as f3.u_2).c, (b as f3.u_2).c)
                } else baseResult
            }
            6 -> {
                val baseResult = (base as SortComparator).compare(a, b)
                return if (baseResult == 0) {
                    compareValues((a as f3.u_2).f, (b as f3.u_2).f)
                } else baseResult
            }
            7 -> {
                val baseResult = (base as SortComparator2).compare(a, b)
                result = if (baseResult == 0) {
                    val videoA = a as Video
                    val videoB = b as Video
                    // A missing episode becomes Int.MAX_VALUE, so unnumbered videos go last:
                    // episodes 3, null, 1 sort as 1, 3, null.
                    compareValues(videoA.episode ?: Integer.MAX_VALUE, videoB.episode ?: Integer.MAX_VALUE)
                } else baseResult
            }
            8 -> {
                val baseResult = (base as SortComparator2).compare(a, b)
                result = if (baseResult == 0) {
                    val watchedA = a as WatchedItem
                    val watchedB = b as WatchedItem
                    // Unlike kind 7, missing episodes here become 0 and sort first.
                    compareValues(watchedA.episode ?: 0, watchedB.episode ?: 0)
                } else baseResult
            }
            9 -> {
                val baseResult = (base as SortComparator).compare(a, b)
                result = if (baseResult == 0) {
                    val watchedA = a as WatchedItem
                    val watchedB = b as WatchedItem
                    // Remaining ties go by ascending watchedAt.
                    compareValues(watchedA.watchedAt, watchedB.watchedAt)
                } else baseResult
            }
            10 -> {
                val streamsA = a as AddonStreams
                // Order follows each addon's index in the map. getValue throws
                // NoSuchElementException if either addon name is absent, so every compared name
                // must be present.
                val addonIndex = base as HashMap<Any?, Int>
                result = compareValues(
                    addonIndex.getValue(streamsA.addonName),
                    addonIndex.getValue((b as AddonStreams).addonName)
                )
                return result
            }
            11 -> {
                val baseResult = (base as SortKeyComparator).compare(a, b)
                result = if (baseResult == 0) {
                    val itemA = a as RankedItem
                    val itemB = b as RankedItem
                    // The booleans map to 0 and 1, so on a tie non-preferred items come before
                    // preferred ones.
                    compareValues(
                        if (itemA.preferred) 1 else 0,
                        if (itemB.preferred) 1 else 0
                    )
                } else baseResult
            }
            12 -> {
                val baseResult = (base as MediaComparator).compare(a, b)
                return if (baseResult == 0) {
                    // Ties fall to rank in ascending order.
                    compareValues((a as RankedItem).rank, (b as RankedItem).rank)
                } else baseResult
            }
            13 -> {
                val baseResult = (base as SortComparator2).compare(a, b)
                result = if (baseResult == 0) {
                    val progressA = a as WatchProgress
                    val progressB = b as WatchProgress
                    // Missing seasons count as 0, so they sort with season 0 and before season 1.
                    compareValues(progressA.season ?: 0, progressB.season ?: 0)
                } else baseResult
            }
            14 -> {
                val baseResult = (base as SortComparator).compare(a, b)
                return if (baseResult == 0) {
                    val progressA = a as WatchProgress
                    val progressB = b as WatchProgress
                    // This is the same episode tie-break as kind 0, but over a SortComparator
                    // base.
                    compareValues(progressA.episode ?: 0, progressB.episode ?: 0)
                } else baseResult
            }
            15 -> {
                val language = base as String
                val langB = (b as TmdbRecommendationResult).originalLanguage
                val matchesB = langB != null && langB.equals(language, true)
                val langA = (a as TmdbRecommendationResult).originalLanguage
                val matchesA = langA != null && langA.equals(language, true)
                // Items whose original language equals base, ignoring case, come first. With base
                // "en", a "FR" and b "EN", matchesB is true and compareValues(true, false) is 1,
                // so a sorts after b.
                result = compareValues(matchesB, matchesA)
                return result
            }
            16 -> {
                val baseResult = (base as SortComparator).compare(a, b)
                return if (baseResult == 0) {
                    val resultA = a as TmdbRecommendationResult
                    val resultB = b as TmdbRecommendationResult
                    // Higher vote counts come first; a missing count is 0, so it goes last among
                    // non-negative counts.
                    compareValues(resultB.voteCount ?: 0, resultA.voteCount ?: 0)
                } else baseResult
            }
            17 -> {
                val baseResult = (base as SortComparator).compare(a, b)
                result = if (baseResult == 0) {
                    val resultA = a as TmdbRecommendationResult
                    val resultB = b as TmdbRecommendationResult
                    // Higher vote averages come first, with a missing average treated as 0.
                    compareValues(resultB.voteAverage ?: 0f, resultA.voteAverage ?: 0f)
                } else baseResult
            }
            18 -> {
                val baseResult = (base as SortComparator2).compare(a, b)
                result = if (baseResult == 0) {
                    val videoA = a as TmdbVideoResult
                    val videoB = b as TmdbVideoResult
                    // Official videos come first, and null counts as not official.
                    compareValues(videoB.official == true, videoA.official == true)
                } else baseResult
            }
            19 -> {
                val baseResult = (base as SortComparator).compare(a, b)
                result = if (baseResult == 0) {
                    val videoA = a as TmdbVideoResult
                    val videoB = b as TmdbVideoResult
                    // Newest publishedAt comes first, compared as plain text. A missing date
                    // becomes the empty string, which sorts before any other text, so such videos
                    // go last.
                    compareValues(videoB.publishedAt ?: "", videoA.publishedAt ?: "")
                } else baseResult
            }
            20 -> {
                val baseResult = (base as MediaComparator).compare(a, b)
                return if (baseResult == 0) {
                    // Images tagged "en" come first on a tie.
                    compareValues(
                        (b as TmdbImage).iso6391 == "en",
                        (a as TmdbImage).iso6391 == "en"
                    )
                } else baseResult
            }
            21 -> {
                val baseResult = (base as SortComparator).compare(a, b)
                return if (baseResult == 0) {
                    compareValues(
                        (b as TmdbImage).iso6391 == null,
                        (a as TmdbImage).iso6391 == null
                    )
                } else baseResult
            }
            22 -> {
                val baseResult = (base as SortComparator2).compare(a, b)
                result = if (baseResult == 0) {
                    val progressA = a as WatchProgress
                    val progressB = b as WatchProgress
                    // Seasons sort in descending order, with missing ones as -1, so 2, null, 1
                    // sort as 2, 1, null.
                    compareValues(progressB.season ?: -1, progressA.season ?: -1)
                } else baseResult
            }
            else -> {
                val baseResult = (base as SortComparator).compare(a, b)
                result = if (baseResult == 0) {
                    val progressA = a as WatchProgress
                    val progressB = b as WatchProgress
                    // Episodes likewise sort in descending order, with missing ones last.
                    compareValues(progressB.episode ?: -1, progressA.episode ?: -1)
                } else baseResult
            }
        }
        return result
    }
}
