package app.ui

/**
 * The offsets of DetailPredicateMapper's slides, from the content's full width: moving on (kinds 6 and 7)
 * the new content comes in from the end and the old leaves at the start; moving back (2 and 3) the other way.
 */
class DollarStyleCallback2(val kind: Int) : (Int) -> Int {
    override fun invoke(fullWidth: Int): Int = when (kind) {
        6, 3 -> fullWidth
        else -> -fullWidth
    }
}
