/*
 * Suspend lambda that takes a Boolean and writes it into one field of MetaDetailsViewModel chosen
 * by predicate. invoke builds a fresh instance through create, which copies predicate and
 * viewModel and stores the argument, then runs its body at once. The body never suspends and
 * returns Unit. Predicate 1 assigns pendingFlag directly, while 0, 2, 3, 4 and every other value
 * update showDetails, isLoaded, isRefreshing, isFavorite or isSaved in the DetailUiState held by
 * viewModel.state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.ui

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.flow.MutableStateFlow

class SettingUpdateLambda(private val predicate: Int, private val viewModel: MetaDetailsViewModel, completion: Continuation<Any?>?) : SuspendLambda(2, completion), Function2<Boolean, Continuation<Unit>, Any?> {
    /**
     * Holds the Boolean argument, which create sets before the body runs.
     */
    private var value: Boolean = false

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val lambda = SettingUpdateLambda(predicate, viewModel, completion as Continuation<Any?>)
        lambda.value = value as Boolean
        return lambda as Continuation<Unit>
    }

    override fun invoke(p1: Boolean, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as SettingUpdateLambda).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val flag = value
        COROUTINE_SUSPENDED
        // A failed result is rethrown here before any state is touched.
        result.getOrThrow()
        when (predicate) {
            0 -> {
                val flow: MutableStateFlow<Any?> = viewModel.state
                // Read, copy and compareAndSet repeat until no other writer has changed the state
                // between the read and the set. When the field already equals flag, s stays the
                // current object and the set succeeds without a new state.
                while (true) {
                    val current = flow.value
                    var s = current as DetailUiState
                    if (s.showDetails != flag) s = s.copy(showDetails = flag)
                    if (flow.compareAndSet(current, s)) break
                }
            }
            // Plain assignment, with no compare-and-set loop.
            1 -> viewModel.pendingFlag = flag
            2 -> {
                val flow: MutableStateFlow<Any?> = viewModel.state
                while (true) {
                    val current = flow.value
                    var s = current as DetailUiState
                    if (s.isLoaded != flag) s = s.copy(isLoaded = flag)
                    if (flow.compareAndSet(current, s)) break
                }
            }
            3 -> {
                val flow: MutableStateFlow<Any?> = viewModel.state
                while (true) {
                    val current = flow.value
                    var s = current as DetailUiState
                    if (s.isRefreshing != flag) s = s.copy(isRefreshing = flag)
                    if (flow.compareAndSet(current, s)) break
                }
            }
            4 -> {
                val flow: MutableStateFlow<Any?> = viewModel.state
                while (true) {
                    val current = flow.value
                    var s = current as DetailUiState
                    if (s.isFavorite != flag) s = s.copy(isFavorite = flag)
                    if (flow.compareAndSet(current, s)) break
                }
            }
            else -> {
                val flow: MutableStateFlow<Any?> = viewModel.state
                while (true) {
                    val current = flow.value
                    var s = current as DetailUiState
                    if (s.isSaved != flag) s = s.copy(isSaved = flag)
                    if (flow.compareAndSet(current, s)) break
                }
            }
        }
        return Unit
    }
}
