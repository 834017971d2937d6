// Stands for kotlinx.serialization's JsonPrimitive(String) under the shortened name that the party
// join's builder calls; hands on to the real library.
package text

import kotlinx.serialization.json.JsonPrimitive

object StringEncoder {
    fun encode(value: String?): JsonPrimitive = JsonPrimitive(value)
}
