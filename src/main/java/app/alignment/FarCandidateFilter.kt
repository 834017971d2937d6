/*
 * Predicate that is true when another candidate lies at least 3000 from the captured one, either
 * at offset zero or at position [slope]. The captured instance itself always gives false.
 */
package app.alignment

import kotlin.math.abs
import kotlin.math.max

class FarCandidateFilter(
    private val candidate: Candidate,
    private val slope: Double
) : (Candidate) -> Boolean {
    override fun invoke(p1: Candidate): Boolean {
        if (p1 === candidate) return false
        val offsetDifference = abs(candidate.offset - p1.offset).toDouble()
        // Example with slope 30000: offsets 0 and 1000 with slopes 1.0 and 1.1 give ends 30000 and
        // 34000. The gap of 4000 makes the result true.
        val candidateEnd = candidate.slope * slope + candidate.offset
        val otherEnd = p1.slope * slope + p1.offset
        return max(offsetDifference, abs(candidateEnd - otherEnd)) >= 3_000.0
    }
}
