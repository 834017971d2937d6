// Stands for kotlinx.serialization's JSON object builder puts (JsonObjectBuilder.put) under the
// shortened name and argument orders that the party RPCs' builders call; hands on to the real library.
package app.util

import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put

object EntryKeyResolver {
    fun putString(key: String, value: String?, builder: JsonObjectBuilder) = builder.put(key, value)

    fun putBoolean(builder: JsonObjectBuilder, key: String, value: Boolean?) = builder.put(key, value)

    fun putInt(builder: JsonObjectBuilder, key: String, value: Int?) = builder.put(key, value)
}
