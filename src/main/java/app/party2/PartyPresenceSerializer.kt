/*
 * Reads and writes PartyPresence against a four-element descriptor, handling status through the
 * lazily created serializer at PartyPresence.lazySerializers index 1. Decoding marks each element
 * it reads as a bit in status and fails unless member_id was read. It fills an absent status with
 * Browsing, while absent media_key and behind_ms stay null, which is also their default. Encoding
 * always writes member_id and writes the other three only when they differ from their defaults or
 * the format asks for defaults.
 */
package app.party2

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
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object PartyPresenceSerializer : GeneratedSerializer<PartyPresence> {

    override val descriptor: SerialDescriptor

    /**
     * Entry i serves element i; the !! relies on index 1 of lazySerializers being non-null.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            String.serializer(),
            PartyPresence.lazySerializers[1]!!.value,
            String.serializer().nullable,
            Long.serializer().nullable,
        )

    override fun deserialize(decoder: Decoder): PartyPresence {
        val owner = descriptor
        val cursor = decoder.beginStructure(owner)
        val verdicts = PartyPresence.lazySerializers
        // Bits: 1 member_id, 2 status, 4 media_key, 8 behind_ms.
        var status = 0
        var alias: String? = null
        var stamp: PartyStatus? = null
        var nickname: String? = null
        var offset: Long? = null
        var active = true

        while (active) {
            val index = cursor.decodeElementIndex(owner)
            // -1 ends the loop, and an index above 3 throws UnknownFieldException.
            when (index) {
                -1 -> active = false
                0 -> {
                    alias = cursor.decodeStringElement(owner, 0)
                    status = status or 1
                }
                1 -> {
                    // The unchecked cast is needed because the lazy array is typed with a star
                    // projection.
                    stamp = cursor.decodeSerializableElement(
                        owner,
                        1,
                        verdicts[1]!!.value as KSerializer<PartyStatus>,
                        stamp
                    )
                    status = status or 2
                }
                2 -> {
                    nickname = cursor.decodeNullableSerializableElement(
                        owner,
                        2,
                        String.serializer(),
                        nickname
                    )
                    status = status or 4
                }
                3 -> {
                    offset = cursor.decodeNullableSerializableElement(
                        owner,
                        3,
                        Long.serializer(),
                        offset
                    )
                    status = status or 8
                }
                else -> throw UnknownFieldException(index)
            }
        }
        cursor.endStructure(owner)
        // member_id is required
        if ((status and 1) != 1) {
            // For example, input with only status and media_key gives status 6, and 6 and 1 is 0,
            // so this throws.
            throwMissingFieldException(status, 1, owner)
        }
        // alias!! cannot fail here, since bit 1 guarantees that member_id was decoded as a
        // non-null string.
        return PartyPresence(
            alias!!,
            if ((status and 2) == 0) PartyStatus.Browsing else stamp as PartyStatus,
            nickname,
            offset
        )
    }

    override fun serialize(encoder: Encoder, value: PartyPresence) {
        val owner = descriptor
        val cursor = encoder.beginStructure(owner)
        val verdicts = PartyPresence.lazySerializers
        val error = value
        cursor.encodeStringElement(owner, 0, error.memberId)
        // An identity comparison is enough for enum constants because each exists once; Browsing
        // is left out under default settings.
        if (cursor.shouldEncodeElementDefault(owner, 1) ||
            error.status !== PartyStatus.Browsing
        ) {
            cursor.encodeSerializableElement(
                owner,
                1,
                verdicts[1]!!.value as KSerializer<PartyStatus>,
                error.status
            )
        }
        // media_key and behind_ms are written only when non-null, unless defaults are requested.
        if (cursor.shouldEncodeElementDefault(owner, 2) || error.mediaKey != null) {
            cursor.encodeNullableSerializableElement(
                owner,
                2,
                String.serializer(),
                error.mediaKey
            )
        }
        if (cursor.shouldEncodeElementDefault(owner, 3) || error.behindMs != null) {
            cursor.encodeNullableSerializableElement(
                owner,
                3,
                Long.serializer(),
                error.behindMs
            )
        }
        cursor.endStructure(owner)
    }

    /**
     * Only member_id is marked non-optional, matching the single required bit checked in
     * deserialize.
     */
    init {
        val owner = PluginGeneratedSerialDescriptor("com.sysalin.tv.core.party.PartyPresence", this, 4)
        owner.addElement("member_id", false)
        owner.addElement("status", true)
        owner.addElement("media_key", true)
        owner.addElement("behind_ms", true)
        descriptor = owner
    }
}
