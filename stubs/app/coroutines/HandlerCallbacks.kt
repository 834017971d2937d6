// Stand-in for kotlinx.coroutines.android.HandlerContext's cancellation of a delayed resume under R8's
// name (l): the delayed runnable is taken off the handler. The real class is internal to its library.
package app.coroutines

class HandlerCallbacks(val handler: android.os.Handler) {
    companion object {
        fun l(context: HandlerCallbacks, runnable: Runnable, cause: Throwable?) {
            context.handler.removeCallbacks(runnable)
        }
    }
}
