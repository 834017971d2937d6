/*
 * Reads and writes PrivaViaLibraryItem through kotlinx.serialization, using a descriptor with
 * seven elements whose order fixes the indices used everywhere below. The type and genres
 * serializers come from PrivaViaLibraryItem.childSerializers at indices 0 and 3. The media field
 * uses PrivaViaMediaSerializer, and the other fields use built-in serializers. deserialize accepts
 * elements in whatever order the decoder reports them. It records each element it sees as one bit
 * in a mask and passes that mask first to the PrivaViaLibraryItem constructor. serialize always
 * writes type and media. It writes the other five only when the format asks for defaults or the
 * value differs from the default tested in the code.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.privavia

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object PrivaViaLibraryItemSerializer : GeneratedSerializer<PrivaViaLibraryItem> {
    /**
     * The second addElement argument marks an element as optional: type and media are required,
     * and the rest are optional; inserting or reordering elements shifts every index below.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.sysalin.tv.data.privavia.PrivaViaLibraryItem", this, 7).apply {
            addElement("type", false)
            addElement("media", false)
            addElement("description", true)
            addElement("genres", true)
            addElement("listedAt", true)
            addElement("rank", true)
            addElement("releaseDate", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Indices 0 and 3 reuse PrivaViaLibraryItem's own lazy serializer table, so type and genres
        // match the class declaration.
        val typeSerializer = PrivaViaLibraryItem.childSerializers[0].value as KSerializer<*>
        val genresSerializer = PrivaViaLibraryItem.childSerializers[3].value as KSerializer<*>

        // Position i in this array must be the serializer for descriptor element i; listedAt is a
        // non-null Long while description, rank and releaseDate are nullable.
        return arrayOf(
            typeSerializer,
            PrivaViaMediaSerializer,
            String.serializer().nullable,
            genresSerializer,
            Long.serializer(),
            Int.serializer().nullable,
            String.serializer().nullable
        )
    }

    override fun deserialize(
        decoder: Decoder
    ): PrivaViaLibraryItem {
        val descriptor = this.descriptor
        // Every beginStructure here is paired with the endStructure call after the loop, which
        // lets the decoder finish reading the structure.
        val input = decoder.beginStructure(descriptor)

        val typeSerializer = PrivaViaLibraryItem.childSerializers[0].value as KSerializer<Any?>
        val genresSerializer = PrivaViaLibraryItem.childSerializers[3].value as KSerializer<Any?>

        // Bit i is set once element i is decoded, e.g. input holding only type, media and rank
        // gives 0x01 or 0x02 or 0x20 = 0x23.
        var bitMask1 = 0
        var type: PrivaViaItemType? = null
        var media: PrivaViaMedia? = null
        var description: String? = null
        var genres: List<String>? = null
        // listedAt cannot be null, so it starts at 0L, and only bit 4 tells an explicit zero apart
        // from an absent field.
        var listedAt = 0L
        var rank: Int? = null
        var releaseDate: String? = null

        var reading = true

        // decodeElementIndex returns -1 when no elements remain, and any index above 6 raises
        // UnknownFieldException.
        while (reading) {
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> reading = false
                0 -> {
                    // The current value is passed as the previous value, so the decoder can merge
                    // it if the same element appears more than once.
                    type = input.decodeSerializableElement(descriptor, 0, typeSerializer, type) as PrivaViaItemType?
                    bitMask1 = bitMask1 or 0x00000001
                }
                1 -> {
                    media = input.decodeSerializableElement(descriptor, 1, PrivaViaMediaSerializer, media) as PrivaViaMedia?
                    bitMask1 = bitMask1 or 0x00000002
                }
                2 -> {
                    description = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), description) as String?
                    bitMask1 = bitMask1 or 0x00000004
                }
                3 -> {
                    genres = input.decodeSerializableElement(descriptor, 3, genresSerializer, genres) as List<String>?
                    bitMask1 = bitMask1 or 0x00000008
                }
                4 -> {
                    // A primitive read takes no previous value, so a repeated listedAt simply
                    // overwrites the earlier one.
                    listedAt = input.decodeLongElement(descriptor, 4)
                    bitMask1 = bitMask1 or 0x00000010
                }
                5 -> {
                    rank = input.decodeNullableSerializableElement(descriptor, 5, Int.serializer(), rank) as Int?
                    bitMask1 = bitMask1 or 0x00000020
                }
                6 -> {
                    releaseDate = input.decodeNullableSerializableElement(descriptor, 6, String.serializer(), releaseDate) as String?
                    bitMask1 = bitMask1 or 0x00000040
                }
                else ->
                    throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)

        // The constructor receives the mask ahead of the values so it knows which of the seven
        // fields were actually present in the input.
        return PrivaViaLibraryItem(
            bitMask1,
            type,
            media,
            description,
            genres,
            listedAt,
            rank,
            releaseDate
        )
    }

    override fun serialize(
        encoder: Encoder,
        value: PrivaViaLibraryItem
    ) {
        val descriptor = this.descriptor
        val output = encoder.beginStructure(descriptor)

        val typeSerializer = PrivaViaLibraryItem.childSerializers[0].value as KSerializer<Any?>
        val genresSerializer = PrivaViaLibraryItem.childSerializers[3].value as KSerializer<Any?>

        val type = value.type
        val media = value.media
        val description = value.description
        val genres = value.genres
        val listedAt = value.listedAt
        val rank = value.rank
        val releaseDate = value.releaseDate

        // The two required elements are written unconditionally, even when their values are null.
        output.encodeSerializableElement(descriptor, 0, typeSerializer, type)
        output.encodeSerializableElement(descriptor, 1, PrivaViaMediaSerializer, media)

        // Optional elements are skipped when they hold the default and the format does not request
        // defaults, e.g. a null description is omitted.
        if (output.shouldEncodeElementDefault(descriptor, 2) || description != null) {
            output.encodeNullableSerializableElement(descriptor, 2, String.serializer(), description)
        }
        // An empty genres list counts as the default and is omitted, while any non-empty list is
        // written.
        if (output.shouldEncodeElementDefault(descriptor, 3) || genres != listOf<String>()) {
            output.encodeSerializableElement(descriptor, 3, genresSerializer, genres)
        }
        // A listedAt of 0L is omitted, so it round-trips through the decoder's 0L starting value.
        if (output.shouldEncodeElementDefault(descriptor, 4) || listedAt != 0L) {
            output.encodeLongElement(descriptor, 4, listedAt)
        }
        if (output.shouldEncodeElementDefault(descriptor, 5) || rank != null) {
            output.encodeNullableSerializableElement(descriptor, 5, Int.serializer(), rank)
        }
        if (output.shouldEncodeElementDefault(descriptor, 6) || releaseDate != null) {
            output.encodeNullableSerializableElement(descriptor, 6, String.serializer(), releaseDate)
        }

        output.endStructure(descriptor)
    }
}
