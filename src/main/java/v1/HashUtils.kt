package v1

/** String outlines of the app's route builders. */
object HashUtils {
    @JvmStatic
    fun join(a: String, b: String, c: String, d: String): String = a + b + c + d

    /** Orders watch progress most recently watched first: a later [otherLastWatched] sorts ahead. */
    @JvmStatic
    fun compareLastWatched(progress: com.sysalin.tv.domain.model.WatchProgress, otherLastWatched: Long?): Int =
        compareValues(otherLastWatched, progress.lastWatched)

    /** Keeps [state] at whether the focus state is focused. */
    @JvmStatic
    fun bindFocus(focus: c2.j0_2, state: app.state.k1_2<Any?>) {
        state.value = focus.isFocused
    }
}
