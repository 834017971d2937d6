// Stands for the navigation-event library's back gesture types (event, callback, dispatcher),
// under the names the copied host code uses.
package navigation

/** One step of a back gesture: how far it has gone, from 0 to 1. */
class BackGestureEvent(@JvmField val progress: Float = 0f)

/** Hands a back gesture to the last added enabled callback. */
class BackDispatcher {
    private val callbacks = ArrayList<BackCallbackBase>()

    fun add(callback: BackCallbackBase) {
        callbacks.add(callback)
    }

    private fun current(): BackCallbackBase? = callbacks.lastOrNull { it.enabled }

    fun dispatchStarted(event: BackGestureEvent) = current()?.onStarted()
    fun dispatchProgressed(event: BackGestureEvent) = current()?.onEvent(event)
    fun dispatchCancelled() = current()?.onStopped()
    fun dispatchCommitted(event: BackGestureEvent) = current()?.onCommitted(event)
}

/** A back callback; it adds itself to [dispatcher] and takes gestures while enabled. */
abstract class BackCallbackBase(dispatcher: BackDispatcher?, enabled: Boolean) {
    var enabled: Boolean = enabled
        private set

    init {
        dispatcher?.add(this)
    }

    fun setEnabledFlag(enabled: Boolean) {
        this.enabled = enabled
    }

    open fun onStarted() {}
    open fun onStopped() {}
    open fun onEvent(navigationEvent: BackGestureEvent) {}
    open fun onCommitted(navigationEvent: BackGestureEvent) {}
}
