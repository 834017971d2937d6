/*
 * Converts UserInfo to and from a structure with a required "Id" and an optional "Name". Decoding
 * records each key it sees in a bit mask and, after closing the structure, throws a missing-field
 * error when the "Id" bit is unset. Encoding always writes "Id" and writes "Name" only when it is
 * non-null or the encoder requests defaults.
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
import kotlinx.serialization.internal.throwMissingFieldException

/** Serializer for [UserInfo]; "Id" is required, "Name" is optional. */
public object UserInfoSerializer : GeneratedSerializer<UserInfo> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.sysalin.tv.data.mediaserver.mediabrowser.UserInfo", this, 2).apply {
            // The false argument makes "Id" required; deserialize enforces it through the seen
            // mask.
            addElement("Id", false)
            addElement("Name", true)
        }

    /**
     * The Id serializer is non-nullable, matching decodeStringElement in deserialize.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val string = String.serializer()
        return arrayOf(string, string.nullable)
    }

    override fun deserialize(decoder: Decoder): UserInfo {
        val cursor = decoder.beginStructure(descriptor)
        var id: String? = null
        var name: String? = null
        // Bit 1 records "Id" and bit 2 "Name"; e.g. input holding only "Name" leaves seen = 2.
        var seen = 0
        loop@ while (true) {
            when (val i = cursor.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    id = cursor.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    name = cursor.decodeNullableSerializableElement(descriptor, 1, String.serializer(), name)
                    seen = seen or 2
                }
                else -> throw UnknownFieldException(i)
            }
        }
        cursor.endStructure(descriptor)
        // "Id" must have been present in the input
        if ((seen and 1) == 0) {
            // Passes the mask and the required-bits value 1 so the library can name the absent
            // element; for seen = 2, 2 and 1 is 0, so this throws.
            throwMissingFieldException(seen, 1, descriptor)
        }
        // The non-null assertion holds because bit 1 is set only right after id is assigned.
        return UserInfo(id!!, name)
    }

    override fun serialize(encoder: Encoder, value: UserInfo) = encoder.encodeStructure(descriptor) {
        // Id has no default, so it is written with no default check.
        encodeStringElement(descriptor, 0, value.id)
        if (shouldEncodeElementDefault(descriptor, 1) || value.name != null) {
            encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.name)
        }
    }
}
