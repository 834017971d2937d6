package app.player

/** A filter chip's focus handler (kind 0): while the chip at [index] holds focus, [focusedState] keeps that index. */
class FocusStateLambda(private val index: Int, private val focusedState: h1.k1_2<*>, private val overrideState: h1.k1_2<*>, private val kind: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(focus: Any?) {
        if ((focus as c2.i0_2).isFocused) (focusedState as h1.k1_2<Any?>).value = index
    }
}
