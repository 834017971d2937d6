// Stand-in for Compose's FocusRequester under a copied name, the most derived of its names (see
// c2.a0_2 and app.support.FocusRequester): androidx.compose.ui.focus.FocusRequester is an alias of
// it, so every requester made in Kotlin passes under every name.
package app.focus

open class FocusRequester : app.ui.focus.FocusRequester() {
    companion object {
        @JvmField val DEFAULT = c2.a0_2.b as FocusRequester
        @JvmField val CANCEL = c2.a0_2.c as FocusRequester
        val Default get() = DEFAULT
        val Cancel get() = CANCEL
    }
}
