// Stand-in for Compose's input modifier node under a copied name in app.player2: the [event] it holds.
package app.player2

open class GestureNode(val event: Any?) : gesture.GestureNodeBase()
