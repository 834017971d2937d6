/*
 * Applies a poster pattern to watch-progress entries, one at a time or over a list, and tests
 * whether an id names a content item or one of its episodes. A blank pattern leaves entries as
 * they are.
 */
@file:JvmName("SharedUtils")
@file:JvmMultifileClass

package app.util

import com.sysalin.tv.domain.model.WatchProgress
import poster.PosterPatterns

// The watch-progress part of SharedUtils (one facade class with SharedUtils.kt).

fun WatchProgress.applyShapePattern(pattern: String): WatchProgress {
    if (pattern.isBlank()) return this
    // Only contentId is a key here; any contentType other than "movie" (in any case) resolves as
    // "series".
    val keys = PosterPatterns.keys(contentId, null)
    val type = if (contentType.equals("movie", ignoreCase = true)) "movie" else "series"
    val wantsLandscape = pattern.contains("{shape}")
    val poster = PosterPatterns.resolve(pattern, keys, type, "poster")
    val backdrop = if (wantsLandscape) PosterPatterns.resolve(pattern, keys, type, "landscape") else null
    if (poster == null && backdrop == null) return this
    return copy(poster = poster ?: this.poster, backdrop = backdrop ?: this.backdrop)
}

fun List<WatchProgress>.applyPatternToProgressList(pattern: String): List<WatchProgress> {
    if (pattern.isBlank()) return this
    return map { it.applyShapePattern(pattern) }
}

internal fun String?.matchesEpisodeId(contentId: String): Boolean {
    val movieId = "wn_$contentId"
    if (this == movieId) return true
    if (this == null || !startsWith("${movieId}_s")) return false
    // With contentId "42", "wn_42_s1e3" passes: 'e' is searched from index 7, found at 8, and both
    // the season ("1") and episode ("3") parts are all digits. "wn_42_se3" fails because 'e' sits
    // at 7.
    val eIndex = indexOf('e', startIndex = movieId.length + 2)
    if (eIndex <= movieId.length + 2 || eIndex >= lastIndex) return false
    if ((movieId.length + 2 until eIndex).any { !this[it].isDigit() }) return false
    return (eIndex + 1..lastIndex).all { this[it].isDigit() }
}
