package payload

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObjectBuilder

/** Puts one entry into a JSON object being built (an RPC's parameters). */
object EntryKeyResolver {
    fun put(key: String, value: JsonElement, builder: JsonObjectBuilder): JsonElement? = builder.put(key, value)
}
