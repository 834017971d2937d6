// Stand-in for kotlinx.serialization's JsonObjectBuilder members under the shortened names that
// app.privavia.MediaUtils calls: a builds the object, b puts an element under a key.
package app.privavia

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder

internal fun JsonObjectBuilder.a(): JsonObject = be.JsonBuilders.build(this)

internal fun JsonObjectBuilder.b(value: JsonElement, key: String) {
    put(key, value)
}
