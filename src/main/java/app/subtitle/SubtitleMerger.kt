package app.subtitle

import app.player.SubtitleSyncCue
import kotlin.math.abs

/** Merges a track's cues with the reference cues they were paired with. */
object SubtitleMerger {
    /**
     * Each cue of [items] that [itemMap] pairs (by index) with a cue of [referenceItems] starting
     * within the tolerance takes that cue's times; the others keep theirs. [cancelCheck] runs
     * before each cue.
     */
    fun merge(
        items: List<*>,
        referenceItems: List<*>,
        itemMap: Map<*, *>,
        options: app.alignment.AutoSyncSession.Options,
        cancelCheck: () -> Unit,
    ): List<SubtitleSyncCue> = items.mapIndexedNotNull { index, item ->
        cancelCheck()
        val cue = item as? SubtitleSyncCue ?: return@mapIndexedNotNull null
        val reference = (itemMap[index] as? Int)?.let { referenceItems.getOrNull(it) } as? SubtitleSyncCue
        if (reference != null && abs(reference.startTimeMs - cue.startTimeMs) <= options.toleranceMs) {
            cue.copy(startTimeMs = reference.startTimeMs, endTimeMs = reference.endTimeMs)
        } else {
            cue
        }
    }
}
