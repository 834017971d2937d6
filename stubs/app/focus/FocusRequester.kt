// Stand-in for Compose's FocusRequester under a copied name: see app.support.FocusRequester.
package app.focus

open class FocusRequester : app.ui.focus.FocusRequester() {
    companion object {
        @JvmField val DEFAULT: FocusRequester = FocusRequester().marked(1)
        @JvmField val CANCEL: FocusRequester = FocusRequester().marked(2)
    }
}
