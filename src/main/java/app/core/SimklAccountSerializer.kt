/*
 * Converts a SimklAccount to and from a structured format that has a single optional, nullable
 * Long field named id. Decoding reads keys in a loop until the decoder signals the end, records in
 * a bit mask whether id was present, and passes the mask and the value to the SimklAccount
 * constructor. Encoding writes id only when it is non-null or when the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.core

import kotlinx.serialization.ExperimentalSerializationApi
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

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object SimklAccountSerializer : GeneratedSerializer<SimklAccount> {
    /**
     * There is one element, at index 0. Because it is optional, input may leave it out without
     * raising a missing-field error.
     */
    private val pluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.sysalin.tv.data.simkl.SimklAccount",
        this,
        1,
    ).apply {
        addElement(name = "id", isOptional = true)
    }

    override val descriptor: SerialDescriptor
        get() = pluginGeneratedSerialDescriptor

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(Long.serializer().nullable)
    }

    override fun deserialize(decoder: Decoder): SimklAccount {
        val pluginGeneratedSerialDecoder = decoder.beginStructure(pluginGeneratedSerialDescriptor)
        var localId: Long? = null
        var isRead = true
        var localBitMask = 0
        var localIndex: Int
        while (isRead) {
            // Returns the index of the next key present in the input; -1 means no keys remain, and
            // any index other than 0 is rejected.
            localIndex = pluginGeneratedSerialDecoder.decodeElementIndex(pluginGeneratedSerialDescriptor)
            when (localIndex) {
                -1 -> isRead = false
                0 -> {
                    localId = pluginGeneratedSerialDecoder.decodeNullableSerializableElement(
                        descriptor = pluginGeneratedSerialDescriptor,
                        index = 0,
                        deserializer = Long.serializer(),
                        previousValue = localId
                    )
                    // Marks id as present. For example, input with id 42 gives mask 1 and id 42,
                    // while empty input gives mask 0 and id null.
                    localBitMask = 1
                }
                else -> throw UnknownFieldException(localIndex)
            }
        }
        pluginGeneratedSerialDecoder.endStructure(pluginGeneratedSerialDescriptor)
        return SimklAccount(localBitMask, localId)
    }

    override fun serialize(encoder: Encoder, value: SimklAccount) {
        val pluginGeneratedSerialEncoder = encoder.beginStructure(pluginGeneratedSerialDescriptor)
        // A null id is skipped unless the format encodes defaults, so the omitted key decodes back
        // to null.
        if (pluginGeneratedSerialEncoder.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 0) || value.id != null) {
            pluginGeneratedSerialEncoder.encodeNullableSerializableElement(
                pluginGeneratedSerialDescriptor,
                0,
                Long.serializer(),
                value.id
            )
        }
        pluginGeneratedSerialEncoder.endStructure(pluginGeneratedSerialDescriptor)
    }
}
