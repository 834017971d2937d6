// Stand-in for Compose's FocusRequester under two more copied names (see app.support.FocusRequester):
// focus.FocusHandle and focus.FocusRequester sit between the root and app.ui.focus.FocusRequester.
package focus

open class FocusHandle : app.support.FocusRequester() {
    companion object {
        val Cancel: FocusHandle get() = c2.a0_2.c
    }
}

open class FocusRequester : FocusHandle() {
    companion object {
        @JvmField val b: FocusRequester = c2.a0_2.b
        @JvmField val initial: FocusRequester = c2.a0_2.b
        val Default: FocusRequester get() = c2.a0_2.b
        val Cancel: FocusRequester get() = c2.a0_2.c
    }
}
