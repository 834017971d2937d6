// SuspendLambda is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.sync

import io.github.jan.supabase.SupabaseSerializer
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.postgrest.result.PostgrestResult
import kotlinx.serialization.json.JsonObject
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function1
import kotlin.reflect.typeOf

/** Runs a watched-items Supabase RPC; kind 0 decodes the returned delta cursor as a Long. */
class PostgrestRpcLambda(
    val host: LibraryRepository,
    val params: JsonObject,
    completion: Continuation<Any?>?,
    val kind: Int,
) : SuspendLambda(1, completion), Function1<Any?, Any?> {

    /**
     * Wraps a Supabase Postgrest rpc call on host.postgrest, with the stored params, as a
     * one-argument suspend lambda. Kind 0 calls sync_get_watched_items_delta_cursor. Any other
     * kind calls sync_pull_watched_items and returns its PostgrestResult undecoded. invoke clones
     * host, params and kind into a fresh instance and starts it at label 0, and label 1 marks the
     * resume after the rpc suspended. create keeps kind 0 and maps every other kind to 1.
     */
    override fun create(completion: Continuation<*>): Continuation<Unit> {
        return when (kind) {
            0 -> PostgrestRpcLambda(host, params, completion as Continuation<Any?>, 0)
            else -> PostgrestRpcLambda(host, params, completion as Continuation<Any?>, 1)
        }
    }

    /**
     * The continuation is the only argument. The new instance runs from label 0 with a unit
     * result.
     */
    override fun invoke(p1: Any?): Any? {
        val continuation = p1 as Continuation<*>
        return when (kind) {
            0 -> (create(continuation) as PostgrestRpcLambda).invokeSuspend(Result.success(Unit))
            else -> (create(continuation) as PostgrestRpcLambda).invokeSuspend(Result.success(Unit))
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind) {
            0 -> {
                val suspended_coroutine: Any = COROUTINE_SUSPENDED
                val result1: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val postgrest: Postgrest = host.postgrest
                        // Set before the call so that if rpc suspends, the resume lands in branch
                        // 1 and reads the rpc result from result.
                        this.label = 1
                        result1 = (suspend {
                            postgrest.rpc("sync_get_watched_items_delta_cursor", params)
                        }).startCoroutineUninterceptedOrReturn(this)
                        if (result1 === suspended_coroutine) {
                            return suspended_coroutine
                        }
                    }

                    1 -> result1 = result.getOrThrow()
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                // Both the direct and the resumed path reach here with the PostgrestResult. The
                // serializer comes from the same Postgrest instance that produced it.
                val postgrestResult = result1 as PostgrestResult
                val serializer: SupabaseSerializer = postgrestResult.postgrest.serializer
                val data = postgrestResult.data
                return serializer.decode<Long>(typeOf<Long>(), data)
            }

            else -> {
                val suspended_coroutine: Any = COROUTINE_SUSPENDED
                var result1: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val postgrest2: Postgrest = host.postgrest
                        this.label = 1
                        result1 = (suspend {
                            postgrest2.rpc("sync_pull_watched_items", params)
                        }).startCoroutineUninterceptedOrReturn(this)
                        // When rpc suspends, result1 already holds the marker and is returned as
                        // is at the end, telling the caller to wait for a resume.
                        if (result1 === suspended_coroutine) {
                            result1 = suspended_coroutine
                        }
                    }

                    1 -> result1 = result.getOrThrow()
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                // Kind 1 hands back the raw PostgrestResult, or the suspension marker, with no
                // decoding.
                return result1
            }
        }
    }

    /**
     * 0 before the rpc call, and 1 while waiting for or after its resume. Any other value throws.
     */
    var label = 0
}
