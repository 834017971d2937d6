/*
 * Holds activity data in three media domains plus settings; every field has a default, so missing
 * keys decode to empty values.
 */
package app.core

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SimklActivities(
    val all: String? = null,
    val settings: SimklActivitySettings = SimklActivitySettings(),
    @SerialName("tv_shows") val tvShows: SimklActivityDomain = SimklActivityDomain(),
    val movies: SimklActivityDomain = SimklActivityDomain(),
    val anime: SimklActivityDomain = SimklActivityDomain(),
) {
    /**
     * This is a when expression with no else branch, so every SimklMediaType maps to a domain, and
     * a new constant fails to compile until it is added here.
     */
    fun forType(type: SimklMediaType): SimklActivityDomain = when (type) {
        SimklMediaType.SHOWS -> tvShows
        SimklMediaType.MOVIES -> movies
        SimklMediaType.ANIME -> anime
    }
}
