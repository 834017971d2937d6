package app.alignment

import app.timing.TimingPair

/**
 * What the acceptance check (app.ui.AcceptanceFilter) judges: the evaluated winner of the pair
 * hypotheses (null when none was evaluated), the candidates, how many of them matched, the
 * reference's alignment pairs and the score cutoff that rivals must stay under.
 */
internal data class ResolveRequest(
    val winner: Winner?,
    val candidates: List<PairHypothesis>,
    val matchedCount: Int,
    val reference: Reference,
    val cutoff: Double,
) {
    /** The winning pair's statistics and the cue pairs it matched. */
    data class Winner(val stats: Stats, val mapping: Mapping)

    /**
     * Shares (0..1) of the target covered, of the pairs supporting the winning shift, of the pairs
     * in the reject band and of the pairs agreeing with the timing, and the outliers counted.
     */
    data class Stats(
        val valid: Boolean,
        val coverage: Double,
        val shiftSupport: Double,
        val rejectBand: Double,
        val agreement: Double,
        val outlierCount: Int,
    )

    data class Mapping(val matches: List<TimingPair>)

    /** The reference and the start pairs of its alignment. */
    data class Reference(val key: String, val alignment: Alignment) {
        data class Alignment(val pairs: List<TimingPair>)
    }
}

/** The scores by which a pair hypothesis's winner is accepted. */
internal object HypothesisScores {
    /** The share of pairs that agree with the timing, less those in the reject band. */
    fun pairScore(winner: ResolveRequest.Winner): Double =
        (winner.stats.agreement - winner.stats.rejectBand).coerceIn(0.0, 1.0)

    /** Accepted outright: a pair score of 0.97 or more over 95% coverage with no outliers. */
    fun isAccepted(winner: ResolveRequest.Winner): Boolean =
        winner.stats.valid && pairScore(winner) >= 0.97 && winner.stats.coverage >= 0.95 && winner.stats.outlierCount == 0
}
