// Stand-in: Compose's key event (p2.b_2) under the name the search field's key handler uses.
package app.player

typealias KeyEventWrapper = p2.b_2
