// Stands for kotlinx.serialization's JsonObject, its builder (f0_2) and builder function and the jsonObject cast under the
// shortened package that the profile copy imports (the real library is on the class path).
package be

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObjectBuilder

typealias JsonObject = kotlinx.serialization.json.JsonObject

/** JsonObjectBuilder */
typealias f0_2 = JsonObjectBuilder

fun buildJsonObject(builderAction: JsonObjectBuilder.() -> Unit): JsonObject = kotlinx.serialization.json.buildJsonObject(builderAction)

val JsonElement.jsonObject: JsonObject get() = this as JsonObject

/** JsonPrimitive */
typealias j0_2 = kotlinx.serialization.json.JsonPrimitive

/** JsonNull */
object b0 {
    @JvmField val INSTANCE: JsonElement = kotlinx.serialization.json.JsonNull
}

/** The json element accessors: e is a primitive's content. */
object q_2 {
    @JvmStatic
    fun e(primitive: kotlinx.serialization.json.JsonPrimitive): String = primitive.content
}
