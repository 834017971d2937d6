package text

import kotlinx.serialization.json.JsonPrimitive

/** A string as the JSON value that an RPC parameter holds. */
object StringEncoder {
    fun encode(value: String?): JsonPrimitive = JsonPrimitive(value)
}
