// SuspendLambda is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.sync

import com.sysalin.tv.data.local.ProviderFlowMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.transformLatest
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

/**
 * Collects one of two flows from a KeyedStore into a FlowCollectorAdapter built on the same store,
 * chosen by kind. Kind 0 collects store.events.updates as they arrive. Any other kind maps
 * store.source.values through ProviderFlowMapper, drops repeats and debounces before collecting.
 * invoke builds a fresh copy with the same kind and host and starts it at label 0, and label 1 is
 * the resumption once collection ends or fails.
 */
class ObserveSettingsFlowsLambda(
    val kind: Int,
    completion: Continuation<Any?>?,
    val host: KeyedStore,
) : SuspendLambda(2, completion),
    Function2<Any?, Any?, Any?> {
    /**
     * 0 means not started, and 1 means the collect call has returned or resumed. Any other value
     * makes invokeSuspend throw.
     */
    var label: Int = 0

    /**
     * The value argument is unused. Any nonzero kind becomes 1, which takes the same branch.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (kind) {
            0 -> ObserveSettingsFlowsLambda(0, completion as Continuation<Any?>, host)
            else -> ObserveSettingsFlowsLambda(1, completion as Continuation<Any?>, host)
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as CoroutineScope
        val continuation = p2 as Continuation<*>
        return when (kind) {
            0 -> (create(scope, continuation) as ObserveSettingsFlowsLambda).invokeSuspend(Result.success(Unit))
            else -> (create(scope, continuation) as ObserveSettingsFlowsLambda).invokeSuspend(Result.success(Unit))
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind) {
            0 -> {
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val store = host
                        val updates = store.events.updates
                        val collector = FlowCollectorAdapter(store, 0)
                        // Set before starting collect so that a later resume enters branch 1
                        // instead of starting collection again.
                        label = 1
                        if ((suspend { updates.collect(collector) }).startCoroutineUninterceptedOrReturn(this) === suspended) {
                            return suspended
                        }
                    }

                    1 -> {
                        result.getOrThrow()
                    }

                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                // Collecting a shared flow never completes normally.
                throw KotlinNothingValueException()
            }

            else -> {
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val store = host
                        // transformLatest cancels the mapping of an older value once a newer one
                        // arrives. debounce then emits only after 500 ms with no newer distinct
                        // value, so mapped values emitted at 0, 200 and 400 ms yield just the last
                        // one, at 900 ms.
                        val flow = store.source.values
                            .transformLatest(ProviderFlowMapper(11, store, null))
                            .distinctUntilChanged()
                            .debounce(500L)
                        val collector = FlowCollectorAdapter(store, 1)
                        label = 1
                        if ((suspend { flow.collect(collector) }).startCoroutineUninterceptedOrReturn(this) === suspended) {
                            return suspended
                        }
                    }

                    1 -> {
                        result.getOrThrow()
                    }

                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                // Reached once the debounced flow completes, so kind 1 can end normally, unlike
                // kind 0.
                return Unit
            }
        }
    }
}
