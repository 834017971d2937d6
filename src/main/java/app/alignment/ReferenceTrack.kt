package app.alignment

import app.player.SubtitleSyncCue
import com.sysalin.tv.domain.model.Subtitle

/**
 * A reference subtitle track that a target is aligned against: its key, the key of the source it
 * came from, its cues, whether it was sampled (aligned by start-time voting, with no activity
 * profile) and the starts of the cues whose ends were estimated.
 */
data class SlotContent(
    val key: String,
    val sourceKey: String,
    val cues: List<SubtitleSyncCue>,
    val sampled: Boolean,
    val referenceEstimatedEndStartsMs: Set<Long>,
)

/** A reference track as its loader hands it on. */
typealias LoadedData = SlotContent

/** The subtitles listed for the video, among which references are selected. */
typealias SubtitleItem = Subtitle

/**
 * A shift of the target against a reference: the intercept, its score and margin over the best
 * rival, how many parts of the reference support it, and whether the timeline is to be warped.
 */
data class Alignment(
    override val interceptMs: Double,
    override val score: Double,
    override val margin: Double,
    val supportCount: Int,
    override val preferWarp: Boolean,
) : AlignmentEstimate {
    /** The activity search's refined shift (refineOffset) as a reference's alignment: its active thirds support it. */
    internal constructor(found: ActivityAlignment) :
        this(found.interceptMs, found.score, found.margin, found.activeSegments, found.preferWarp)

    /** ErrorClassifier.resolveMatches' ranking names: how many parts of the target support it, and its lead. */
    val coverage: Int get() = supportCount
    val residual: Double get() = margin
}

/** The search's own finding for a reference before validation: its coarse activity correlation. */
internal typealias Hypothesis = CorrelationResult

/** What the activity search found for one reference. */
internal typealias ActivityEvidence = Evidence
