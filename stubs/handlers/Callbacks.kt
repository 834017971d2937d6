// Stand-ins for the callback and disposable handle types under copied names that DispatchLambda
// kinds 6 to 8 hand on: callbacks registered with a dispatcher, a handle that does nothing, one that
// runs its callback once disposed, and a callback that runs only while its guard is not disposed.
package handlers

interface EventCallback

interface ListenerCallback

class EmptyDisposable(@Suppress("UNUSED_PARAMETER") kind: Int) : kotlinx.coroutines.DisposableHandle {
    override fun dispose() {}
}

class CallbackDisposable(private val callback: () -> Unit, @Suppress("UNUSED_PARAMETER") kind: Int) : kotlinx.coroutines.DisposableHandle {
    override fun dispose() = callback()
}

class GuardedCallback(private val guard: guard.DisposedGuard, private val onDispose: () -> Unit) : () -> Unit {
    override fun invoke() {
        if (!synchronized(guard.lock) { guard.disposed }) onDispose()
    }
}
