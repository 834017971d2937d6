// Stand-in for Compose's FocusRequester under a copied name: see app.support.FocusRequester.
package app.ui.focus

open class FocusRequester : focus.FocusRequester()
