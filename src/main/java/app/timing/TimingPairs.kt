package app.timing

import kotlin.math.abs

/** A reference cue start paired with a target cue start. */
data class TimingPair(val referenceStartMs: Long, val targetStartMs: Long)

/**
 * Pairs each reference start with the nearest target start that, shifted by [offsetMs], lies
 * within 500 ms of it (both lists sorted); a target start is used once.
 */
fun pairsInWindow(offsetMs: Long, sortedReference: List<Long>, sortedTarget: List<Long>): List<TimingPair> {
    val pairs = ArrayList<TimingPair>()
    var next = 0
    for (reference in sortedReference) {
        while (next < sortedTarget.size && sortedTarget[next] + offsetMs < reference - 500L) next++
        var best = -1
        var index = next
        while (index < sortedTarget.size && sortedTarget[index] + offsetMs <= reference + 500L) {
            if (best < 0 || abs(sortedTarget[index] + offsetMs - reference) < abs(sortedTarget[best] + offsetMs - reference)) best = index
            index++
        }
        if (best >= 0) {
            pairs.add(TimingPair(reference, sortedTarget[best]))
            next = best + 1
        }
    }
    return pairs
}
