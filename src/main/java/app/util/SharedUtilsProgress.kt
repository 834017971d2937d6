@file:JvmName("SharedUtils")
@file:JvmMultifileClass

package app.util

import com.sysalin.tv.domain.model.WatchProgress
import poster.PosterPatterns

// The watch-progress part of SharedUtils (one facade class with SharedUtils.kt).

/**
 * A blank pattern returns the same instance. Any type other than "movie", ignoring case, resolves
 * as "series".
 */
fun WatchProgress.applyShapePattern(pattern: String): WatchProgress {
    if (pattern.isBlank()) return this
    val keys = PosterPatterns.keys(contentId, null)
    val type = if (contentType.equals("movie", ignoreCase = true)) "movie" else "series"
    val wantsLandscape = pattern.contains("{shape}")
    val poster = PosterPatterns.resolve(pattern, keys, type, "poster")
    val backdrop = if (wantsLandscape) PosterPatterns.resolve(pattern, keys, type, "landscape") else null
    if (poster == null && backdrop == null) return this
    // Only resolved values replace fields. When neither resolves, the instance is returned
    // unchanged.
    return copy(poster = poster ?: this.poster, backdrop = backdrop ?: this.backdrop)
}

fun List<WatchProgress>.applyPatternToProgressList(pattern: String): List<WatchProgress> {
    if (pattern.isBlank()) return this
    return map { it.applyShapePattern(pattern) }
}
