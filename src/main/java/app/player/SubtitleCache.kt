/*
 * Holds subtitles for one URL at a time. A lookup for any other URL returns an empty list, and
 * setting a null or blank URL clears the entry.
 */
package app.player

import com.sysalin.tv.domain.model.Subtitle

internal object SubtitleCache {
    @Volatile
    private var cachedUrl: String? = null
    @Volatile
    private var cachedSubtitles: List<Subtitle> = emptyList()

    fun getSubtitles(url: String): List<Subtitle> {
        return if (cachedUrl == url) cachedSubtitles else emptyList()
    }

    fun setSubtitles(url: String?, subtitles: List<Subtitle>) {
        val normalizedUrl = url?.takeIf { it.isNotBlank() }
        cachedUrl = normalizedUrl
        cachedSubtitles = if (normalizedUrl == null) emptyList() else subtitles
    }
}
