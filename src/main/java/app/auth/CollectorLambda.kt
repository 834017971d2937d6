/*
 * Runs one of many suspending bodies against a single target, chosen by an integer kind. Each
 * branch first casts target to the type it expects, so a target that does not match its kind fails
 * with a ClassCastException. The branches collect flows, await deferreds, run animations, start a
 * profile sync or call a helper. Many of them return Unit. Kinds 5 and 13 return the value they
 * obtained, and the collecting branches return whatever collect yields.
 */
package app.auth

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.animateTo
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.MutatePriority
import app.core.ProfileHolder
import app.core.ProfileRepository
import app.data.AddonSyncer
import app.logging.RequestLogger
import app.sync.AuthController
import com.sysalin.tv.data.local.BooleanKeys
import com.sysalin.tv.data.local.PlaybackKeys
import com.sysalin.tv.data.local.PreferenceSync
import com.sysalin.tv.data.local.ProviderFlowMapper
import data.sync.SyncMode
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transformLatest

// Shared coroutine body: [kind] picks the block that runs against [target].
internal class CollectorLambda(
    internal val kind: Int,
    internal val target: Any?,
) {
    /**
     * Wraps a plain suspend block as kind 18, whose branch invokes it and discards its result.
     */
    constructor(block: suspend () -> Unit) : this(18, block)

    /**
     * The receiver argument is never read; only kind and target steer the call.
     */
    suspend operator fun invoke(receiver: Any?): Any? {
        return when (kind) {
            0 -> (target as AuthManager).authClient.sessionStatus.collect(BackgroundSelection(target))
            // Kinds 1, 7, 9 and 15 each end in a SyncCollector over the same target, told apart
            // only by the integer passed as its second argument.
            1 -> (target as PlaybackKeys).eventBus.events.collect(SyncCollector(target, 2))
            2 -> {
                val sync = target as PreferenceSync
                try {
                    val preferences = sync.legacyStore.dataStore.data.first()
                    // Migration runs only when the first emitted preferences differ from
                    // nd.c_2.w(). Because migrated is set only after migrate returns, a thrown
                    // exception leaves the flag unchanged.
                    if (preferences != nd.c_2.w()) {
                        sync.migrator.migrate(sync.destination, preferences)
                        sync.migrated = true
                    }
                } catch (e: Exception) {
                    // failures are ignored
                }
                Unit
            }
            3 -> {
                (target as Deferred<*>).await()
                Unit
            }
            4 -> {
                (target as g0.e0_2).a(MutatePriority.Default, g0.c0_2(2, 0, null))
                Unit
            }
            5 -> {
                (target as BooleanKeys).values.first()
            }
            // Springs the value back to 0f with stiffness 400, treating it as settled once it is
            // within 0.5 of that target.
            6 -> {
                (target as i0.r0_2).b.animateTo(
                    0f,
                    spring(stiffness = 400f, visibilityThreshold = 0.5f),
                    sequentialAnimation = true,
                )
                Unit
            }
            7 -> (target as AddonSyncer).syncRequests.collect(SyncCollector(target, 4))
            8 -> {
                (target as ProfileHolder).profileRepository.syncProfiles(SyncMode.AUTOMATIC)
                Unit
            }
            9 -> {
                (target as ProfileRepository).run {
                    eventBus.events.collect(SyncCollector(target, 6))
                }
            }
            10 -> {
                coroutineScope(ab.x4_2(16, target as v0.j_2, null))
                Unit
            }
            11 -> {
                val owner = target as m0.z0
                val tracked = t.i0_2()
                owner.a.a.collect(m0.y0(tracked, owner))
                Unit
            }
            12 -> {
                (target as m3.c_2).b()
                Unit
            }
            // Unlike kind 3, this branch returns the awaited value instead of replacing it with
            // Unit.
            13 -> (target as CompletableDeferred<*>).await()
            // Animates to 1f over 200 ms using the default tween easing.
            14 -> {
                (target as Animatable<Float, AnimationVector1D>).animateTo(1f, tween(200))
                Unit
            }
            15 -> {
                (target as AuthController).run {
                    // transformLatest cancels a mapper still running for an older event when a
                    // newer one arrives. debounce then holds each output for 1500 ms and drops it
                    // if another output follows within that window.
                    eventBus.events.transformLatest {
                        ProviderFlowMapper(10, target, null).invoke(this, it)
                    }
                        .debounce(1500L)
                        .collect(SyncCollector(target, 10))
                }
            }
            16 -> {
                (target as RequestLogger).logEvent("cancelled", "qr_login_cleared", null, null, null)
                Unit
            }
            17 -> {
                w.a1.r(target as w.a1)
                Unit
            }
            18 -> {
                (target as suspend () -> Any?).invoke()
                Unit
            }
            19 -> {
                a.a_2.C(target as y.p0_2, null)
                Unit
            }
            // The loop has no exit condition, so it ends only through cancellation or an exception
            // thrown inside it.
            20 -> {
                (target as y.k1_2).let { owner ->
                    while (true) {
                        // Suspends on G only when G is non-null; otherwise this step passes
                        // straight through.
                        owner.G?.receive()
                        if (owner.B != null) {
                            h1.d1_2.a(coroutineContext).j(h1.c1(0, x8.i_2(1)))
                            // B is read again after the suspending call rather than reused, and d
                            // runs only if this second read is non-null.
                            val pending = owner.B
                            if (pending != null) {
                                (pending as y.d2_2).d()
                            }
                        }
                    }
                }
            }
            else -> {
                target as y.p1_2
                val flow = h1.i_2.F(wd.q_2(target, 1))
                // collectLatest cancels the block still handling a previous value as soon as a new
                // one is emitted.
                flow.collectLatest(a0.t_2(28, target, null))
            }
        }
    }
}
