/*
 * Answers whether a video is playable by trying local sources before remote ones. Both callbacks
 * default to finding nothing.
 */
package app.streams

import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.ScraperInfo
import com.sysalin.tv.domain.model.Video

/**
 * Tells whether a video can be played: from streams already known for it, from the
 * cached meta, from an enabled addon or scraper, or from the server.
 */
data class AddonRepository(
    val addons: List<Addon> = emptyList(),
    val scrapers: List<ScraperInfo> = emptyList(),
    val isLoaded: Boolean = false,
    val cachedMeta: (String, String) -> Meta? = { _, _ -> null },
    val serverStreams: (String, String) -> Boolean = { _, _ -> false },
) {
    // The checks run in order and return at the first hit, so serverStreams is called only when
    // every local check fails.
    fun isPlayable(type: String, videoId: String, contentId: String, video: Video?): Boolean {
        // The passed video counts only when its id equals videoId and it carries at least one
        // stream.
        val current = video?.takeIf { it.id == videoId }
        if (current != null && !current.streams.isNullOrEmpty()) return true

        val meta = cachedMeta(type, contentId)
        // A cached meta counts only if it lists this videoId with a non-empty stream list.
        if (meta?.videos?.any { it.id == videoId && it.streams.isNotEmpty() } == true) return true

        if (addons.any { it.enabled && it.supportsResource("stream", type, videoId) }) return true

        // A scraper only needs to support the type, not the particular video id.
        if (scrapers.any { it.enabled && it.supportsType(type) }) return true

        return serverStreams(type, videoId)
    }

    override fun toString(): String =
        "PlaybackAvailability(addons=$addons, scrapers=$scrapers, isLoaded=$isLoaded, cachedMeta=$cachedMeta, serverStreams=$serverStreams)"
}
