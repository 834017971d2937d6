/*
 * Turns pointer events into queued deltas and then into one merged scroll step with a velocity
 * report. d queues each accepted delta from an event. dispatchScroll, run per queued item, feeds
 * the trackers, merges whatever is still queued into that item, passes the result on through
 * processor.b and reports a velocity. The channel is the only link between the two, so queue order
 * is the order in which deltas reach the trackers.
 */
package app.coroutines

import app.coroutines.b1
import app.coroutines.b3_2
import app.coroutines.e4_2
import app.coroutines.g4_2
import app.coroutines.n3_2
import app.coroutines.o1_2
import app.coroutines.z1_2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel

class PointerChannelProcessor(
    scope: n3_2,
    buffers: b3_2,
    density: u3.c_2
) : z1_2(scope, buffers, density) {

    /**
     * Capacity Int.MAX_VALUE makes the channel unbounded, so trySend fails only once the channel
     * is closed and never drops a delta because of backlog.
     */
    val pointerChannel = Channel<e4_2>(capacity = Int.MAX_VALUE)
    var collectorJob: Job? = null

    override fun d(event: r2.n_2): Boolean {
        // Only the first change of the event is read; other changes in the same event are ignored.
        val change = event.a.firstOrNull() as r2.w_2?
        var sent: Boolean

        if (change != null) {
            val historical = change.m ?: emptyList()
            val size = historical.size
            sent = false

            for (index in 0 until size) {
                val historicalChange = historical[index] as r2.c_2
                // Flips the sign bits of both packed float components.
                val delta = historicalChange.d xor -0x7fffffff80000000L
                if (this.a.i(this.a.e(delta)) != 0.0f) {
                    // trySend sits to the left of || so that every sample is still sent after sent
                    // is already true.
                    sent = pointerChannel.trySend(e4_2(delta, historicalChange.a, false)).isSuccess || sent
                }
            }

            // The same sign flip turns a packed (3, -2) into (-3, 2).
            val delta = change.l xor -0x7fffffff80000000L
            // When event.f is 12, the delta is queued even if the check gives zero, and it is
            // marked as last.
            val isLast = event.f == 12
            if (this.a.i(this.a.e(delta)) != 0.0f || isLast) {
                sent = pointerChannel.trySend(e4_2(delta, change.b, isLast)).isSuccess || sent
            }
        } else {
            sent = false
        }

        // Also returns true when this.d is true, even if nothing was queued.
        return sent || this.d
    }

    companion object {
        suspend fun dispatchScroll(processor: PointerChannelProcessor, scope: n3_2, event: e4_2) {
            val tracker = processor.e
            val merged = Ref.ObjectRef<e4_2>()
            merged.element = event
            val time = event.b
            val offset = event.a
            (tracker.c as s2.d_2).a(time, Float.fromBits((offset shr 32).toInt()))
            (tracker.e as s2.d_2).a(time, Float.fromBits((offset and 0xffffffffL).toInt()))

            // Fold in whatever is already queued before scrolling.
            val pending = sumPending(processor.pointerChannel)
            if (pending != null) {
                val pendingTime = pending.b
                val pendingOffset = pending.a
                (tracker.c as s2.d_2).a(pendingTime, Float.fromBits((pendingOffset shr 32).toInt()))
                (tracker.e as s2.d_2).a(pendingTime, Float.fromBits((pendingOffset and 0xffffffffL).toInt()))
                // Queued deltas are fed to the trackers and folded into the current event, so one
                // dispatch covers every delta received so far.
                merged.element = merged.element.a(pending)
            }
            processor.b(g4_2(processor, scope, merged, null))

            val onVelocity = processor.b as suspend (u3.r_2) -> Any?
            val velocity = n9.c_2.k(
                (tracker.c as s2.d_2).b(Float.MAX_VALUE),
                (tracker.e as s2.d_2).b(Float.MAX_VALUE)
            )
            onVelocity(u3.r_2(velocity))
        }

        /**
         * Left-folds every item the sequence yields with a: items A, B and C give A.a(B).a(C).
         * Returns null when the sequence yields none.
         */
        fun sumPending(channel: Channel<e4_2>): e4_2? {
            val receiveNext = o1_2(channel, 1)
            var total: e4_2? = null
            for (next in sequence(b1(1, receiveNext, null) as suspend SequenceScope<e4_2>.() -> Unit)) {
                var item = next
                if (total != null) {
                    item = total.a(item)
                }
                total = item
            }
            return total
        }
    }
}
