package app.serial

/** Kind 3: a tab took focus (app.home.UiLambda's tabs kind): it is the focused tab and is selected. */
class TabFocusAction(private val onTabSelected: Function1<*, *>, private val index: Int, private val focusedTab: h1.r1_2, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        focusedTab.intValue = index
        (onTabSelected as (Any?) -> Any?)(index)
    }
}
