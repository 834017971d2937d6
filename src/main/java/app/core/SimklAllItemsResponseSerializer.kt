/*
 * Reads and writes a SimklAllItemsResponse as a structure of three nullable SimklMedia lists named
 * shows, movies and anime. The element serializers come from the response's own child serializer
 * list, built once on first use and shared by every method here. Decoding loops over element
 * indices until the decoder reports the end and records in a bitmask which elements appeared.
 * Encoding writes a list only when it is non-null or the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.core

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object SimklAllItemsResponseSerializer : GeneratedSerializer<SimklAllItemsResponse> {
    /**
     * Every element is optional, so input that lacks any of the three keys still decodes, leaving
     * that list null.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.sysalin.tv.data.simkl.SimklAllItemsResponse", this, 3).apply {
        addElement("shows", isOptional = true)
        addElement("movies", isOptional = true)
        addElement("anime", isOptional = true)
    }

    // The list serializers are taken from the response's lazily built child serializers.
    @Suppress("UNCHECKED_CAST")
    private val listSerializers: List<KSerializer<List<SimklMedia>>> by lazy { SimklAllItemsResponse.childSerializers.map { it.value as KSerializer<List<SimklMedia>> } }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Positions 0 to 2 must line up with the descriptor order shows, movies, anime; a child
        // list shorter than three would throw here.
        val s = listSerializers
        return arrayOf(s[0].nullable, s[1].nullable, s[2].nullable)
    }

    override fun deserialize(decoder: Decoder): SimklAllItemsResponse {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
        val s = listSerializers
        var shows: List<SimklMedia>? = null
        var movies: List<SimklMedia>? = null
        var anime: List<SimklMedia>? = null
        // Bit n is set once element n has been read.
        var bitmask = 0
        var running = true
        while (running) {
            val index = composite.decodeElementIndex(desc)
            when (index) {
                CompositeDecoder.DECODE_DONE -> running = false
                0 -> { shows = composite.decodeNullableSerializableElement(desc, 0, s[0], shows); bitmask = bitmask or 1 }
                1 -> { movies = composite.decodeNullableSerializableElement(desc, 1, s[1], movies); bitmask = bitmask or 2 }
                2 -> { anime = composite.decodeNullableSerializableElement(desc, 2, s[2], anime); bitmask = bitmask or 4 }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(desc)
        // Example: input holding only movies and anime gives bitmask 2 or 4 = 6, with shows left
        // null.
        return SimklAllItemsResponse(bitmask, shows, movies, anime)
    }

    override fun serialize(encoder: Encoder, value: SimklAllItemsResponse) {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        val s = listSerializers
        // With defaults off a null shows list is left out of the output; it is written as null
        // only when the format asks for defaults.
        if (composite.shouldEncodeElementDefault(desc, 0) || value.shows != null) {
            composite.encodeNullableSerializableElement(desc, 0, s[0], value.shows)
        }
        if (composite.shouldEncodeElementDefault(desc, 1) || value.movies != null) {
            composite.encodeNullableSerializableElement(desc, 1, s[1], value.movies)
        }
        if (composite.shouldEncodeElementDefault(desc, 2) || value.anime != null) {
            composite.encodeNullableSerializableElement(desc, 2, s[2], value.anime)
        }
        composite.endStructure(desc)
    }
}
