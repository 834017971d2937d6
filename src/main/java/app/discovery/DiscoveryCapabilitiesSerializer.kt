/*
 * Converts DiscoveryCapabilities to and from a structure of three booleans. The descriptor's
 * element order fixes indices 0 to 2, which serialize's element calls and deserialize's array
 * slots both use. Serialize writes every field. Deserialize reads whatever subset arrives, in any
 * order, and hands the constructor a bitmask of the indices it saw along with the values.
 */
package app.discovery

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import wd.b_2

/**
 * JSON form of [DiscoveryCapabilities]: each field optional; the bits of the fields read go to
 * the constructor, so a field left out is false.
 */
object DiscoveryCapabilitiesSerializer : b_2<DiscoveryCapabilities> {
    /**
     * Reordering these elements shifts the indices in both serialize and deserialize.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("app.discovery.DiscoveryCapabilities") {
        element("emailPasswordAuth", Boolean.serializer().descriptor, isOptional = true)
        element("tvLogin", Boolean.serializer().descriptor, isOptional = true)
        element("watchParty", Boolean.serializer().descriptor, isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: DiscoveryCapabilities) = encoder.encodeStructure(descriptor) {
        encodeBooleanElement(descriptor, 0, value.emailPasswordAuth)
        encodeBooleanElement(descriptor, 1, value.tvLogin)
        encodeBooleanElement(descriptor, 2, value.watchParty)
    }

    override fun deserialize(decoder: Decoder): DiscoveryCapabilities = decoder.decodeStructure(descriptor) {
        // One bit per decoded index: reading only tvLogin and watchParty gives 0b110, which is 6.
        var seen = 0
        val values = BooleanArray(3)
        while (true) {
            // The input may present elements in any order, so values are stored by index, not by
            // arrival.
            val index = decodeElementIndex(descriptor)
            if (index == CompositeDecoder.DECODE_DONE) break
            values[index] = decodeBooleanElement(descriptor, index)
            seen = seen or (1 shl index)
        }
        // The mask goes first, followed by the values in index order.
        DiscoveryCapabilities(seen, values[0], values[1], values[2])
    }
}
