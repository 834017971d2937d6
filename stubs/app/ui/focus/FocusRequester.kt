// Stand-in for Compose's FocusRequester under a copied name: see c2.a0_2 and app.support.FocusRequester.
package app.ui.focus

open class FocusRequester : app.support.FocusRequester()
