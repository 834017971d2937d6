/*
 * Runs one of four playback position actions as a restartable coroutine body against the owner's
 * playback repository. invoke always starts a fresh instance, built through create or directly,
 * and drives it with invokeSuspend; label 0 means not yet started and 1 means waiting on the
 * single suspending repository call. Kinds 0 to 2 keep the position given at construction, while
 * kind 3 takes the packed value of the Offset passed in. Kinds 0 to 2 finish with Unit; kind 3
 * returns whatever the settle step produces.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutines

import app.geometry.Offset
import app.player2.DispatcherHolder
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class PositionSuspendLambda(
    @JvmField val owner: PlaybackViewModel,
    @JvmField var position: Long,
    continuation: Continuation<*>?,
    @JvmField val kind: Int
) : SuspendLambda(2, continuation as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    /**
     * Resume point: 0 before the first run and 1 after the suspending call was issued; any other
     * value makes invokeSuspend throw.
     */
    @JvmField var label: Int = 0

    // Kind 3 takes its position from the Offset passed to invoke/create.
    constructor(owner: PlaybackViewModel, continuation: Continuation<*>?) : this(owner, 0L, continuation, 3)

    /**
     * Builds a new instance bound to completion with the same owner and position, so each run
     * keeps its own label.
     */
    final override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        when (kind) {
            0 -> {
                val position = this.position
                return PositionSuspendLambda(owner, position, completion, 0)
            }
            1 -> {
                val position = this.position
                return PositionSuspendLambda(owner, position, completion, 1)
            }
            2 -> {
                val position = this.position
                return PositionSuspendLambda(owner, position, completion, 2)
            }
            else -> {
                val lambda = PositionSuspendLambda(owner, completion)
                lambda.position = (value as Offset).packedValue
                return lambda
            }
        }
    }

    final override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            // Every call runs on a new instance; driving this one repeatedly would reuse a label
            // already set to 1.
            0 -> return (create(p1, p2 as Continuation<*>) as PositionSuspendLambda).invokeSuspend(Result.success(Unit))
            1 -> return (create(p1, p2 as Continuation<*>) as PositionSuspendLambda).invokeSuspend(Result.success(Unit))
            2 -> return (create(p1, p2 as Continuation<*>) as PositionSuspendLambda).invokeSuspend(Result.success(Unit))
            else -> {
                // Kind 3 unpacks the Offset here instead of going through create, with the same
                // result.
                val packedValue = (p1 as Offset).packedValue
                val continuation = p2 as Continuation<*>
                val lambda = PositionSuspendLambda(owner, continuation)
                lambda.position = packedValue
                return lambda.invokeSuspend(Result.success(Unit))
            }
        }
    }

    public final override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind) {
            0 -> {
                val suspended = COROUTINE_SUSPENDED
                val label = this.label
                if (label == 0) {
                    // Rethrows a failure passed in before any repository work starts.
                    result.getOrThrow()
                    val repository = owner.playbackRepository
                    val priority = DispatcherHolder.UserInput
                    // The stored position is wrapped in a ChunkResult block and run at user-input
                    // priority.
                    val block = ChunkResult(position, null)
                    // The label must be set before the call: if it suspends, the resume enters the
                    // else branch, which only checks for failure and finishes.
                    this.label = 1
                    if (repository.runWithPriority(priority, block, this) === suspended) {
                        return suspended
                    }
                } else {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                }
                return Unit
            }
            1 -> {
                val suspended = COROUTINE_SUSPENDED
                val label = this.label
                if (label == 0) {
                    result.getOrThrow()
                    val repository = owner.playbackRepository
                    val position = this.position
                    this.label = 1
                    // Applies the stored position with the flag false; kind 2 is identical except
                    // that it passes true.
                    if (repository.applyPosition(position, false, this) === suspended) {
                        return suspended
                    }
                } else {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                }
                return Unit
            }
            2 -> {
                val suspended = COROUTINE_SUSPENDED
                val label = this.label
                if (label == 0) {
                    result.getOrThrow()
                    val repository = owner.playbackRepository
                    val position = this.position
                    this.label = 1
                    if (repository.applyPosition(position, true, this) === suspended) {
                        return suspended
                    }
                } else {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                }
                return Unit
            }
            else -> {
                val suspended = COROUTINE_SUSPENDED
                val label = this.label
                if (label == 0) {
                    result.getOrThrow()
                    val position = this.position
                    val repository = owner.playbackRepository
                    this.label = 1
                    // The settle result is returned as-is, both when it completes immediately and,
                    // through result.getOrThrow, after a resume.
                    val value = CatalogRowState2.settle(repository, position, this)
                    if (value === suspended) {
                        return suspended
                    }
                    return value
                }
                if (label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return result.getOrThrow()
            }
        }
    }
}
