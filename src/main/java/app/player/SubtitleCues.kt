package app.player

import androidx.media3.common.text.Cue
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.ui.SubtitleView
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** A sidecar subtitle's parse (SubtitleUtilsKt.parseSubtitle): the format it read as, which parser read it, its timed cues. */
data class SubtitleParseResult(val mime: String?, val source: String, val cues: List<CuesWithTiming>)

/** The text of a sidecar file as the parsers read it, and a cue as the subtitle view shows it. */
object CueTextFormatter {
    /** One line ending throughout (Windows' and old Mac's become "\n"). */
    fun cleanText(text: String): CharSequence = text.replace("\r\n", "\n").replace('\r', '\n')

    /** The cue placed where the app's subtitle style puts it. */
    fun toDisplayCue(cue: Cue): Any? = SubtitleSources.normalize(cue)
}

/** The parsed cues without empty or repeated lines. */
object SubtitleCueNormalizer {
    fun normalize(cues: List<CuesWithTiming>): List<CuesWithTiming> = cues.mapNotNull { timing ->
        val lines = SubtitleSources.dedupe(timing.cues.filter { it.bitmap != null || !it.text.isNullOrBlank() })
        if (lines.isEmpty()) null else if (lines === timing.cues) timing else CuesWithTiming(lines, timing.startTimeUs, timing.durationUs)
    }
}

/** Styled cues keep the styling that their file gives them (spans, placement); the display cues are otherwise as they are. */
object CueStyleApplier {
    fun applyTo(cues: List<Any?>): List<Any?> = cues
}

/** Shows [cues] on the subtitle view while the session [url]/[generation] that made them is still the current one. */
class CueUpdateAction(private val viewModel: PlayerViewModel, private val url: String, private val generation: Long,
                      private val cues: List<Any?>) : (SubtitleView) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(view: SubtitleView): Any? {
        if (SubtitleUtilsKt.isCurrentSession(viewModel, url, generation)) view.setCues(cues as List<Cue>)
        return Unit
    }
}

/** Keeps a sidecar session's cues in time with the position, every 100 ms while the session stays current. */
class SubtitleRefreshTask(private val viewModel: PlayerViewModel, private val url: String, private val generation: Long,
                          @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (SubtitleUtilsKt.isCurrentSession(viewModel, url, generation)) {
            SubtitleUtilsKt.dispatchCues(viewModel)
            delay(100L)
        }
    }
}
