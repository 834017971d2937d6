/*
 * Holds one continue-watching row as a serializable record, so a cached list can be written and
 * read with kotlinx.serialization. Only the ids, name, position, duration and lastWatched have no
 * default; every other field defaults to null or an empty list.
 */
package com.sysalin.tv.data.local

import kotlinx.serialization.Serializable

/** An in-progress row of continue watching as it was last shown, kept in [ContinueWatchingCache]. */
@Serializable
data class LocalWatchProgress(
    val contentId: String,
    val contentType: String,
    val name: String,
    val poster: String? = null,
    val backdrop: String? = null,
    val logo: String? = null,
    val videoId: String,
    val season: Int? = null,
    val episode: Int? = null,
    val episodeTitle: String? = null,
    val position: Long,
    val duration: Long,
    val lastWatched: Long,
    val progressPercent: Float? = null,
    val episodeThumbnail: String? = null,
    val episodeDescription: String? = null,
    val episodeImdbRating: Float? = null,
    val genres: List<String> = emptyList(),
    val releaseInfo: String? = null,
    val contentLanguage: String? = null,
    val originalBackdrop: String? = null,
    val source: String? = null,
    val addonBaseUrl: String? = null,
) {
    /**
     * These getter-only aliases have no backing field, so kotlinx.serialization leaves them out of
     * the encoded form; they always mirror the episode fields.
     */
    val description: String? get() = episodeDescription
    val imdbRating: Float? get() = episodeImdbRating
}
