/*
 * Reads and writes PartySnapshot against a six-element descriptor in which every element is
 * optional, so decoding never reports a missing field. The members element goes through the lazily
 * created serializer at PartySnapshot.lazySerializers index 1, and party goes through
 * PartyInfoSerializer; the rest are nullable strings, a nullable long and a nullable boolean.
 * Decoding marks the elements it reads as bits in status and uses only bit 2, to put an empty list
 * in place of absent members, while other absent elements stay null. Encoding skips any element
 * equal to that fallback unless the format asks for defaults.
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

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object PartySnapshotSerializer : GeneratedSerializer<PartySnapshot> {
    override val descriptor: SerialDescriptor

    /**
     * Entries are positional: entry i serves element i (party, members, member_id, server_time_ms,
     * error, ok), matching the indices used in both methods.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val providers = PartySnapshot.lazySerializers
        return arrayOf<KSerializer<*>>(
            PartyInfoSerializer.nullable,
            providers[1]!!.value as KSerializer<*>,
            String.serializer().nullable,
            Long.serializer().nullable,
            String.serializer().nullable,
            Boolean.serializer().nullable
        )
    }

    override fun deserialize(decoder: Decoder): PartySnapshot {
        val owner = descriptor
        val cursor = decoder.beginStructure(owner)
        val providers = PartySnapshot.lazySerializers
        // Bits: 1 party, 2 members, 4 member_id, 8 server_time_ms, 16 error, 32 ok; only bit 2 is
        // read after the loop.
        var status = 0
        var alias: PartyInfo? = null
        var stamp: Any? = null
        var nickname: String? = null
        var offset: Long? = null
        var error: String? = null
        var headers: Boolean? = null
        var active = true
        while (active) {
            // -1 ends the loop, and indices above 5 throw UnknownFieldException.
            val index = cursor.decodeElementIndex(owner)
            when (index) {
                -1 -> {
                    active = false
                }

                0 -> {
                    alias = cursor.decodeNullableSerializableElement(
                        owner,
                        0,
                        PartyInfoSerializer,
                        alias
                    )
                    status = status or 1
                }

                1 -> {
                    // members is decoded as Any through an unchecked cast, because the lazy
                    // serializer array is typed with a star projection; stamp, null at first, is
                    // passed as the previous value.
                    stamp = cursor.decodeSerializableElement(
                        owner,
                        1,
                        providers[1]!!.value as KSerializer<Any>,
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

                4 -> {
                    error = cursor.decodeNullableSerializableElement(
                        owner,
                        4,
                        String.serializer(),
                        error
                    )
                    status = status or 16
                }

                5 -> {
                    headers = cursor.decodeNullableSerializableElement(
                        owner,
                        5,
                        Boolean.serializer(),
                        headers
                    )
                    status = status or 32
                }

                else -> throw UnknownFieldException(index)
            }
        }
        cursor.endStructure(owner)
        // Absent members fall back to an empty list
        val members = if ((status and 2) == 0) emptyList() else stamp as List<Nothing>
        return PartySnapshot(
            alias,
            members,
            nickname,
            offset,
            error,
            headers
        )
    }

    override fun serialize(encoder: Encoder, value: PartySnapshot) {
        val owner = descriptor
        val cursor = encoder.beginStructure(owner)
        val providers = PartySnapshot.lazySerializers
        val snapshot = value
        // party is written only when non-null, unless defaults are requested.
        if (cursor.shouldEncodeElementDefault(owner, 0) || snapshot.party != null) {
            cursor.encodeNullableSerializableElement(
                owner,
                0,
                PartyInfoSerializer,
                snapshot.party
            )
        }
        // This is a list equality check, so any empty list is skipped, not only the emptyList()
        // instance, while a one-member list is always written.
        if (cursor.shouldEncodeElementDefault(owner, 1) || snapshot.members != emptyList<Any>()) {
            cursor.encodeSerializableElement(
                owner,
                1,
                providers[1]!!.value as KSerializer<Any>,
                snapshot.members
            )
        }
        if (cursor.shouldEncodeElementDefault(owner, 2) || snapshot.memberId != null) {
            cursor.encodeNullableSerializableElement(
                owner,
                2,
                String.serializer(),
                snapshot.memberId
            )
        }
        if (cursor.shouldEncodeElementDefault(owner, 3) || snapshot.serverTimeMs != null) {
            cursor.encodeNullableSerializableElement(
                owner,
                3,
                Long.serializer(),
                snapshot.serverTimeMs
            )
        }
        // error follows the same rule and is present only when non-null.
        if (cursor.shouldEncodeElementDefault(owner, 4) || snapshot.error != null) {
            cursor.encodeNullableSerializableElement(
                owner,
                4,
                String.serializer(),
                snapshot.error
            )
        }
        // ok is written for both true and false; only null counts as the default.
        if (cursor.shouldEncodeElementDefault(owner, 5) || snapshot.ok != null) {
            cursor.encodeNullableSerializableElement(
                owner,
                5,
                Boolean.serializer(),
                snapshot.ok
            )
        }
        cursor.endStructure(owner)
    }

    /**
     * Every flag is true, so the descriptor lists no required elements; the names here are the
     * keys, in the order of the index branches above.
     */
    init {
        val descriptor =
            PluginGeneratedSerialDescriptor("com.sysalin.tv.core.party.PartySnapshot", this, 6)
        descriptor.addElement("party", true)
        descriptor.addElement("members", true)
        descriptor.addElement("member_id", true)
        descriptor.addElement("server_time_ms", true)
        descriptor.addElement("error", true)
        descriptor.addElement("ok", true)
        this.descriptor = descriptor
    }
}
