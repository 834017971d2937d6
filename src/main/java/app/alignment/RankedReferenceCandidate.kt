/*
 * Holds a reference track with two scores: a cheap affinity and a suitability.
 */
package app.alignment

internal data class RankedReferenceCandidate(
    val track: SlotContent,
    val cheapAffinity: Double,
    val suitability: Double,
)
