package app.home

import com.sysalin.tv.domain.model.WatchProgress
import positioning.IndexedItem
import util.progressGroupOf

/**
 * Mode 0 tests a progress entry against the expected group; any other mode
 * compares an item's index with the expected one.
 */
class WatchProgressFilter(
    private val expected: Int,
    private val mode: Int,
) : (Any?) -> Any {
    /**
     * Mode 0 returns a Boolean. Other modes return an Int difference, for example index 5 against
     * expected 3 gives 2. A mismatched argument type throws ClassCastException.
     */
    override fun invoke(o: Any?): Any {
        return when (mode) {
            0 -> {
                val progress = o as WatchProgress
                progressGroupOf(progress) == expected
            }
            else -> (o as IndexedItem).index - expected
        }
    }
}
