package party

import kotlinx.serialization.json.JsonObject

/** A command to the party's members: the channel event and its payload (SuspendWork 5 sends it). */
data class PartyCommand(val event: String, val payload: JsonObject)
