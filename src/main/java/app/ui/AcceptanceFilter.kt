/*
 * Runs one of three callbacks, chosen by kind: kind 0 stores a tab picked on the detail screen,
 * kind 1 opens a clicked video, and every other kind decides whether a resolve request's winning
 * hypothesis is accepted. Each kind casts its two captured arguments, so the caller must pass the
 * types that kind expects; enabled changes the tab and click behaviour and tightens the acceptance
 * thresholds.
 */
package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.alignment.HypothesisScores
import app.alignment.PairHypothesis
import app.alignment.ResolveRequest
import com.sysalin.tv.domain.model.Video
import kotlin.math.abs

class AcceptanceFilter(
    val kind: Int,
    val firstArg: Any?,
    val secondArg: Any?,
    val enabled: Boolean
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> return run {
                @Suppress("UNCHECKED_CAST")
                val selectedByDefaultTab = firstArg as State<ContentType2?>
                @Suppress("UNCHECKED_CAST")
                val selectedTab = secondArg as MutableState<PlaybackViewModel?>
                val tab = p1 as PlaybackViewModel
                // A null default lets any tab be stored. For INFO the current selection is the
                // default, so a tab is stored only when it equals that selection or when nothing
                // is selected yet.
                val defaultTab = when (selectedByDefaultTab.value) {
                    ContentType2.STREAMS -> null
                    ContentType2.CAST -> PlaybackViewModel.CAST
                    ContentType2.COLLECTION -> if (!enabled) PlaybackViewModel.COLLECTION else null
                    ContentType2.MORE_LIKE_THIS -> PlaybackViewModel.MORE_LIKE_THIS
                    ContentType2.INFO -> selectedTab.value
                    else -> null
                }
                if (defaultTab == null || tab == defaultTab) {
                    selectedTab.value = tab
                }
                Unit
            }
            1 -> return run {
                @Suppress("UNCHECKED_CAST")
                val onNavigateToDetail = firstArg as Function1<Any?, Unit>
                val openCast = secondArg as h1.r1_2
                val item = p1 as Video
                if (enabled) {
                    onNavigateToDetail(item)
                    v1.w_2.x(1, openCast)
                }
                Unit
            }
        }
        // Every kind other than 0 and 1 reaches this acceptance test, which returns a Boolean
        // instead of Unit.
        @Suppress("UNCHECKED_CAST")
        val allHypotheses = firstArg as List<PairHypothesis>
        @Suppress("UNCHECKED_CAST")
        val singleScores = secondArg as Map<Int, Double>
        val req = p1 as ResolveRequest
        val winner = req.winner ?: return false
        val stats = winner.stats
        if (!stats.valid) return false
        if (!HypothesisScores.isAccepted(winner)) {
            // A winner that is not accepted outright needs at least two matched candidates, or
            // every candidate when fewer exist: with one candidate, a matchedCount of 1 is enough.
            val requiredTop = minOf(2, req.candidates.size)
            if (req.matchedCount < requiredTop) return false
            val scoreThreshold = if (enabled) 0.92 else 0.88
            val shiftThreshold = if (enabled) 0.98 else 0.96
            val coverageThreshold = if (enabled) 0.9 else 0.85
            val coverage = stats.coverage
            val shiftSupport = stats.shiftSupport
            val highPairGate = HypothesisScores.pairScore(winner) >= scoreThreshold
            if (!highPairGate || !(shiftSupport >= shiftThreshold) || !(coverage >= coverageThreshold)) {
                val pairCount = req.reference.alignment.pairs.size
                if (pairCount <= 0) return false
                // A winner that fails a strict gate can still pass by matching more pairs than the
                // reference holds: 23 matches over 20 pairs gives 1.15, the lowest ratio accepted,
                // and the other limits are tighter.
                val matchRatio = winner.mapping.matches.size.toDouble() / pairCount
                val bulkDirectGate = matchRatio >= 1.15 &&
                    HypothesisScores.pairScore(winner) >= 0.94 &&
                    shiftSupport >= 0.995 &&
                    coverage >= 0.84 &&
                    stats.rejectBand <= 0.20 &&
                    stats.agreement >= 0.97 &&
                    stats.outlierCount <= 2
                if (!bulkDirectGate) return false
            }
        }
        // A NaN or infinite cutoff never passes
        val cutoff = req.cutoff
        if (!(abs(cutoff) <= Double.MAX_VALUE)) return false
        // Even a winner that has passed is refused when any hypothesis score or single score
        // reaches the cutoff, so the result is true only when every score stays below it.
        if (allHypotheses.any { it.score >= cutoff }) return false
        return singleScores.values.none { it >= cutoff }
    }
}
