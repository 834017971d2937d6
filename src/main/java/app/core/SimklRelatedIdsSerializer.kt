/*
 * Reads and writes a SimklRelatedIdsDto as eleven optional, nullable identifiers: a numeric simkl
 * id followed by ten string fields. Decoding walks element indices until the decoder reports the
 * end, keeps the value read for each and sets one bit per element seen, then passes that mask and
 * all eleven values to the constructor in descriptor order. Encoding writes, in the same index
 * order, each field that is non-null, or every field when the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.core

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object SimklRelatedIdsSerializer : GeneratedSerializer<SimklRelatedIdsDto> {
    /**
     * All eleven elements are optional, so any subset may be present and absent ones stay null;
     * this index order is the contract shared by the when branches, the constructor call and
     * serialize.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.sysalin.tv.data.simkl.SimklRelatedIdsDto", this, 11).apply {
        addElement("simkl", isOptional = true)
        addElement("slug", isOptional = true)
        addElement("imdb", isOptional = true)
        addElement("tmdb", isOptional = true)
        addElement("tvdb", isOptional = true)
        addElement("mal", isOptional = true)
        addElement("anidb", isOptional = true)
        addElement("anilist", isOptional = true)
        addElement("kitsu", isOptional = true)
        addElement("traktslug", isOptional = true)
        addElement("tvdbslug", isOptional = true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Only element 0 is a Long; the other ten share one nullable String serializer, and the
        // array order must match the descriptor.
        val LONG = Long.serializer().nullable
        val STRING = String.serializer().nullable
        return arrayOf(LONG, STRING, STRING, STRING, STRING, STRING, STRING, STRING, STRING, STRING, STRING)
    }

    override fun deserialize(decoder: Decoder): SimklRelatedIdsDto {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
        var simkl: Long? = null
        var slug: String? = null
        var imdb: String? = null
        var tmdb: String? = null
        var tvdb: String? = null
        var mal: String? = null
        var anidb: String? = null
        var anilist: String? = null
        var kitsu: String? = null
        var traktSlug: String? = null
        var tvdbSlug: String? = null
        // Bit n is set once element n has been read.
        var bitmask = 0
        // Bits run 1, 2, 4 up to 0x400 for indices 0 to 10, so a record with every key gives
        // 0x7FF, and input with only imdb and tmdb gives 4 or 8 = 0xC.
        var running = true
        while (running) {
            val index = composite.decodeElementIndex(desc)
            when (index) {
                CompositeDecoder.DECODE_DONE -> running = false
                // The nullable decode accepts an explicit null for simkl as well as a number, and
                // bit 1 is set in both cases.
                0 -> { simkl = composite.decodeNullableSerializableElement(desc, 0, Long.serializer(), simkl); bitmask = bitmask or 1 }
                1 -> { slug = composite.decodeNullableSerializableElement(desc, 1, String.serializer(), slug); bitmask = bitmask or 2 }
                2 -> { imdb = composite.decodeNullableSerializableElement(desc, 2, String.serializer(), imdb); bitmask = bitmask or 4 }
                3 -> { tmdb = composite.decodeNullableSerializableElement(desc, 3, String.serializer(), tmdb); bitmask = bitmask or 8 }
                4 -> { tvdb = composite.decodeNullableSerializableElement(desc, 4, String.serializer(), tvdb); bitmask = bitmask or 0x10 }
                5 -> { mal = composite.decodeNullableSerializableElement(desc, 5, String.serializer(), mal); bitmask = bitmask or 0x20 }
                6 -> { anidb = composite.decodeNullableSerializableElement(desc, 6, String.serializer(), anidb); bitmask = bitmask or 0x40 }
                7 -> { anilist = composite.decodeNullableSerializableElement(desc, 7, String.serializer(), anilist); bitmask = bitmask or 0x80 }
                8 -> { kitsu = composite.decodeNullableSerializableElement(desc, 8, String.serializer(), kitsu); bitmask = bitmask or 0x100 }
                9 -> { traktSlug = composite.decodeNullableSerializableElement(desc, 9, String.serializer(), traktSlug); bitmask = bitmask or 0x200 }
                // tvdbslug is index 10, the highest; any other index besides DECODE_DONE reaches
                // the else branch and throws UnknownFieldException.
                10 -> { tvdbSlug = composite.decodeNullableSerializableElement(desc, 10, String.serializer(), tvdbSlug); bitmask = bitmask or 0x400 }
                else -> throw UnknownFieldException(index)
            }
        }
        // Reached only after DECODE_DONE; a thrown UnknownFieldException leaves the structure
        // unfinished.
        composite.endStructure(desc)
        // Argument order mirrors the descriptor: the mask first, then simkl through tvdbSlug.
        return SimklRelatedIdsDto(bitmask, simkl, slug, imdb, tmdb, tvdb, mal, anidb, anilist, kitsu, traktSlug, tvdbSlug)
    }

    override fun serialize(encoder: Encoder, value: SimklRelatedIdsDto) {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        // A non-nullable String serializer is enough here because
        // encodeNullableSerializableElement writes nulls itself.
        val STRING = String.serializer()
        // Example: with defaults off, a value whose only non-null field is imdb produces just the
        // imdb key.
        if (composite.shouldEncodeElementDefault(desc, 0) || value.simkl != null) {
            composite.encodeNullableSerializableElement(desc, 0, Long.serializer(), value.simkl)
        }
        if (composite.shouldEncodeElementDefault(desc, 1) || value.slug != null) {
            composite.encodeNullableSerializableElement(desc, 1, STRING, value.slug)
        }
        if (composite.shouldEncodeElementDefault(desc, 2) || value.imdb != null) {
            composite.encodeNullableSerializableElement(desc, 2, STRING, value.imdb)
        }
        if (composite.shouldEncodeElementDefault(desc, 3) || value.tmdb != null) {
            composite.encodeNullableSerializableElement(desc, 3, STRING, value.tmdb)
        }
        if (composite.shouldEncodeElementDefault(desc, 4) || value.tvdb != null) {
            composite.encodeNullableSerializableElement(desc, 4, STRING, value.tvdb)
        }
        if (composite.shouldEncodeElementDefault(desc, 5) || value.mal != null) {
            composite.encodeNullableSerializableElement(desc, 5, STRING, value.mal)
        }
        if (composite.shouldEncodeElementDefault(desc, 6) || value.anidb != null) {
            composite.encodeNullableSerializableElement(desc, 6, STRING, value.anidb)
        }
        if (composite.shouldEncodeElementDefault(desc, 7) || value.anilist != null) {
            composite.encodeNullableSerializableElement(desc, 7, STRING, value.anilist)
        }
        if (composite.shouldEncodeElementDefault(desc, 8) || value.kitsu != null) {
            composite.encodeNullableSerializableElement(desc, 8, STRING, value.kitsu)
        }
        if (composite.shouldEncodeElementDefault(desc, 9) || value.traktSlug != null) {
            composite.encodeNullableSerializableElement(desc, 9, STRING, value.traktSlug)
        }
        if (composite.shouldEncodeElementDefault(desc, 10) || value.tvdbSlug != null) {
            composite.encodeNullableSerializableElement(desc, 10, STRING, value.tvdbSlug)
        }
        composite.endStructure(desc)
    }
}
