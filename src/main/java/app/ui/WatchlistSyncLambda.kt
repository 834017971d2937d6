/*
 * Bundles six coroutine bodies in one SuspendLambda, chosen by variant. Variant 0 awaits
 * RequestEffects.awaitRequest only for a positive count and a non-null requester. Variants 1 and 2
 * call a collect function on a settings or state store, 3 calls j on its list state without
 * suspending, 4 suspends on d of its target's x, and the rest fetch through a
 * TraktLibraryRepository's request runner. Each constructor fixes the variant, target and count.
 * create copies them into a fresh instance, and invoke runs that copy from label 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ui

import com.manitux.nuviotv.R
import y.j2_2 as LocalSettingsStore
import com.sysalin.tv.data.local.LocalStateStore
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import trakt.TraktLibraryRepository

/**
 * For the suspending variants, state 0 means not started and 1 means resumed after a suspension;
 * any other label throws IllegalStateException.
 */
internal class WatchlistSyncLambda : SuspendLambda, Function2<Any?, Any?, Any?> {
    // Selects which coroutine body this instance runs.
    @JvmField val variant: Int
    /**
     * Integer argument of the body: the offset for variant 3, and for the repository variant the
     * value handed to create.
     */
    @JvmField var count: Int = 0
    /**
     * Cast to the variant's expected type on use, so a target of the wrong type throws
     * ClassCastException.
     */
    @JvmField val target: Any?
    // Resume label; variant 3 keeps its first index here instead.
    @JvmField var state: Int = 0

    constructor(count: Int, requester: c2.a0_2?, continuation: Continuation<Any?>?) : super(2, continuation) {
        variant = 0
        this.count = count
        target = requester
    }

    constructor(listState: h0.z_2?, index: Int, offset: Int, continuation: Continuation<Any?>?) : super(2, continuation) {
        variant = 3
        target = listState
        state = index
        count = offset
    }

    /**
     * Used by create for variants 1, 2 and 4, with the caller naming the variant.
     */
    constructor(target: Any?, count: Int, continuation: Continuation<Any?>?, variant: Int) : super(2, continuation) {
        this.variant = variant
        this.target = target
        this.count = count
    }

    /**
     * count stays 0 here; create sets it from its value argument.
     */
    constructor(repository: TraktLibraryRepository?, continuation: Continuation<Any?>?) : super(2, continuation) {
        variant = 5
        target = repository
    }

    /**
     * The fallback branch requires value to be a Number: a Long 3 yields count 3, while null or a
     * non-number throws.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        val created = when (variant) {
            0 -> WatchlistSyncLambda(count, target as c2.a0_2?, continuation)
            1 -> WatchlistSyncLambda(target as LocalSettingsStore?, count, continuation, 1)
            2 -> WatchlistSyncLambda(target as LocalStateStore?, count, continuation, 2)
            3 -> WatchlistSyncLambda(target as h0.z_2?, state, count, continuation)
            4 -> WatchlistSyncLambda(target as i0.a1?, count, continuation, 4)
            else -> {
                val lambda = WatchlistSyncLambda(target as TraktLibraryRepository?, continuation)
                lambda.count = (value as Number).toInt()
                lambda
            }
        }
        return created as Continuation<Unit>
    }

    /**
     * p2 must be a Continuation. Each call runs a fresh copy from create, so this instance's own
     * state is never advanced by invoke.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as WatchlistSyncLambda).invokeSuspend(Result.success<Any?>(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (variant) {
            0 -> {
                val suspended = COROUTINE_SUSPENDED
                val label = state
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    // With count <= 0 or a null requester, the body returns Unit without
                    // suspending and state stays 0.
                    if (count > 0) {
                        val requester = target as c2.a0_2?
                        if (requester != null) {
                            // The label is set before the call, so a later resume enters the
                            // label-1 branch instead of starting over.
                            state = 1
                            if (RequestEffects.awaitRequest(2, requester, this) === suspended) {
                                return suspended
                            }
                        }
                    }
                }
                return Unit
            }
            1 -> {
                val suspended = COROUTINE_SUSPENDED
                val label = state
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // Rethrows any failure that the resumed suspending call reported.
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val store = target as LocalSettingsStore?
                    val value = count
                    state = 1
                    if (LocalSettingsStore.collectSetting(value, store, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            2 -> {
                val suspended = COROUTINE_SUSPENDED
                val label = state
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val store = target as LocalStateStore?
                    val value = count
                    state = 1
                    if (LocalStateStore.collectState(store, value, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            3 -> {
                // No suspension point here, so state carries the index instead of a label and true
                // is passed as the third argument.
                result.getOrThrow()
                (target as h0.z_2).j(state, count, true)
                return Unit
            }
            4 -> {
                val suspended = COROUTINE_SUSPENDED
                val label = state
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    // Throws if target is null, since the cast is to a non-null type.
                    val scroller = (target as i0.a1).x
                    val value = count
                    state = 1
                    if (scroller.d(value, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            else -> {
                val repository = target as TraktLibraryRepository
                val current = count
                val suspended = COROUTINE_SUSPENDED
                val value: Any?
                val label = state
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    value = result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val runner = repository.requestRunner
                    // The request captures the repository and the current count, and
                    // runner.execute either returns a value or the suspension marker.
                    val request = TraktLibraryLambda(repository, current, null, 3)
                    count = current
                    state = 1
                    value = runner.execute(request, this)
                    if (value === suspended) {
                        return suspended
                    }
                }
                // A null result throws IllegalStateException with a message from the repository's
                // context. A non-null value of another type fails the cast.
                return value as cg.w0_2<*>?
                    ?: throw IllegalStateException(repository.context.getString(R.string.trakt_library_error_fetch_watchlist_movies))
            }
        }
    }
}
