/*
 * Converts a SimklDetailDto to and from a structured format with two optional, nullable lists of
 * SimklRelatedItemDto, keyed similar and users_recommendations. The element serializers come from
 * SimklDetailDto.childSerializers, read through .value and cast to KSerializer<Any>, so decoding
 * and encoding share the same list serializers. Decoding loops over the keys present, sets one
 * mask bit per key, and passes both lists plus the mask to the constructor. Encoding leaves out a
 * null list unless the format encodes defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.core

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object SimklDetailDtoSerializer : GeneratedSerializer<SimklDetailDto> {
    private val pluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.sysalin.tv.data.simkl.SimklDetailDto",
        this,
        2,
    ).apply {
        // Indexes 0 and 1 here must stay in step with entries 0 and 1 of
        // SimklDetailDto.childSerializers and with the when branches below.
        addElement(name = "similar", isOptional = true)
        addElement(name = "users_recommendations", isOptional = true)
    }

    override val descriptor: SerialDescriptor
        get() = pluginGeneratedSerialDescriptor

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            (SimklDetailDto.childSerializers[0].value as KSerializer<Any>).nullable,
            (SimklDetailDto.childSerializers[1].value as KSerializer<Any>).nullable
        )
    }

    override fun deserialize(decoder: Decoder): SimklDetailDto {
        val pluginGeneratedSerialDecoder = decoder.beginStructure(pluginGeneratedSerialDescriptor)
        var localSimilar: MutableList<SimklRelatedItemDto?>? = null
        var localUsersRecommendations: MutableList<SimklRelatedItemDto?>? = null
        var localBitMask = 0
        var localIndex: Int
        // Fetched once before the loop so that each branch reuses the same array.
        val c = SimklDetailDto.childSerializers
        var isRead = true
        while (isRead) {
            localIndex = pluginGeneratedSerialDecoder.decodeElementIndex(pluginGeneratedSerialDescriptor)
            when (localIndex) {
                -1 -> isRead = false
                0 -> {
                    // The decoder receives any list already read for this key as previousValue,
                    // and its untyped result is cast back to a nullable mutable list.
                    localSimilar = pluginGeneratedSerialDecoder.decodeNullableSerializableElement(
                        descriptor = pluginGeneratedSerialDescriptor,
                        index = 0,
                        deserializer = c[0].value as KSerializer<Any>,
                        previousValue = localSimilar
                    ) as MutableList<SimklRelatedItemDto?>?
                    localBitMask = localBitMask or 1
                }
                // Bit 2 records users_recommendations. For example, input with only
                // users_recommendations gives mask 2 and a null similar, and input with both keys
                // gives mask 3.
                1 -> {
                    localUsersRecommendations = pluginGeneratedSerialDecoder.decodeNullableSerializableElement(
                        descriptor = pluginGeneratedSerialDescriptor,
                        index = 1,
                        deserializer = c[1].value as KSerializer<Any>,
                        previousValue = localUsersRecommendations
                    ) as MutableList<SimklRelatedItemDto?>?
                    localBitMask = localBitMask or 2
                }
                else -> throw UnknownFieldException(localIndex)
            }
        }
        pluginGeneratedSerialDecoder.endStructure(pluginGeneratedSerialDescriptor)
        // The arguments go as similar, mask, usersRecommendations, and this order must match the
        // SimklDetailDto constructor being called.
        return SimklDetailDto(localSimilar, localBitMask, localUsersRecommendations)
    }

    override fun serialize(encoder: Encoder, value: SimklDetailDto) {
        val pluginGeneratedSerialEncoder = encoder.beginStructure(pluginGeneratedSerialDescriptor)
        // This is the same serializer array that decoding uses, so both directions agree on the
        // element types.
        val c = SimklDetailDto.childSerializers
        // A null list is left out of the output unless the format encodes defaults, and decoding
        // restores null because the key is absent.
        if ((pluginGeneratedSerialEncoder.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 0) || value.similar != null)) {
            pluginGeneratedSerialEncoder.encodeNullableSerializableElement(
                pluginGeneratedSerialDescriptor,
                0,
                c[0].value as KSerializer<Any>,
                value.similar
            )
        }
        if ((pluginGeneratedSerialEncoder.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 1) || value.usersRecommendations != null)) {
            pluginGeneratedSerialEncoder.encodeNullableSerializableElement(
                pluginGeneratedSerialDescriptor,
                1,
                c[1].value as KSerializer<Any>,
                value.usersRecommendations
            )
        }
        pluginGeneratedSerialEncoder.endStructure(pluginGeneratedSerialDescriptor)
    }
}
