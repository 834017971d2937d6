// Stand-in for kotlinx.serialization.json's element and object serializers under the copied names that
// app.state.ProviderFactory kinds 17 and 18 build lists of (a reading of the names).
package app.core

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

object ElementSerializer : KSerializer<JsonElement> by JsonElement.serializer()

object RecordSerializer : KSerializer<JsonObject> by JsonObject.serializer()
