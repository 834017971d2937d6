/*
 * Serializable holder for a media item's title, year and raw JSON ids, each optional.
 */
package app.core

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.Serializable as SerializableMarker

@SerializableMarker
data class SimklScrobbleMediaDto(
    val title: String? = null,
    val year: Int? = null,
    val ids: JsonObject? = null,
)
