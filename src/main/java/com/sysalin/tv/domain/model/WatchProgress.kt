package com.sysalin.tv.domain.model

import kotlinx.serialization.Serializable

/**
 * How far a title, or one episode of it, has been watched. Positions and times are milliseconds;
 * progressPercent, when given, wins over position / duration.
 */
@Serializable
data class WatchProgress(
    val contentId: String,
    val contentType: String,
    val name: String,
    val poster: String?,
    val backdrop: String?,
    val logo: String?,
    val videoId: String,
    val season: Int?,
    val episode: Int?,
    val episodeTitle: String?,
    val position: Long,
    val duration: Long,
    val lastWatched: Long,
    val progressPercent: Float? = null,
    val source: String? = null,
    val providerId: String? = null,
    val trackingProviderId: String? = null,
    val trackingProviderItemId: String? = null,
    val trackingSourceUrl: String? = null,
) {
    val progress: Float
        get() = progressPercent?.let { it / 100f }
            ?: if (duration > 0) (position.toFloat() / duration).coerceIn(0f, 1f) else 0f

    val isCompleted: Boolean
        get() = progress >= COMPLETED_FRACTION

    fun isInProgress(): Boolean = position > 0 && !isCompleted

    /** One key per episode, or per title for a movie. */
    val progressKey: String
        get() = if (season != null && episode != null) "$contentId:$season:$episode" else contentId

    companion object {
        const val COMPLETED_FRACTION = 0.9f
    }
}
