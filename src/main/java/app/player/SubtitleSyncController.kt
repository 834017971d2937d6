package app.player

import app.alignment.ActionEntry
import app.alignment.ActivityProfile
import app.alignment.ActivityRecord
import app.alignment.CandidateComparator
import app.alignment.CachedReferenceLoader
import app.alignment.FeatureItem
import app.alignment.LoadedData
import app.alignment.ReferenceSource
import app.alignment.ReferenceClusterer
import app.alignment.Resolver
import app.alignment.SubtitleRequest
import app.alignment.SubtitleTimecodes
import app.alignment.TimecodeMatch
import app.alignment.downloadSubtitle
import app.alignment.fetchTrackTask
import app.alignment.loadSubtitle
import app.alignment.mergeSubtitles
import app.alignment.preloadSubtitle
import app.helpers.ErrorClassifier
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
 * subtitle's lines are aligned to a reference, the first other subtitle listed for the video, or
 * subtitle track that an MKV stream indexes (Resolver.resolveIndex), whose timing they match with
 * confidence; the aligned lines then show in their place. Without such a match they stay as they are.
 */
class SubtitleSyncController(val runtime: PlayerViewModel) {
    var job: Job? = null

    /** With auto-sync on, the alignment's loader reads [subtitle] while it loads for display (preloadSubtitle), so its sync finds it read. */
    fun preload(subtitle: Subtitle) {
        AutoSyncSettings.ensureLoaded(runtime.context)
        if (AutoSyncSettings.enabled.value) runtime.scope.launch { runCatching { preloadSubtitle(subtitle.url, subtitle.headers.orEmpty())(this) } }
    }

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
            } + runCatching { Resolver.resolveIndex(runtime.currentStreamUrl, runtime.currentStreamHeaders) }.getOrDefault(emptyList())
            // A reference whose timing agrees with no other, while two others agree, is left out (ReferenceClusterer).
            val entries = Ref.ObjectRef<List<ActionEntry>>().apply { element = loaded.groupBy { it.cues }.values.map { ActionEntry(it.first().key, it) } }
            val outliers = withContext(Dispatchers.Default) { ReferenceClusterer(entries, LinkedHashMap(), coroutineContext).cluster() }
            // The references as the first commit's resolution ranks them: each kept with at least 8 cues over 30 s
            // (ActionLambdas 12), once per key (15), profiled (13); the one that ErrorClassifier.resolveMatches finds best
            // aligned is tried first (CandidateComparator 1).
            val records = loaded.filter { it.key !in outliers }.map { ActivityRecord(it) }
                .filter { ActionLambdas(12)(it) as Boolean }.distinctBy { ActionLambdas(15)(it) }
            val profiles = records.mapNotNull { record -> (ActionLambdas(13)(record) as ActivityProfile?)?.let { record.trackId to it } }.toMap()
            val best = withContext(Dispatchers.Default) { ErrorClassifier.resolveMatches(records, cues, profiles, null) { ensureActive() }.best }
            for (referenceCues in records.sortedWith(CandidateComparator(best?.referenceKey.orEmpty(), 1)).map { it.cues }) {
                // The target's lines at the reference's timing (mergeSubtitles; no preflight anchor); null when the two do
                // not match with confidence.
                @Suppress("UNCHECKED_CAST")
                val aligned = withContext(Dispatchers.Default, mergeSubtitles(referenceCues, Ref.ObjectRef<List<FeatureItem?>>().apply { element = cues }, null))
                    as List<SubtitleSyncCue>? ?: continue
                // The chosen subtitle's own text (downloadSubtitle), its timing lines retimed to the aligned lines, is read
                // again as the player reads a subtitle file, so its styling stays.
                val text = runCatching { downloadSubtitle(subtitle.url, subtitle.headers.orEmpty())(this) as String }.getOrNull() ?: return@launch
                ensureActive()
                val url = runtime.currentUrl ?: return@launch
                SubtitleUtilsKt.updateCues(runtime, url, url, SubtitleUtilsKt.parseSubtitle(retime(text, aligned), subtitle.url).cues, runtime.generation)
                return@launch
            }
        }
    }

    /**
     * [text] with the times of its n-th timing line (the n-th cue that the alignment read) replaced by the n-th aligned
     * cue's, each written as the line wrote its own (TimecodeMatch: the line's match, its times and the shift of its start).
     */
    fun retime(text: String, aligned: List<SubtitleSyncCue>): String {
        var index = 0
        return text.replace("\r\n", "\n").replace('\r', '\n').split('\n').joinToString("\n") { line ->
            val match = SubtitleTimecodes.cueLinePattern.matchEntire(line)
            val start = match?.let { SubtitleTimecodes.parseTimecode(it.groupValues[2]) }
            val end = match?.let { SubtitleTimecodes.parseTimecode(it.groupValues[4]) }
            val cue = aligned.getOrNull(index)
            if (match == null || start == null || end == null || cue == null) return@joinToString line
            val timecode = TimecodeMatch(index++, match, start, end, start.millis, end.millis, end.millis - start.millis, cue.startTimeMs - start.millis)
            timecode.match.groupValues[1] + SubtitleTimecodes.formatTimestamp(timecode.startMillis + timecode.offsetMillis, timecode.start) +
                timecode.match.groupValues[3] + SubtitleTimecodes.formatTimestamp(cue.endTimeMs, timecode.end) + timecode.match.groupValues[5]
        }
    }

    fun release() {
        job?.cancel()
        job = null
    }
}
