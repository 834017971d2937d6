/*
 * An immutable cursor over a list of IntRanges, where each b() returns a new cursor one step
 * further. At the last value of the current range it jumps to the first value of the next range,
 * or to source.b.size after the final range. m returns j(1).a only when b + 1 still lies in the
 * current range.
 */
package app.ranges

import c4.d_2
import hc.h_2
import markdown.a_2
import kotlin.ranges.IntRange

class RangeCursor(
    val source: h_2,
    val ranges: List<IntRange>,
    val index: Int,
    start: Int,
) : d_2(start, 7, source) {
    /**
     * Starts at the first value of the first range. With an empty list start is -1 and index 0
     * already equals size, so b() returns this.
     */
    constructor(source: h_2, ranges: List<IntRange>) : this(
        source = source,
        ranges = ranges,
        index = 0,
        start = ranges.firstOrNull()?.first ?: -1,
    )

    override fun m(): a_2? =
        ranges
            .getOrNull(index)
            ?.takeIf { range -> b + 1 in range }
            ?.let { j(1).a }

    override fun b(): RangeCursor {
        val currentIndex = index

        if (currentIndex < ranges.size) {
            val currentRange = ranges[currentIndex]

            return when {
                // For example, with ranges 2..4 and 7..8, a b of 4 gives index 1 and start 7. A b
                // of 8 gives index 2 and start source.b.size.
                b == currentRange.last -> {
                    val nextIndex = currentIndex + 1
                    val nextStart = ranges
                        .getOrNull(nextIndex)
                        ?.first
                        ?: source.b.size
                    RangeCursor(
                        source = source,
                        ranges = ranges,
                        index = nextIndex,
                        start = nextStart,
                    )
                }

                else -> RangeCursor(
                    source = source,
                    ranges = ranges,
                    index = currentIndex,
                    start = b + 1,
                )
            }
        }

        // Once index has passed the last range, the cursor stays where it is.
        return this
    }
}
