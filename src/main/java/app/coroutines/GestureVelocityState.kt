/*
 * Tracks one drag gesture for owner. startTracking resets the offset and history and feeds the
 * first sample; onDrag then feeds later samples to a velocity tracker and forwards a running
 * average of the last three deltas to owner.f1. Positions and deltas are packed Longs, with the
 * horizontal float in the high 32 bits and the vertical float in the low 32 bits. The prepare
 * methods each reuse one cached state object instead of allocating per event and point
 * currentState at it, so a state read earlier may change under a later call.
 */
package app.coroutines

import app.coroutines.c0_2
import app.coroutines.c1
import app.coroutines.c2_2
import app.coroutines.d0_2
import app.coroutines.d1_2
import app.coroutines.d2_2
import app.coroutines.d4_2
import app.coroutines.e1_2
import app.coroutines.f1_2
import app.coroutines.f3_2
import app.coroutines.g1_2
import app.coroutines.j1_2
import app.coroutines.y0

class GestureVelocityState(
    val owner: f3_2
) {
    /**
     * Each of these four fields caches one reusable state object, created on first use and
     * overwritten on later calls.
     */
    var tempResetState: d1_2? = null
    var tempDragCancelState: g1_2? = null
    var tempDragState: f1_2? = null
    var tempFlingState: e1_2? = null
    /**
     * Always one of the cached objects, set by whichever prepare call ran last.
     */
    var currentState: a.a_2? = null
    var velocityTracker: m4.j_2? = null
    var scrollState: d4_2? = null

    // Both packed coordinates are NaN: no position recorded yet.
    var lastPosition: Long = 9205357640488583168L
    val pointerStates: j1_2 = j1_2().apply { b = t.i0_2() }

    // Ring buffer of the last three drag deltas.
    val recentDeltas: c2_2 = c2_2().apply { b = t.e0_2() }
    /**
     * Built up from owner position changes since startTracking reset it to 0, and passed with
     * every sample to d7.a_2.e.
     */
    var accumulatedOffset: Long = 0L

    fun prepareReset() {
        var state = tempResetState
        if (state == null) {
            val notInitialized = c1.NotInitialized
            state = d1_2()
            state.g = notInitialized
            state.h = false
            tempResetState = state
        }
        // Fields are reset on every call, not only on creation, because the same object is reused.
        state.g = c1.NotInitialized
        state.h = false
        currentState = state
    }

    fun prepareDragStop(change: o2.c_2, position: Long, scroll: d4_2) {
        var state = tempFlingState
        if (state == null) {
            state = e1_2()
            state.g = null
            state.h = Long.MAX_VALUE
            tempFlingState = state
        }
        state.g = change
        state.h = position
        // Clears b on the passed scroll state before the stop state becomes current.
        scroll.b = 0L
        currentState = state
    }

    fun requireVelocityTracker(): m4.j_2 {
        // Throws until startTracking has created the tracker, so onDrag must not reach its tracker
        // call before startTracking has run.
        return velocityTracker ?: throw IllegalArgumentException("Velocity Tracker not initialized.")
    }

    fun onDrag(
        change: o2.c_2,
        event: o2.b_2,
        delta: Long
    ) {
        val node = owner
        val position = x2.m_2.f(node).H(0L)

        // Skips the update when no position has been recorded yet or the owner has not moved, so
        // the first event after a reset adds nothing.
        if (!d2.b_2.b(lastPosition, 9205357640488583168L) && !d2.b_2.b(position, lastPosition)) {
            val moved = d2.b_2.d(position, lastPosition)
            accumulatedOffset = d2.b_2.e(accumulatedOffset, moved)
        }

        lastPosition = position

        // Throws NullPointerException if owner.y_3 is unset.
        val orientation = node.y_3!!
        y0.a
        // Vertical drags read the low 32 bits as the main-axis float; any other orientation reads
        // the high 32 bits.
        val mainAxisDelta = if (orientation == d2_2.Vertical) {
            delta and 0xffffffffL
        } else {
            delta shr 32
        }

        // Moves of 2.0 or less along the main axis are ignored entirely: no velocity sample, no
        // history entry and no call to owner.f1.
        if (Math.abs(Float.fromBits(mainAxisDelta.toInt())) > 2.0f) {
            d7.a_2.e(requireVelocityTracker(), change, node.y_3, event, pointerStates, accumulatedOffset)
            val history = recentDeltas
            val values = history.b
            val size = values.b
            // While fewer than three deltas are stored, new ones are appended and the write index
            // stays 0; once the buffer is full, the slot at history.a is overwritten. Example:
            // after d1, d2 and d3, d4 replaces d1 at index 0 and the index moves to 1.
            if (size == 3) {
                val index = history.a
                history.a = index + 1
                if (index < 0 || index >= size) {
                    u.a_2.d("Index must be between 0 and size")
                }
                values.a[index] = delta
            } else {
                values.a(delta)
            }
            // Wraps the write index so it cycles through 0, 1 and 2.
            if (history.a == 3) {
                history.a = 0
            }

            // Average the buffered deltas per packed component.
            val items = values.a
            // count is at least 1 here because a delta was just stored, so the divisions below
            // never divide by zero.
            val count = values.b
            var sumY = 0.0f
            var sumX = 0.0f
            for (i in 0 until count) {
                sumX += Float.fromBits((items[i] shr 32).toInt())
            }
            val sampleCount = values.b
            val averageX = sumX / sampleCount
            val itemsY = values.a
            for (i in 0 until sampleCount) {
                sumY += Float.fromBits((itemsY[i] and 0xffffffffL).toInt())
            }
            val averageY = sumY / values.b

            // The mask on the low half is needed because toLong sign-extends; without it, a
            // negative average Y would set every high bit and overwrite X. Example: X components
            // 3, 6 and 9 average to 6 in the high half.
            val averaged = (averageX.toRawBits().toLong() shl 32) or (averageY.toRawBits().toLong() and 0xffffffffL)
            node.f1(c0_2(averaged, true))
        }
    }

    fun startTracking(
        change: o2.c_2,
        previousChange: o2.c_2,
        event: o2.b_2,
        delta: Long
    ) {
        if (velocityTracker == null) {
            // Created lazily with 10 and kept across gestures.
            velocityTracker = m4.j_2(10)
        }
        // Reset before the first sample is fed, so offsets from a previous gesture do not carry
        // over.
        accumulatedOffset = 0L
        val tracker = requireVelocityTracker()
        val node = owner
        d7.a_2.e(tracker, change, node.y_3, event, pointerStates, accumulatedOffset)
        val startDelta = d2.b_2.d(d7.a_2.P(previousChange, node.y_3, event), delta)
        node.z!!
        // Records the starting position so the first onDrag measures movement from here.
        lastPosition = x2.m_2.f(node).H(0L)
        node.f1(d0_2(startDelta))
        val history = recentDeltas
        // Emptying the history and zeroing its index restarts the three-slot average for the new
        // gesture.
        history.a = 0
        history.b.b = 0
    }

    companion object {
        fun prepareDragStart(
            state: GestureVelocityState,
            change: o2.c_2,
            currentStartPosition: Long,
            currentConsumedAmount: Long = 0L
        ) {
            val node = state.owner
            var dragState = state.tempDragState
            if (dragState == null) {
                dragState = f1_2()
                dragState.g = null
                dragState.h = Long.MAX_VALUE
                dragState.i = false
                state.tempDragState = dragState
            }
            dragState.g = change
            dragState.h = currentStartPosition

            // The scroll state is created only once, with just the orientation. After that it is
            // reused and given the current orientation and consumed amount.
            val scroll = state.scrollState
            if (scroll == null) {
                state.scrollState = d4_2(node.y_3)
            } else {
                scroll.c = node.y_3
                scroll.b = currentConsumedAmount
            }
            dragState.i = false
            state.currentState = dragState
        }
    }
}
