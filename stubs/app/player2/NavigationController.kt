// Stand-in for a layout node's observed size and direction reads under the name app.ui.LambdaDispatcher3 kind 26 gives it.
package app.player2

class NavigationController(val observedSize: ObservedValue, val observedDirection: ObservedValue) {
    fun interface ObservedValue {
        fun read(): Any?
    }
}
