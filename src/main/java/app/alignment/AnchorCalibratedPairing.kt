package app.alignment

import app.player.SubtitleSyncCue

/** A cue of a subtitle as the merge reads it. */
typealias FeatureItem = SubtitleSyncCue

/** A family of references that share one timing (a pair hypothesis's family). */
internal typealias CatalogItem2 = ReferenceTimingGroup

/** The preflight pairing of a target with a reference, calibrated on an anchor cue. */
object AnchorCalibratedPairing {
    /** The target's sentence cue that anchors the pairing. */
    data class Match(val sentenceCue: FeatureItem)

    /** The coarse correlation curve that the preflight found for the pair. */
    internal class CurveHint(val correlation: CorrelationResult)
}

/** One auto-sync run and the options it merges with (SubtitleMergeCoroutine). */
class AutoSyncSession(val options: Options) {
    /** How far, in milliseconds, a paired reference cue may start from the cue it retimes. */
    data class Options(val toleranceMs: Long)
}
