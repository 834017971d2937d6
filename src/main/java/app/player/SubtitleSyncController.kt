package app.player

import app.alignment.AlignmentSearch
import app.alignment.RankedReferenceCandidate
import app.alignment.SlotContent
import androidx.media3.common.text.Cue
import androidx.media3.extractor.text.CuesWithTiming
import autosync.AutoSyncSettings
import com.sysalin.tv.domain.model.Subtitle
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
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
            for (reference in references) {
                val referenceCues = runCatching {
                    withContext(Dispatchers.IO) { LenientSubtitleParser.parse(SubtitleFetcher.fetch(null, reference.url, reference.lang, reference.headers), reference.url) }
                }.getOrNull() ?: continue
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
