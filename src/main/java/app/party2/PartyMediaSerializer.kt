/*
 * Reads and writes PartyMedia by hand as a structure of thirteen named elements. The descriptor
 * fixes each element's name, position and whether it may be absent, and childSerializers lists
 * element serializers in the same order. deserialize loops over element indices, records arrivals
 * in a bitmask and rejects input lacking type, meta_id or meta_type. serialize writes the three
 * required strings, then each optional one only when it differs from its absent value or the
 * format asks for defaults. All three parts share the indices, so reordering one means reordering
 * the others.
 */
package app.party2

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object PartyMediaSerializer : GeneratedSerializer<PartyMedia> {

    /**
     * The boolean marks optional elements, so only type, meta_id and meta_type are required, which
     * matches the three-bit mask check after decoding.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.sysalin.tv.core.party.PartyMedia", this, 13).apply {
            addElement("type", false)
            addElement("meta_id", false)
            addElement("meta_type", false)
            addElement("video_id", true)
            addElement("season", true)
            addElement("episode", true)
            addElement("title", true)
            addElement("episode_title", true)
            addElement("description", true)
            addElement("poster", true)
            addElement("background", true)
            addElement("logo", true)
            addElement("source", true)
        }

    /**
     * Element serializers by index; title is a non-nullable String although optional, so a present
     * title must be a string and an absent one becomes an empty string.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer().nullable,
        Int.serializer().nullable,
        Int.serializer().nullable,
        String.serializer(),
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        PartySourceSerializer.nullable,
    )

    override fun deserialize(decoder: Decoder): PartyMedia = decoder.decodeStructure(descriptor) {
        // Bit i is set once element i is decoded. Example: only type, meta_id, meta_type and title
        // give 0b1000111, which is 71. The mask is checked for the required elements before
        // PartyMedia is built.
        var seen = 0
        // Holds the next element index the format reports, or DECODE_DONE once the structure ends.
        var idx: Int
        var type: String? = null
        var metaId: String? = null
        var metaType: String? = null
        var videoId: String? = null
        var season: Int? = null
        var episode: Int? = null
        var title: String? = null
        var episodeTitle: String? = null
        var description: String? = null
        var poster: String? = null
        var background: String? = null
        var logo: String? = null
        var source: PartySource? = null
        // Elements may arrive in any order, so the index, not the position, picks the variable;
        // the loop ends only on DECODE_DONE.
        loop@ while (true) {
            idx = decodeElementIndex(descriptor)
            when (idx) {
                0 -> {
                    type = decodeStringElement(descriptor, 0)
                    seen = seen or (1 shl 0)
                }
                1 -> {
                    metaId = decodeStringElement(descriptor, 1)
                    seen = seen or (1 shl 1)
                }
                2 -> {
                    metaType = decodeStringElement(descriptor, 2)
                    seen = seen or (1 shl 2)
                }
                3 -> {
                    // A present null still sets bit 3, so the mask records that the key appeared,
                    // not that it had a value.
                    videoId = decodeNullableSerializableElement(descriptor, 3, String.serializer(), videoId)
                    seen = seen or (1 shl 3)
                }
                4 -> {
                    season = decodeNullableSerializableElement(descriptor, 4, Int.serializer(), season)
                    seen = seen or (1 shl 4)
                }
                5 -> {
                    episode = decodeNullableSerializableElement(descriptor, 5, Int.serializer(), episode)
                    seen = seen or (1 shl 5)
                }
                6 -> {
                    // Read as a non-null string, unlike the other optional elements.
                    title = decodeStringElement(descriptor, 6)
                    seen = seen or (1 shl 6)
                }
                7 -> {
                    episodeTitle = decodeNullableSerializableElement(descriptor, 7, String.serializer(), episodeTitle)
                    seen = seen or (1 shl 7)
                }
                8 -> {
                    description = decodeNullableSerializableElement(descriptor, 8, String.serializer(), description)
                    seen = seen or (1 shl 8)
                }
                9 -> {
                    poster = decodeNullableSerializableElement(descriptor, 9, String.serializer(), poster)
                    seen = seen or (1 shl 9)
                }
                10 -> {
                    background = decodeNullableSerializableElement(descriptor, 10, String.serializer(), background)
                    seen = seen or (1 shl 10)
                }
                11 -> {
                    logo = decodeNullableSerializableElement(descriptor, 11, String.serializer(), logo)
                    seen = seen or (1 shl 11)
                }
                12 -> {
                    source = decodeNullableSerializableElement(descriptor, 12, PartySourceSerializer, source)
                    seen = seen or (1 shl 12)
                }
                CompositeDecoder.DECODE_DONE -> break@loop
                else -> throw UnknownFieldException(idx)
            }
        }
        // Only the low three bits are checked; with just type and title, seen is 0b1000001, seen
        // and 7 is 1, and meta_id and meta_type are reported as missing.
        if (seen and 0b111 != 0b111) throwMissingFieldException(seen, 0b111, descriptor)
        // The three !! hold because the mask check passed; an absent title becomes an empty
        // string, the same value serialize leaves out.
        PartyMedia(
            type = type!!,
            metaId = metaId!!,
            metaType = metaType!!,
            videoId = videoId,
            season = season,
            episode = episode,
            title = title ?: "",
            episodeTitle = episodeTitle,
            description = description,
            poster = poster,
            background = background,
            logo = logo,
            source = source,
        )
    }

    /**
     * Required strings are always written; each optional element is skipped when it equals its
     * absent value, null or for title an empty string, unless shouldEncodeElementDefault asks for
     * defaults. Example: a PartyMedia with title "" and only the required fields writes three
     * elements and decodes back to an equal value.
     */
    override fun serialize(encoder: Encoder, value: PartyMedia) = encoder.encodeStructure(descriptor) {
        encodeStringElement(descriptor, 0, value.type)
        encodeStringElement(descriptor, 1, value.metaId)
        encodeStringElement(descriptor, 2, value.metaType)
        if (shouldEncodeElementDefault(descriptor, 3) || value.videoId != null) {
            encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.videoId)
        }
        if (shouldEncodeElementDefault(descriptor, 4) || value.season != null) {
            encodeNullableSerializableElement(descriptor, 4, Int.serializer(), value.season)
        }
        if (shouldEncodeElementDefault(descriptor, 5) || value.episode != null) {
            encodeNullableSerializableElement(descriptor, 5, Int.serializer(), value.episode)
        }
        // title is compared with the empty string rather than null, since it is non-nullable and
        // empty stands for absent.
        if (shouldEncodeElementDefault(descriptor, 6) || value.title != "") {
            encodeStringElement(descriptor, 6, value.title)
        }
        if (shouldEncodeElementDefault(descriptor, 7) || value.episodeTitle != null) {
            encodeNullableSerializableElement(descriptor, 7, String.serializer(), value.episodeTitle)
        }
        if (shouldEncodeElementDefault(descriptor, 8) || value.description != null) {
            encodeNullableSerializableElement(descriptor, 8, String.serializer(), value.description)
        }
        if (shouldEncodeElementDefault(descriptor, 9) || value.poster != null) {
            encodeNullableSerializableElement(descriptor, 9, String.serializer(), value.poster)
        }
        if (shouldEncodeElementDefault(descriptor, 10) || value.background != null) {
            encodeNullableSerializableElement(descriptor, 10, String.serializer(), value.background)
        }
        if (shouldEncodeElementDefault(descriptor, 11) || value.logo != null) {
            encodeNullableSerializableElement(descriptor, 11, String.serializer(), value.logo)
        }
        if (shouldEncodeElementDefault(descriptor, 12) || value.source != null) {
            // Uses PartySourceSerializer, the same serializer deserialize uses for element 12.
            encodeNullableSerializableElement(descriptor, 12, PartySourceSerializer, value.source)
        }
    }
}
