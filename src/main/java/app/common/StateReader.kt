package app.common

/** Reads a list's scroll state for a snapshot observer (kind 5: the first visible item's index). */
class StateReader(private val state: g0.e0_2, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        5 -> state.firstVisibleItemIndex
        else -> error("StateReader kind $kind is not in the build")
    }
}
