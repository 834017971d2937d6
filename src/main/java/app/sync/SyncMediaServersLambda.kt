// SuspendLambda is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.sync

import be.e0_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Runs one media-server RPC with the given payload: mode 0 pulls through sync_pull_media_servers,
 * and any other mode pushes through sync_push_media_servers.
 */
class SyncMediaServersLambda(
    val owner: SupabaseSyncService,
    val payload: e0_2,
    completion: Continuation<Any?>?,
    val mode: Int,
) : SuspendLambda(1, completion), (Continuation<Unit>) -> Any? {

    var label = 0

    /**
     * Builds a fresh instance with the same owner and payload; any mode other than 0 becomes 1,
     * which still selects the push branch.
     */
    override fun create(completion: Continuation<*>): Continuation<Unit> =
        when (mode) {
            0 -> SyncMediaServersLambda(owner, payload, completion as Continuation<Any?>, 0)
            else -> SyncMediaServersLambda(owner, payload, completion as Continuation<Any?>, 1)
        }

    /**
     * Each call starts a new instance at label 0 with a Unit result, so this object's own label
     * never advances here.
     */
    override fun invoke(p1: Continuation<Unit>): Any? =
        when (mode) {
            0 -> (create(p1) as SyncMediaServersLambda).invokeSuspend(Result.success(Unit))
            else -> (create(p1) as SyncMediaServersLambda).invokeSuspend(Result.success(Unit))
        }

    override fun invokeSuspend(result: Result<Any?>): Any? =
        when (mode) {
            0 -> {
                // Label 0 starts the call and label 1 finishes it; any other value throws.
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // Label is set before the RPC starts so that resuming with its result
                        // lands in the branch for label 1.
                        label = 1
                        // Resumes this lambda with the RPC result, or returns it directly.
                        val call: suspend () -> Any? = { owner.postgrest.rpc("sync_pull_media_servers", payload) }
                        call.startCoroutineUninterceptedOrReturn(this)
                    }

                    // On resumption the RPC value is returned, or its failure is rethrown.
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }

            else -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // As in the pull branch, label moves to 1 before the push starts.
                        label = 1
                        // Resumes this lambda with the RPC result, or returns it directly.
                        val call: suspend () -> Any? = { owner.postgrest.rpc("sync_push_media_servers", payload) }
                        call.startCoroutineUninterceptedOrReturn(this)
                    }

                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
        }
}
