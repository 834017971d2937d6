// The plugin's descriptor class and primitive serializers are published but internal to the library.
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Serializer for SimklActivityDomain that reads and writes nine nullable string fields under their
 * JSON keys; it implements GeneratedSerializer so it can supply its child serializers by index.
 */
object SimklActivityDomainSerializer : GeneratedSerializer<SimklActivityDomain> {
    /**
     * Element indices 0 to 8 are fixed by the order of the addElement calls, and serialize,
     * deserialize and childSerializers all use the same numbers. Inserting or reordering a key
     * here shifts every index and must be mirrored in all three. Every element is optional, so a
     * missing key is not an error when decoding.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.sysalin.tv.data.simkl.SimklActivityDomain", this, 9).also { descriptor ->
            descriptor.addElement("all", isOptional = true)
            // Snake-case keys such as rated_at and removed_from_list map to the camel-case
            // properties ratedAt and removedFromList.
            descriptor.addElement("rated_at", isOptional = true)
            descriptor.addElement("playback", isOptional = true)
            descriptor.addElement("plantowatch", isOptional = true)
            descriptor.addElement("watching", isOptional = true)
            descriptor.addElement("completed", isOptional = true)
            descriptor.addElement("hold", isOptional = true)
            descriptor.addElement("dropped", isOptional = true)
            descriptor.addElement("removed_from_list", isOptional = true)
        }

    /**
     * Each field is written only when it is non-null or when the encoder asks for defaults. With a
     * JSON format that leaves defaults out, a null field produces no key at all rather than an
     * explicit null.
     */
    override fun serialize(encoder: Encoder, value: SimklActivityDomain) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.all != null) {
            composite.encodeNullableSerializableElement(descriptor, 0, StringSerializer, value.all)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.ratedAt != null) {
            composite.encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.ratedAt)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.playback != null) {
            composite.encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.playback)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.plantowatch != null) {
            composite.encodeNullableSerializableElement(descriptor, 3, StringSerializer, value.plantowatch)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 4) || value.watching != null) {
            composite.encodeNullableSerializableElement(descriptor, 4, StringSerializer, value.watching)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 5) || value.completed != null) {
            composite.encodeNullableSerializableElement(descriptor, 5, StringSerializer, value.completed)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 6) || value.hold != null) {
            composite.encodeNullableSerializableElement(descriptor, 6, StringSerializer, value.hold)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 7) || value.dropped != null) {
            composite.encodeNullableSerializableElement(descriptor, 7, StringSerializer, value.dropped)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 8) || value.removedFromList != null) {
            composite.encodeNullableSerializableElement(descriptor, 8, StringSerializer, value.removedFromList)
        }
        // endStructure closes the object and must follow the last element so the encoder can
        // finish its output.
        composite.endStructure(descriptor)
    }

    /**
     * Reads keys in whatever order the input has them, dispatching on the element index the
     * decoder reports; any key not seen stays null, which matches the constructor defaults.
     */
    override fun deserialize(decoder: Decoder): SimklActivityDomain {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        var all: String? = null
        var ratedAt: String? = null
        var playback: String? = null
        var plantowatch: String? = null
        var watching: String? = null
        var completed: String? = null
        var hold: String? = null
        var dropped: String? = null
        var removedFromList: String? = null
        // Bitmask of the elements seen so far, where each branch sets the bit at its index;
        // decoding all and removed_from_list gives 1 + 256 = 257.
        var decodedCount = 0
        var loop = true
        // decodeElementIndex returns -1 once the object has no more keys, which ends the loop; an
        // index beyond 8 raises UnknownFieldException.
        while (loop) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                -1 -> loop = false
                0 -> {
                    // The current value goes in as the previous one; a repeated key is decoded
                    // again and its new value assigned.
                    all = composite.decodeNullableSerializableElement(descriptor, 0, StringSerializer, all)
                    decodedCount = decodedCount or (1 shl 0)
                }
                1 -> {
                    ratedAt = composite.decodeNullableSerializableElement(descriptor, 1, StringSerializer, ratedAt)
                    decodedCount = decodedCount or (1 shl 1)
                }
                2 -> {
                    playback = composite.decodeNullableSerializableElement(descriptor, 2, StringSerializer, playback)
                    decodedCount = decodedCount or (1 shl 2)
                }
                3 -> {
                    plantowatch = composite.decodeNullableSerializableElement(descriptor, 3, StringSerializer, plantowatch)
                    decodedCount = decodedCount or (1 shl 3)
                }
                4 -> {
                    watching = composite.decodeNullableSerializableElement(descriptor, 4, StringSerializer, watching)
                    decodedCount = decodedCount or (1 shl 4)
                }
                5 -> {
                    completed = composite.decodeNullableSerializableElement(descriptor, 5, StringSerializer, completed)
                    decodedCount = decodedCount or (1 shl 5)
                }
                6 -> {
                    hold = composite.decodeNullableSerializableElement(descriptor, 6, StringSerializer, hold)
                    decodedCount = decodedCount or (1 shl 6)
                }
                7 -> {
                    dropped = composite.decodeNullableSerializableElement(descriptor, 7, StringSerializer, dropped)
                    decodedCount = decodedCount or (1 shl 7)
                }
                8 -> {
                    removedFromList = composite.decodeNullableSerializableElement(descriptor, 8, StringSerializer, removedFromList)
                    decodedCount = decodedCount or (1 shl 8)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // endStructure runs only after the loop has consumed every key, so the whole object is
        // read before the result is built.
        composite.endStructure(descriptor)
        return SimklActivityDomain(
            all = all,
            ratedAt = ratedAt,
            playback = playback,
            plantowatch = plantowatch,
            watching = watching,
            completed = completed,
            hold = hold,
            dropped = dropped,
            removedFromList = removedFromList,
        )
    }

    /**
     * Returns the nine element serializers in index order. The descriptor is built with this
     * object and takes its element descriptors from here, so the count and order must stay in step
     * with the addElement calls. One nullable string serializer is reused for every slot.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = StringSerializer.nullable
        return arrayOf(
            stringSerializer,
            stringSerializer,
            stringSerializer,
            stringSerializer,
            stringSerializer,
            stringSerializer,
            stringSerializer,
            stringSerializer,
            stringSerializer,
        )
    }
}
