package app.alignment

/**
 * The orderings of the reference selection (SortKeyComparator's tie-breaks) read these. A reference's
 * fingerprint is its track: it is told apart by its key, and weighs by how many cues it holds.
 */
object ReferenceRanking {
    fun sortKey(reference: SlotContent): String = reference.key
}

/** The number of cues of the reference, the larger the better covered. */
val SlotContent.cueCountScore: Int get() = cues.size

/** A ranked candidate's fingerprint: its track. */
internal val RankedReferenceCandidate.referenceFingerprint: SlotContent get() = track

/** How far a reference is trusted: its combined score and the reference it was measured on. */
data class ReferenceTrustScore(val compositeScore: Double, val referenceFingerprint: SlotContent)

/** A pair's score against a reference: its trust, whether it is of the strong class, and the runner-up hypothesis. */
internal data class PairReferenceScore(
    val referenceTrustScore: ReferenceTrustScore,
    val strongClassScore: Boolean,
    val secondBestRanked: RankedHypothesis,
)

/** A hypothesis in its ranked place. */
internal data class RankedHypothesis(val entry: PairHypothesis, val rank: Int)

/** A class of close rivals of the best reference: the reference, and what choosing it would cost the session. */
data class CloseRivalClassProfile(val referenceFingerprint: SlotContent, val sessionRegretScore: Double)

/** A helper track of the auto-sync: when it was preferred, the roles it covers and its semantic score. */
data class AutoSyncHelperProfile(val preferredAt: Long, val diverseRoles: Set<String>, val semanticScore: Double)
