/*
 * Converts PartyInfo to and from any kotlinx.serialization format by hand, using the seven element
 * names listed in the descriptor. deserialize reads elements in whatever order the decoder gives
 * them and records each one seen as a bit in a mask. It then checks the mask for the required id,
 * code and media before building the object. serialize always writes id, code and media, and
 * writes the other elements only when they differ from their defaults or the format asks for
 * defaults. Element indexes 0 to 6 must match across descriptor, childSerializers, deserialize and
 * serialize.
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
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

// PartyInfo's wire format uses snake_case field names.
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
public object PartyInfoSerializer : GeneratedSerializer<PartyInfo> {
    /**
     * The order of addElement calls fixes each element's index, and isOptional marks the four
     * elements that have a fallback value in deserialize.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.sysalin.tv.core.party.PartyInfo", this, 7).apply {
        addElement(name ="id", isOptional = false)
        addElement(name ="code", isOptional = false)
        addElement(name ="host_member_id", isOptional = true)
        addElement(name ="host_only", isOptional = true)
        addElement(name ="media", isOptional = false)
        addElement(name ="playback", isOptional = true)
        addElement(name ="max_members", isOptional = true)
    }

    /**
     * Serializers are listed in descriptor index order; only host_member_id and playback are
     * nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer(),
        String.serializer().nullable,
        Boolean.serializer(),
        PartyMediaSerializer,
        PartyPlaybackSerializer.nullable,
        Int.serializer(),
    )

    override fun deserialize(decoder: Decoder): PartyInfo {
        // Bitmask of elements seen, where index n sets bit 1 shl n; for example, media at index 4
        // sets 0x10.
        var i = 0
        var id: String? = null
        var code: String? = null
        var hostMemberId: String? = null
        // These are the values kept when an element is absent, and serialize leaves out the same
        // values: false for hostOnly and 3 for maxMembers.
        var hostOnly: Boolean = false
        var media: PartyMedia? = null
        var playback: PartyPlayback? = null
        var maxMembers: Int = 3
        decoder.decodeStructure(descriptor) {
            var reading = true
            while (reading) {
                // A result of -1 ends the structure, and if a key repeats in the input, its later
                // value overwrites the earlier one.
                when (val elementIndex : Int= decodeElementIndex(descriptor= descriptor)) {
                    -1 -> reading = false
                    0 -> {
                        id= decodeStringElement(descriptor = descriptor, index = 0).also { i= i or 0x1 }
                    }

                    1 -> {
                        code= decodeStringElement(descriptor = descriptor, index = 1).also { i= i or 0x2 }
                    }

                    2 -> {
                        hostMemberId= decodeNullableSerializableElement(
                            descriptor = descriptor,
                            index = 2,
                            deserializer = String.serializer(),
                            previousValue = hostMemberId
                        ).also {
                         i= i or 0x4
                        }
                    }

                    3 -> {
                        hostOnly= decodeBooleanElement(descriptor= descriptor, index= 3).also { i = i or 0x8 }
                    }

                    4 -> {
                        // previousValue passes any media already read for a repeated key back to
                        // the decoder.
                        media= decodeSerializableElement(
                            descriptor = descriptor,
                            index = 4,
                            deserializer = PartyMediaSerializer,
                            previousValue = media
                        ).also {
                        i= i or 0x10 }
                    }

                    5 -> {
                        playback= decodeNullableSerializableElement(
                            descriptor = descriptor,
                            index= 5,
                            deserializer = PartyPlaybackSerializer,
                            previousValue= playback
                        ).also {
                            i= i or 0x20
                        }
                    }

                    6 -> {
                        maxMembers= decodeIntElement(descriptor= descriptor, index= 6).also {
                            i= i or 0x40
                        }
                    }

                    else -> throw UnknownFieldException(elementIndex)
                }
            }
        }
        // id, code and media (bits 0x1, 0x2 and 0x10) are required.
        if ((i and 0x13) != 0x13) {
            // Example: input with id and code but no media gives i = 0x3, and 0x3 and 0x13 is 0x3,
            // so this throws and reports the missing field through the descriptor.
            throwMissingFieldException(i, 0x13, descriptor)
        }
        // The non-null assertions cannot fail here because the mask check has confirmed that id,
        // code and media were decoded.
        return PartyInfo(
            id = id!!, code= code!!, hostMemberId= hostMemberId,
            hostOnly= hostOnly, media= media!!, playback= playback, maxMembers= maxMembers
        )
    }


    override fun serialize(encoder: Encoder, value: PartyInfo) {
        encoder.encodeStructure(descriptor) {
            val id = value.id
            val maxMembers = value.maxMembers
            val playback = value.playback
            val hostOnly = value.hostOnly
            val hostMemberId = value.hostMemberId
            encodeStringElement(descriptor= descriptor, index= 0, value=id)
            encodeStringElement(descriptor= descriptor, index= 1, value= value.code)
            // A null hostMemberId is skipped unless the format encodes defaults, and decoding an
            // absent one gives null again.
            if (shouldEncodeElementDefault(descriptor= descriptor, index= 2) || hostMemberId != null)
                encodeNullableSerializableElement(descriptor= descriptor, index= 2, serializer= String.serializer(), value= hostMemberId)
            if (shouldEncodeElementDefault(descriptor= descriptor, index= 3) || hostOnly)
                encodeBooleanElement(descriptor= descriptor, index= 3, value= hostOnly)
            // media has no default, so it is always written.
            encodeSerializableElement(descriptor= descriptor, index= 4, serializer= PartyMediaSerializer, value= value.media)
            if (shouldEncodeElementDefault(descriptor= descriptor, index= 5) || playback != null)
                encodeNullableSerializableElement(
                    descriptor= descriptor,
                    index= 5,
                    serializer= PartyPlaybackSerializer,
                    value= playback
                )
            // Example: maxMembers 3 is left out of the output while 4 is written, and decoding
            // either one gives back the same value.
            if (shouldEncodeElementDefault(descriptor= descriptor, index= 6) || maxMembers != 3)
                encodeIntElement(descriptor= descriptor, index= 6, value=maxMembers)
        }
    }

}
