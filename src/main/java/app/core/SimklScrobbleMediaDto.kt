package app.core

import json.JsonObject
import serial.SerializableMarker

/**
 * Every field is nullable and defaults to null, so any may be absent.
 */
@SerializableMarker
data class SimklScrobbleMediaDto(
    val title: String? = null,
    val year: Int? = null,
    val ids: JsonObject? = null,
)
