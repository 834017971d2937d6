package app.player

import app.alignment.ActionEntry
import app.alignment.CachedReferenceLoader
import app.alignment.FeatureItem
import app.alignment.LoadedData
import app.alignment.ReferenceSource
import app.alignment.ReferenceClusterer
import app.alignment.SubtitleRequest
import app.alignment.fetchTrackTask
import app.alignment.loadSubtitle
import app.alignment.mergeSubtitles
import androidx.media3.common.text.Cue
import androidx.media3.extractor.text.CuesWithTiming
import autosync.AutoSyncSettings
import com.sysalin.tv.domain.model.Subtitle
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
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

    fun sync(subtitle: Subtitle) {
        release()
        AutoSyncSettings.ensureLoaded(runtime.context)
        if (!AutoSyncSettings.enabled.value) return
        val references = runtime.availableSubtitles.filter { it.url != subtitle.url }
        job = runtime.scope.launch {
            val limits = Semaphore(1) to Semaphore(1)
            // The first reference's fetch starts at once (the first commit's fetchTrackTask); its CachedReferenceLoader awaits
            // that load, the others are fetched in turn. A reference that can't be fetched or read is left out.
            val first = references.firstOrNull()
            @Suppress("UNCHECKED_CAST")
            val pending = async { first?.let { fetchTrackTask(SubtitleRequest(it.url, it.url), limits.first, limits.second).invoke(this) } }
                as Deferred<LoadedData?>
            // The chosen subtitle's lines, as the alignment reads them (loadSubtitle: parsed once per URL and headers).
            @Suppress("UNCHECKED_CAST")
            val cues = runCatching { loadSubtitle(subtitle.url, subtitle.headers.orEmpty())(this) as List<SubtitleSyncCue> }.getOrNull()
            if (cues == null || cues.size < 4) return@launch pending.cancel()
            val loaded = references.mapNotNull { reference ->
                CachedReferenceLoader(ReferenceSource(reference.url, reference.url), first!!.url, Ref.ObjectRef(), pending,
                    limits.first, limits.second).load()
            }
            // A reference whose timing agrees with no other, while two others agree, is left out (ReferenceClusterer).
            val entries = Ref.ObjectRef<List<ActionEntry>>().apply { element = loaded.groupBy { it.cues }.values.map { ActionEntry(it.first().key, it) } }
            val outliers = withContext(Dispatchers.Default) { ReferenceClusterer(entries, LinkedHashMap(), coroutineContext).cluster() }
            for (referenceCues in loaded.filter { it.key !in outliers }.map { it.cues }) {
                // The target's lines at the reference's timing (mergeSubtitles; no preflight anchor); null when the two do
                // not match with confidence.
                @Suppress("UNCHECKED_CAST")
                val aligned = withContext(Dispatchers.Default, mergeSubtitles(referenceCues, Ref.ObjectRef<List<FeatureItem?>>().apply { element = cues }, null))
                    as List<SubtitleSyncCue>? ?: continue
                ensureActive()
                val url = runtime.currentUrl ?: return@launch
                SubtitleUtilsKt.updateCues(runtime, url, url, aligned.map {
                    CuesWithTiming(listOf(Cue.Builder().setText(it.text).build()), it.startTimeMs * 1000L, (it.endTimeMs - it.startTimeMs).coerceAtLeast(1L) * 1000L)
                }, runtime.generation)
                return@launch
            }
        }
    }

    fun release() {
        job?.cancel()
        job = null
    }
}
