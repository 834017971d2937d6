// Stands for kotlinx.serialization's JSON object builder put (JsonObjectBuilder.put of an element)
// under the shortened name and argument order that the party join's builder calls; hands on to the real library.
package payload

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObjectBuilder

object EntryKeyResolver {
    fun put(key: String, value: JsonElement, builder: JsonObjectBuilder): JsonElement? = builder.put(key, value)
}
