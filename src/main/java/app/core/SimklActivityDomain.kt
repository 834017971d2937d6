package app.core

import kotlinx.serialization.Serializable

/** Simkl's kinds of media in a library. */
enum class SimklMediaType { SHOWS, MOVIES, ANIME }

/** When each part of one media type's library last changed (ISO times); a part never changed is null. */
@Serializable(with = SimklActivityDomainSerializer::class)
data class SimklActivityDomain(
    val all: String? = null,
    val ratedAt: String? = null,
    val playback: String? = null,
    val plantowatch: String? = null,
    val watching: String? = null,
    val completed: String? = null,
    val hold: String? = null,
    val dropped: String? = null,
    val removedFromList: String? = null,
)

/** When the account's settings last changed. */
@Serializable
data class SimklActivitySettings(val all: String? = null)
