package app.alignment

/**
 * Both preflight fields are nullable, so consumers must handle either being absent.
 */
internal data class PairHypothesis(
    val family: CatalogItem2,
    val rankedReference: RankedReferenceCandidate,
    val preflightHint: AnchorCalibratedPairing.Match?,
    val preflightEvidence: AnchorCalibratedPairing.CurveHint?,
    val preflightChampion: Boolean,
    val schedulingScore: Double,
) {
    /** The hypothesis's score, as a rival's is held against the acceptance cutoff. */
    val score: Double get() = schedulingScore
}
