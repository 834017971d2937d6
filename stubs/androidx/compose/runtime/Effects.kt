// Stand-in for Compose's effects and state helpers: LaunchedEffect, DisposableEffect, SideEffect,
// rememberCoroutineScope, collectAsState, produceState, derivedStateOf, snapshotFlow and the
// frame clock. Effects are remembered in the slots; a launched effect runs in the composition's
// scope on the main looper and is cancelled when its keys change or it leaves the composition.
package androidx.compose.runtime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

interface DisposableEffectResult {
    fun dispose()
}

open class DisposableEffectScope {
    inline fun onDispose(crossinline onDisposeEffect: () -> Unit): DisposableEffectResult =
        object : h1.c0_2 {
            override fun dispose() {
                onDisposeEffect()
            }
        }
}

interface MonotonicFrameClock {
    suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R

    suspend fun <R> j(onFrame: (Long) -> R): R = withFrameNanos(onFrame)

    suspend fun <R> awaitFrame(onFrame: (Long) -> R): R = withFrameNanos(onFrame)

    suspend fun <R> runEffect(onFrame: (Long) -> R): R = withFrameNanos(onFrame)
}

interface ProduceStateScope<T> : MutableState<T>, CoroutineScope

object Effects {
    /** A frame every 16 ms on the main looper. */
    @JvmField val clock = object : MonotonicFrameClock {
        // This waits a fixed 16 ms and then reports System.nanoTime, while a Compose frame clock
        // waits for the next display frame.
        override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R {
            delay(16)
            return onFrame(System.nanoTime())
        }
    }

    private class Launched(val scope: CoroutineScope, val block: suspend CoroutineScope.() -> Unit) : RememberObserver {
        var job: Job? = null
        override fun onRemembered() {
            job = scope.launch(block = block)
        }

        override fun onForgotten() {
            job?.cancel()
        }
    }

    private class Disposing(val effect: (h1.d0_2) -> Any?) : RememberObserver {
        var result: DisposableEffectResult? = null
        override fun onRemembered() {
            result = effect(app.state.DisposableEffectScope()) as DisposableEffectResult
        }

        override fun onForgotten() {
            result?.dispose()
        }
    }

    private class Scoped(val scope: CoroutineScope) : RememberObserver {
        override fun onForgotten() {
            scope.cancel()
        }
    }

    private fun keysChanged(keys: Array<out Any?>, composer: Composer): Boolean {
        var invalid = false
        for (key in keys) invalid = composer.f(key) or invalid
        return invalid
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun launch(keys: Array<out Any?>, block: Any, composer: Composer) {
        val invalid = keysChanged(keys, composer)
        val slot = composer.R()
        if (invalid || slot === h1.n_2.a) {
            composer.o0(Launched(composer.effectScope(), block as suspend CoroutineScope.() -> Unit))
        }
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun dispose(keys: Array<out Any?>, effect: Any, composer: Composer) {
        val invalid = keysChanged(keys, composer)
        val slot = composer.R()
        if (invalid || slot === h1.n_2.a) composer.o0(Disposing(effect as (h1.d0_2) -> Any?))
    }

    @JvmStatic
    fun scope(context: CoroutineContext, composer: Composer): CoroutineScope {
        val slot = composer.R()
        if (slot is Scoped) return slot.scope
        val scoped = Scoped(CoroutineScope(composer.effectScope().coroutineContext + Job() + context))
        composer.o0(scoped)
        return scoped.scope
    }

    /**
     * calculation runs again on every read of value here, while Compose caches the result and
     * recomputes it only after a state it read has changed.
     */
    @JvmStatic
    fun derived(calculation: () -> Any?): app.state.e3_2<Any?> = object : app.state.e3_2<Any?> {
        override val value: Any? get() = calculation()
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> produce(initial: T, keys: Array<out Any?>, producer: Any, composer: Composer): app.state.k1_2<T> {
        var state = composer.R()
        if (state === h1.n_2.a) {
            state = mutableStateOf(initial)
            composer.o0(state)
        }
        val result = state as app.state.k1_2<T>
        val produce = producer as suspend ProduceStateScope<T>.() -> Unit
        val body: suspend CoroutineScope.() -> Unit = {
            object : ProduceStateScope<T>, MutableState<T> by result, CoroutineScope by this {}.produce()
        }
        launch(keys, body, composer)
        return result
    }

    @JvmStatic
    fun <T> collect(flow: Flow<T>, initial: T, composer: Composer): app.state.k1_2<T> {
        val producer: suspend ProduceStateScope<T>.() -> Unit = { flow.collect { value = it } }
        return produce(initial, arrayOf(flow), producer, composer)
    }

    /**
     * block runs again on each emission of Recomposer.changes, whatever changed, while Compose's
     * snapshotFlow tracks only the snapshot states that block reads.
     */
    @JvmStatic
    fun <T> snapshotFlow(block: () -> T): Flow<T> = Recomposer.changes.map { block() }.distinctUntilChanged()

    /** Runs a source-form effect or helper in a group keyed by its call site (its lambda's class). */
    @PublishedApi
    internal inline fun <R> atSite(site: Any, body: (Composer) -> R): R = atSite(site.javaClass.hashCode(), body)

    /** The call site of a source-form helper that takes no lambda: the first caller outside this file, by class and line. */
    @PublishedApi
    internal fun callerSite(): Int = StackWalker.getInstance().walk { frames ->
        frames.filter { it.className != "androidx.compose.runtime.EffectsKt" && it.className != Effects::class.java.name }
            .findFirst().map { it.className.hashCode() * 31 + it.lineNumber }.orElse(0)
    }

    @PublishedApi
    internal inline fun <R> atSite(site: Int, body: (Composer) -> R): R {
        val composer = currentComposer
        composer.startGroup(site)
        try {
            return body(composer)
        } finally {
            composer.endGroup()
        }
    }
}

@Composable
fun LaunchedEffect(vararg keys: Any?, block: suspend CoroutineScope.() -> Unit) =
    Effects.atSite(block) { Effects.launch(keys, block, it) }

@Composable
fun LaunchedEffect(key1: Any?, block: suspend CoroutineScope.() -> Unit) =
    Effects.atSite(block) { Effects.launch(arrayOf(key1), block, it) }

@Composable
fun LaunchedEffect(key1: Any?, key2: Any?, block: suspend CoroutineScope.() -> Unit) =
    Effects.atSite(block) { Effects.launch(arrayOf(key1, key2), block, it) }

@Composable
fun DisposableEffect(vararg keys: Any?, effect: DisposableEffectScope.() -> DisposableEffectResult) =
    Effects.atSite(effect) { Effects.dispose(keys, effect, it) }

@Composable
fun DisposableEffect(key1: Any?, effect: DisposableEffectScope.() -> DisposableEffectResult) =
    Effects.atSite(effect) { Effects.dispose(arrayOf(key1), effect, it) }

@Composable
fun SideEffect(effect: () -> Unit) {
    currentComposer.sideEffect(effect)
}

/**
 * getContext is called on every composition here, though its result is used only when the scope is
 * first made; Compose calls it once.
 */
@Composable
fun rememberCoroutineScope(getContext: () -> CoroutineContext = { EmptyCoroutineContext }): CoroutineScope =
    Effects.atSite(getContext) { Effects.scope(getContext(), it) }

/**
 * context is ignored here, and the flow is always collected in the composition's scope, while
 * Compose collects in context when one is given.
 */
@Composable
fun <T> StateFlow<T>.collectAsState(context: CoroutineContext = EmptyCoroutineContext): State<T> =
    Effects.atSite(Effects.callerSite()) { Effects.collect(this, value, it) }

@Composable
fun <T : R, R> Flow<T>.collectAsState(initial: R, context: CoroutineContext = EmptyCoroutineContext): State<R> =
    Effects.atSite(Effects.callerSite()) { Effects.collect(this, initial, it) }

@Composable
fun <T> produceState(initialValue: T, vararg keys: Any?, producer: suspend ProduceStateScope<T>.() -> Unit): State<T> =
    Effects.atSite(producer) { Effects.produce(initialValue, keys, producer, it) }

@Suppress("UNCHECKED_CAST")
fun <T> derivedStateOf(calculation: () -> T): State<T> = Effects.derived(calculation) as State<T>

fun <T> snapshotFlow(block: () -> T): Flow<T> = Effects.snapshotFlow(block)

suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R = Effects.clock.withFrameNanos(onFrame)

suspend fun <R> withFrameMillis(onFrame: (Long) -> R): R = Effects.clock.withFrameNanos { onFrame(it / 1_000_000) }

/** The frame clock of a coroutine context: the one frame clock here. */
val CoroutineContext.monotonicFrameClock: MonotonicFrameClock get() = Effects.clock
