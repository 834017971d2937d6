/*
 * Converts a SimklStoredAuthMetadata to and from a structured format with five optional elements:
 * a nullable username, a nullable accountId, a non-null Boolean hasFetchedUserSettings, a nullable
 * settingsActivityWatermark and a nullable nested SimklPinSession. Decoding reads the keys present
 * until the decoder signals the end, setting one mask bit per key (1, 2, 4, 8 and 0x10 in element
 * order), then passes the mask and all five values to the constructor. Encoding mirrors this by
 * leaving out a null field or a false flag unless the format encodes defaults, so absent keys
 * decode back to the same values.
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
internal object SimklStoredAuthMetadataSerializer : GeneratedSerializer<SimklStoredAuthMetadata> {
    /**
     * Element indexes 0 to 4 here are the same indexes used by childSerializers, the decode
     * branches, the mask bits and the encode calls, so adding or reordering an element means
     * changing all of them together.
     */
    private val pluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.sysalin.tv.data.simkl.SimklStoredAuthMetadata",
        this,
        5,
    ).apply {
        addElement(name = "username", isOptional = true)
        addElement(name = "accountId", isOptional = true)
        addElement(name = "hasFetchedUserSettings", isOptional = true)
        addElement(name = "settingsActivityWatermark", isOptional = true)
        addElement(name = "pinSession", isOptional = true)
    }

    override val descriptor: SerialDescriptor
        get() = pluginGeneratedSerialDescriptor

    /**
     * Entries follow the descriptor order, and hasFetchedUserSettings is the only entry that is
     * not nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer().nullable,
            Long.serializer().nullable,
            Boolean.serializer(),
            String.serializer().nullable,
            SimklPinSession.serializer().nullable
        )
    }

    /**
     * Keys may arrive in any order, since each branch is chosen by the index the decoder returns.
     */
    override fun deserialize(decoder: Decoder): SimklStoredAuthMetadata {
        val pluginGeneratedSerialDecoder = decoder.beginStructure(pluginGeneratedSerialDescriptor)
        var localBitMask = 0
        // Starts as false so that a stored record without the flag key decodes as not yet fetched.
        var localHasFetchedUserSettings = false
        var localUsername: String? = null
        var localAccountId: Long? = null
        var localSettingsActivityWatermark: String? = null
        var localPinSession: SimklPinSession? = null
        var isRead = true
        var localIndex: Int
        while (isRead) {
            // An index of -1 ends the loop, and any index outside 0 to 4 raises
            // UnknownFieldException.
            localIndex = pluginGeneratedSerialDecoder.decodeElementIndex(pluginGeneratedSerialDescriptor)
            when (localIndex) {
                -1 -> isRead = false
                0 -> {
                    localUsername = pluginGeneratedSerialDecoder.decodeNullableSerializableElement(
                        descriptor = pluginGeneratedSerialDescriptor,
                        index = 0,
                        deserializer = String.serializer(),
                        previousValue = localUsername
                    )
                    localBitMask = localBitMask or 1
                }
                1 -> {
                    localAccountId = pluginGeneratedSerialDecoder.decodeNullableSerializableElement(
                        descriptor = pluginGeneratedSerialDescriptor,
                        index = 1,
                        deserializer = Long.serializer(),
                        previousValue = localAccountId
                    )
                    localBitMask = localBitMask or 2
                }
                2 -> {
                    // Read as a primitive Boolean element rather than through a nullable
                    // serializer, because the field cannot be null.
                    localHasFetchedUserSettings =
                        pluginGeneratedSerialDecoder.decodeBooleanElement(pluginGeneratedSerialDescriptor, 2)
                    localBitMask = localBitMask or 4
                }
                3 -> {
                    localSettingsActivityWatermark = pluginGeneratedSerialDecoder.decodeNullableSerializableElement(
                        descriptor = pluginGeneratedSerialDescriptor,
                        index = 3,
                        deserializer = String.serializer(),
                        previousValue = localSettingsActivityWatermark
                    )
                    localBitMask = localBitMask or 8
                }
                4 -> {
                    // A nested structure that delegates to SimklPinSession.serializer(). A repeated
                    // key receives the prior session as previousValue.
                    localPinSession = pluginGeneratedSerialDecoder.decodeNullableSerializableElement(
                        descriptor = pluginGeneratedSerialDescriptor,
                        index = 4,
                        deserializer = SimklPinSession.serializer(),
                        previousValue = localPinSession
                    )
                    // For example, a record holding only username and pinSession gives mask 1 or
                    // 0x10, which is 0x11 (17), leaving accountId and the watermark null and the
                    // flag false.
                    localBitMask = localBitMask or 0x10
                }
                else -> throw UnknownFieldException(localIndex)
            }
        }
        // Called after the loop ends on -1 so that the decoder can finish the object.
        pluginGeneratedSerialDecoder.endStructure(pluginGeneratedSerialDescriptor)
        // The mask comes first, followed by the five fields in element order, and this order must
        // match the constructor.
        return SimklStoredAuthMetadata(
            localBitMask,
            localUsername,
            localAccountId,
            localHasFetchedUserSettings,
            localSettingsActivityWatermark,
            localPinSession
        )
    }

    override fun serialize(encoder: Encoder, value: SimklStoredAuthMetadata) {
        val pluginGeneratedSerialEncoder = encoder.beginStructure(pluginGeneratedSerialDescriptor)
        // Repeated for each element: a value equal to its absent state is skipped unless the
        // format encodes defaults.
        if (pluginGeneratedSerialEncoder.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 0) || value.username != null) {
            pluginGeneratedSerialEncoder.encodeNullableSerializableElement(
                pluginGeneratedSerialDescriptor,
                0,
                String.serializer(),
                value.username
            )
        }
        if (pluginGeneratedSerialEncoder.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 1) || value.accountId != null) {
            pluginGeneratedSerialEncoder.encodeNullableSerializableElement(
                pluginGeneratedSerialDescriptor,
                1,
                Long.serializer(),
                value.accountId
            )
        }
        // The flag is written only when it is true or when defaults are encoded; a false flag is
        // omitted, and decoding then supplies false.
        if (pluginGeneratedSerialEncoder.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 2) || value.hasFetchedUserSettings) {
            pluginGeneratedSerialEncoder.encodeBooleanElement(
                pluginGeneratedSerialDescriptor,
                2,
                value.hasFetchedUserSettings
            )
        }
        if (pluginGeneratedSerialEncoder.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 3) || value.settingsActivityWatermark != null) {
            pluginGeneratedSerialEncoder.encodeNullableSerializableElement(
                pluginGeneratedSerialDescriptor,
                3,
                String.serializer(),
                value.settingsActivityWatermark
            )
        }
        // When present, the pin session is written as a nested structure by
        // SimklPinSession.serializer().
        if (pluginGeneratedSerialEncoder.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 4) || value.pinSession != null) {
            pluginGeneratedSerialEncoder.encodeNullableSerializableElement(
                pluginGeneratedSerialDescriptor,
                4,
                SimklPinSession.serializer(),
                value.pinSession
            )
        }
        // Closes the structure opened above and must come after every element write.
        pluginGeneratedSerialEncoder.endStructure(pluginGeneratedSerialDescriptor)
    }
}
