/*
 * Converts ItemsResult to and from a structure with two optional keys, "Items" and
 * "TotalRecordCount". Decoding starts from an empty list and a null count and overwrites one per
 * key the decoder reports, so absent keys keep those values. The list serializer is fetched from
 * ItemsResult.serializers in childSerializers, deserialize and serialize alike. The file-level
 * opt-ins and suppressions permit use of kotlinx.serialization's internal serializer classes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)

package mediabrowser

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/** Serializer for [ItemsResult]; an empty item list and a null record count are only written when defaults are encoded. */
public object ItemsResultSerializer : GeneratedSerializer<ItemsResult> {
    /**
     * Indices 0 and 1 here are the indices used in every decode branch and encode call below;
     * reordering these addElement calls would route values to the wrong key.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.sysalin.tv.data.mediaserver.mediabrowser.ItemsResult", this, 2).apply {
            // The true argument marks the key optional, so input without it still decodes.
            addElement("Items", true)
            addElement("TotalRecordCount", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Listed in descriptor order; the count's serializer is nullable so an explicit null is
        // accepted.
        return arrayOf(ItemsResult.serializers[0].value as KSerializer<*>, Int.serializer().nullable)
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): ItemsResult {
        val cursor = decoder.beginStructure(descriptor)
        var items = emptyList<Item2>()
        var totalRecordCount: Int? = null
        loop@ while (true) {
            // Each reported index overwrites one local; DECODE_DONE ends the loop after the last
            // key.
            when (val i = cursor.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> items = cursor.decodeSerializableElement(
                    descriptor, 0, ItemsResult.serializers[0].value as KSerializer<List<Item2>>, items,
                )
                1 -> totalRecordCount =
                    cursor.decodeNullableSerializableElement(descriptor, 1, Int.serializer(), totalRecordCount)
                else -> throw UnknownFieldException(i)
            }
        }
        // Closes the structure after the last key, before the result is built.
        cursor.endStructure(descriptor)
        return ItemsResult(items, totalRecordCount)
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: ItemsResult) = encoder.encodeStructure(descriptor) {
        // Written only when the encoder asks for defaults or the list is non-empty; e.g. with
        // defaults off, ItemsResult(emptyList(), 5) encodes just "TotalRecordCount": 5.
        if (shouldEncodeElementDefault(descriptor, 0) || value.items != emptyList<Item2>()) {
            encodeSerializableElement(
                descriptor, 0, ItemsResult.serializers[0].value as KSerializer<List<Item2>>, value.items,
            )
        }
        // The same rule for the count: a null is written only when defaults are requested.
        if (shouldEncodeElementDefault(descriptor, 1) || value.totalRecordCount != null) {
            encodeNullableSerializableElement(descriptor, 1, Int.serializer(), value.totalRecordCount)
        }
    }
}
