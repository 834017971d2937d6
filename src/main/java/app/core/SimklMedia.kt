package app.core

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement

/** A movie or show as Simkl's sync calls send and return it: its ids by source ("imdb", "tmdb", "simkl" ...). */
@Serializable(with = SimklMediaSerializer::class)
data class SimklMedia(
    val title: String? = null,
    val poster: String? = null,
    val year: Int? = null,
    val runtime: Int? = null,
    val ids: Map<String, JsonElement> = emptyMap(),
) {
    companion object {
        /** The five fields' serializers by index, as SimklMediaSerializer reads them. */
        val childSerializers: Array<Lazy<KSerializer<*>>> = arrayOf(
            lazy { String.serializer().nullable },
            lazy { String.serializer().nullable },
            lazy { Int.serializer().nullable },
            lazy { Int.serializer().nullable },
            lazy { MapSerializer(String.serializer(), JsonElement.serializer()) },
        )
    }
}
