/*
 * Episode entry: a required number, optional season and watchedAt.
 */
package app.core

@kotlinx.serialization.Serializable
data class SimklEpisodeMutationDto(
    val season: Int? = null,
    val number: Int,
    val watchedAt: String? = null,
)
