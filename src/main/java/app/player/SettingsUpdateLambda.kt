/*
 * A two-argument suspend lambda that writes the enabled flag into viewModel.settingsStore. invoke
 * makes a fresh copy through create and starts it. invokeSuspend then runs a
 * BooleanPreferenceWriter on the store's dispatcher. The two variants differ only in the writer's
 * last argument: 3 for variant 0 and 0 otherwise.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.player

import com.sysalin.tv.data.local.BooleanPreferenceWriter
import common.Dispatching
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/**
 * variant picks the branch in create, invoke and invokeSuspend, and any value other than 0 behaves
 * like variant 1.
 */
class SettingsUpdateLambda(
    viewModel: PlayerViewModel,
    enabled: Boolean,
    continuation: Continuation<Any?>?,
    variant: Int
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    @JvmField
    var label: Int = 0

    @JvmField
    val variant: Int = variant

    @JvmField
    val viewModel: PlayerViewModel = viewModel

    @JvmField
    val enabled: Boolean = enabled

    @Suppress("UNCHECKED_CAST")
    public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        when (variant) {
            0 -> {
                val enabled = this.enabled
                // Each invocation gets a new copy, so label starts at 0 every time; the value
                // argument is not used.
                return SettingsUpdateLambda(viewModel, enabled, completion as Continuation<Any?>, 0) as Continuation<Unit>
            }
            else -> {
                val enabled = this.enabled
                return SettingsUpdateLambda(viewModel, enabled, completion as Continuation<Any?>, 1) as Continuation<Unit>
            }
        }
    }

    override fun invoke(value: Any?, completion: Any?): Any? {
        val selector = variant
        val scope = value as CoroutineScope
        val continuation = completion as Continuation<*>
        return when (selector) {
            // Both branches start the copy with a successful Unit result and return what it
            // returns, either Unit or COROUTINE_SUSPENDED.
            0 -> (create(scope, continuation) as SettingsUpdateLambda).invokeSuspend(Result.success(Unit))
            else -> (create(scope, continuation) as SettingsUpdateLambda).invokeSuspend(Result.success(Unit))
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (variant) {
            0 -> {
                val suspended = COROUTINE_SUSPENDED
                val state = this.label
                if (state != 0) {
                    // Only labels 0 and 1 are valid. Label 1 means the write has already started,
                    // and throwOnFailure rethrows any error it resumed with.
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val store = viewModel.settingsStore
                    // label is set to 1 before the call, so if the write suspends, the later
                    // resume enters the label-1 branch instead of writing again.
                    this.label = 1
                    val outcome = Dispatching.switchContext(
                        store.dispatcher, BooleanPreferenceWriter(store, enabled, null, 3), this
                    )
                    // Any outcome that is not suspended maps to Unit, so the method either returns
                    // COROUTINE_SUSPENDED or falls through to return Unit.
                    if ((if (outcome !== COROUTINE_SUSPENDED) Unit else outcome) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            else -> {
                val suspended = COROUTINE_SUSPENDED
                val state = this.label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val store = viewModel.settingsStore
                    this.label = 1
                    // Same steps as variant 0, but with 0 as the writer's last argument.
                    val outcome = Dispatching.switchContext(
                        store.dispatcher, BooleanPreferenceWriter(store, enabled, null, 0), this
                    )
                    if ((if (outcome !== COROUTINE_SUSPENDED) Unit else outcome) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
        }
    }
}
