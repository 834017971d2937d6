/*
 * Encodes and decodes PrivaViaLibraryList by hand against a six-element descriptor, with element
 * indices 0 to 5 shared by the descriptor, childSerializers, deserialize and serialize. Elements
 * id, name and private are required; description, mediaType and updatedAt are optional.
 * deserialize reads elements in whatever order the decoder yields them and records each one in a
 * bitmask that it passes to the class's seen-taking constructor. serialize always writes the three
 * required fields and writes each optional one only when it is non-null or the encoder asks for
 * defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.privavia

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@OptIn(InternalSerializationApi::class)
object PrivaViaLibraryListSerializer : GeneratedSerializer<PrivaViaLibraryList> {
    /**
     * Formats see the serial name as the type's identity, and the order of addElement calls fixes
     * each element's index.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.sysalin.tv.data.privavia.PrivaViaLibraryList", this, 6).apply {
            addElement("id", isOptional = false)
            addElement("name", isOptional = false)
            addElement("private", isOptional = false)
            addElement("description", isOptional = true)
            addElement("mediaType", isOptional = true)
            addElement("updatedAt", isOptional = true)
        }

    /**
     * Entries must follow the descriptor's index order; slot 4 takes its serializer from
     * PrivaViaLibraryList.serializers, the same one deserialize and serialize use.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        LongSerializer,
        StringSerializer,
        BooleanSerializer,
        StringSerializer.nullable,
        PrivaViaLibraryList.serializers[4].value.nullable,
        StringSerializer.nullable
    )

    override fun deserialize(decoder: Decoder): PrivaViaLibraryList {
        val d = decoder.beginStructure(descriptor)
        // These starting values stay in place for any element the input omits; whether an omission
        // is accepted is left to the seen-taking constructor.
        var id = 0L
        var name = ""
        var isPrivate = false
        var description: String? = null
        var mediaType: PrivaViaItemType? = null
        var updatedAt: String? = null
        // Bit n is set when element n is decoded, so input carrying only id, name and private
        // yields 0x1 or 0x2 or 0x4 = 0x7.
        var seen = 0
        while (true) {
            when (val i = d.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> { id = d.decodeLongElement(descriptor, 0); seen = seen or 0x1 }
                1 -> { name = d.decodeStringElement(descriptor, 1); seen = seen or 0x2 }
                2 -> { isPrivate = d.decodeBooleanElement(descriptor, 2); seen = seen or 0x4 }
                3 -> { description = d.decodeNullableSerializableElement(descriptor, 3, StringSerializer, description); seen = seen or 0x8 }
                4 -> { mediaType = d.decodeNullableSerializableElement(descriptor, 4, PrivaViaLibraryList.serializers[4].value, mediaType) as PrivaViaItemType?; seen = seen or 0x10 }
                5 -> { updatedAt = d.decodeNullableSerializableElement(descriptor, 5, StringSerializer, updatedAt); seen = seen or 0x20 }
                else -> throw UnknownFieldException(i)
            }
        }
        // endStructure is called only after decodeElementIndex has returned DECODE_DONE and the
        // loop has exited.
        d.endStructure(descriptor)
        // seen goes first, so the constructor receives the presence bitmask along with the decoded
        // values.
        return PrivaViaLibraryList(
            seen, id, name, isPrivate, description, mediaType, updatedAt, null
        )
    }

    override fun serialize(encoder: Encoder, value: PrivaViaLibraryList) {
        val e = encoder.beginStructure(descriptor)
        e.encodeLongElement(descriptor, 0, value.id)
        e.encodeStringElement(descriptor, 1, value.name)
        e.encodeBooleanElement(descriptor, 2, value.isPrivate)
        // A null optional field is skipped unless the encoder reports that defaults should be
        // written; for example, a null description with defaults off writes no description
        // element.
        if (e.shouldEncodeElementDefault(descriptor, 3) || value.description != null) {
            e.encodeNullableSerializableElement(descriptor, 3, StringSerializer, value.description)
        }
        if (e.shouldEncodeElementDefault(descriptor, 4) || value.mediaType != null) {
            e.encodeNullableSerializableElement(descriptor, 4, PrivaViaLibraryList.serializers[4].value, value.mediaType)
        }
        if (e.shouldEncodeElementDefault(descriptor, 5) || value.updatedAt != null) {
            e.encodeNullableSerializableElement(descriptor, 5, StringSerializer, value.updatedAt)
        }
        e.endStructure(descriptor)
    }
}
