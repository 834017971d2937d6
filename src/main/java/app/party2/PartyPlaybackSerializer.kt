/*
 * Reads and writes PartyPlayback field by field against an eight-element descriptor whose indices
 * 0 to 7 follow the constructor order and the childSerializers array. Decoding records each
 * element it reads as one bit in status. It then uses those bits to reject input that lacks a
 * required element and to pick constructor defaults for optional elements that are absent.
 * Encoding leaves out optional elements that hold their default value unless the format asks for
 * defaults to be written. The descriptor is built in init, so its names and optional flags must
 * stay in step with the index branches in both methods.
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
object PartyPlaybackSerializer : GeneratedSerializer<PartyPlayback> {

    override val descriptor: SerialDescriptor

    /**
     * Entries are positional: entry i is the serializer for element i, so reordering here without
     * the descriptor breaks the pairing.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            Long.serializer(),
            String.serializer().nullable,
            Boolean.serializer(),
            Long.serializer(),
            Float.serializer(),
            Long.serializer(),
            String.serializer().nullable,
            Boolean.serializer(),
        )

    override fun deserialize(decoder: Decoder): PartyPlayback {
        val owner = descriptor
        val cursor = decoder.beginStructure(owner)
        // Bit n is set once element n has been read; for example seq sets 1, rate sets 16 and
        // waiting sets 128.
        var status = 0
        var seq = 0L
        var memberId: String? = null
        var paused = false
        var positionMs = 0L
        var rate = 0f
        var at = 0L
        var mediaKey: String? = null
        var waiting = false
        var active = true

        while (active) {
            // -1 means no more elements, and any index outside 0 to 7 is rejected as an unknown
            // field.
            val index = cursor.decodeElementIndex(owner)
            when (index) {
                -1 -> active = false
                0 -> {
                    seq = cursor.decodeLongElement(owner, 0)
                    status = status or 1
                }
                1 -> {
                    // A repeated key is decoded again and the later value is kept.
                    memberId = cursor.decodeNullableSerializableElement(
                        owner,
                        1,
                        String.serializer(),
                        memberId
                    )
                    status = status or 2
                }
                2 -> {
                    paused = cursor.decodeBooleanElement(owner, 2)
                    status = status or 4
                }
                3 -> {
                    positionMs = cursor.decodeLongElement(owner, 3)
                    status = status or 8
                }
                4 -> {
                    rate = cursor.decodeFloatElement(owner, 4)
                    status = status or 16
                }
                5 -> {
                    at = cursor.decodeLongElement(owner, 5)
                    status = status or 32
                }
                6 -> {
                    mediaKey = cursor.decodeNullableSerializableElement(
                        owner,
                        6,
                        String.serializer(),
                        mediaKey
                    )
                    status = status or 64
                }
                7 -> {
                    waiting = cursor.decodeBooleanElement(owner, 7)
                    status = status or 128
                }
                else -> throw UnknownFieldException(index)
            }
        }
        cursor.endStructure(owner)
        // seq, paused, position_ms and at are required
        if ((status and 0x2d) != 0x2d) {
            // Example: input lacking position_ms has at most bits 0xf7, and 0xf7 and 0x2d is 0x25,
            // not 0x2d, so this throws with both masks for the error message.
            throwMissingFieldException(status, 0x2d, owner)
        }
        // Absent optional elements take the declared defaults
        return PartyPlayback(
            seq,
            if ((status and 0x02) == 0) null else memberId,
            paused,
            positionMs,
            if ((status and 0x10) == 0) 1f else rate,
            at,
            if ((status and 0x40) == 0) null else mediaKey,
            (status and 0x80) != 0 && waiting,
        )
    }

    /**
     * Required elements are always written; each optional one is written only when it differs from
     * its constructor default or shouldEncodeElementDefault returns true for it.
     */
    override fun serialize(encoder: Encoder, value: PartyPlayback) {
        val owner = descriptor
        val cursor = encoder.beginStructure(owner)
        cursor.encodeLongElement(owner, 0, value.seq)
        if (cursor.shouldEncodeElementDefault(owner, 1) || value.memberId != null) {
            cursor.encodeNullableSerializableElement(
                owner,
                1,
                String.serializer(),
                value.memberId
            )
        }
        cursor.encodeBooleanElement(owner, 2, value.paused)
        cursor.encodeLongElement(owner, 3, value.positionMs)
        // The float check uses compareTo, so rate 1.5 is written while rate 1.0 is skipped under
        // default settings.
        if (cursor.shouldEncodeElementDefault(owner, 4) || value.rate.compareTo(1f) != 0) {
            cursor.encodeFloatElement(owner, 4, value.rate)
        }
        cursor.encodeLongElement(owner, 5, value.at)
        if (cursor.shouldEncodeElementDefault(owner, 6) || value.mediaKey != null) {
            cursor.encodeNullableSerializableElement(
                owner,
                6,
                String.serializer(),
                value.mediaKey
            )
        }
        // waiting defaults to false, so only true is written unless defaults are requested.
        if (cursor.shouldEncodeElementDefault(owner, 7) || value.waiting) {
            cursor.encodeBooleanElement(owner, 7, value.waiting)
        }
        cursor.endStructure(owner)
    }

    /**
     * Runs when the object is first used; the true flags mark elements that may be absent, which
     * are exactly the bits outside 0x2d in deserialize.
     */
    init {
        val owner = PluginGeneratedSerialDescriptor("com.sysalin.tv.core.party.PartyPlayback", this, 8)
        owner.addElement("seq", false)
        owner.addElement("member_id", true)
        owner.addElement("paused", false)
        owner.addElement("position_ms", false)
        owner.addElement("rate", true)
        owner.addElement("at", false)
        owner.addElement("media_key", true)
        owner.addElement("waiting", true)
        descriptor = owner
    }
}
