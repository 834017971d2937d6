/*
 * Manages sidecar subtitles for a PlayerViewModel. loadSubtitle and updateCues start a new session
 * by raising the generation number, storing the URL and cues, and launching a background task that
 * is tagged with that generation. isCurrentSession, updateCues and dispatchCues compare currentUrl
 * and generation, so work from an older session is rejected or skipped, and generation 0 means
 * there is no session. parseSubtitle turns raw text into timed cues by trying Media3 parsers over
 * a chain of MIME types and then a lenient parser. dispatchCues selects the cues active at the
 * player position and posts them through postToView, which always runs the update on the main
 * thread.
 */
package app.player

import app.library.ui.ValueApplier
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.media3.common.Format
import androidx.media3.common.text.Cue
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.DefaultSubtitleParserFactory
import androidx.media3.extractor.text.SubtitleParser
import androidx.media3.ui.SubtitleView
import com.sysalin.tv.domain.model.Subtitle
import events.SubtitleEvents
import handlers.ViewClearer
import kotlinx.coroutines.launch
import shared.SubtitleLoadTask

object SubtitleUtilsKt {
    /**
     * A single parser factory is shared by isSupported and parseSubtitle.
     */
    @JvmField
    val parserFactory: DefaultSubtitleParserFactory = DefaultSubtitleParserFactory()
    @JvmField
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    @JvmStatic
    fun isCurrentSession(viewModel: PlayerViewModel, url: String, generation: Long): Boolean {
        // Both values must match; a task started for generation 4 gets false once a new load has
        // raised the generation to 5.
        return viewModel.currentUrl == url && viewModel.generation == generation
    }
    @JvmStatic
    fun isSupported(viewModel: PlayerViewModel, subtitle: Subtitle): Boolean {
        val mime = SubtitleSources.mimeTypeFromUrl(subtitle.url)
        // An SSA subtitle is refused while the player is not ready and either the fallback or the
        // styled override is set. In every other case, support depends only on the Media3 factory
        // accepting the MIME type taken from the URL.
        if (mime == "text/x-ssa" && !ReadyChecker.isReady(viewModel) && (viewModel.assFallback || viewModel.styledOverride)) {
            return false
        }
        return parserFactory.supportsFormat(Format.Builder().setSampleMimeType(mime).build())
    }
    @JvmStatic
    fun updateCues(viewModel: PlayerViewModel,
            expectedCurrentUrl: String,
            newUrl: String,
            cues: List<CuesWithTiming>,
            session: Long?): Boolean {
        // The call is refused when the cues are empty, when the current URL differs from
        // expectedCurrentUrl, or when a given session no longer matches. A null session skips the
        // generation check.
        if (cues.isNotEmpty() && viewModel.currentUrl == expectedCurrentUrl && (session == null || viewModel.generation == session)) {
            val sameSource = newUrl == expectedCurrentUrl
            // When the source changes, the running job is cancelled and a new generation is taken
            // from the counter, for example from 4 to 5, so results from the old source fail
            // isCurrentSession.
            if (!sameSource) {
                viewModel.launchJob?.cancel()
                viewModel.currentUrl = newUrl
                viewModel.generationCounter = viewModel.generationCounter + 1L
                viewModel.generation = viewModel.generationCounter
            }
            // The generation is read after any increment, so the refresh task carries the new
            // session.
            val capturedSession = viewModel.generation
            viewModel.cues = cues
            // Clearing the hash makes dispatchCues push the cues even if their fingerprint equals
            // the last one sent.
            viewModel.cuesHash = null
            postToView(viewModel, ValueApplier(9, newUrl))
            dispatchCues(viewModel)
            if (!sameSource) {
                // A refresh task is launched only when the source URL changed.
                viewModel.launchJob = viewModel.scope.launch(block = SubtitleRefreshTask(viewModel, newUrl, capturedSession, null))
            }
            return true
        }
        return false
    }
    @JvmStatic
    fun getActiveSessionId(viewModel: PlayerViewModel, url: String): Long? {
        val id = viewModel.generation
        // clearSubtitles sets the generation to 0, so a cleared state gives null even for a
        // matching URL.
        return if (viewModel.currentUrl == url && id != 0L) id else null
    }
    @JvmStatic
    fun hasActiveSubtitles(viewModel: PlayerViewModel): Boolean {
        // Both a current URL and an active subtitle in the UI state are required.
        return viewModel.currentUrl != null && viewModel.uiState.value.activeSubtitle != null
    }
    @JvmStatic
    fun withFixedDurations(input: List<CuesWithTiming>): ArrayList<CuesWithTiming> {
        val mapped = ArrayList<CuesWithTiming>(input.size)
        for (timing in input) {
            val cues = ArrayList<Cue>(timing.cues.size)
            val cueIterator = timing.cues.iterator()
            while (cueIterator.hasNext()) {
                cues.add(SubtitleSources.normalize(cueIterator.next()))
            }
            // Derive a duration from start and end when only those are known
            var duration = timing.durationUs
            // -9223372036854775807 is Media3's unset time value. For example, start 1_000_000 and
            // end 3_500_000 with an unset duration give 2_500_000, and an end equal to the start
            // gives the minimum of 1.
            if (duration == -9223372036854775807L && timing.endTimeUs != -9223372036854775807L && timing.startTimeUs != -9223372036854775807L) {
                duration = (timing.endTimeUs - timing.startTimeUs).coerceAtLeast(1L)
            }
            mapped.add(CuesWithTiming(cues, timing.startTimeUs, duration))
        }
        return mapped
    }
    @JvmStatic
    fun parseSubtitle(rawText: String, sourceUrl: String): SubtitleParseResult {
        // The byte order mark U+FEFF is stripped before the text is cleaned and its type detected.
        val cleaned = CueTextFormatter.cleanText(rawText.replace("\uFEFF", "")).toString()
        val sourceMime = SubtitleSources.detectMimeType(cleaned, sourceUrl)
        val originMime = SubtitleSources.mimeTypeFromUrl(sourceUrl)
        // The linked set drops duplicates but keeps their first order. A detected type and URL
        // type that are both text/vtt give the order text/vtt, application/x-subrip, text/x-ssa,
        // application/ttml+xml.
        val fallbackMime = linkedSetOf(sourceMime, originMime, "application/x-subrip", "text/vtt", "text/x-ssa", "application/ttml+xml").toList()
        val mimeIterator = fallbackMime.iterator()
        while (mimeIterator.hasNext()) {
            val mime = mimeIterator.next()
            val format = Format.Builder().setSampleMimeType(mime).build()
            val attempt = parserFactory
            // A MIME type the factory cannot handle yields no cues, and the loop moves on to the
            // next type.
            val cues: List<CuesWithTiming> = if (!attempt.supportsFormat(format)) {
                emptyList()
            } else {
                try {
                    val parser = attempt.create(format)
                    val bytes = cleaned.toByteArray(Charsets.UTF_8)
                    val collected = ArrayList<CuesWithTiming>(256)
                    parser.parse(bytes, SubtitleParser.OutputOptions.allCues(), androidx.media3.common.p_2(collected, 12))
                    if (collected.size > 1) {
                        // Collected cues are sorted with comparator variant 4 before they are
                        // normalized.
                        collected.sortWith(VideoComparator(4))
                    }
                    collected
                } catch (e: Exception) {
                    // A parse exception is only logged and counts as an empty result, so the next
                    // MIME type is still tried.
                    Log.d("PlayerViewModel", "Sidecar Media3 parse failed mime=" + mime + ": " + e.message)
                    emptyList()
                }
            }
            // The first MIME type that yields cues wins, and only VTT output gets its missing
            // durations filled in.
            if (cues.isNotEmpty()) {
                val normalized = SubtitleCueNormalizer.normalize(cues)
                val effective = if (mime == "text/vtt") withFixedDurations(normalized) else normalized
                return SubtitleParseResult(mime, "media3", effective)
            }
        }
        // Media3 found nothing: fall back to the lenient parser
        val cues: List<SubtitleSyncCue> = try {
            val parsed = LenientSubtitleParser.parse(cleaned, sourceUrl)
            // Cues with blank text or a negative start time are dropped.
            parsed.filter { !it.text.isBlank() && it.startTimeMs >= 0L }
        } catch (e: Exception) {
            emptyList()
        }
        val normalizedCues: List<CuesWithTiming> = if (cues.isEmpty()) {
            emptyList()
        } else {
            val normalized = ArrayList<CuesWithTiming>(cues.size)

            for (cue in cues) {
                val startUs = cue.startTimeMs * 1000L
                // Milliseconds are converted to microseconds, and the end is forced past the
                // start. For example, start 1500 ms and end 1200 ms give start 1_500_000, end
                // 1_500_001 and duration 1.
                val endUs = (cue.endTimeMs * 1000L).coerceAtLeast(startUs + 1L)
                normalized.add(CuesWithTiming(listOf(Cue.Builder().setText(cue.text).build()), startUs, (endUs - startUs).coerceAtLeast(1L)))
            }
            if (normalized.size > 1) {
                normalized.sortWith(VideoComparator(3))
            }
            normalized
        }
        if (normalizedCues.isNotEmpty()) {
            // The reported MIME type is detected again from the text rather than taken from the
            // Media3 loop.
            val mime = SubtitleSources.detectMimeType(cleaned, sourceUrl)
            val normalized = SubtitleCueNormalizer.normalize(normalizedCues)
            val effective = if (mime == "text/vtt") withFixedDurations(normalized) else normalized
            return SubtitleParseResult(mime, "lenient", effective)
        }
        val noCues = emptyList<CuesWithTiming>()
        // The fallback list always contains the fixed types, so it is never empty and its first
        // entry is the detected MIME type. That type is returned with source "none" and no cues.
        val firstMime = fallbackMime.firstOrNull() ?: "application/x-subrip"
        return SubtitleParseResult(firstMime, "none", noCues)
    }
    @JvmStatic
    fun postToView(viewModel: PlayerViewModel, block: (SubtitleView) -> Any?) {
        // If no view reference is held, or the reference yields null, the update is dropped
        // without error.
        val ref = viewModel.subtitleViewRef ?: return
        val view = ref.get() ?: return
        // On the main thread the block runs immediately; otherwise it is posted through
        // mainHandler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block.invoke(view)
        } else {
            mainHandler.post(androidx.media3.common.audio.b_2(viewModel, block, 10))
        }
    }
    @JvmStatic
    fun dispatchCues(viewModel: PlayerViewModel) {
        val copy = viewModel.cues
        if (copy.isEmpty() || viewModel.currentUrl == null) {
            return
        }
        val exo = viewModel.player ?: return
        val currentUs = 1000L * exo.getCurrentPosition().coerceAtLeast(0L)
        // The position is converted from milliseconds to microseconds and shifted by offset minus
        // base, with a floor of 0. For example, offset 2_000_000, position 10 s and base 1_000_000
        // give 11_000_000.
        val mergedUs = (viewModel.positionOffset.get() + currentUs - viewModel.positionBase.get()).coerceAtLeast(0L)
        val visible: List<Cue> = if (copy.isNotEmpty()) {
            val activeCues = ArrayList<Cue>(4)

            for (element in copy) {
                // The loop stops at the first cue that starts after the position, so later cues
                // are never checked. This relies on the cues being ordered by start time.
                if (element.startTimeUs > mergedUs) {
                    break
                }
                // The expiry is the end time if it is set, otherwise start plus duration, and with
                // neither set the cue never expires.
                val expire = if (element.endTimeUs == -9223372036854775807L && element.durationUs != -9223372036854775807L) {
                    element.startTimeUs + element.durationUs
                } else if (element.endTimeUs != -9223372036854775807L) {
                    element.endTimeUs
                } else {
                    Long.MAX_VALUE
                }
                if (mergedUs < expire) {
                    activeCues.addAll(element.cues)
                }
            }
            activeCues
        } else {
            emptyList()
        }
        val showIt = viewModel.playerSettings.subtitleStyle.useStyledCues
        // Fingerprint of the visible cues, used to skip redundant view updates
        val hash = if (visible.isEmpty()) {
            // Empty lists get fixed fingerprints that differ only by the styling setting, so
            // switching the setting still triggers an update.
            if (showIt) 86128426831617L else 336439167311L
        } else {
            val size = visible.size
            // Each cue is folded in with a multiplier of 31 over its text and its line, position,
            // anchor and size fields, starting from the list size and the styling bit.
            var acc = 31L * size + (if (showIt) 1L else 0L)

            for (cue in visible) {
                val textHash = cue.text?.hashCode()?.toLong() ?: 0L
                acc = (((((31L * acc + textHash) * 31L + java.lang.Float.floatToIntBits(cue.line)) * 31L + java.lang.Float.floatToIntBits(cue.position)) * 31L + cue.lineAnchor) * 31L + cue.positionAnchor) * 31L + java.lang.Float.floatToIntBits(cue.size)
            }
            acc
        }
        val lastHash = viewModel.cuesHash
        // The view is updated only when the fingerprint differs from the last one sent, or after
        // the hash has been reset to null.
        if (lastHash == null || hash != lastHash) {
            viewModel.cuesHash = hash
            val cueDtos = ArrayList<Any?>(visible.size)

            for (visibleCue in visible) {
                cueDtos.add(CueTextFormatter.toDisplayCue(visibleCue))
            }
            val payload = SubtitleSources.prepareDisplayCues(if (showIt) CueStyleApplier.applyTo(cueDtos) else cueDtos)
            val url = viewModel.currentUrl
            if (url != null) {
                val generation = viewModel.generation
                // A generation of 0 means the subtitles were cleared, so nothing is posted.
                if (generation != 0L) {
                    postToView(viewModel, CueUpdateAction(viewModel, url, generation, payload))
                }
            }
        }
    }
    @JvmStatic
    fun loadSubtitle(viewModel: PlayerViewModel, subtitle: Subtitle, message: (Any?) -> Unit): Boolean {
        // An unsupported subtitle leaves the current session untouched and returns false.
        if (!isSupported(viewModel, subtitle)) {
            return false
        }
        val url = subtitle.url
        val mime = SubtitleSources.mimeTypeFromUrl(subtitle.url)
        viewModel.launchJob?.cancel()
        // For example, a counter of 7 becomes generation 8, and anything still tagged 7 is treated
        // as stale.
        val nextGeneration = viewModel.generationCounter + 1L
        viewModel.generationCounter = nextGeneration
        viewModel.generation = nextGeneration
        SubtitleEvents.notifyChanged()
        viewModel.currentUrl = url
        viewModel.cuesHash = null
        // Old cues are emptied before the load task starts, so dispatchCues shows nothing until
        // new cues arrive.
        viewModel.cues = emptyList()
        postToView(viewModel, ValueApplier(8, url))
        // The load task receives the generation so that its results can be checked against the
        // current session.
        viewModel.launchJob = viewModel.scope.launch(block = SubtitleLoadTask(message, viewModel, subtitle, mime, url, nextGeneration, null))
        return true
    }
    @JvmStatic
    fun clearSubtitles(viewModel: PlayerViewModel) {
        // Generation 0 together with a null URL makes getActiveSessionId return null and makes
        // dispatchCues skip posting.
        viewModel.launchJob?.cancel()
        viewModel.launchJob = null
        viewModel.currentUrl = null
        viewModel.generation = 0L
        SubtitleEvents.notifyChanged()
        viewModel.cues = emptyList()
        viewModel.cuesHash = null
        postToView(viewModel, ViewClearer(5))
    }
}
