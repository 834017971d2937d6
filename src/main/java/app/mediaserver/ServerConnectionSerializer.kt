/*
 * Reads and writes a ServerConnection as a twelve-element structure for kotlinx.serialization,
 * matching each field to a fixed index. The descriptor sets those indices, and childSerializers,
 * deserialize and serialize all rely on the same order. The first eight string elements are
 * required. The last four have defaults: an empty library list, enabled true, and both flags
 * false. Serialize leaves out a defaulted element when its value equals the default, unless the
 * format asks for defaults to be encoded.
 */
package app.mediaserver

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object ServerConnectionSerializer : GeneratedSerializer<ServerConnection> {
    /**
     * The element indices declared here must match the index branches in deserialize and serialize
     * and the order in childSerializers. elementsCount must equal the number of addElement calls.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "com.sysalin.tv.data.mediaserver.ServerConnection",
        generatedSerializer = this,
        elementsCount = 12,
    ).apply {
        addElement("id", isOptional = false)
        addElement("providerId", isOptional = false)
        addElement("name", isOptional = false)
        addElement("address", isOptional = false)
        addElement("remoteServerId", isOptional = false)
        addElement("remoteUserId", isOptional = false)
        addElement("userName", isOptional = false)
        addElement("credentialRef", isOptional = false)
        // Marking these four elements optional lets input leave them out. Deserialize then keeps
        // the initial values it assigns before its decode loop.
        addElement("libraries", isOptional = true)
        addElement("enabled", isOptional = true)
        addElement("useCatalogMetadata", isOptional = true)
        addElement("importWatchState", isOptional = true)
    }

    /**
     * Returns one serializer per element, in descriptor order. The list serializer at index 8
     * comes from s[8].value, and deserialize and serialize use that same entry.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val s = ServerConnection.serializers
        return arrayOf(
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            s[8].value,
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
        )
    }

    override fun deserialize(decoder: Decoder): ServerConnection {
        val descriptor = this.descriptor
        val input = decoder.beginStructure(descriptor)
        val s = ServerConnection.serializers
        var id: String? = null
        var providerId: String? = null
        var name: String? = null
        var address: String? = null
        var remoteServerId: String? = null
        var remoteUserId: String? = null
        var userName: String? = null
        var credentialRef: String? = null
        var libraries: List<SyncedLibrary>? = null
        // These starting values are the defaults that serialize compares against before it skips
        // an element.
        var enabled = true
        var useCatalogMetadata = false
        var importWatchState = false
        var loop = true
        // Reads elements in whatever order the input has them until the decoder reports
        // DECODE_DONE. A repeated index overwrites the earlier value. For libraries, the earlier
        // list is passed in as the previous value.
        while (loop) {
            // With mediaServerJson, ignoreUnknownKeys makes the decoder skip unknown keys before
            // it returns an index. Only indices outside 0 to 11 reach the UnknownFieldException
            // branch.
            when (val i = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> loop = false
                0 -> id = input.decodeStringElement(descriptor, 0)
                1 -> providerId = input.decodeStringElement(descriptor, 1)
                2 -> name = input.decodeStringElement(descriptor, 2)
                3 -> address = input.decodeStringElement(descriptor, 3)
                4 -> remoteServerId = input.decodeStringElement(descriptor, 4)
                5 -> remoteUserId = input.decodeStringElement(descriptor, 5)
                6 -> userName = input.decodeStringElement(descriptor, 6)
                7 -> credentialRef = input.decodeStringElement(descriptor, 7)
                8 -> libraries = input.decodeSerializableElement(descriptor, 8, s[8].value, libraries)
                9 -> enabled = input.decodeBooleanElement(descriptor, 9)
                10 -> useCatalogMetadata = input.decodeBooleanElement(descriptor, 10)
                11 -> importWatchState = input.decodeBooleanElement(descriptor, 11)
                else -> throw UnknownFieldException(i)
            }
        }
        // endStructure closes the structure that beginStructure opened, after the loop and before
        // the object is built.
        input.endStructure(descriptor)
        // Each !! throws a NullPointerException when its required string never appeared. For
        // example, input without credentialRef fails here, while input without libraries yields an
        // empty list.
        return ServerConnection(id!!, providerId!!, name!!, address!!, remoteServerId!!, remoteUserId!!, userName!!, credentialRef!!, libraries = libraries ?: emptyList(), enabled = enabled, useCatalogMetadata = useCatalogMetadata, importWatchState = importWatchState)
    }

    override fun serialize(encoder: Encoder, value: ServerConnection) {
        val descriptor = this.descriptor
        val output = encoder.beginStructure(descriptor)
        val s = ServerConnection.serializers
        output.encodeStringElement(descriptor, 0, value.id)
        output.encodeStringElement(descriptor, 1, value.providerId)
        output.encodeStringElement(descriptor, 2, value.name)
        output.encodeStringElement(descriptor, 3, value.address)
        output.encodeStringElement(descriptor, 4, value.remoteServerId)
        output.encodeStringElement(descriptor, 5, value.remoteUserId)
        output.encodeStringElement(descriptor, 6, value.userName)
        output.encodeStringElement(descriptor, 7, value.credentialRef)
        // Example: under a format that does not encode defaults, libraries equal to an empty list
        // are left out. Any non-empty list is written.
        if (output.shouldEncodeElementDefault(descriptor, 8) || value.libraries != emptyList<SyncedLibrary>()) output.encodeSerializableElement(descriptor, 8, s[8].value, value.libraries)
        // With enabled = true and defaults not encoded, no enabled element is written. With false,
        // it is written.
        if (output.shouldEncodeElementDefault(descriptor, 9) || value.enabled != true) output.encodeBooleanElement(descriptor, 9, value.enabled)
        if (output.shouldEncodeElementDefault(descriptor, 10) || value.useCatalogMetadata != false) output.encodeBooleanElement(descriptor, 10, value.useCatalogMetadata)
        if (output.shouldEncodeElementDefault(descriptor, 11) || value.importWatchState != false) output.encodeBooleanElement(descriptor, 11, value.importWatchState)
        // Closes the structure. Every required element has been written before this call.
        output.endStructure(descriptor)
    }
}
