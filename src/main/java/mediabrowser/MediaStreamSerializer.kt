/*
 * Converts MediaStream to and from a structure of ten optional keys, from "Type" through
 * "DeliveryUrl". Decoding starts every local at null, or false for "IsExternal", and overwrites
 * one per key reported, so absent keys keep those values and key order in the input does not
 * matter. Encoding mirrors those start values: a key is skipped when its value equals them unless
 * the encoder requests defaults. Descriptor indices, childSerializers entries, decode branches and
 * encode blocks must stay aligned index by index.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)

package mediabrowser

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
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/** Serializer for [MediaStream]; every element is optional and null/false values are only written when defaults are encoded. */
public object MediaStreamSerializer : GeneratedSerializer<MediaStream> {
    /**
     * Ten elements; index N here is the N used in every decode branch and encode call below.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.sysalin.tv.data.mediaserver.mediabrowser.MediaStream", this, 10).apply {
            // Every element passes true, so no key is required, unlike the "Id" key in
            // UserInfoSerializer.
            addElement("Type", true)
            addElement("Index", true)
            addElement("Codec", true)
            addElement("Language", true)
            addElement("DisplayTitle", true)
            addElement("Width", true)
            addElement("Height", true)
            addElement("IsExternal", true)
            addElement("DeliveryMethod", true)
            addElement("DeliveryUrl", true)
        }

    /**
     * Same order as the descriptor; only index 7 uses a non-nullable serializer, matching its
     * Boolean property.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val string = String.serializer()
        val int = Int.serializer()
        return arrayOf(
            string.nullable, int.nullable, string.nullable, string.nullable, string.nullable,
            int.nullable, int.nullable, Boolean.serializer(), string.nullable, string.nullable,
        )
    }

    override fun deserialize(decoder: Decoder): MediaStream {
        val cursor = decoder.beginStructure(descriptor)
        var type: String? = null
        var index: Int? = null
        var codec: String? = null
        var language: String? = null
        var title: String? = null
        var width: Int? = null
        var height: Int? = null
        // Starts false rather than null because this property is a non-null Boolean.
        var isExternal = false
        var deliveryMethod: String? = null
        var deliveryUrl: String? = null
        // Each key the decoder reports selects one branch; DECODE_DONE ends the loop after the
        // last key.
        loop@ while (true) {
            when (val i = cursor.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> type = cursor.decodeNullableSerializableElement(descriptor, 0, String.serializer(), type)
                1 -> index = cursor.decodeNullableSerializableElement(descriptor, 1, Int.serializer(), index)
                2 -> codec = cursor.decodeNullableSerializableElement(descriptor, 2, String.serializer(), codec)
                3 -> language = cursor.decodeNullableSerializableElement(descriptor, 3, String.serializer(), language)
                4 -> title = cursor.decodeNullableSerializableElement(descriptor, 4, String.serializer(), title)
                5 -> width = cursor.decodeNullableSerializableElement(descriptor, 5, Int.serializer(), width)
                6 -> height = cursor.decodeNullableSerializableElement(descriptor, 6, Int.serializer(), height)
                // Read with decodeBooleanElement, which yields a plain Boolean; this element has
                // no nullable form.
                7 -> isExternal = cursor.decodeBooleanElement(descriptor, 7)
                8 -> deliveryMethod =
                    cursor.decodeNullableSerializableElement(descriptor, 8, String.serializer(), deliveryMethod)
                9 -> deliveryUrl =
                    cursor.decodeNullableSerializableElement(descriptor, 9, String.serializer(), deliveryUrl)
                else -> throw UnknownFieldException(i)
            }
        }
        // Closes the structure once DECODE_DONE is seen, before building the result.
        cursor.endStructure(descriptor)
        // Arguments are positional, so their order must match MediaStream's constructor; title
        // carries the "DisplayTitle" element at index 4, which serialize reads back as
        // displayTitle.
        return MediaStream(
            type, index, codec, language, title, width, height, isExternal, deliveryMethod, deliveryUrl,
        )
    }

    /**
     * Each element is written when the encoder requests defaults or its value differs from the
     * decode start value; e.g. with defaults off, a stream with only codec set encodes just
     * "Codec".
     */
    override fun serialize(encoder: Encoder, value: MediaStream) = encoder.encodeStructure(descriptor) {
        if (shouldEncodeElementDefault(descriptor, 0) || value.type != null) {
            encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.type)
        }
        if (shouldEncodeElementDefault(descriptor, 1) || value.index != null) {
            encodeNullableSerializableElement(descriptor, 1, Int.serializer(), value.index)
        }
        if (shouldEncodeElementDefault(descriptor, 2) || value.codec != null) {
            encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.codec)
        }
        if (shouldEncodeElementDefault(descriptor, 3) || value.language != null) {
            encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.language)
        }
        if (shouldEncodeElementDefault(descriptor, 4) || value.displayTitle != null) {
            encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.displayTitle)
        }
        if (shouldEncodeElementDefault(descriptor, 5) || value.width != null) {
            encodeNullableSerializableElement(descriptor, 5, Int.serializer(), value.width)
        }
        if (shouldEncodeElementDefault(descriptor, 6) || value.height != null) {
            encodeNullableSerializableElement(descriptor, 6, Int.serializer(), value.height)
        }
        // For the Boolean the start value is false, so with defaults off only true is written.
        if (shouldEncodeElementDefault(descriptor, 7) || value.isExternal != false) {
            encodeBooleanElement(descriptor, 7, value.isExternal)
        }
        if (shouldEncodeElementDefault(descriptor, 8) || value.deliveryMethod != null) {
            encodeNullableSerializableElement(descriptor, 8, String.serializer(), value.deliveryMethod)
        }
        if (shouldEncodeElementDefault(descriptor, 9) || value.deliveryUrl != null) {
            encodeNullableSerializableElement(descriptor, 9, String.serializer(), value.deliveryUrl)
        }
    }
}
