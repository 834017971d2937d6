package app.ui5

/**
 * A focus-changed callback; kind 4 (the update dialog's release notes) keeps whether the box has
 * focus in [state], which their scrollbar shows brighter.
 */
class DismissCallback(private val kind: Int, private val state: h1.k1_2<Any?>) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        state.value = (p1 as c2.i0_2).isFocused
    }
}
