/*
 * Converts PartyStream to and from kotlinx.serialization formats by hand, mapping fourteen
 * snake_case keys to fields by fixed index. The descriptor fixes key names and indexes,
 * childSerializers gives each index its serializer, deserialize reads keys in any order into
 * locals before building the object, and serialize writes the two required keys and skips other
 * fields left at their empty or null fallback unless the format asks for defaults. The index order
 * must stay the same across all four places.
 */
package app.party2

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

@OptIn(InternalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
object PartyStreamSerializer : GeneratedSerializer<PartyStream> {
    /**
     * Indexes 0 to 13 follow the order of these addElement calls and are the ones every when
     * branch and encode call uses; true marks a key that may be absent from input, so only
     * media_key and url are required.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.sysalin.tv.core.party.PartyStream", this, 14).apply {
            addElement("media_key", false)
            addElement("url", false)
            addElement("headers", true)
            addElement("response_headers", true)
            addElement("name", true)
            addElement("description", true)
            addElement("addon_name", true)
            addElement("addon_id", true)
            addElement("addon_logo", true)
            addElement("filename", true)
            addElement("video_size", true)
            addElement("binge_group", true)
            addElement("stream_type", true)
            addElement("badges", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        // The map and list serializers come from PartyStream's lazy array, read at the same index
        // as the element they serve (2, 3 and 13).
        val lazySerializers = PartyStream.childSerializers
        val stringSerializer = String.serializer()
        return arrayOf(
            stringSerializer,
            stringSerializer,
            lazySerializers[2].value,
            lazySerializers[3].value,
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer,
            stringSerializer,
            stringSerializer.nullable,
            stringSerializer.nullable,
            Long.serializer().nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            lazySerializers[13].value,
        )
    }

    /**
     * Every field starts as null so an absent key can be told apart from a decoded one; after the
     * loop the required keys are checked and the optional collections and addon strings fall back
     * to empty values.
     */
    override fun deserialize(decoder: Decoder): PartyStream {
        var mediaKey: String? = null
        var url: String? = null
        var headers: Map<String, String>? = null
        var responseHeaders: Map<String, String>? = null
        var name: String? = null
        var description: String? = null
        var addonName: String? = null
        var addonId: String? = null
        var addonLogo: String? = null
        var filename: String? = null
        var videoSize: Long? = null
        var bingeGroup: String? = null
        var streamType: String? = null
        var badges: List<String>? = null

        decoder.decodeStructure(descriptor) {
            loop@ while (true) {
                // decodeElementIndex yields indexes in the order keys appear in the input, so
                // fields may arrive in any order, and a repeated string key simply overwrites the
                // earlier value.
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> mediaKey = decodeStringElement(descriptor, 0)
                    1 -> url = decodeStringElement(descriptor, 1)
                    // The value read so far is passed as previousValue, and the cast narrows the
                    // lazy array's general serializer type to the map type this field holds.
                    2 -> headers = decodeSerializableElement(descriptor, 2, PartyStream.childSerializers[2].value as KSerializer<Map<String, String>>, headers)
                    3 -> responseHeaders = decodeSerializableElement(descriptor, 3, PartyStream.childSerializers[3].value as KSerializer<Map<String, String>>, responseHeaders)
                    4 -> name = decodeNullableSerializableElement(descriptor, 4, String.serializer(), name)
                    5 -> description = decodeNullableSerializableElement(descriptor, 5, String.serializer(), description)
                    // addon_name and addon_id are optional keys but are decoded as non-null
                    // strings; when absent the local stays null and becomes an empty string when
                    // the object is built.
                    6 -> addonName = decodeStringElement(descriptor, 6)
                    7 -> addonId = decodeStringElement(descriptor, 7)
                    8 -> addonLogo = decodeNullableSerializableElement(descriptor, 8, String.serializer(), addonLogo)
                    9 -> filename = decodeNullableSerializableElement(descriptor, 9, String.serializer(), filename)
                    10 -> videoSize = decodeNullableSerializableElement(descriptor, 10, Long.serializer(), videoSize)
                    11 -> bingeGroup = decodeNullableSerializableElement(descriptor, 11, String.serializer(), bingeGroup)
                    12 -> streamType = decodeNullableSerializableElement(descriptor, 12, String.serializer(), streamType)
                    13 -> badges = decodeSerializableElement(descriptor, 13, PartyStream.childSerializers[13].value as KSerializer<List<String>>, badges)
                    // DECODE_DONE ends the object; any other index outside 0 to 13 raises
                    // UnknownFieldException.
                    CompositeDecoder.DECODE_DONE -> break@loop
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // Example: input {"media_key":"m","url":"u"} gives empty header maps, addonName and
        // addonId as empty strings, an empty badges list and null for the rest, while a missing
        // media_key or url fails with IllegalArgumentException from requireNotNull.
        return PartyStream(
            mediaKey = requireNotNull(mediaKey) { "Missing media_key" },
            url = requireNotNull(url) { "Missing url" },
            headers = headers.orEmpty(),
            responseHeaders = responseHeaders.orEmpty(),
            name = name,
            description = description,
            addonName = addonName.orEmpty(),
            addonId = addonId.orEmpty(),
            addonLogo = addonLogo,
            filename = filename,
            videoSize = videoSize,
            bingeGroup = bingeGroup,
            streamType = streamType,
            badges = badges.orEmpty(),
        )
    }

    /**
     * media_key and url are always written; each other element is written only when it differs
     * from the fallback deserialize would use or when shouldEncodeElementDefault says the format
     * encodes defaults, so the object from the example above writes back only its two required
     * keys when defaults are not encoded.
     */
    override fun serialize(encoder: Encoder, value: PartyStream) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.mediaKey)
            encodeStringElement(descriptor, 1, value.url)
            // The check is equality with an empty map, so any map with at least one entry is
            // written, while an empty one is dropped and reads back as empty.
            if (shouldEncodeElementDefault(descriptor, 2) || value.headers != emptyMap<String, String>()) {
                encodeSerializableElement(descriptor, 2, PartyStream.childSerializers[2].value as KSerializer<Map<String, String>>, value.headers)
            }
            if (shouldEncodeElementDefault(descriptor, 3) || value.responseHeaders != emptyMap<String, String>()) {
                encodeSerializableElement(descriptor, 3, PartyStream.childSerializers[3].value as KSerializer<Map<String, String>>, value.responseHeaders)
            }
            if (shouldEncodeElementDefault(descriptor, 4) || value.name != null) {
                encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.name)
            }
            if (shouldEncodeElementDefault(descriptor, 5) || value.description != null) {
                encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.description)
            }
            // An empty addon string is omitted, matching the orEmpty fallback on read, so an empty
            // value and a missing key come back the same.
            if (shouldEncodeElementDefault(descriptor, 6) || value.addonName != "") {
                encodeStringElement(descriptor, 6, value.addonName)
            }
            if (shouldEncodeElementDefault(descriptor, 7) || value.addonId != "") {
                encodeStringElement(descriptor, 7, value.addonId)
            }
            if (shouldEncodeElementDefault(descriptor, 8) || value.addonLogo != null) {
                encodeNullableSerializableElement(descriptor, 8, String.serializer(), value.addonLogo)
            }
            if (shouldEncodeElementDefault(descriptor, 9) || value.filename != null) {
                encodeNullableSerializableElement(descriptor, 9, String.serializer(), value.filename)
            }
            if (shouldEncodeElementDefault(descriptor, 10) || value.videoSize != null) {
                encodeNullableSerializableElement(descriptor, 10, Long.serializer(), value.videoSize)
            }
            if (shouldEncodeElementDefault(descriptor, 11) || value.bingeGroup != null) {
                encodeNullableSerializableElement(descriptor, 11, String.serializer(), value.bingeGroup)
            }
            if (shouldEncodeElementDefault(descriptor, 12) || value.streamType != null) {
                encodeNullableSerializableElement(descriptor, 12, String.serializer(), value.streamType)
            }
            // badges follows the header maps' rule: an empty list is left out and is restored as
            // empty when read.
            if (shouldEncodeElementDefault(descriptor, 13) || value.badges != emptyList<String>()) {
                encodeSerializableElement(descriptor, 13, PartyStream.childSerializers[13].value as KSerializer<List<String>>, value.badges)
            }
        }
    }
}
