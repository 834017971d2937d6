// Stand-in: the pointer interop binding's cancellation handler (SuspendWork 25, kind 5): it takes
// the pending handler out and turns the listener off.
package io.sentry.android.replay.capture

class e_2(private val scope: input.PointerScope, private val controller: input.PointerController, private val kind: Int) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        controller.dispatcher.handler.set(null)
        controller.dispatcher.listener.deactivate()
    }
}
