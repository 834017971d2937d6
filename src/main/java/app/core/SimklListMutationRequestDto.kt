/*
 * Serializable request body carrying movie and show entries; either list defaults to empty.
 */
package app.core

import kotlinx.serialization.Serializable

@Serializable
data class SimklListMutationRequestDto(
    val movies: List<SimklMedia> = emptyList(),
    val shows: List<SimklMedia> = emptyList()
)
