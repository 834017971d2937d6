// Stand-in for a dispatcher of key/back callbacks under a copied name (dispatch.CallbackDispatcher):
// it keeps the registered callbacks in order; DispatchLambda kinds 6 and 7 register one for as long
// as their effect lasts.
package dispatch

class CallbackDispatcher {
    val callbacks = ArrayList<Any>()

    fun register(callback: Any) {
        callbacks.add(callback)
    }

    fun unregister(callback: Any) {
        callbacks.remove(callback)
    }
}
