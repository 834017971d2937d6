package app.alignment

import app.player.SubtitleSyncCue
import java.util.WeakHashMap

/** What AlignmentSearch resolved to: the aligned track's outcome, or null when nothing matched. */
internal data class ResolvedOutput(val outcome: AlignmentOutcome?)

/** A reference track and the target's timing retimed against it. */
internal data class AlignmentOutcome(val track: SlotContent, val result: AutoSyncTimelineRetimeResult)

/** A sampled track's voted shift: its pairs within the window, their share of the reference starts and the thirds they cover. */
internal data class CandidateRank(val offset: Long, val pairs: Int, val coverage: Double, val binCount: Int)

/** A cached alignment of the target against the reference under referenceKey. */
internal typealias PrivaViaAutoSyncReferenceAlignment = Match

/** What an earlier search found for a reference, kept by the reference's key. */
internal typealias PrivaViaAutoSyncTimingCacheFile = ActivityEvidence

/** The activity profiles of reference tracks, built once for the same cues while those are in use. */
internal object ReferenceTrackProfiles {
    private val profiles = WeakHashMap<List<SubtitleSyncCue>, ActivityProfile>()

    /** The track's profile; null when its cues are too few to give one. */
    fun profileFor(track: SlotContent, timingCache: Map<String?, PrivaViaAutoSyncTimingCacheFile>?): ActivityProfile? =
        synchronized(profiles) { profiles[track.cues] } ?: buildProfile(track.cues)?.also { synchronized(profiles) { profiles[track.cues] = it } }

    /** A track is dense when it shows 20 or more cues a minute over its span (full dialogue with sounds). */
    fun isDenseTrack(track: SlotContent): Boolean {
        val cues = track.cues
        if (cues.size < 2) return false
        val spanMs = (cues.maxOf(SubtitleSyncCue::endTimeMs) - cues.minOf(SubtitleSyncCue::startTimeMs)).coerceAtLeast(1L)
        return cues.size * 60_000.0 / spanMs >= 20.0
    }
}

/**
 * One search's input (ResolveLambda): the target (its cues under state.items.list, its activity
 * profile as status), the ranked reference to align it to, a cached alignment, the coarse
 * correlation hints and whether a cached seed may be reused.
 */
internal class LibraryUiState(
    val item: Item,
    val request: RankedReferenceCandidate,
    val match: PrivaViaAutoSyncReferenceAlignment?,
    val curve: CorrelationResult?,
    val reuseAllowed: Boolean,
) {
    class Item(val state: State, val status: ActivityProfile?)

    class State(val count: Int, val query: Query, val items: Items)

    class Query(val text: String)

    class Items(val list: List<SubtitleSyncCue>)
}

/** A reference subtitle to load: its key and URL. */
data class ReferenceSource(val key: String, val url: String)

/** A subtitle track to fetch: its URL and the key it is kept under. */
data class SubtitleRequest(val url: String, val track: String)

/** The auto-sync's fetching of subtitle tracks. */
object SubtitleAlignment {
    suspend fun fetchTrack(
        url: String,
        headers: Map<String, String>,
        track: String,
        requestLimiter: kotlinx.coroutines.sync.Semaphore,
        errorLimiter: kotlinx.coroutines.sync.Semaphore,
    ): LoadedData? = IoDispatchers.loadReference(track, headers, url, requestLimiter, errorLimiter)

    /**
     * The target's cues at the references' timing. With an anchor, the target is shifted so that
     * the anchor starts with the nearest reference cue; without one, the alignment search decides,
     * giving null when it finds no confident alignment. Absent cues are left out.
     */
    suspend fun merge(anchor: FeatureItem?, references: List<FeatureItem?>, targets: List<FeatureItem?>): List<FeatureItem>? {
        val reference = references.filterNotNull()
        val target = targets.filterNotNull()
        if (anchor != null) {
            val nearest = reference.minByOrNull { kotlin.math.abs(it.startTimeMs - anchor.startTimeMs) } ?: return null
            val shift = nearest.startTimeMs - anchor.startTimeMs
            return target.map { it.copy(startTimeMs = it.startTimeMs + shift, endTimeMs = it.endTimeMs + shift) }
        }
        val track = RankedReferenceCandidate(SlotContent("merge", "merge", reference, false, emptySet()), 0.0, 0.0)
        // The first commit's search job (ResolveLambda): the target's cues as its input, aligned to the reference on the IO pool.
        val input = LibraryUiState(LibraryUiState.Item(LibraryUiState.State(target.size, LibraryUiState.Query(""), LibraryUiState.Items(target)), null), track, null, null, false)
        val result = ((kotlinx.coroutines.coroutineScope { ResolveLambda(input, track.track.key, emptyMap())(this) }.output) as ResolvedOutput).outcome?.result ?: return null
        if (!result.confident || result.cues.size != target.size) return null
        return target.zip(result.cues) { cue, timed -> cue.copy(startTimeMs = timed.alignedStartMs, endTimeMs = timed.alignedEndMs) }
    }
}
