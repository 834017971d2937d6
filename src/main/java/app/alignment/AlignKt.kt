/*
 * Aligns a target subtitle cue list to a reference list in two stages. First, each list becomes a
 * binned on/off activity timeline at 500 ms and 100 ms resolution (buildProfile, buildActivity),
 * and the timelines are compared over many bin shifts (correlate, scoreShift, countOverlap) to
 * find a constant offset, which refineOffset checks across three parts of the target. Second,
 * alignCues runs a banded dynamic program over cue cursors that pairs groups of one to three cues
 * on each side, then shifts every grouped target cue by its group's smoothed local offset.
 * withDiagnostics then judges that result against stricter thresholds and writes the final
 * confidence and reject reasons. Build profiles before correlating, and pass the result of
 * alignCues to withDiagnostics.
 */
package app.alignment

import app.player.SubtitleSyncCue
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * Group shapes tried from every reached DP cell. Each entry supplies a reference advance and a
 * target advance, and each cue beyond two in a group adds a 0.10 penalty to the path total.
 */
private val STEPS: Array<WarpStep> =
    arrayOf(
        WarpStep(1, 1),
        WarpStep(1, 2),
        WarpStep(2, 1),
        WarpStep(1, 3),
        WarpStep(3, 1),
        WarpStep(2, 2),
    )

/**
 * Marks every bin of binMs milliseconds in which at least one cue, with its times multiplied by
 * scale, is visible. Returns null for a non-finite scale, a scale outside 0.94..1.06, no cues, or
 * a non-positive bin size. Example: a cue from 1000 to 1250 ms with binMs 500 gives startBin 2 and
 * endBin ceil(2.5) = 3, so only bin 2 is set.
 */
internal fun buildActivity(
    cues: List<SubtitleSyncCue>,
    scale: Double,
    binMs: Long,
): ActivityTimeline? {
    if (!scale.isFinite() || scale !in 0.94..1.06 ||
        cues.isEmpty() || binMs <= 0L
    ) {
        return null
    }
    // Temporal activity depends only on when a cue is visible.  Cue durations
    // are capped at twenty seconds.
    val warpedRanges =
        ArrayList<Pair<Long, Long>>(cues.size)
    var totalMs = 0L
    cues.forEach { cue ->
        val start = cue.startTimeMs.coerceAtLeast(0L)
        // A cue whose end is at or before its start still covers one millisecond, so every cue
        // marks at least one bin.
        val end =
            cue.endTimeMs
                .coerceAtLeast(start + 1)
                .coerceAtMost(start + 20_000L)
        val warpedStart =
            (start * scale)
                .roundToLong()
                .coerceAtLeast(0L)
        // Rounding can collapse a short cue, so the warped end is kept at least one millisecond
        // after the warped start.
        val warpedEnd =
            (end * scale)
                .roundToLong()
                .coerceAtLeast(warpedStart + 1)
        // Timelines longer than eight hours are rejected.
        if (warpedEnd > 28_800_000L) return null
        warpedRanges += warpedStart to warpedEnd
        // totalMs ends up as the latest warped end over all cues and sets the timeline length.
        totalMs = max(totalMs, warpedEnd)
    }
    // The +1 makes sure a bin exists for the millisecond at totalMs itself. Example: totalMs 1000
    // with binMs 500 gives ceil(1001 / 500) = 3 bins, covering 0 to 1499 ms.
    val binCount =
        max(
            1,
            ceil((totalMs + 1).toDouble() / binMs.toDouble()).toInt(),
        )
    val active = BooleanArray(binCount)
    warpedRanges.forEach { (start, end) ->
        val startBin =
            (start / binMs).toInt().coerceIn(0, binCount - 1)
        // The end bin is exclusive and rounded up, so a partially covered last bin counts as
        // active. The lower bound of startBin + 1 makes every range mark at least one bin.
        val endBin =
            ceil(end.toDouble() / binMs.toDouble())
                .toInt()
                .coerceIn(startBin + 1, binCount)
        for (bin in startBin until endBin) active[bin] = true
    }
    var activeCount = 0
    for (value in active) if (value) activeCount += 1
    if (activeCount == 0) return null

    // Active bin indices in ascending order, a packed bitset of the bins and a
    // prefix count of active bins.
    val activeBins = IntArray(activeCount)
    // prefix[i] holds the number of active bins before bin i, so the count in bins a..b inclusive
    // is prefix[b + 1] - prefix[a].
    val prefix = IntArray(binCount + 1)
    // Bin b is stored as bit (b and 63) of word (b ushr 6), so countOverlap can test 64 bins per
    // word.
    val packed = LongArray(((binCount + 63) ushr 6))
    var activeIndex = 0
    for (bin in 0 until binCount) {
        if (active[bin]) {
            activeBins[activeIndex] = bin
            packed[bin ushr 6] =
                packed[bin ushr 6] or (1L shl (bin and 63))
            activeIndex += 1
        }
        prefix[bin + 1] = activeIndex
    }
    return ActivityTimeline(
        bins = active,
        packed = packed,
        activeIndexes = activeBins,
        prefix = prefix,
        firstActive = activeBins.first(),
        lastActive = activeBins.last(),
    )
}

/**
 * Picks the highest-scoring candidate, with the first one winning a tie. The margin is its lead
 * over the best candidate more than 3 s away, or its whole score when no such candidate exists.
 * Example: best 0.90 at 2000 ms and best distant 0.85 at 6000 ms give a margin of 0.05.
 * fineCandidate is left null for the caller to fill in.
 */
internal fun bestPeak(
    candidates: List<Candidate>,
): ScalePeak? {
    val global =
        candidates.maxByOrNull { it.score } ?: return null
    val competitor =
        candidates
            .asSequence()
            .filter { abs(it.offsetMs - global.offsetMs) > 3_000L }
            .maxByOrNull { it.score }
    val peakRange =
        offsetRange(candidates, global)
    return ScalePeak(
        candidate = global,
        margin = global.score - (competitor?.score ?: 0.0),
        fineCandidate = null,
        firstOffset = peakRange.first,
        lastOffset = peakRange.last,
    )
}

/**
 * Returns the range of coarse bin shifts that correlate tries. Normally this is -360..360, which
 * at 500 ms bins is three minutes either way. When the target's active span is under three
 * quarters of the reference's, the range widens so the target's first active bin can reach the
 * reference's first, and its last can reach the reference's last, each with 360 bins to spare.
 * Example: reference 100..5000 and target 10..2000 give -360..3360.
 */
internal fun activityRange(
    reference: ActivityTimeline,
    target: ActivityTimeline,
): IntRange {
    val refSpan = reference.lastActive - reference.firstActive
    val targetSpan = target.lastActive - target.firstActive
    return if (targetSpan >= refSpan * 0.75) {
        IntRange(-360, 360)
    } else {
        IntRange(
            minOf(
                -360,
                reference.firstActive - target.firstActive - 360,
            ),
            maxOf(
                360,
                reference.lastActive - target.lastActive + 360,
            ),
        )
    }
}

/**
 * Only candidates at the same scale as best are considered, and a later candidate at the same
 * offset overwrites an earlier one. Example: best 0.900 at 1000 ms, 0.899 at 1500 ms and 0.850 at
 * 2000 ms give the range 1000..1500. The 500 ms step matches the spacing of coarse candidates.
 */
internal fun offsetRange(
    candidates: List<Candidate>,
    best: Candidate,
): LongRange {
    val byOffset = HashMap<Long, Double>()
    for (candidate in candidates) {
        if (candidate.scale == best.scale) byOffset[candidate.offsetMs] = candidate.score
    }
    // Widen the peak in 500 ms steps while neighbouring offsets stay within the tie tolerance.
    var start = best.offsetMs
    while (hasPeakAt(best, byOffset, start - 500L)) start -= 500L
    var end = best.offsetMs
    while (hasPeakAt(best, byOffset, end + 500L)) end += 500L
    return LongRange(start, end)
}

/**
 * True only when offsetMs is within 3 s of the best offset, a candidate exists there, and its
 * score is within 0.002 of the best score.
 */
private fun hasPeakAt(
    best: Candidate,
    byOffset: HashMap<Long, Double>,
    offsetMs: Long,
): Boolean = abs(offsetMs - best.offsetMs) <= 3_000L && (byOffset[offsetMs] ?: return false) >= best.score - 0.002

/**
 * Counts the bins i in start..end where bin i of b and bin i + delta of a are both active. Bins of
 * a outside its words count as empty, but end must lie inside b's bins. For each 64-bin word of b
 * it assembles the matching 64 bits of a from two adjacent words. Example: wordStart + delta = -10
 * gives block -1 (empty) and bit 54, so shifted becomes a.packed[0] shl 10, which lines a's bin 0
 * up with position 10.
 */
private fun countOverlap(
    a: ActivityTimeline,
    b: ActivityTimeline,
    delta: Int,
    start: Int,
    end: Int,
): Int {
    if (end < start) return 0
    val firstWord = start ushr 6
    val lastWord = end ushr 6
    var count = 0
    for (word in firstWord..lastWord) {
        val wordStart = word shl 6
        // The arithmetic shr keeps block negative for negative positions, while (and 63) always
        // yields a bit offset from 0 to 63.
        val bit = (wordStart + delta) and 63
        val block = (wordStart + delta) shr 6
        var shifted = a.packed.getOrElse(block) { 0L }
        if (bit != 0) {
            shifted = (shifted ushr bit) or
                ((a.packed.getOrElse(block + 1) { 0L }) shl (64 - bit))
        }
        val fromBit = if (word == firstWord) start and 63 else 0
        val toBit = if (word == lastWord) end and 63 else 63
        // A JVM shift by 64 would act as a shift by 0, so a range ending at bit 63 uses the
        // all-ones mask directly.
        val mask = if (toBit == 63) -1L else ((1L shl (toBit + 1)) - 1L)
        count +=
            ((-1L shl fromBit) and mask and
                (b.packed[word] and shifted)).countOneBits()
    }
    return count
}

/**
 * Recomputes confidence for a DP result using activity-correlation evidence. It also records
 * scale, intercept, activity score and margin, segment passes and the simple-group ratio. A
 * non-empty list of failure strings makes the result not confident.
 */
internal fun withDiagnostics(
    result: AutoSyncTimelineRetimeResult,
    referenceSize: Int,
    targetSize: Int,
    scale: Double,
    intercept: Double,
    activityScore: Double,
    activityMargin: Double,
    delayOnly: Boolean,
    coarseMatch: Boolean,
): AutoSyncTimelineRetimeResult {
    val matchedTarget = result.targetCoverage
    val groups = result.groups
    // The target cues are split into thirds. A third passes when at least 72% of its cues lie in
    // some group, the groups whose middle cue falls in it average a cost of at most 1.35, and it
    // has at least min(4, length) such groups. Fewer than four target cues, or no groups, gives 0.
    val segmentCount =
        if (targetSize < 4 || groups.isEmpty()) {
            0
        } else {
            val covered = BooleanArray(targetSize)
            val costsBySegment =
                Array(3) { ArrayList<Double>() }
            groups.forEach { group ->
                for (
                cue in
                    group.targetStart until
                        minOf(
                            group.targetStart + group.targetLength,
                            targetSize,
                        )
                ) {
                    covered[cue] = true
                }
                // Each group is assigned to one third by its middle target cue (the lower middle
                // for even lengths). Example: targetSize 30 and mid 14 give 42 / 30 = 1, the
                // middle third.
                val mid =
                    group.targetStart + (group.targetLength - 1) / 2
                val segment =
                    (mid * 3L / maxOf(targetSize, 1)).toInt()
                        .coerceIn(0, 2)
                // Coverage is counted per cue, but cost and group count are counted per group by
                // its middle, so a group that straddles a boundary adds to only one third.
                costsBySegment[segment] += group.cost
            }
            (0 until 3).count { segment ->
                val start = segment * targetSize / 3
                // Integer division puts the remainder in the last third. Example: targetSize 10
                // gives 0..2, 3..5 and 6..9.
                val end =
                    if (segment == 2) {
                        targetSize
                    } else {
                        (segment + 1) * targetSize / 3
                    }
                val len = maxOf(end - start, 1)
                val coverage =
                    (start until end).count { covered[it] }
                        .toDouble() / len
                val averageSegmentCost =
                    costsBySegment[segment]
                        .takeIf(List<Double>::isNotEmpty)
                        ?.average() ?: Double.POSITIVE_INFINITY
                val requiredGroups =
                    minOf(
                        4,
                        len,
                    )
                coverage >= 0.72 &&
                    averageSegmentCost <= 1.35 &&
                    costsBySegment[segment].size >= requiredGroups
            }
        }

    // Share of groups that are 1:1, 1:2, 2:1 or 2:2. 3:1 groups also count when both coverages are
    // at least 0.80 and the reference has at least 1.6 times as many cues, and 1:3 groups count
    // under the mirror condition. Example: 40 simple and 5 3:1 groups out of 50, with 180
    // reference and 100 target cues, give 45 / 50 = 0.9.
    val simpleProbability =
        if (groups.isEmpty()) {
            0.0
        } else {
            val simple =
                result.oneToOneGroups +
                    result.oneToTwoGroups +
                    result.twoToOneGroups +
                    result.twoToTwoGroups
            val simpleComplementary =
                result.targetCoverage >= 0.80 &&
                    result.referenceCoverage >= 0.80
            val finalSimple =
                simple +
                    if (
                        simpleComplementary &&
                        referenceSize.toDouble() / maxOf(targetSize, 1) >= 1.6
                    ) {
                        result.threeToOneGroups
                    } else {
                        0
                    } +
                    if (
                        simpleComplementary &&
                        targetSize.toDouble() / maxOf(referenceSize, 1) >= 1.6
                    ) {
                        result.oneToThreeGroups
                    } else {
                        0
                    }
            finalSimple.toDouble() / groups.size
        }
    val avgGroupCost = result.averageGroupCost

    // Targets under eight cues must meet higher activity and margin thresholds, but need only two
    // passing thirds instead of three.
    val lowActivity = targetSize < 8
    val activityThreshold = if (lowActivity) 0.72 else 0.55
    val marginThreshold = if (lowActivity) 0.03 else 0.02
    val requiredActiveSegments = if (lowActivity) 2 else 3
    // A delay-only result whose coarse match was confirmed passes the margin
    // check without the normal contour-margin rule.
    val contrastSufficient =
        activityMargin >= marginThreshold ||
            (delayOnly && coarseMatch)
    // An unconfident result rejected for a long target skip run whose coverage
    // and group cost still pass.
    val stableDpCoverage =
        !result.confident &&
            result.longestTargetSkipRun > 12 &&
            targetSize - result.skippedTargetCues >= minOf(20, targetSize) &&
            matchedTarget >= 0.84 &&
            avgGroupCost <= 2.35
    // Each failed check adds a "name=value<threshold" string with the value rounded to three
    // decimals. These thresholds (0.90 coverage, 1.10 cost) are stricter than those alignCues
    // applies. distinct removes a repeated string.
    val finalReasons =
        buildList {
            if (!stableDpCoverage) {
                result.rejectReason?.let(::add)
            }
            if (activityScore < activityThreshold) {
                add(
                    "activityScore=${round3(
                        activityScore,
                    )}<$activityThreshold",
                )
            }
            if (!contrastSufficient) {
                add(
                    "activityMargin=${round3(
                        activityMargin,
                    )}<$marginThreshold",
                )
            }
            if (segmentCount < requiredActiveSegments) {
                add("coverageSegments=$segmentCount<$requiredActiveSegments")
            }
            if (matchedTarget < 0.90) add("targetCoverage=${round3(matchedTarget)}<0.9")
            if (avgGroupCost > 1.10) add("avgGroupCost=${round3(avgGroupCost)}>1.1")
            if (simpleProbability < 0.55) {
                add("simpleRatio=${round3(simpleProbability)}<0.55")
            }
        }.distinct()
    val exactDpConfident = finalReasons.isEmpty()

    // The copy keeps every other field of the DP result. rejectReason becomes null when no check
    // failed.
    return result.copy(
        confident = exactDpConfident,
        alignmentSource =
            if (delayOnly) {
                "delay-only-validated"
            } else {
                "activity-correlation"
            },
        alignmentScale = scale,
        alignmentInterceptMs = intercept,
        activityScore = activityScore,
        activityMargin = activityMargin,
        coverageSegmentsPassed = segmentCount,
        simpleGroupRatio = simpleProbability,
        localizedMismatchIgnored = exactDpConfident && stableDpCoverage,
        rejectReason = finalReasons.joinToString(",").takeIf(String::isNotEmpty),
    )
}

/**
 * Turns a coarse correlation peak into a constant-offset alignment at scale 1.0. It correlates
 * only when no peak is given, accepts the peak when the margin is at least 0.02, the result is
 * delay-only, or a coarse match was confirmed, and then searches 100 ms bins for the best offset.
 * It returns null unless that offset scores at least 0.78 and enough thirds of the target's active
 * span agree with it.
 */
internal fun refineOffset(
    reference: ActivityProfile,
    target: ActivityProfile,
    targetCueCount: Int,
    delayOnly: Boolean,
    peak: ScalePeak?,
    coarseMatch: Boolean,
    onTick: (() -> Unit)?,
): ActivityAlignment? {
    val resolvedPeak =
        peak ?: correlate(reference, target, onTick)?.peak ?: return null
    val peakCandidate = resolvedPeak.candidate
    val peakMargin = resolvedPeak.margin
    val candidateRankingSufficient = delayOnly || peakMargin >= 0.02
    val candidateAcceptable = candidateRankingSufficient || coarseMatch
    if (!candidateAcceptable) return null
    val referenceActivity = reference.fine
    val targetActivity = target.fine
    val targetPrefix = targetActivity.prefix
    val targetFirst = targetActivity.firstActive
    val targetLast = targetActivity.lastActive
    val fineCandidate =
        resolvedPeak.fineCandidate
            ?: bestCandidate(
                reference = referenceActivity,
                target = targetActivity,
                scale = 1.0,
                centerOffsetMs = peakCandidate.offsetMs,
                minOffsetMs = resolvedPeak.firstOffset,
                maxOffsetMs = resolvedPeak.lastOffset,
                referenceStarts = reference.cueStarts,
                targetStarts = target.cueStarts,
                onTick = onTick,
            )
                ?: peakCandidate
    // A contour match must contain a sufficiently strong 100 ms maximum.
    if (fineCandidate.score < 0.78) return null
    // The lag is measured in fine 100 ms bins. Example: an offset of 2300 ms gives a lag of 23.
    val initial = (fineCandidate.offsetMs.toDouble() / 100.0).roundToInt()
    var active = 0
    var agreed = 0
    // The thirds cover fine bins from the target's first active bin to its last, with the
    // remainder in the last third. Example: bins 10..309 give 10..109, 110..209 and 210..309.
    repeat(3) { part ->
        onTick?.invoke()
        val span = targetLast - targetFirst + 1
        val partStart = targetFirst + part * span / 3
        val partEnd =
            if (part == 2) {
                targetLast
            } else {
                targetFirst + (part + 1) * span / 3 - 1
            }
        // Outside delay-only mode, each third tries lags within ten bins (one second) of the
        // initial lag. Each lag is scored as 0.28 reference coverage plus 0.72 target coverage,
        // without the contour factor used by scoreShift.
        if (!delayOnly) {
            val partScores =
                DoubleArray(21) { Double.NaN }
            var partBest = Double.NEGATIVE_INFINITY
            for (delta in -10..10) {
                val lag = initial + delta
                val score =
                    if (span <= 0 || partEnd < partStart) {
                        null
                    } else {
                        val targetActive =
                            targetPrefix[partEnd + 1] -
                                targetPrefix[partStart]
                        if (targetActive <= 0) {
                            null
                        } else {
                            val overlap =
                                countOverlap(
                                    referenceActivity,
                                    targetActivity,
                                    lag,
                                    partStart,
                                    partEnd,
                                )
                            // The reference denominator counts active reference bins in the
                            // third's window shifted by the lag and clipped to the reference
                            // length.
                            val refStart =
                                max(0, partStart + lag)
                            val refEnd =
                                min(
                                    referenceActivity.bins.lastIndex,
                                    partEnd + lag,
                                )
                            val refActive =
                                if (refEnd < refStart) {
                                    0
                                } else {
                                    referenceActivity.prefix[refEnd + 1] -
                                        referenceActivity.prefix[refStart]
                                }
                            if (refActive <= 0) {
                                null
                            } else {
                                overlap.toDouble() / refActive *
                                    0.28 +
                                    overlap.toDouble() / targetActive * 0.72
                            }
                        }
                    }
                score?.let {
                    partScores[delta + 10] = it
                    partBest = max(partBest, it)
                }
            }
            // Among lags within 0.002 of the third's best score, the one nearest the initial lag
            // wins, and a negative delta wins a tie with its positive twin. The third agrees when
            // its best score is at least 0.68 and that delta is at most five bins (500 ms).
            if (partBest != Double.NEGATIVE_INFINITY) {
                var bestDelta = 0
                var bestDistance = Int.MAX_VALUE
                (-10..10).forEach { delta ->
                    val score = partScores[delta + 10]
                    if (!score.isNaN() &&
                        score >= partBest - 0.002 &&
                        abs(delta) < bestDistance
                    ) {
                        bestDelta = delta
                        bestDistance = abs(delta)
                    }
                }
                active += 1
                if (partBest >= 0.68 && abs(initial + bestDelta - initial) <= 5) {
                    agreed += 1
                }
            }
        } else {
            // In delay-only mode, each third is checked only at the initial lag, and it agrees
            // when at least 68% of its active target bins overlap the reference.
            val score =
                if (span <= 0 || partEnd < partStart) {
                    null
                } else {
                    val targetActive =
                        targetPrefix[partEnd + 1] -
                            targetPrefix[partStart]
                    if (targetActive <= 0) {
                        null
                    } else {
                        countOverlap(
                            referenceActivity,
                            targetActivity,
                            initial,
                            partStart,
                            partEnd,
                        ).toDouble() / targetActive
                    }
                }
            score?.let {
                active += 1
                if (it >= 0.68) agreed += 1
            }
        }
    }
    // Targets with fewer than eight cues need two agreeing segments; larger
    // targets need all three.
    val minActive = if (targetCueCount < 8) 2 else 3
    // A third counts as active only when it produced a score, so a third with no active bins or no
    // reference overlap can cause rejection.
    if (active < minActive || agreed < minActive) return null
    // True only on the non-delay path when the peak margin was below 0.02 and acceptance relied on
    // the confirmed coarse match.
    val anchorConfirmed =
        !candidateRankingSufficient &&
            coarseMatch && !delayOnly
    return ActivityAlignment(
        scale = 1.0,
        interceptMs = fineCandidate.offsetMs.toDouble(),
        score = fineCandidate.score,
        margin = peakMargin,
        delayOnlySeed = null,
        activeSegments = agreed,
        anchorConfirmed = anchorConfirmed,
    )
}

/**
 * Scores offsets in 100 ms steps with scoreShift at fine resolution and returns the best one. Each
 * offset is snapped to the nearest whole bin, so returned offsets are multiples of 100 ms.
 * Example: center 2000 with a peak range of 1500..2500 searches 750..3250, which is 26 steps.
 */
internal fun bestCandidate(
    reference: ActivityTimeline,
    target: ActivityTimeline,
    scale: Double,
    centerOffsetMs: Long,
    minOffsetMs: Long,
    maxOffsetMs: Long,
    referenceStarts: LongArray,
    targetStarts: LongArray,
    onTick: (() -> Unit)?,
): Candidate? {
    // Search the peak's range widened by 750 ms, at most 3 s either side of
    // its centre, in 100 ms steps.
    val start =
        maxOf(minOffsetMs - 750L, centerOffsetMs - 3_000L)
    val end =
        minOf(maxOffsetMs + 750L, centerOffsetMs + 3_000L)
    val candidates =
        buildList {
            var offset = start
            while (offset <= end) {
                onTick?.invoke()
                val binShift =
                    (offset / 100.0).roundToInt()
                scoreShift(reference, target, binShift)?.let { score ->
                    add(
                        Candidate(
                            scale = scale,
                            score = score,
                            offsetMs = binShift * 100L,
                        ),
                    )
                }
                offset += 100L
            }
        }
    val global =
        candidates.maxByOrNull { it.score } ?: return null
    var chosen = global
    if (referenceStarts.isNotEmpty() && targetStarts.isNotEmpty()) {
        val tied =
            candidates.filter {
                it.score >= global.score - 0.002
            }
        // Near-tied scores are separated by how well cue starts line up.
        if (tied.size >= 2) {
            var bestQuality =
                alignmentQuality(
                    referenceStarts = referenceStarts,
                    targetStarts = targetStarts,
                    scale = scale,
                    offsetMs = global.offsetMs,
                )
            for (candidate in tied) {
                if (candidate === global) continue
                val quality =
                    alignmentQuality(
                        referenceStarts = referenceStarts,
                        targetStarts = targetStarts,
                        scale = scale,
                        offsetMs = candidate.offsetMs,
                    )
                if (quality > bestQuality) {
                    chosen = candidate
                    bestQuality = quality
                }
            }
        }
    }
    return chosen
}

/**
 * Walks up to two segments from index in the given direction, skipping groups that are not 1:1,
 * are out of range, or have an invalid cue. The first usable 1:1 group decides the answer: true
 * when its reference start minus its warped target start minus offsetMs is within 500 ms. With no
 * usable group it returns false.
 */
internal fun isConsistent(
    reference: List<SubtitleSyncCue>,
    target: List<SubtitleSyncCue>,
    segments: List<TimelineMatchSegment>,
    index: Int,
    direction: Int,
    offsetMs: Long,
    scale: Double,
    intercept: Double,
): Boolean {
    for (step in 1..2) {
        val future = index + direction * step
        // The first 1:1 group among the next two decides the result.
        if (future !in segments.indices) break
        val group = segments[future]
        if (group.referenceLength != 1 || group.targetLength != 1) continue
        val oldIndex = group.referenceStart
        val newIndex = group.targetStart
        if (
            oldIndex !in reference.indices ||
            newIndex !in target.indices
        ) {
            continue
        }
        val old = reference[oldIndex]
        val new = target[newIndex]
        // Require both cues of an anchor to be structurally valid.
        if (!isValidCue(old) || !isValidCue(new)) continue
        return abs(
            old.startTimeMs -
                new.startTimeMs.warp(
                    scale,
                    intercept,
                ) -
                offsetMs,
        ) <= 500L
    }
    return false
}

/**
 * A cue is valid when it starts at or after zero and ends strictly after its start.
 */
internal fun isValidCue(cue: SubtitleSyncCue): Boolean =
    cue.startTimeMs >= 0L &&
        cue.endTimeMs > cue.startTimeMs

/**
 * The reference cursor may equal referenceCount, meaning all reference cues are consumed. Target
 * cursor 0 accepts any reference cursor. Otherwise the reference cursor must be within 28 of that
 * row's band start, and the target index is clamped into the array.
 */
private fun isInBand(
    referenceIndex: Int,
    targetIndex: Int,
    bandStarts: IntArray,
    referenceCount: Int,
): Boolean =
    referenceIndex in 0..referenceCount &&
        (
            targetIndex == 0 ||
                abs(
                    referenceIndex -
                        bandStarts[
                            targetIndex.coerceIn(
                                0,
                                bandStarts.lastIndex,
                            ),
                        ],
                ) <= 28
        )

/**
 * Binary search for the first cue whose start is at or after valueMs; the cues must be sorted by
 * start. Returns cues.size when every cue starts earlier.
 */
private fun lowerBound(
    valueMs: Long,
    cues: List<SubtitleSyncCue>,
): Int {
    var low = 0
    var high = cues.size
    while (low < high) {
        val mid = (low + high) ushr 1
        if (cues[mid].startTimeMs < valueMs) {
            low = mid + 1
        } else {
            high = mid
        }
    }
    return low.coerceIn(0, cues.size)
}

/**
 * Scores every coarse bin shift in activityRange. Shifts with no overlap stay NaN in scores, which
 * is returned with range.first so that index i corresponds to shift range.first + i. onTick fires
 * once every 64 shifts. The coarse peak then gets a fine 100 ms candidate searched within its
 * offset range.
 */
internal fun correlate(
    referenceActivity: ActivityProfile,
    targetActivity: ActivityProfile,
    onTick: (() -> Unit)?,
): CorrelationResult? {
    val referenceCoarse = referenceActivity.coarse
    val targetCoarse = targetActivity.coarse
    val range = activityRange(referenceCoarse, targetCoarse)
    val scores = DoubleArray(range.last - range.first + 1) { Double.NaN }
    val candidates =
        ArrayList<Candidate>(scores.size)
    for (delta in range) {
        if ((delta - range.first) % 64 == 0) onTick?.invoke()
        scoreShift(referenceCoarse, targetCoarse, delta)?.let {
            scores[delta - range.first] = it
            // One coarse bin is exactly 500 ms.
            candidates +=
                Candidate(
                    scale = 1.0,
                    score = it,
                    offsetMs = delta * 500L,
                )
        }
    }
    val coarsePeak = bestPeak(candidates) ?: return null
    val peak =
        if (coarsePeak.fineCandidate == null) {
            coarsePeak.copy(
                fineCandidate =
                    bestCandidate(
                        reference = referenceActivity.fine,
                        target = targetActivity.fine,
                        scale = 1.0,
                        centerOffsetMs = coarsePeak.candidate.offsetMs,
                        minOffsetMs = coarsePeak.firstOffset,
                        maxOffsetMs = coarsePeak.lastOffset,
                        referenceStarts = referenceActivity.cueStarts,
                        targetStarts = targetActivity.cueStarts,
                        onTick = onTick,
                    ),
            )
        } else {
            coarsePeak
        }
    return CorrelationResult(scores, range.first, peak)
}

/**
 * Needs at least four cues. Both timelines are built at scale 1.0. The start times are clamped at
 * zero and sorted because alignmentQuality binary-searches them.
 */
internal fun buildProfile(
    cues: List<SubtitleSyncCue>,
): ActivityProfile? {
    if (cues.size < 4) return null
    val coarse =
        buildActivity(cues, 1.0, 500L) ?: return null
    val fine =
        buildActivity(cues, 1.0, 100L) ?: return null
    val cueStarts =
        cues.mapTo(ArrayList(cues.size)) {
            it.startTimeMs.coerceAtLeast(0L)
        }.sorted().toLongArray()
    return ActivityProfile(
        coarse = coarse,
        fine = fine,
        cueStarts = cueStarts,
    )
}

/**
 * Stores a path into a cell when the cell is unreached (kind 0) or the new total beats the stored
 * cost by more than 1e-9, so an earlier path keeps a near tie. kinds holds the move ordinal plus
 * one, which keeps 0 free for unreached. Cells in the last target row also record their total in
 * accepted, keyed by reference cursor.
 */
private fun DpTable.relax(
    accepted: HashMap<Int, Double>,
    lastTarget: Int,
    targetIndex: Int,
    refIndex: Int,
    total: Double,
    prevReference: Int,
    prevTarget: Int,
    refAdvance: Int,
    targetAdvance: Int,
    kind: DpMove,
    stepCostValue: Double,
) {
    val cell = index(targetIndex, refIndex)
    // index returns a negative value for cells outside the stored band, and those are ignored.
    if (cell < 0) return
    val known = costs[cell]
    if (kinds[cell].toInt() == 0 || total + 1.0e-9 < known) {
        costs[cell] = total
        prevRef[cell] = prevReference
        this.prevTarget[cell] = prevTarget
        refLengths[cell] = refAdvance.toByte()
        targetLengths[cell] = targetAdvance.toByte()
        kinds[cell] = kind.ordinal.plus(1).toByte()
        stepCosts[cell] = stepCostValue
        if (refIndex < earliestRef[targetIndex]) earliestRef[targetIndex] = refIndex
        if (targetIndex == lastTarget) accepted[refIndex] = total
    }
}

/**
 * Aligns cue by cue with a dynamic program over cursors (target cues consumed, reference cues
 * consumed). It first maps target times into reference time with scale and intercept, then moves
 * by skipping a reference cue (1.35), skipping a target cue (1.85), or matching a group from
 * STEPS. It traces back the cheapest path that ends after the last target cue. Any reference cues
 * left after that point cost nothing. Returns null for fewer than four cues on either side, a
 * scale outside 0.85..1.15, a non-finite intercept, or a path that cannot be traced.
 */
internal fun alignCues(
    reference: List<SubtitleSyncCue>,
    target: List<SubtitleSyncCue>,
    scale: Double,
    intercept: Double,
    referenceAnchors: Set<Long>,
    checkCancelled: () -> Unit,
): AutoSyncTimelineRetimeResult? {
    if (
        reference.size < 4 ||
        target.size < 4 ||
        !scale.isFinite() ||
        scale !in 0.85..1.15 ||
        !intercept.isFinite()
    ) {
        return null
    }
    val refStart =
        DoubleArray(reference.size)
    val refEnd =
        DoubleArray(reference.size)
    // anchorPrefix[i] counts anchor reference cues before index i, so a group covering reference
    // cues a until b contains an anchor exactly when anchorPrefix[b] differs from anchorPrefix[a].
    val anchorPrefix =
        IntArray(reference.size + 1) { 0 }
    reference.forEachIndexed { index, cue ->
        if ((index and 255) == 0) checkCancelled()
        refStart[index] = cue.startTimeMs.toDouble()
        refEnd[index] = cue.endTimeMs.toDouble()
        anchorPrefix[index + 1] =
            anchorPrefix[index] +
            if (
                referenceAnchors.isNotEmpty() &&
                cue.startTimeMs in referenceAnchors
            ) {
                1
            } else {
                0
            }
    }
    val targetStart =
        DoubleArray(target.size)
    val targetEnd =
        DoubleArray(target.size)
    target.forEachIndexed { index, cue ->
        if ((index and 255) == 0) checkCancelled()
        targetStart[index] =
            cue.startTimeMs * scale + intercept
        targetEnd[index] = cue.endTimeMs * scale + intercept
    }
    // For each target cursor, the band start is the first reference cue starting at or after that
    // cue's warped start. The final cursor uses the warped end of the last target cue instead.
    val bandStart =
        IntArray(target.size + 1) { targetIndex ->
            if (targetIndex == target.size) {
                lowerBound(
                    targetEnd[target.lastIndex].roundToLong().coerceAtLeast(0L),
                    reference,
                )
            } else {
                lowerBound(
                    targetStart[targetIndex].roundToLong().coerceAtLeast(0L),
                    reference,
                )
            }
        }

    // Each row is a target cursor; its cells cover reference cursors in a band
    // around the row's band start.
    val table = DpTable(target.size, reference.size, bandStart)
    val accepted = HashMap<Int, Double>()
    val origin = table.index(0, 0)
    // check throws IllegalStateException if the origin cell falls outside the table.
    check(origin >= 0)
    table.costs[origin] = 0.0
    // Marking the origin as START makes it a reached cell that the forward loop expands from.
    table.kinds[origin] = DpMove.START.ordinal.plus(1).toByte()
    table.earliestRef[0] = 0

    // Every move lands in the same row at a higher reference cursor or in a later row. Scanning
    // rows in order, and reference cursors upward, therefore sees each cell's final cost before
    // expanding it.
    for (targetIndex in 0..target.size) {
        checkCancelled()
        val earliest =
            if (targetIndex < table.rows) {
                table.earliestRef[targetIndex].takeIf { it != Int.MAX_VALUE } ?: -1
            } else {
                -1
            }
        // Rows that no path has reached are skipped.
        if (earliest < 0) continue
        // Reference cursors are expanded up to 28 past the row's band start.
        val maxReference =
            min(reference.size, bandStart[targetIndex] + 28)
        for (refIndex in earliest..maxReference) {
            val cell = table.index(targetIndex, refIndex)
            if (cell < 0) continue
            if (table.kinds[cell].toInt() == 0) continue
            val cost = table.costs[cell]

            if (
                refIndex < reference.size &&
                refIndex + 1 <= maxReference
            ) {
                table.relax(
                    accepted = accepted,
                    lastTarget = target.size,
                    targetIndex = targetIndex,
                    refIndex = refIndex + 1,
                    total = cost + 1.35,
                    prevReference = refIndex,
                    prevTarget = targetIndex,
                    refAdvance = 1,
                    targetAdvance = 0,
                    kind = DpMove.SKIP_REFERENCE,
                    stepCostValue = 0.0,
                )
            }
            // Skipping a target cue keeps the reference cursor, so that cursor must also lie in
            // the band of the next row.
            if (
                targetIndex < target.size &&
                isInBand(
                        refIndex,
                        targetIndex + 1,
                        bandStart,
                        reference.size,
                    )
            ) {
                table.relax(
                    accepted = accepted,
                    lastTarget = target.size,
                    targetIndex = targetIndex + 1,
                    refIndex = refIndex,
                    total = cost + 1.85,
                    prevReference = refIndex,
                    prevTarget = targetIndex,
                    refAdvance = 0,
                    targetAdvance = 1,
                    kind = DpMove.SKIP_TARGET,
                    stepCostValue = 0.0,
                )
            }
            for (step in STEPS) {
                val nextReference = refIndex + step.refAdvance
                val nextTarget = targetIndex + step.targetAdvance
                if (
                    nextReference > reference.size ||
                    nextTarget > target.size ||
                    !isInBand(
                            nextReference,
                            nextTarget,
                            bandStart,
                            reference.size,
                        )
                ) {
                    continue
                }
                // The group covers reference cues refIndex until nextReference and target cues
                // targetIndex until nextTarget. Start, end, centre and duration differences are
                // scaled by 1250, 1250, 1500 and 2000 ms.
                val oldStart = refStart[refIndex]
                val oldEnd = refEnd[nextReference - 1]
                val newStart = targetStart[targetIndex]
                val newEnd = targetEnd[nextTarget - 1]
                val oldDuration = max(1.0, oldEnd - oldStart)
                val newDuration = max(1.0, newEnd - newStart)
                val startDelta = abs(oldStart - newStart) / 1_250.0
                val endDelta = abs(oldEnd - newEnd) / 1_250.0
                val centerDelta =
                    abs((oldStart + oldEnd) * 0.5 - (newStart + newEnd) * 0.5) / 1_500.0
                // Example without an anchor: reference 1000..3000 against warped target 1250..3000
                // gives start 0.2, end 0, centre 0.083 and duration 0.125. That makes edge cost
                // 0.083, duration cost 0.0175 and groupCost about 0.10.
                val durationDelta = abs(oldDuration - newDuration) / 2_000.0
                // Groups that span a reference anchor weight the start edge more heavily.
                val translationAnchor =
                    anchorPrefix[nextReference] !=
                        anchorPrefix[refIndex]
                val edgeCost =
                    if (translationAnchor) {
                        centerDelta * 0.16 + (endDelta * 0.16 + startDelta * 0.58)
                    } else {
                        centerDelta * 0.18 + (endDelta * 0.34 + startDelta * 0.34)
                    }
                val durationCost =
                    if (translationAnchor) {
                        durationDelta * 0.1
                    } else {
                        0.14 * durationDelta
                    }
                val groupCost = durationCost + edgeCost
                // Groups costing more than 8.0, or with a non-finite cost, are not offered as
                // moves.
                if (!groupCost.isFinite() || groupCost > 8.0) continue
                table.relax(
                    accepted = accepted,
                    lastTarget = target.size,
                    targetIndex = nextTarget,
                    refIndex = nextReference,
                    total =
                        cost +
                            groupCost +
                            (
                                step.refAdvance +
                                    step.targetAdvance -
                                    2
                            ) *
                            0.10,
                    prevReference = refIndex,
                    prevTarget = targetIndex,
                    refAdvance = step.refAdvance,
                    targetAdvance = step.targetAdvance,
                    kind = DpMove.GROUP,
                    stepCostValue = groupCost,
                )
            }
        }
    }

    // The terminal is the cheapest reached cell in the last target row.
    val terminal = accepted.minByOrNull { it.value } ?: return null
    var refPosition = terminal.key
    var targetPosition = target.size
    // stateLimit caps the backtrack loop; exceeding it returns null.
    val stateLimit = refPosition * 2 + table.rows * 8 + 32
    var iterations = 0
    val reversedSegments =
        ArrayList<SearchState>()
    var ended = false
    while (refPosition != 0 || targetPosition != 0) {
        if (++iterations > stateLimit) {
            ended = true
            break
        }
        val cell = table.index(targetPosition, refPosition)
        if (cell < 0 || table.kinds[cell].toInt() == 0) {
            ended = true
            break
        }
        val move =
            when (table.kinds[cell].toInt()) {
                DpMove.GROUP.ordinal + 1 -> DpMove.GROUP
                DpMove.SKIP_REFERENCE.ordinal + 1 -> DpMove.SKIP_REFERENCE
                DpMove.SKIP_TARGET.ordinal + 1 -> DpMove.SKIP_TARGET
                else -> null
            }
        // Only the origin holds the START kind and the loop stops before reaching it, so any other
        // unknown kind ends the trace with null.
        if (move == null) {
            ended = true
            break
        }
        val previousReference = table.prevRef[cell]
        val previousTarget = table.prevTarget[cell]
        reversedSegments +=
            SearchState(
                move = move,
                referenceStart = previousReference,
                targetStart = previousTarget,
                referenceLength = table.refLengths[cell].toInt(),
                targetLength = table.targetLengths[cell].toInt(),
                cost = table.stepCosts[cell],
            )
        refPosition = previousReference
        targetPosition = previousTarget
    }
    if (ended) return null

    val reversedGroups = reversedSegments
    // asReversed restores start-to-end order. Skip moves are dropped, leaving only matched groups.
    val segments =
        reversedGroups
            .asReversed()
            .filter { it.move == DpMove.GROUP }
            .map {
                TimelineMatchSegment(
                    referenceStart = it.referenceStart,
                    referenceLength = it.referenceLength,
                    targetStart = it.targetStart,
                    targetLength = it.targetLength,
                    cost = it.cost,
                )
            }
    if (segments.isEmpty()) return null

    val covered = BooleanArray(target.size)
    val usedReference = BooleanArray(reference.size)
    // Every target cue starts at its plain warp with at least one millisecond of length. Cues
    // outside any group keep this position.
    val aligned =
        target.mapTo(
            ArrayList(
                target.size,
            ),
        ) {
            TimedRange(
                sourceStartMs = it.startTimeMs,
                sourceEndMs = it.endTimeMs,
                alignedStartMs = it.startTimeMs.warp(scale, intercept),
                alignedEndMs =
                    it.endTimeMs
                        .warp(scale, intercept)
                        .coerceAtLeast(
                            it.startTimeMs.warp(scale, intercept) + 1,
                        ),
            )
        }.toMutableList()
    // A group's local offset is its first reference cue's start minus its first target cue's
    // warped start. Example: reference 10000 and warped target 9800 give +200 ms.
    val localOffsets =
        LongArray(segments.size) { index ->
            reference[
                segments[index].referenceStart,
            ].startTimeMs -
                aligned[
                    segments[index].targetStart,
                ].alignedStartMs
        }
    // With seven or more groups, offsets further than 250 ms from the median
    // of their seven-group window are replaced by that median.
    val smoothedOffsets =
        if (segments.size < 7) {
            localOffsets
        } else {
            // The window holds up to three groups on each side, truncated at the ends to between
            // four and seven values, and the median is the upper middle for even counts. Example:
            // 200, 210, 190, 1500, 205, 195, 200 has median 200, so the 1500 at the centre is
            // replaced by 200.
            val sorted = LongArray(7)
            LongArray(segments.size) { index ->
                val low = max(0, index - 3)
                val high = min(localOffsets.lastIndex, index + 3)
                val n = high - low + 1
                repeat(n) { sorted[it] = localOffsets[low + it] }
                sorted.sort(0, n)
                val median = sorted[n / 2]
                if (abs(localOffsets[index] - median) <= 250L) {
                    localOffsets[index]
                } else {
                    median
                }
            }
        }
    // Every target cue in a group moves by the group's smoothed offset and keeps its duration,
    // with its start clamped at zero.
    segments.forEachIndexed { index, segment ->
        for (cue in
            segment.targetStart until
                segment.targetStart + segment.targetLength) {
            covered[cue] = true
        }
        for (cue in
            segment.referenceStart until
                segment.referenceStart + segment.referenceLength) {
            usedReference[cue] = true
        }
        val offset = smoothedOffsets[index]
        for (target in
            segment.targetStart until
                segment.targetStart + segment.targetLength) {
            val cue = aligned[target]
            val duration =
                (cue.alignedEndMs - cue.alignedStartMs).coerceAtLeast(1L)
            val start = (cue.alignedStartMs + offset).coerceAtLeast(0L)
            aligned[target] =
                cue.copy(
                    alignedStartMs = start,
                    alignedEndMs = start + duration,
                )
        }
    }
    // Each start is raised to at least the previous cue's already-adjusted start, keeping starts
    // non-decreasing, and each end stays at least one millisecond after its start.
    aligned.forEachIndexed { index, cue ->
        val floor = aligned.getOrNull(index - 1)?.alignedStartMs ?: Long.MIN_VALUE
        val start = cue.alignedStartMs.coerceAtLeast(floor)
        val end = cue.alignedEndMs.coerceAtLeast(start + 1)
        if (start != cue.alignedStartMs || end != cue.alignedEndMs) {
            aligned[index] = cue.copy(alignedStartMs = start, alignedEndMs = end)
        }
    }
    // Cues that did not overlap in the source are trimmed so that they do not
    // overlap after alignment.
    for (index in 0 until aligned.lastIndex) {
        // Requiring the next cue to start strictly later keeps the trimmed end after the trimmed
        // cue's start.
        if (
            target[index].endTimeMs <= target[index + 1].startTimeMs &&
            aligned[index].alignedEndMs > aligned[index + 1].alignedStartMs &&
            aligned[index + 1].alignedStartMs > aligned[index].alignedStartMs
        ) {
            aligned[index] =
                aligned[index].copy(
                    alignedEndMs = aligned[index + 1].alignedStartMs,
                )
        }
    }

    val matchedCount = covered.count { it }
    val usedCount = usedReference.count { it }
    val matchedTarget = matchedCount.toDouble() / target.size
    val coverageReference = usedCount.toDouble() / reference.size
    // Longest run of consecutive target cues that no group covers.
    val maxRun =
        buildList {
            var current = 0
            covered.forEach { done ->
                current = if (done) 0 else current + 1
                add(current)
            }
        }.maxOrNull() ?: 0
    val scored = segments
    val averageCost = scored.map { it.cost }.average()
    // The residual uses each group's first cues at the plain warp, before local offsets. The upper
    // middle is taken as the median.
    val starts =
        scored.map {
            abs(
                refStart[it.referenceStart] -
                    targetStart[it.targetStart],
            )
        }.sorted()
    val medianStartDelta = starts[starts.size / 2]
    val minMatched = minOf(20, target.size)
    // Each failed threshold adds a "name=value<threshold" string, and any failure leaves the
    // result not confident.
    val rejections =
        buildList {
            if (matchedCount < minMatched) add("matchedTarget=$matchedCount<$minMatched")
            if (matchedTarget < 0.84) add("targetCoverage=${round3(matchedTarget)}<0.84")
            if (averageCost > 2.35) add("avgGroupCost=${round3(averageCost)}>2.35")
            if (maxRun > 12) add("targetSkipRun=$maxRun>12")
        }
    // Keys are "referenceLength:targetLength", matching the group-count fields below.
    val groupCounts =
        scored.groupingBy { "${it.referenceLength}:${it.targetLength}" }.eachCount()
    return AutoSyncTimelineRetimeResult(
        cues = aligned,
        groups = scored,
        targetCoverage = matchedTarget,
        referenceCoverage = coverageReference,
        skippedTargetCues = target.size - matchedCount,
        skippedReferenceCues = reference.size - usedCount,
        longestTargetSkipRun = maxRun,
        averageGroupCost = averageCost,
        oneToOneGroups = groupCounts["1:1"] ?: 0,
        oneToTwoGroups = groupCounts["1:2"] ?: 0,
        twoToOneGroups = groupCounts["2:1"] ?: 0,
        oneToThreeGroups = groupCounts["1:3"] ?: 0,
        threeToOneGroups = groupCounts["3:1"] ?: 0,
        twoToTwoGroups = groupCounts["2:2"] ?: 0,
        confident = rejections.isEmpty(),
        medianGroupResidualMs = medianStartDelta,
        rejectReason = rejections.joinToString(",").takeIf { it.isNotEmpty() },
    )
}

/**
 * Rounds to three decimal places for the reason strings.
 */
private fun round3(value: Double): Double = (value * 1000.0).roundToLong() / 1000.0

/**
 * Compares target bin i with reference bin i + binShift and returns null when the windows do not
 * overlap or hold no active bins. The score weights reference coverage by 0.28 and target coverage
 * by 0.72, scaled by a factor from 0.85 to 1.0 that grows with the share of the target's active
 * bins inside the window. Example: 80 of 100 target bins in the window, 60 overlapping and 75
 * reference bins give 0.764 times 0.97, about 0.741.
 */
internal fun scoreShift(
    reference: ActivityTimeline,
    target: ActivityTimeline,
    binShift: Int,
): Double? {
    // The window keeps only target bins whose shifted position lands inside the reference.
    val targetStart =
        max(0, -binShift)
    val targetEnd =
        min(
            target.bins.lastIndex,
            reference.bins.lastIndex - binShift,
        )
    if (targetEnd < targetStart) return null
    val targetActive =
        target.prefix[targetEnd + 1] -
            target.prefix[targetStart]
    if (targetActive <= 0) return null
    val overlap =
        countOverlap(
            reference,
            target,
            binShift,
            targetStart,
            targetEnd,
        )
    // The reference denominator spans the target's first to last active bins shifted into
    // reference time, not the whole target window.
    val referenceStart =
        max(0, target.firstActive + binShift)
    val referenceEnd =
        min(
            reference.bins.lastIndex,
            target.lastActive + binShift,
        )
    if (referenceEnd < referenceStart) return null
    val referenceActive =
        reference.prefix[referenceEnd + 1] -
            reference.prefix[referenceStart]
    if (referenceActive <= 0) return null
    val targetCoverage =
        overlap.toDouble() / targetActive
    val referenceCoverage =
        overlap
            .toDouble() /
            referenceActive
    val contour =
        targetActive.toDouble() /
            target.activeIndexes.size
    return (contour.coerceIn(0.0, 1.0) * 0.15 + 0.85) *
        (
            referenceCoverage * 0.28 +
                targetCoverage * 0.72
        )
}

/**
 * Warps each target start by scale and offset and finds the nearest reference start by binary
 * search. It credits 1 - d/201 when the distance d is at most 200 ms, then averages over all
 * target starts. Example: d = 0 gives 1.0, d = 100 gives about 0.50, and d above 200 gives 0.
 */
private fun alignmentQuality(
    referenceStarts: LongArray,
    targetStarts: LongArray,
    scale: Double,
    offsetMs: Long,
): Double {
    var total = 0.0
    targetStarts.forEach { value ->
        val warped = (value * scale).roundToLong() + offsetMs
        val after = referenceStarts.lowerBound(warped)
        val afterDistance =
            if (after < referenceStarts.size) {
                abs(referenceStarts[after] - warped)
            } else {
                Long.MAX_VALUE
            }
        val beforeDistance =
            if (after > 0) abs(referenceStarts[after - 1] - warped) else Long.MAX_VALUE
        val distance =
            min(
                afterDistance,
                beforeDistance,
            )
        if (distance <= 200L) total += 1.0 - (distance.toDouble() / 201.0)
    }
    return total / targetStarts.size.toDouble()
}

/**
 * Returns the first index whose value is at least value, or size when none is; the array must be
 * sorted ascending.
 */
private fun LongArray.lowerBound(value: Long): Int {
    var start = 0
    var end = size
    while (start < end) {
        val mid = (start + end) ushr 1
        if (this[mid] < value) start = mid + 1 else end = mid
    }
    return start
}

/**
 * Multiplies by scale, adds intercept, rounds, and clamps the result at zero.
 */
internal fun Long.warp(
    scale: Double,
    intercept: Double,
): Long = (this * scale + intercept).roundToLong().coerceAtLeast(0L)

/**
 * Replaces the cues with a pure shift of the target by the rounded intercept, ignoring the
 * estimate's scale. Starts are clamped at zero and ends kept at least one millisecond later, and
 * every other field of the result stays the same.
 */
internal fun AutoSyncTimelineRetimeResult.applyOffset(
    target: List<SubtitleSyncCue>,
    offset: AlignmentEstimate,
): AutoSyncTimelineRetimeResult {
    val shift = offset.interceptMs.roundToLong()
    val cues =
        target.map {
            val start = (it.startTimeMs + shift).coerceAtLeast(0L)
            val end = (it.endTimeMs + shift).coerceAtLeast(start + 1)
            TimedRange(it.startTimeMs, it.endTimeMs, start, end)
        }
    return copy(cues = cues)
}
