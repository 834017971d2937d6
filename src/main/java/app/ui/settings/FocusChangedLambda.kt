package app.ui.settings

/** A focus-changed handler (kind names its call site): keeps in [focused] whether the element holds the focus. */
class FocusChangedLambda(private val kind: Int, private val focused: h1.k1_2<Boolean>) : (Any?) -> Unit {
    override fun invoke(focus: Any?) {
        focused.value = (focus as c2.i0_2).isFocused
    }
}
