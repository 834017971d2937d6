// SuspendLambda and the raw Result constructor are internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.sync

import android.os.SystemClock
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

/**
 * Tries service.attemptSync for a profile up to three times, waiting 3 s after each failure that
 * is not the last. A success stamps the service with the key, force flag and time, and afterwards
 * one follow-up sync starts if pendingKey is set. Label 0 is a fresh run, 1 a resume after
 * attemptSync and 2 a resume after the delay. Loop locals are copied into fields before each
 * suspension and read back on resume.
 */
class StartupSyncRetryLambda(
    val service: ProfileSyncScope,
    val profileKey: String,
    val fullSync: Boolean,
    val forceRefresh: Boolean,
    val syncKey: String,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion),
    Function2<Any?, Any?, Any?> {
    /**
     * These mirror maxAttempts, synced and the attempt number across suspensions, and
     * spilledResult holds the failed outcome during the delay.
     */
    var maxAttempts: Int = 0
    var synced: Int = 0
    var attempt: Int = 0
    var spilledResult: Any? = null
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return StartupSyncRetryLambda(
            service, profileKey, fullSync, forceRefresh, syncKey,
            completion as Continuation<Any?>,
        )
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as Continuation<*>) as StartupSyncRetryLambda)
            .invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        var synced: Int
        var attemptNo: Int
        var maxAttempts: Int
        var outcome: Result<Any?>? = null
        var afterDelay = false
        when (label) {
            0 -> {
                result.getOrThrow()
                maxAttempts = 3
                synced = 0
                attemptNo = 1
            }

            1 -> {
                attemptNo = attempt
                synced = this.synced
                maxAttempts = this.maxAttempts
                // The resumed value is itself a Result. A failure of the resume itself throws from
                // getOrThrow.
                outcome = result.getOrThrow() as Result<Any?>
            }

            2 -> {
                attemptNo = attempt
                synced = this.synced
                maxAttempts = this.maxAttempts
                result.getOrThrow()
                afterDelay = true
            }

            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        while (true) {
            if (afterDelay) {
                afterDelay = false
                // Runs after every failed attempt. After attempt 3 it stops with synced 0, and
                // otherwise the counter moves on, so the sequence is attempt 1, wait, 2, wait, 3,
                // then stop.
                if (attemptNo == maxAttempts) {
                    break
                }
                attemptNo += 1
            }
            if (outcome == null) {
                spilledResult = null
                this.maxAttempts = maxAttempts
                this.synced = synced
                this.attempt = attemptNo
                label = 1
                val raw = service.attemptSync(profileKey, fullSync, forceRefresh, this)
                if (raw === suspended) {
                    return suspended
                }
                // Boxes a non-suspended return the same way, so a failure returned by attemptSync
                // reads as not isSuccess.
                outcome = Result<Any?>(raw)
            }
            if (outcome.isSuccess) {
                service.lastSyncedKey = syncKey
                service.lastForceRefresh = forceRefresh
                // elapsedRealtime counts from boot, so lastSyncAt does not move with wall-clock
                // changes.
                service.lastSyncAt = SystemClock.elapsedRealtime()
                service.lastSync = LastSync(syncKey, service.lastSyncAt)
                synced = 1
                break
            }
            Log.w(
                "StartupSyncService",
                "Startup sync attempt $attemptNo failed for key=$syncKey",
                outcome.exceptionOrNull(),
            )
            // The third failure skips the wait and falls through to the stop check.
            if (attemptNo < maxAttempts) {
                spilledResult = outcome
                this.maxAttempts = maxAttempts
                this.synced = synced
                this.attempt = attemptNo
                label = 2
                if ((suspend { delay(3000L) }).startCoroutineUninterceptedOrReturn(this) === suspended) {
                    return suspended
                }
            }
            afterDelay = true
            outcome = null
        }
        val pendingKey = service.pendingKey
        if (pendingKey != null) {
            val pending = service.pendingForceRefresh
            service.pendingKey = null
            service.pendingForceRefresh = false
            // A follow-up runs when this run failed, when the pending key differs from the last
            // synced key, or when the pending request wanted a forced refresh the last sync
            // lacked. For example, after a success with the pending key equal to lastSyncedKey and
            // no force, no follow-up runs.
            if (synced == 0 || pendingKey != service.lastSyncedKey || pending && !service.lastForceRefresh) {
                service.requestSync(profileKey, true, pending)
            }
        }
        return Unit
    }
}
