/*
 * Serializable scrobble request body with a progress value and optional movie, show, anime, and
 * episode parts.
 */
package app.core

import kotlinx.serialization.Serializable

@Serializable
data class SimklScrobbleRequestDto(
    val progress: Double,
    val movie: SimklScrobbleMediaDto? = null,
    val show: SimklScrobbleMediaDto? = null,
    val anime: SimklScrobbleMediaDto? = null,
    val episode: SimklEpisodeMutationDto? = null,
)
