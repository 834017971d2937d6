package app.bellebex

/**
 * A stream as the debrid stream sort ranks it (SwitchingFunction2 kind 2 compares two by the sort's criteria): each
 * rank best-first (a lower rank is better), its size and its release group.
 */
data class StreamCandidate(
    val resolutionRank: Int,
    val qualityRank: Int,
    val visualTagRank: Int,
    val audioTagRank: Int,
    val audioChannelRank: Int,
    val encodeRank: Int,
    val languageRank: Int,
    val size: Long?,
    val releaseGroup: String,
)
