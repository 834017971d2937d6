// Stand-in for Compose's Shape under the copied name that app.ui.SelectorContent (a season tab's shape) uses:
// every shape (e2.q0_2) is one.
package app.ui.layout

interface BoxAlignment
