/*
 * Reads and writes StreamBadgeRules as a structure with one optional element, imports, under a
 * fixed serial name. Decoding records in a bit mask whether imports appeared and passes the mask
 * and the value to the StreamBadgeRules constructor. Encoding leaves imports out when it equals an
 * empty list, unless composite.w returns true.
 */
package app.streams

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Suppress("UNCHECKED_CAST")
object StreamBadgeRulesSerializer : GeneratedSerializer<StreamBadgeRules> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.sysalin.tv.core.streams.StreamBadgeRules", this, 1).apply {
        addElement("imports", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(StreamBadgeRules.childSerializers[0].value as KSerializer<*>)
    }

    override fun deserialize(decoder: Decoder): StreamBadgeRules {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        val serializers = StreamBadgeRules.childSerializers

        var imports: List<*>? = null
        var reading = true
        var seenMask = 0
        while (reading) {
            val index = composite.decodeElementIndex(descriptor)
            // -1 is the decoder's end-of-structure index, and any index other than 0 is rejected
            // with UnknownFieldException.
            if (index == -1) {
                reading = false
            } else {
                if (index != 0) {
                    throw UnknownFieldException(index)
                }
                // The previous imports value is passed back in. seenMask stays 0 when the element
                // never appears, and imports then stays null.
                imports = composite.decodeSerializableElement(descriptor, 0, serializers[0].value as KSerializer<List<*>?>, imports)
                seenMask = 1
            }
        }
        composite.endStructure(descriptor)
        return StreamBadgeRules(seenMask, imports)
    }

    override fun serialize(encoder: Encoder, value: StreamBadgeRules) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)

        val serializers = StreamBadgeRules.childSerializers

        // The imports element is skipped while it still holds the empty default.
        if (composite.w(descriptor) || value.imports != emptyList<Any?>()) {
            composite.encodeSerializableElement(descriptor, 0, serializers[0].value as KSerializer<List<*>?>, value.imports)
        }
        composite.endStructure(descriptor)
    }
}
