// Stand-in for Compose's FocusRequester under two more copied names (see app.support.FocusRequester):
// focus.FocusHandle and focus.FocusRequester sit between the root and app.ui.focus.FocusRequester.
// Their constants are their own instances, equal to the others of their kind.
package focus

open class FocusHandle : app.support.FocusRequester() {
    companion object {
        val Cancel: FocusHandle = FocusHandle().marked(2)
    }
}

open class FocusRequester : FocusHandle() {
    companion object {
        @JvmField val b: FocusRequester = FocusRequester().marked(1)
        @JvmField val initial: FocusRequester = b
        val Default: FocusRequester get() = b
        val Cancel: FocusRequester = FocusRequester().marked(2)
    }
}
