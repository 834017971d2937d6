// Stand-in for Compose's FocusRequester under a copied name: see app.support.FocusRequester.
package app.focus

open class FocusRequester : app.ui.focus.FocusRequester() {
    companion object {
        @JvmField val DEFAULT: FocusRequester = c2.a0_2.b
        @JvmField val CANCEL: FocusRequester = c2.a0_2.c
    }
}
