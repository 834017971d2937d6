package app.player

import app.alignment.ActionEntry
import app.alignment.CachedReferenceLoader
import app.alignment.ReferenceSource
import app.alignment.AlignmentSearch
import app.alignment.ReferenceClusterer
import app.alignment.RankedReferenceCandidate
import app.alignment.SlotContent
import androidx.media3.common.text.Cue
import androidx.media3.extractor.text.CuesWithTiming
import autosync.AutoSyncSettings
import com.sysalin.tv.domain.model.Subtitle
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext

/**
 * The player's subtitle auto-sync: with auto-sync on (the settings' switch), the chosen
 * subtitle's lines are aligned to a reference, the first other subtitle listed for the video
 * whose timing they match with confidence; the aligned lines then show in their place. Without
 * such a match they stay as they are.
 */
class SubtitleSyncController(val runtime: PlayerViewModel) {
    var job: Job? = null

    fun sync(subtitle: Subtitle, cues: List<SubtitleSyncCue>) {
        release()
        AutoSyncSettings.ensureLoaded(runtime.context)
        if (!AutoSyncSettings.enabled.value || cues.size < 4) return
        val references = runtime.availableSubtitles.filter { it.url != subtitle.url }
        job = runtime.scope.launch {
            // Each reference loads through the first commit's CachedReferenceLoader (the track itself is the one named, already
            // loaded); a reference that can't be fetched or read is left out.
            val limits = Semaphore(1) to Semaphore(1)
            val loaded = references.mapNotNull { reference ->
                CachedReferenceLoader(ReferenceSource(reference.url, reference.url), subtitle.url, Ref.ObjectRef(), CompletableDeferred(null),
                    limits.first, limits.second).load()
            }
            // A reference whose timing agrees with no other, while two others agree, is left out (ReferenceClusterer).
            val entries = Ref.ObjectRef<List<ActionEntry>>().apply { element = loaded.groupBy { it.cues }.values.map { ActionEntry(it.first().key, it) } }
            val outliers = withContext(Dispatchers.Default) { ReferenceClusterer(entries, LinkedHashMap(), coroutineContext).cluster() }
            for (referenceCues in loaded.filter { it.key !in outliers }.map { it.cues }) {
                val aligned = withContext(Dispatchers.Default) { align(referenceCues, cues) } ?: continue
                ensureActive()
                val url = runtime.currentUrl ?: return@launch
                SubtitleUtilsKt.updateCues(runtime, url, url, aligned.map {
                    CuesWithTiming(listOf(Cue.Builder().setText(it.text).build()), it.startTimeMs * 1000L, (it.endTimeMs - it.startTimeMs).coerceAtLeast(1L) * 1000L)
                }, runtime.generation)
                return@launch
            }
        }
    }

    /** The target's lines at the reference's timing; null when the two do not match with confidence. */
    suspend fun align(reference: List<SubtitleSyncCue>, target: List<SubtitleSyncCue>): List<SubtitleSyncCue>? {
        val track = RankedReferenceCandidate(SlotContent("reference", "reference", reference, false, emptySet()), 0.0, 0.0)
        val result = AlignmentSearch(null, target, track, null, null, null, false).run().outcome?.result ?: return null
        if (!result.confident || result.cues.size != target.size) return null
        return target.zip(result.cues) { cue, timed -> cue.copy(startTimeMs = timed.alignedStartMs, endTimeMs = timed.alignedEndMs) }
    }

    fun release() {
        job?.cancel()
        job = null
    }
}
