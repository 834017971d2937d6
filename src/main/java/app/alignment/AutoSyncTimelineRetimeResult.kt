package app.alignment

/**
 * Every field after confident has a default, so callers can set only the group counts.
 * rejectReason stays null unless a caller gives one.
 */
data class AutoSyncTimelineRetimeResult(
    val cues: List<TimedTextCue>,
    val groups: List<AutoSyncAlignedGroup>,
    val targetCoverage: Double,
    val referenceCoverage: Double,
    val skippedTargetCues: Int,
    val skippedReferenceCues: Int,
    val longestTargetSkipRun: Int,
    val averageGroupCost: Double,
    val oneToOneGroups: Int,
    val oneToTwoGroups: Int,
    val twoToOneGroups: Int,
    val oneToThreeGroups: Int,
    val threeToOneGroups: Int,
    val twoToTwoGroups: Int,
    val confident: Boolean,
    val alignmentSource: String = "provided",
    val alignmentScale: Double = 1.0,
    val alignmentInterceptMs: Double = 0.0,
    val activityScore: Double = 0.0,
    val activityMargin: Double = 0.0,
    val coverageSegmentsPassed: Int = 0,
    val simpleGroupRatio: Double = 0.0,
    val localizedMismatchIgnored: Boolean = false,
    val medianGroupResidualMs: Double = 0.0,
    val rejectReason: String? = null
)
