/*
 * Finds a timing mapping from the target segments onto one reference track's cues and wraps it in
 * a ResolvedOutput, or returns ResolvedOutput(null) when no mapping passes its gates. Sampled
 * tracks use a vote over pairwise start-time offsets. Other tracks first try a cached seed, then
 * correlate activity profiles over a set of timeline scales, refine the best candidate and map the
 * cues with alignCues and withDiagnostics. A final pass can move the mapped start of the second
 * cue in some two-to-two groups. The long loops call a ticker that checks the captured coroutine
 * context, so cancellation stops the search between steps.
 */
package app.alignment

import app.player.SubtitleSyncCue
import app.timing.pairsInWindow
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToLong

/**
 * targetProfile may be null and is then built from targetSegments. cachedAlignment is used only
 * when its referenceKey matches the track key. curveHints, when present, replaces the scale-1.0
 * activity scan with precomputed scores. reuseAllowed gates reuse of the cached seed.
 */
internal class AlignmentSearch(
    private val targetProfile: ActivityProfile?,
    private val targetSegments: List<SubtitleSyncCue>,
    private val trackInput: RankedReferenceCandidate,
    private val cachedAlignment: PrivaViaAutoSyncReferenceAlignment?,
    private val timingCache: Map<String?, PrivaViaAutoSyncTimingCacheFile>?,
    private val curveHints: CorrelationResult?,
    private val reuseAllowed: Boolean
) {
    suspend fun run(): ResolvedOutput {
        // The context is captured here because the ticker lambda below is not a suspend function
        // and cannot read coroutineContext itself.
        val context = coroutineContext
        val targetActivity = this.targetProfile ?: buildProfile(this.targetSegments)
        val track = this.trackInput.track
        // Sampled tracks never use a profile, so none is looked up for them.
        val trackProfile = if (track.sampled) null else ReferenceTrackProfiles.profileFor(track, this.timingCache)
        
        var seedAlignment: Alignment? = null
        val cached = this.cachedAlignment
        if (cached != null && cached.referenceKey == track.key) {
            seedAlignment = cached.alignment
        }

        // Cancellation check used inside the long search loops
        val ticker: () -> Unit = { context.ensureActive() }
        val referenceCues = track.cues
        val estimatedEnds = track.referenceEstimatedEndStartsMs

        if (track.sampled) {
            // A sampled track with fewer than 8 cues on either side skips both branches and
            // reaches the final null return.
            if (referenceCues.size >= 8 && this.targetSegments.size >= 8) {
                val sortedRef = referenceCues.map { it.startTimeMs }.sorted()
                val sortedTarget = this.targetSegments.map { it.startTimeMs }.sorted()
                
                // Every target start within ±180 s of a reference start votes for the offset ref −
                // target, binned to 250 ms. For example, ref 10_000 and target 9_400 give 600 /
                // 250 = 2.4, which rounds to bin 2, that is 500 ms.
                val votes = HashMap<Long, Int>()
                for (refStart in sortedRef) {
                    val rMinus = refStart - 180_000L
                    val rPlus = refStart + 180_000L
                    
                    // A lower-bound binary search gives the first target index whose start is at
                    // least rMinus, so the inner loop visits only starts inside the window.
                    var lo = 0
                    var hi = sortedTarget.size
                    while (lo < hi) {
                        val mid = (lo + hi) ushr 1
                        if (sortedTarget[mid] < rMinus) lo = mid + 1 else hi = mid
                    }
                    var j = lo
                    while (j < sortedTarget.size && sortedTarget[j] <= rPlus) {
                        val offset = refStart - sortedTarget[j]
                        val binned = (offset.toDouble() / 250L).roundToLong()
                        votes[binned] = (votes[binned] ?: 0) + 1
                        j++
                    }
                }
                
                val distinctOffsets = ArrayList<Long>()
                // Bins are visited by vote count, highest first. An offset is kept only if no
                // already kept offset lies within 3 s, so each kept offset is the best-voted one
                // in its neighbourhood.
                votes.entries.sortedByDescending { it.value }
                    .map { it.key * 250L }
                    .forEach { offset ->
                        if (distinctOffsets.none { kotlin.math.abs(it - offset) < 3000L }) {
                            distinctOffsets.add(offset)
                        }
                    }
                
                // Each of the top 12 offsets is re-paired, moved to the median pair delta (the
                // upper median for even counts), and re-paired again. Coverage is refined pairs
                // divided by reference cues. Bins count which thirds of the reference start span
                // hold pairs: with span 0..9000, a pair at 6000 gives 18000 / 9001 = 1.
                val ranks = distinctOffsets.take(12).map { offset ->
                    val pairs = pairsInWindow(offset, sortedRef, sortedTarget)
                    if (pairs.isEmpty()) {
                        return@map CandidateRank(offset, 0, 0.0, 0)
                    }
                    val medianDelta = pairs.map { it.referenceStartMs - it.targetStartMs }.sorted()[pairs.size / 2]
                    val refined = pairsInWindow(medianDelta, sortedRef, sortedTarget)
                    val coverage = refined.size.toDouble() / sortedRef.size
                    val firstRef = sortedRef.first()
                    val spanWidth = (sortedRef.last() - firstRef).coerceAtLeast(1L)
                    val bins = refined.map { ((it.referenceStartMs - firstRef) * 3L / (spanWidth + 1L)).toInt().coerceIn(0, 2) }.distinct().size
                    CandidateRank(
                        offset = medianDelta,
                        pairs = refined.size,
                        coverage = coverage,
                        binCount = bins
                    )
                }.sortedByDescending { it.coverage }
                
                val best = ranks.firstOrNull()
                // The runner-up is the first candidate, in coverage order, that lies at least 3 s
                // from the best. Without one, the margin equals the best coverage.
                val runnerUp = best?.let { top -> ranks.firstOrNull { kotlin.math.abs(it.offset - top.offset) >= 3000L } }
                val margin = best?.coverage?.minus(runnerUp?.coverage ?: 0.0) ?: 0.0
                
                if (best != null) {
                    // Acceptance needs at least 8 pairs, coverage of at least 0.68, pairs in all
                    // three thirds, and a lead of at least 0.08 over the runner-up.
                    if (best.pairs >= 8 && !(best.coverage < 0.68) && best.binCount >= 3 && !(margin < 0.08)) {
                        val alignment = Alignment(
                            interceptMs = best.offset.toDouble(),
                            score = best.coverage,
                            margin = margin,
                            supportCount = best.binCount,
                            preferWarp = false
                        )
                        val delay = alignment.interceptMs.roundToLong()
                        // The same delay shifts every segment. Starts clamp at 0 and ends stay at
                        // least 1 ms after the start. For example, 1000–2000 with delay −1500
                        // becomes 0–500.
                        val mappedReferenceStarts = this.targetSegments.map { seg ->
                            val s = (seg.startTimeMs + delay).coerceAtLeast(0L)
                            val e = (seg.endTimeMs + delay).coerceAtLeast(s + 1L)
                            TimedRange(seg.startTimeMs, seg.endTimeMs, s, e)
                        }
                        // The result keeps scale 1.0 and intercept 0 with zeroed pair counters and
                        // is marked confident. The delay itself travels in the sampled* fields.
                        val base = AutoSyncTimelineRetimeResult(
                            cues = mappedReferenceStarts,
                            groups = emptyList(),
                            alignmentScale = 1.0,
                            alignmentInterceptMs = 0.0,
                            pairCount = 0, totalPairs = 0, estimatedEndSkippedPairs = 0,
                            medianPairErrorMs = 0.0, warpedPairs = 0, groupedPairs = 0,
                            groupedRegionCount = 0, orderViolationPairs = 0, longestGapRun = 0,
                            longestTargetSkipRun = 0,
                            confident = true,
                            sampledInterceptMs = alignment.interceptMs,
                            sampledScore = alignment.score,
                            sampledMargin = alignment.margin,
                            sampledSupport = alignment.supportCount,
                            sampledKeyframeScore = 0.0,
                            sampledFpsCandidate = null
                        )
                        return ResolvedOutput(AlignmentOutcome(track, base.copy(
                            confidence = alignment.score, method = "sampled-delay"
                        )))
                    }
                }
                // A sampled track with enough cues but no accepted offset returns null here and
                // never reaches the profile path.
                return ResolvedOutput(null)
            }
        } else {
            val dense = ReferenceTrackProfiles.isDenseTrack(track)
            // Warping is preferred for dense tracks or when reference cues number at least 1.5
            // times the target segments. For example, 30 reference and 20 target cues give 60 ≥
            // 60.
            val shouldWarp = dense || referenceCues.size * 2L >= this.targetSegments.size * 3L
            
            val referenceProfile = trackProfile ?: buildProfile(referenceCues)
            if (referenceProfile != null) {
                // targetActivity already fell back to buildProfile, so this rebuilds only if that
                // first build returned null.
                val finalTargetProfile = if (targetActivity != null) targetActivity else buildProfile(targetSegments)
                if (finalTargetProfile != null) {
                    val searchedScale = 1.0
                    // A cached seed is reused only when reuse is allowed, warping is not
                    // preferred, and the seed has a score of at least 0.9, a margin of at least
                    // 0.04 and support of at least 3.
                    val reusedAlignment = if (seedAlignment != null && reuseAllowed && !shouldWarp && seedAlignment.score >= 0.9 && seedAlignment.margin >= 0.04 && seedAlignment.supportCount >= 3) seedAlignment else null

                    if (reusedAlignment != null) {
                        // The seed is tried at scale 1.0 and returned at once only if the
                        // diagnostics call it confident. Otherwise the full search runs, and the
                        // seed may still be chosen near scale 1.0 below.
                        val retarget = alignCues(referenceCues, this.targetSegments, searchedScale, reusedAlignment.interceptMs, estimatedEnds, ticker)
                        if (retarget != null) {
                            val base = withDiagnostics(retarget, referenceCues.size, this.targetSegments.size, searchedScale, reusedAlignment.interceptMs, reusedAlignment.score, reusedAlignment.margin, true, false)
                            if (base.confident) {
                                return ResolvedOutput(AlignmentOutcome(track, base.applyOffset(this.targetSegments, reusedAlignment)))
                            }
                        }
                    }

                    // ACTIVITY CORRELATION
                    var searchedAlignment: ActivityAlignment? = null
                    // With fewer than 4 cues on either side, searchedAlignment stays null and run
                    // ends with null.
                    if (referenceCues.size >= 4 && this.targetSegments.size >= 4) {
                        val reference = referenceProfile.coarse
                        val allCandidates = mutableListOf<CorrelationCandidate>()
                        val anchorCandidates = mutableListOf<CorrelationCandidate>()
                        // Frame-rate conversion ratios tried as timeline scales
                        val scales = mutableListOf(1.0, 1.0427093760427095, 0.95904, 1.0416666666666667, 0.96, 1.001001001001001, 0.999)
                        
                        val firstRef = referenceCues.first().startTimeMs
                        val lastRef = referenceCues.last().startTimeMs
                        val firstTarget = this.targetSegments.first().startTimeMs
                        val lastTarget = this.targetSegments.last().startTimeMs
                        val referenceSpanMs = lastRef - firstRef
                        val targetSpanMs = lastTarget - firstTarget
                        
                        // Spans run from the first to the last start. A span ratio within
                        // 0.94..1.06 joins the scale list, so 1_000_000 / 960_000 adds about
                        // 1.0417.
                        if (referenceSpanMs > 0 && targetSpanMs > 0) {
                            val spanRatio = referenceSpanMs.toDouble() / targetSpanMs
                            if (spanRatio in 0.94..1.06) {
                                scales.add(spanRatio)
                            }
                        }
                        
                        val uniqueScales = mutableListOf<Double>()
                        // Scales are sorted ascending and kept only if no kept scale lies within
                        // 0.00035. An added span ratio of 1.0418 is dropped because 1.0416667
                        // comes first and differs by about 0.00013.
                        scales.filter { it.isFinite() && it in 0.94..1.06 }.sorted().forEach { s ->
                            if (uniqueScales.none { abs(it - s) < 0.00035 }) {
                                uniqueScales.add(s)
                            }
                        }
                        
                        for (scale in uniqueScales) {
                            ticker()
                            // isOne holds the sign of scale − 1, and 0 marks the unscaled pass.
                            val isOne = when {
                                scale < 1.0 -> -1
                                scale == 1.0 -> 0
                                else -> 1
                            }
                            
                            if (isOne == 0 && curveHints != null) {
                                // With curve hints, the unscaled candidates come from precomputed
                                // scores at 500 ms steps from firstDelta, and NaN scores are
                                // skipped. For example, firstDelta −20 at index 5 gives −7500 ms.
                                curveHints.scores.forEachIndexed { index, score ->
                                    if (index % 64 == 0) ticker()
                                    if (score.isNaN()) return@forEachIndexed
                                    val offset = ((curveHints.firstDelta + index) * 500L).toDouble()
                                    val candidate = CorrelationCandidate(scale = 1.0, score = score, offset = offset)
                                    allCandidates.add(candidate)
                                    anchorCandidates.add(candidate)
                                }
                                continue
                            }
                            
                            // Unscaled passes reuse the coarse target profile. Other scales
                            // rebuild activity with the argument 500L, and the scale is skipped
                            // when that returns null.
                            val target = if (isOne == 0) finalTargetProfile.coarse else buildActivity(this.targetSegments, scale, 500L) ?: continue
                            val range = activityRange(reference, target)
                            
                            for (offsetBucket in range.first..range.last) {
                                if ((offsetBucket - range.first) % 64 == 0) ticker()
                                // Buckets where scoreShift returns null add no candidate. Each
                                // bucket's offset is bucket × 500 ms.
                                val score = scoreShift(reference, target, offsetBucket) ?: continue
                                val candidate = CorrelationCandidate(scale = scale, score = score, offset = (offsetBucket * 500L).toDouble())
                                allCandidates.add(candidate)
                                // Only unscaled candidates feed anchorCandidates, which later seed
                                // the delay-only probe.
                                if (isOne == 0) anchorCandidates.add(candidate)
                            }
                        }
                        
                        // The anchor is the best-scoring candidate over all scales. With no
                        // candidates, searchedAlignment is null.
                        val anchor = allCandidates.maxByOrNull { it.score }
                        searchedAlignment = if (anchor == null) null else {
                            val anchorScale = anchor.scale
                            val lastEnd = this.targetSegments.maxOf { it.endTimeMs }
                            // The runner-up is the best rival at least 3 s from the anchor, at the
                            // start or at the last target end (FarCandidateFilter).
                            val second = allCandidates
                                .asSequence()
                                .filter(FarCandidateFilter(anchor, lastEnd.toDouble()))
                                .maxByOrNull { it.score }
                            // With no far rival, the margin is the anchor's full score.
                            val margin = anchor.score - (second?.score ?: 0.0)
                            // Unscaled anchors use the fine target profile, and others rebuild
                            // activity with 100L. A null rebuild returns null from run itself, not
                            // only from this block.
                            val targetSize = if (anchorScale == 1.0) finalTargetProfile.fine else buildActivity(this.targetSegments, anchorScale, 100L) ?: return ResolvedOutput(null)
                            val range = offsetRange(allCandidates, anchor)
                            
                            // The anchor is refined on the fine profiles within the offset range
                            // derived from the candidates. If refinement gives nothing, the coarse
                            // anchor is kept.
                            val refinedAnchor = bestCandidate(referenceProfile.fine, targetSize, anchor.scale, anchor.offset, range.first, range.last, referenceProfile.cueStarts, finalTargetProfile.cueStarts, ticker)
                            val chosenAnchor = refinedAnchor ?: anchor
                            
                            // The delay probe comes from the curve-hint peak or from the best
                            // unscaled peak. It is combined with the refined anchor only when the
                            // anchor scale is 1.0, and with null for a curve-hint peak at any
                            // other scale.
                            val delayProbe = if (curveHints != null) {
                                val h = curveHints.peak
                                if (anchorScale != 1.0) DelayOnlySeed.withAnchor(h, null) else h
                            } else {
                                val h = bestPeak(anchorCandidates)
                                if (h != null) {
                                    if (anchorScale == 1.0) DelayOnlySeed.withAnchor(h, refinedAnchor) else h
                                } else {
                                    null
                                }
                            }
                            
                            // The margin stays the one from the coarse search even when the
                            // refined anchor supplies the score and offset.
                            ActivityAlignment(scale = chosenAnchor.scale, interceptMs = chosenAnchor.offset.toDouble(), score = chosenAnchor.score, margin = margin, delayOnlySeed = delayProbe)
                        }
                    }
                    
                    if (searchedAlignment != null) {
                        val scale = searchedAlignment.scale
                        // Near scale 1.0, a cached seed that passed the reuse gates takes
                        // precedence over refineOffset.
                        val useAlignment = if (abs(scale - searchedScale) <= 0.0015) {
                            // refineOffset runs only when there is no reused seed. If it returns
                            // null, the searched alignment's values are used.
                            reusedAlignment ?: refineOffset(referenceProfile, finalTargetProfile, targetSegments.size, shouldWarp, searchedAlignment.delayOnlySeed, !shouldWarp, ticker)
                        } else {
                            null
                        }

                        // An offset-only alignment forces scale 1.0 and supplies its own
                        // intercept, score and margin.
                        val activityScale = if (useAlignment != null) searchedScale else scale
                        val interceptMs = if (useAlignment != null) useAlignment.interceptMs else searchedAlignment.interceptMs
                        val sampledScore = if (useAlignment != null) useAlignment.score else searchedAlignment.score
                        val sampledMargin = if (useAlignment != null) useAlignment.margin else searchedAlignment.margin

                        // A null from alignCues skips the rest and leads to the final null return.
                        val retarget = alignCues(referenceCues, this.targetSegments, activityScale, interceptMs, estimatedEnds, ticker)
                        if (retarget != null) {
                            val base1 = withDiagnostics(retarget, referenceCues.size, this.targetSegments.size, activityScale, interceptMs, sampledScore, sampledMargin, useAlignment != null, shouldWarp || (useAlignment != null && useAlignment.preferWarp))
                            var retargetChecked = base1

                            // The gap pass runs only for searched alignments that are confident,
                            // report a target skip run, and have exactly one mapped cue per target
                            // segment.
                            if (retargetChecked.confident && useAlignment == null) {
                                val groups = retargetChecked.groups
                                val cues = retargetChecked.cues
                                if (retargetChecked.confident && retargetChecked.longestTargetSkipRun != 0 && cues.size == this.targetSegments.size) {
                                    // The copy is made on the first change. Later groups read the
                                    // modified list, so earlier moves affect later checks.
                                    var list: MutableList<TimedRange>? = null
                                    for (igIndex in 0 until groups.size) {
                                        // The cancellation check runs once every 256 groups.
                                        if ((igIndex and 0xff) == 0) ticker()
                                        
                                        val ig = groups[igIndex]
                                        // Only groups pairing exactly two reference cues with two
                                        // target cues are considered.
                                        if (ig.referenceLength != 2 || ig.targetLength != 2) continue
                                        
                                        val ri = ig.referenceStart
                                        val rj = ig.referenceStart + 1
                                        val ti = ig.targetStart
                                        val tj = ig.targetStart + 1
                                        
                                        if (rj < 0 || rj >= referenceCues.size || tj < 0 || tj >= this.targetSegments.size) continue

                                        val refA = referenceCues[ri]
                                        val refB = referenceCues[rj]
                                        val tgtA = this.targetSegments[ti]
                                        val tgtB = this.targetSegments[tj]
                                        
                                        if (!isValidCue(refA) || !isValidCue(refB) || !isValidCue(tgtA) || !isValidCue(tgtB)) continue
                                        // Reference starts listed as estimated ends are not
                                        // trusted as boundaries.
                                        if (refA.startTimeMs in estimatedEnds || refB.startTimeMs in estimatedEnds) continue
                                        
                                        val refGap = refB.startTimeMs - refA.endTimeMs
                                        // The reference pair must be in order with at least 500 ms
                                        // between refA's end and refB's start.
                                        if (refA.startTimeMs >= refB.startTimeMs || refGap < 500) continue
                                        
                                        // SOURCE LIST INTEGRITY CHECK
                                        var sourceListClean = true
                                        // Neighbours from ri−2 to ri+3, excluding the pair, must
                                        // all be valid. None may both start before refB and end
                                        // after refA, and none may start within 200 ms of refB.
                                        for (k in max(0, ri - 2)..min(referenceCues.lastIndex, ri + 3)) {
                                            if (k == ri || k == rj) continue
                                            val cue = referenceCues[k]
                                            if (!isValidCue(cue)) {
                                                sourceListClean = false
                                                break
                                            }
                                            val inside = cue.startTimeMs < refB.startTimeMs && cue.endTimeMs > refA.endTimeMs
                                            val aligned = kotlin.math.abs(cue.startTimeMs - refB.startTimeMs) <= 200
                                            if (inside || aligned) {
                                                sourceListClean = false
                                                break
                                            }
                                        }
                                        if (!sourceListClean) continue
                                        
                                        // The target pair must be ordered and non-overlapping, and
                                        // neither segment may overlap the segment before it or the
                                        // one after it.
                                        if (tgtA.startTimeMs >= tgtB.startTimeMs || tgtA.endTimeMs > tgtB.startTimeMs || (ti > 0 && this.targetSegments[ti - 1].endTimeMs > tgtA.startTimeMs) || (tj < this.targetSegments.lastIndex && tgtB.endTimeMs > this.targetSegments[ti + 2].startTimeMs)) continue
                                        
                                        // Despite their names, refGroup and tgtGroup are the
                                        // mapped entries for target segments ti and tj.
                                        val sourceGroups = list ?: cues
                                        val refGroup = sourceGroups[ti]
                                        val tgtGroup = sourceGroups[tj]
                                        
                                        if (refGroup.alignedStartMs < 0 || refGroup.alignedEndMs <= refGroup.alignedStartMs || tgtGroup.alignedStartMs < 0 || tgtGroup.alignedEndMs <= tgtGroup.alignedStartMs) continue
                                        // The mapped entries must carry tgtA's and tgtB's source
                                        // times, be ordered, and sit with A's start within 200 ms
                                        // of refA's start and B's end within 200 ms of refB's end.
                                        if (!(refGroup.sourceStartMs == tgtA.startTimeMs && refGroup.sourceEndMs == tgtA.endTimeMs && tgtGroup.sourceStartMs == tgtB.startTimeMs && tgtGroup.sourceEndMs == tgtB.endTimeMs && refGroup.alignedEndMs <= tgtGroup.alignedStartMs && abs(refGroup.alignedStartMs - refA.startTimeMs) <= 200 && abs(tgtGroup.alignedEndMs - refB.endTimeMs) <= 200)) continue

                                        // This is how far refB starts after B's current mapped
                                        // start. For example, 50_000 − 49_400 = 600, which lies in
                                        // the accepted 250..1250.
                                        val targetGap = refB.startTimeMs - tgtGroup.alignedStartMs
                                        if (targetGap !in 250..1250) continue

                                        val originalStart = tgtA.startTimeMs
                                        val sourceStartMs = refA.startTimeMs
                                        val referenceStart = sourceStartMs - originalStart.warp(retargetChecked.sampledScore, retargetChecked.sampledMargin)

                                        // The candidate reference start is checked against
                                        // neighbouring groups in both directions before any change
                                        // is made.
                                        if (!isConsistent(referenceCues, this.targetSegments, retargetChecked.groups, igIndex, -1, referenceStart, retargetChecked.sampledScore, retargetChecked.sampledMargin)) continue
                                        if (!isConsistent(referenceCues, this.targetSegments, retargetChecked.groups, igIndex, 1, referenceStart, retargetChecked.sampledScore, retargetChecked.sampledMargin)) continue

                                        val projectedStart = refB.startTimeMs
                                        // The new start must fall after A's mapped end, inside B's
                                        // mapped range, and before the next mapped start.
                                        if (projectedStart < refGroup.alignedEndMs || projectedStart >= tgtGroup.alignedEndMs) continue
                                        if (tj < sourceGroups.lastIndex && projectedStart >= sourceGroups[ti + 2].alignedStartMs) continue
                                        
                                        val overlapMs = tgtGroup.alignedEndMs - projectedStart
                                        // At least 800 ms and at least half of B's mapped length
                                        // must remain. For example, 49_400–52_000 moved to 50_000
                                        // keeps 2000 ms of 2600 ms.
                                        if (overlapMs < 800 || overlapMs * 2 < tgtGroup.alignedEndMs - tgtGroup.alignedStartMs) continue

                                        if (list == null) list = cues.toMutableList()
                                        // Only the mapped start moves, and the mapped end is kept.
                                        list[tj] = tgtGroup.copy(alignedStartMs = projectedStart)
                                    }
                                    if (list != null) {
                                        retargetChecked = retargetChecked.copy(cues = list)
                                    }
                                }
                            }
                            
                            // The offset is applied only to confident results built from an
                            // offset-only alignment.
                            if (retargetChecked.confident && useAlignment != null) {
                                retargetChecked = retargetChecked.applyOffset(this.targetSegments, useAlignment)
                            }
                            // The result is returned here even when it is not confident.
                            return ResolvedOutput(AlignmentOutcome(track, retargetChecked))
                        }
                    }
                }
            }
        }

        // Every path that found no acceptable mapping ends here.
        return ResolvedOutput(null)
    }
}
