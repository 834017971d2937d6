/*
 * A hand-written kotlinx.serialization serializer for PrivaViaDynamicList with five elements in
 * fixed index order: id, name, description, mediaType and updatedAt. The descriptor,
 * childSerializers, deserialize and serialize must all agree on that order, because decoding and
 * encoding address elements by index. mediaType's serializer comes from slot 3 of
 * PrivaViaDynamicList.childSerializers. Reading fills local variables and a presence bitmask
 * before building the object. Writing always emits id and name, and emits the three nullable
 * fields only when they are non-null or the format asks for defaults. The file-level suppressions
 * permit calls to kotlinx internals such as throwMissingFieldException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.privavia

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
object PrivaViaDynamicListSerializer : GeneratedSerializer<PrivaViaDynamicList> {
    override val descriptor: SerialDescriptor = run {
        // The serial name does not follow this file's package, and formats that record a type name
        // will see this string.
        buildClassSerialDescriptor("com.sysalin.tv.data.privavia.PrivaViaDynamicList") {
            element("id", Long.serializer().descriptor)
            element("name", String.serializer().descriptor)
            // isOptional lets the three trailing fields be absent from the input. Only id and name
            // are required, which matches the check in deserialize.
            element("description", String.serializer().nullable.descriptor, isOptional = true)
            // mediaType uses the serializer at index 3 of PrivaViaDynamicList.childSerializers,
            // made nullable.
            element(
                "mediaType",
                (PrivaViaDynamicList.childSerializers[3].value as KSerializer<PrivaViaItemType>).nullable.descriptor,
                isOptional = true
            )
            element("updatedAt", String.serializer().nullable.descriptor, isOptional = true)
        }
    }

    /**
     * Must keep the same order and nullability as the descriptor, and index 3 must remain the
     * nullable mediaType serializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val kSerializerArr = PrivaViaDynamicList.childSerializers
        return arrayOf(
            Long.serializer(),
            String.serializer(),
            String.serializer().nullable,
            (kSerializerArr[3].value as KSerializer<PrivaViaItemType>).nullable,
            String.serializer().nullable
        )
    }

    override fun deserialize(decoder: Decoder): PrivaViaDynamicList {
        val kSerializerArr = PrivaViaDynamicList.childSerializers
        val composite = decoder.beginStructure(descriptor)
        // Bit per element that was present in the input.
        var seen = 0
        // The 0 here is only a placeholder. The required-field check below rejects any input in
        // which id was never read.
        var id = 0L
        var name: String? = null
        var description: String? = null
        var mediaType: PrivaViaItemType? = null
        var updatedAt: String? = null
        var decodeElement = true
        // Loops until the decoder reports DECODE_DONE. Elements may arrive in any order, and each
        // sets its own bit; for example, name followed by id leaves seen = 3.
        while (decodeElement) {
            // Any index outside 0..4 throws UnknownFieldException.
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> decodeElement = false
                0 -> {
                    id = composite.decodeLongElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    name = composite.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    // The current value is passed as the previous value, which the decoder may use
                    // if the element appears more than once.
                    description = composite.decodeNullableSerializableElement(descriptor, 2, String.serializer(), description)
                    seen = seen or 4
                }
                3 -> {
                    mediaType = composite.decodeNullableSerializableElement(
                        descriptor,
                        3,
                        kSerializerArr[3].value as KSerializer<PrivaViaItemType>,
                        mediaType
                    )
                    seen = seen or 8
                }
                4 -> {
                    updatedAt = composite.decodeNullableSerializableElement(descriptor, 4, String.serializer(), updatedAt)
                    seen = seen or 0x10
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // "id" and "name" are required.
        if ((seen and 3) != 3) {
            // For example, input with only name gives seen = 2, and 2 and 3 is 2, not 3, so id is
            // reported as missing.
            throwMissingFieldException(seen, 3, descriptor)
        }
        // name!! cannot fail at this point, because bit 2 of seen is set only after name was
        // assigned a decoded non-null string.
        return PrivaViaDynamicList(id, name!!, description, mediaType, updatedAt)
    }

    override fun serialize(encoder: Encoder, value: PrivaViaDynamicList) {
        val kSerializerArr = PrivaViaDynamicList.childSerializers
        val composite = encoder.beginStructure(descriptor)
        composite.encodeLongElement(descriptor, 0, value.id)
        composite.encodeStringElement(descriptor, 1, value.name)
        // A null optional field is left out unless the encoder asks for defaults, while a non-null
        // one is always written. For example, a null description with mediaType set encodes id,
        // name and mediaType only.
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.description != null) {
            composite.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.description)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.mediaType != null) {
            composite.encodeNullableSerializableElement(
                descriptor,
                3,
                kSerializerArr[3].value as KSerializer<PrivaViaItemType>,
                value.mediaType
            )
        }
        if (composite.shouldEncodeElementDefault(descriptor, 4) || value.updatedAt != null) {
            composite.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.updatedAt)
        }
        composite.endStructure(descriptor)
    }
}
