/*
 * Serializable snapshot of one next-up episode for a series. Fields with defaults may be absent
 * from stored JSON and still decode. Read-only getters expose some fields under other names:
 * availability is hasAired, and the last-watched season and episode are the seed pair.
 */
package com.sysalin.tv.data.local

import kotlinx.serialization.Serializable

/**
 * The fields without defaults must be present for decoding to succeed.
 */
@Serializable
data class CachedNextUpItem(
    val contentId: String,
    val contentType: String,
    val name: String,
    val poster: String? = null,
    val backdrop: String? = null,
    val logo: String? = null,
    val videoId: String,
    val season: Int,
    val episode: Int,
    val episodeTitle: String? = null,
    val episodeDescription: String? = null,
    val thumbnail: String? = null,
    val released: String? = null,
    val hasAired: Boolean,
    val airDateLabel: String? = null,
    val lastWatched: Long,
    val imdbRating: Float? = null,
    val genres: List<String> = emptyList(),
    val releaseInfo: String? = null,
    val sortTimestamp: Long,
    val releaseTimestamp: Long? = null,
    val isReleaseAlert: Boolean = false,
    val isNewSeasonRelease: Boolean = false,
    val seedSeason: Int? = null,
    val seedEpisode: Int? = null,
    val contentLanguage: String? = null,
    val originalBackdrop: String? = null,
    val runtime: Int? = null,
    val addonBaseUrl: String? = null,
) {
    /** The next episode can be played once it has aired. */
    val isAvailable: Boolean get() = hasAired
    /**
     * Same value as lastWatched.
     */
    val seriesLastWatched: Long get() = lastWatched
    /** The episode watched last, which this next-up follows. */
    val lastWatchedSeason: Int? get() = seedSeason
    /**
     * Null whenever seedEpisode is null.
     */
    val lastWatchedEpisode: Int? get() = seedEpisode
}
