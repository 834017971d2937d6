package app.player

import androidx.media3.extractor.text.CuesWithTiming
import com.sysalin.tv.domain.model.Video

/**
 * The player's orderings, by kind: 0 a title's videos by season and 1 by episode (a video without
 * the number after the numbered ones), 3 and 4 parsed subtitle cues by their start time.
 */
class VideoComparator(private val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        0 -> ((a as Video).season ?: Int.MAX_VALUE).compareTo((b as Video).season ?: Int.MAX_VALUE)
        1 -> ((a as Video).episode ?: Int.MAX_VALUE).compareTo((b as Video).episode ?: Int.MAX_VALUE)
        else -> (a as CuesWithTiming).startTimeUs.compareTo((b as CuesWithTiming).startTimeUs)
    }
}
