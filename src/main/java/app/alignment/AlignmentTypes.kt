package app.alignment

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ensureActive
import kotlin.math.roundToLong

/** One DP group shape: how many reference and target cues a step advances. */
internal data class WarpStep(val refAdvance: Int, val targetAdvance: Int)

/**
 * A scored shift of the target against the reference, at a scale; FarCandidateFilter reads the
 * shift as offset and the scale as slope (a time's mapped position is slope * time + offset).
 */
data class Candidate(val scale: Double, val score: Double, val offsetMs: Long) {
    /** A candidate at a shift given in milliseconds as a Double (the search's 500 ms buckets). */
    constructor(scale: Double, score: Double, offset: Double) : this(scale, score, offset.roundToLong())

    val offset: Long get() = offsetMs
    val slope: Double get() = scale
}

/** The best coarse shift, its margin over the best rival more than 3 s away, and its tied range. */
internal data class ScalePeak(
    val candidate: Candidate,
    val margin: Double,
    val fineCandidate: Candidate?,
    val firstOffset: Long,
    val lastOffset: Long,
) {
    companion object {
        /** The delay-only seed with its fine candidate set to [anchor] (none clears it). */
        fun withAnchor(seed: ScalePeak?, anchor: Candidate?): ScalePeak? = seed?.copy(fineCandidate = anchor)
    }
}

/** A candidate of the activity correlation at one of the searched scales. */
internal typealias CorrelationCandidate = Candidate

/** A delay-only seed is a peak found at scale 1.0. */
internal typealias DelayOnlySeed = ScalePeak

/** Coarse scores by shift (index = delta - firstDelta, NaN where unscored) and the peak. */
internal class CorrelationResult(val scores: DoubleArray, val firstDelta: Int, val peak: ScalePeak)

/** Activity of a cue list in 500 ms (coarse) and 100 ms (fine) bins, with its sorted cue starts. */
internal class ActivityProfile(val coarse: ActivityTimeline, val fine: ActivityTimeline, val cueStarts: LongArray)

internal enum class DpMove { START, GROUP, SKIP_REFERENCE, SKIP_TARGET }

/** One back-pointer step of the DP walk. */
internal data class SearchState(
    val move: DpMove,
    val referenceStart: Int,
    val targetStart: Int,
    val referenceLength: Int,
    val targetLength: Int,
    val cost: Double,
)

/** A matched group: reference cues referenceStart.. against target cues targetStart.., and its cost. */
data class AutoSyncAlignedGroup(
    val referenceStart: Int,
    val referenceLength: Int,
    val targetStart: Int,
    val targetLength: Int,
    val cost: Double,
)

internal typealias TimelineMatchSegment = AutoSyncAlignedGroup

/** A target cue's source times and its aligned times. */
data class TimedTextCue(
    val sourceStartMs: Long,
    val sourceEndMs: Long,
    val alignedStartMs: Long,
    val alignedEndMs: Long,
) {
    /** The cue's start before retiming (ErrorClassifier.maxResidual). */
    val startMs: Long get() = sourceStartMs
}

internal typealias TimedRange = TimedTextCue

/** Throws when the caller's coroutine was cancelled; called between rows of the alignment. */
class CancelCheck(private val context: CoroutineContext, private val kind: Int) : () -> Unit {
    override fun invoke() = context.ensureActive()
}

/**
 * The DP cells: row t (a target cursor, 0..targetCount) covers the reference cursors within 28 of
 * bandStart[t] (row 0 from 0), each cell holding its cost, move and back-pointer.
 */
/** What a found shift gives the retiming: its intercept, score, margin and whether to warp. */
interface AlignmentEstimate {
    val interceptMs: Double
    val score: Double
    val margin: Double
    val preferWarp: Boolean
}

internal class DpTable(targetCount: Int, private val referenceCount: Int, bandStart: IntArray) {
    val rows = targetCount + 1
    private val low = IntArray(rows) { if (it == 0) 0 else maxOf(0, bandStart[it] - 28) }
    private val high = IntArray(rows) { minOf(referenceCount, bandStart[it] + 28) }
    private val rowOffset = IntArray(rows + 1)

    init {
        for (t in 0 until rows) rowOffset[t + 1] = rowOffset[t] + maxOf(0, high[t] - low[t] + 1)
    }

    private val size = rowOffset[rows]
    val costs = DoubleArray(size)
    val kinds = ByteArray(size)
    val prevRef = IntArray(size)
    val prevTarget = IntArray(size)
    val refLengths = ByteArray(size)
    val targetLengths = ByteArray(size)
    val stepCosts = DoubleArray(size)
    val earliestRef = IntArray(rows) { Int.MAX_VALUE }

    fun index(targetIndex: Int, refIndex: Int): Int =
        if (targetIndex !in 0 until rows || refIndex < low[targetIndex] || refIndex > high[targetIndex]) {
            -1
        } else {
            rowOffset[targetIndex] + refIndex - low[targetIndex]
        }
}
