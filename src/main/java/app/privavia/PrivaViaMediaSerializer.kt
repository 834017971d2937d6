/*
 * Converts PrivaViaMedia to and from kotlinx.serialization's structured form by hand, over six
 * elements indexed 0 to 5 in the order ids, title, year, poster, backdrop, runtimeMinutes. The
 * descriptor fixes those indices, and childSerializers, deserialize and serialize all use the same
 * ones, so the four must change together. Decoding records which elements appeared as bits of a
 * mask and passes it with the values to PrivaViaMedia's constructor. Encoding always writes ids
 * and writes the nullable elements only when they are set or the format asks for defaults.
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
object PrivaViaMediaSerializer : GeneratedSerializer<PrivaViaMedia> {
    /**
     * Only ids is added as non-optional, and the other five are marked optional, so input may
     * leave them out; the element count 6 must equal the number of addElement calls.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.sysalin.tv.data.privavia.PrivaViaMedia", this, 6).apply {
            addElement("ids", false)
            addElement("title", true)
            addElement("year", true)
            addElement("poster", true)
            addElement("backdrop", true)
            addElement("runtimeMinutes", true)
        }

    /**
     * Array position equals element index: ids at 0 uses PrivaViaIdsSerializer, and indices 1 to 5
     * are nullable String or Int serializers.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            PrivaViaIdsSerializer,
            String.serializer().nullable,
            Int.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            Int.serializer().nullable
        )

    override fun deserialize(decoder: Decoder): PrivaViaMedia =
        decoder.beginStructure(descriptor).let { dec ->
            var ids: PrivaViaIds? = null
            var title: String? = null
            var year: Int? = null
            var poster: String? = null
            var backdrop: String? = null
            var runtime: Int? = null
            // Bit mask of the elements that were present in the input
            var mask = 0
            // Reads elements in whatever order the input gives until decodeElementIndex returns -1
            // for done, and each index sets its own bit. For example, input holding only ids and
            // year leaves mask 0x01 or 0x04 = 0x05, and an index outside 0 to 5 throws
            // UnknownFieldException.
            loop@ while (true) when (val idx = dec.decodeElementIndex(descriptor)) {
                -1 -> break@loop
                0 -> {
                    // The current value is passed as the previous value, and a repeated key
                    // overwrites the variable; the bit is set even when a nullable element decodes
                    // to null.
                    ids = dec.decodeSerializableElement(descriptor, 0, PrivaViaIdsSerializer, ids)
                    mask = mask or 0x01
                }
                1 -> {
                    title = dec.decodeNullableSerializableElement(descriptor, 1, String.serializer(), title)
                    mask = mask or 0x02
                }
                2 -> {
                    year = dec.decodeNullableSerializableElement(descriptor, 2, Int.serializer(), year)
                    mask = mask or 0x04
                }
                3 -> {
                    poster = dec.decodeNullableSerializableElement(descriptor, 3, String.serializer(), poster)
                    mask = mask or 0x08
                }
                4 -> {
                    backdrop = dec.decodeNullableSerializableElement(descriptor, 4, String.serializer(), backdrop)
                    mask = mask or 0x10
                }
                5 -> {
                    runtime = dec.decodeNullableSerializableElement(descriptor, 5, Int.serializer(), runtime)
                    mask = mask or 0x20
                }
                else -> throw UnknownFieldException(idx)
            }
            dec.endStructure(descriptor)
            // Absent elements reach the constructor as null with their bit clear, so a missing
            // element and one given as an explicit null arrive with different masks.
            PrivaViaMedia(mask, ids, title, year, poster, backdrop, runtime)
        }

    /**
     * Writes ids unconditionally, then skips each later element that is null unless
     * shouldEncodeElementDefault returns true. With defaults off, a media with only a title set
     * encodes as ids plus title.
     */
    override fun serialize(encoder: Encoder, value: PrivaViaMedia) {
        encoder.beginStructure(descriptor).let { enc ->
            enc.encodeSerializableElement(descriptor, 0, PrivaViaIdsSerializer, value.ids)
            if (enc.shouldEncodeElementDefault(descriptor, 1) || value.title != null) enc.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.title)
            if (enc.shouldEncodeElementDefault(descriptor, 2) || value.year != null) enc.encodeNullableSerializableElement(descriptor, 2, Int.serializer(), value.year)
            if (enc.shouldEncodeElementDefault(descriptor, 3) || value.poster != null) enc.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.poster)
            if (enc.shouldEncodeElementDefault(descriptor, 4) || value.backdrop != null) enc.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.backdrop)
            if (enc.shouldEncodeElementDefault(descriptor, 5) || value.runtimeMinutes != null) {
                enc.encodeNullableSerializableElement(descriptor, 5, Int.serializer(), value.runtimeMinutes)
            }
            enc.endStructure(descriptor)
        }
    }
}
