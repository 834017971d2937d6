/*
 * Converts SimklRelatedItemDto to and from any kotlinx.serialization format. The descriptor fixes
 * the eight keys and their order. childSerializers supplies the serializer for each index, and
 * deserialize and serialize switch on the same indices, so a key, its index and its serializer
 * must stay aligned across all three. Every element is optional and nullable: absent keys decode
 * to null, and null properties are left out when writing unless the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object SimklRelatedItemDtoSerializer : GeneratedSerializer<SimklRelatedItemDto> {
    /**
     * Element indices follow the order of the addElement calls, from 0 for title to 7 for ids;
     * isOptional = true lets a decoder accept input that lacks any of these keys.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.sysalin.tv.data.simkl.SimklRelatedItemDto",
        this,
        8,
    ).apply {
        addElement("title", isOptional = true)
        addElement("en_title", isOptional = true)
        addElement("year", isOptional = true)
        addElement("poster", isOptional = true)
        addElement("fanart", isOptional = true)
        addElement("type", isOptional = true)
        addElement("anime_type", isOptional = true)
        addElement("ids", isOptional = true)
    }

    /**
     * Entry i must be the serializer for descriptor element i; each is wrapped in nullable because
     * every property of SimklRelatedItemDto can hold null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer.nullable,
        StringSerializer.nullable,
        IntSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        SimklRelatedIdsSerializer.nullable,
    )

    /**
     * Each local starts as null, so a key the input lacks reaches the constructor as null; for
     * example, input holding only year 2010 yields an item with year 2010 and every other field
     * null.
     */
    override fun deserialize(decoder: Decoder): SimklRelatedItemDto = decoder.decodeStructure(descriptor) {
        var title: String? = null
        var englishTitle: String? = null
        var year: Int? = null
        var poster: String? = null
        var fanart: String? = null
        var type: String? = null
        var animeType: String? = null
        var ids: SimklRelatedIdsDto? = null
        while (true) {
            // decodeElementIndex returns the index of the next key present and -1 once the
            // structure is exhausted; any index outside 0..7 is rejected with
            // UnknownFieldException.
            when (val index = decodeElementIndex(descriptor)) {
                -1 -> break
                // The value read so far is passed back in as the previous value, which a format
                // may use when the same key appears more than once.
                0 -> title = decodeNullableSerializableElement(descriptor, index, StringSerializer, title)
                1 -> englishTitle = decodeNullableSerializableElement(descriptor, index, StringSerializer, englishTitle)
                2 -> year = decodeNullableSerializableElement(descriptor, index, IntSerializer, year)
                3 -> poster = decodeNullableSerializableElement(descriptor, index, StringSerializer, poster)
                4 -> fanart = decodeNullableSerializableElement(descriptor, index, StringSerializer, fanart)
                5 -> type = decodeNullableSerializableElement(descriptor, index, StringSerializer, type)
                6 -> animeType = decodeNullableSerializableElement(descriptor, index, StringSerializer, animeType)
                7 -> ids = decodeNullableSerializableElement(descriptor, index, SimklRelatedIdsSerializer, ids)
                else -> throw UnknownFieldException(index)
            }
        }
        // Arguments are positional in descriptor order, so reordering the constructor parameters
        // would swap fields of the same type without any error.
        SimklRelatedItemDto(title, englishTitle, year, poster, fanart, type, animeType, ids)
    }

    override fun serialize(encoder: Encoder, value: SimklRelatedItemDto): Unit = encoder.encodeStructure(descriptor) {
        // shouldEncodeElementDefault lets the format force null elements out; otherwise a null
        // property is skipped, so an item with only title set is written as just the title key.
        if (shouldEncodeElementDefault(descriptor, 0) || value.title != null) {
            encodeNullableSerializableElement(descriptor, 0, StringSerializer, value.title)
        }
        if (shouldEncodeElementDefault(descriptor, 1) || value.enTitle != null) {
            encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.enTitle)
        }
        if (shouldEncodeElementDefault(descriptor, 2) || value.year != null) {
            encodeNullableSerializableElement(descriptor, 2, IntSerializer, value.year)
        }
        if (shouldEncodeElementDefault(descriptor, 3) || value.poster != null) {
            encodeNullableSerializableElement(descriptor, 3, StringSerializer, value.poster)
        }
        if (shouldEncodeElementDefault(descriptor, 4) || value.fanart != null) {
            encodeNullableSerializableElement(descriptor, 4, StringSerializer, value.fanart)
        }
        if (shouldEncodeElementDefault(descriptor, 5) || value.type != null) {
            encodeNullableSerializableElement(descriptor, 5, StringSerializer, value.type)
        }
        if (shouldEncodeElementDefault(descriptor, 6) || value.animeType != null) {
            encodeNullableSerializableElement(descriptor, 6, StringSerializer, value.animeType)
        }
        if (shouldEncodeElementDefault(descriptor, 7) || value.ids != null) {
            encodeNullableSerializableElement(descriptor, 7, SimklRelatedIdsSerializer, value.ids)
        }
    }
}
