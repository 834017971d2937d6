/*
 * Rewrites the poster URLs of preview cards from a pattern, per preview and by its shape. A
 * preview gets new URLs only when the pattern resolves for its keys, and it is copied only then. A
 * blank pattern returns the same list untouched.
 */
@file:JvmName("SharedUtils")
@file:JvmMultifileClass

package app.util

import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PosterShape
import poster.PosterPatterns

// The previews' poster-pattern part of SharedUtils (one facade class with SharedUtils.kt).

fun List<MetaPreview>.applyPatternToPreviews(pattern: String): List<MetaPreview> {
    if (pattern.isBlank()) return this
    return map { preview ->
        if (pattern.isBlank()) {
            preview
        } else {
            // The pattern is resolved against the preview's own id and its imdbId, with its
            // apiType.
            val keys = PosterPatterns.keys(preview.id, preview.imdbId)
            val type = preview.apiType
            val wantsLandscape = pattern.contains("{shape}")
            // Without "{shape}" only POSTER previews take the pattern. With it every shape does,
            // and its name fills the slot: a SQUARE preview resolves with "square".
            if (wantsLandscape || preview.posterShape == PosterShape.POSTER) {
                val shape = if (wantsLandscape) when (preview.posterShape) {
                    PosterShape.POSTER -> "poster"
                    PosterShape.LANDSCAPE -> "landscape"
                    PosterShape.SQUARE -> "square"
                } else {
                    "poster"
                }
                val poster = PosterPatterns.resolve(pattern, keys, type, shape)
                val landscapePosterOverride =
                    if (wantsLandscape) PosterPatterns.resolve(pattern, keys, type, "landscape") else null
                // If neither URL resolves, the preview itself is kept and no copy is made.
                if (poster == null && landscapePosterOverride == null) {
                    preview
                } else {
                    val finalPoster = poster ?: preview.poster
                    // An existing rawPosterUrl is never overwritten, so applying the pattern again
                    // keeps the URL from before the first pass.
                    val rawPosterUrl = preview.rawPosterUrl ?: preview.poster
                    val finalLandscape = landscapePosterOverride ?: preview.landscapePoster

                    preview.copy(
                        poster = finalPoster,
                        landscapePoster = finalLandscape,
                        rawPosterUrl = rawPosterUrl
                    )
                }
            } else {
                preview
            }
        }
    }
}
