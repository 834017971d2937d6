// Stand-in: Compose's key event (p2.b_2) under the name app.ui.KeyEventHandler3 uses.
package app.ui.settings

typealias KeyEventWrapper = p2.b_2
