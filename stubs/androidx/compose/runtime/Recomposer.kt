// Stand-in for Compose's Recomposer and Composition: composes content once, then again after the
// main looper idles whenever a state changed. Effects run in the composition's coroutine scope,
// on the main looper.
package androidx.compose.runtime

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Delay
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.coroutines.CoroutineContext

object Recomposer {
    private val live = java.util.concurrent.CopyOnWriteArrayList<Composition>()
    /** The application whose main looper holds the pending recomposition; one left by an earlier test's looper never runs. */
    private var scheduledFor: Any? = null

    /** The recomposer's states; this one stays Idle. */
    enum class State { ShutDown, ShuttingDown, Inactive, InactivePendingWork, Idle, PendingWork }

    /** currentState, under its shortened name. */
    @JvmField val u = MutableStateFlow(State.Idle)

    /** Counts state writes, so that snapshotFlow can read again after each. */
    @JvmField val changes = MutableStateFlow(0L)

    /**
     * Dispatches on the main looper: effects and collectors resume when it runs. A delay ends on
     * the looper's clock (which a test may move on) or after as much real time, whichever is first.
     */
    @OptIn(InternalCoroutinesApi::class, ExperimentalCoroutinesApi::class)
    object Main : CoroutineDispatcher(), Delay {
        private val timer = Executors.newSingleThreadScheduledExecutor { Thread(it, "main-delay").apply { isDaemon = true } }

        override fun dispatch(context: CoroutineContext, block: Runnable) {
            Handler(Looper.getMainLooper()).post(block)
        }

        override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
            val handler = Handler(Looper.getMainLooper())
            val resumed = AtomicBoolean()
            val resume = Runnable { if (resumed.compareAndSet(false, true)) with(continuation) { resumeUndispatched(Unit) } }
            val time = timeMillis.coerceIn(0, 365L * 86_400_000)
            handler.postDelayed(resume, time)
            val real = timer.schedule({ handler.post(resume) }, time, TimeUnit.MILLISECONDS)
            continuation.invokeOnCancellation { handler.removeCallbacks(resume); real.cancel(false) }
        }
    }

    /** A state changed: compose every live composition again once the main looper idles. */
    @JvmStatic
    fun stateChanged() {
        changes.value++
        val application = dropStale()
        if (Composer.current != null || scheduledFor === application || live.isEmpty()) return
        scheduledFor = application
        Handler(Looper.getMainLooper()).post {
            scheduledFor = null
            for (composition in live.toList()) composition.compose()
        }
    }

    /** Composes content, given as a (composer, changed) function. */
    @JvmStatic
    fun compose(content: (app.state.ComposerImpl, Int) -> Unit): Composition {
        dropStale()
        return Composition(content).also { it.compose() }
    }

    /** A new application (each Robolectric test starts one) ends the compositions of the one before, as its process's end would. */
    private fun dropStale(): Any {
        val application = android.app.ActivityThread.currentApplication()
        for (composition in live.toList()) if (composition.application !== application) composition.dispose()
        return application ?: this
    }

    class Composition(private val content: (app.state.ComposerImpl, Int) -> Unit) {
        @JvmField val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Main)
        @JvmField val composer = app.state.ComposerImpl(this)
        @JvmField val application: android.app.Application? = android.app.ActivityThread.currentApplication()
        private val root = Composer.Group(0)
        private var disposed = false

        /** Texts shown by the last composition, in call order. */
        val texts: List<String> get() = composer.texts

        fun compose() {
            if (disposed) return
            if (this !in live) live.add(this)
            val outer = Composer.current
            Composer.current = composer
            try {
                composer.begin(root)
                content(composer, 0)
                composer.finish()
            } finally {
                Composer.current = outer
            }
            for (effect in composer.sideEffects.toList()) effect.invoke()
        }

        fun dispose() {
            disposed = true
            live.remove(this)
            Composer.dispose(root)
            root.slots.clear()
            scope.cancel()
        }
    }
}
