/*
 * Reads and writes PartyMember by hand against a four-element descriptor whose keys are id,
 * display_name, avatar_url and avatar_color. deserialize loops over element indexes, records each
 * field it sees as a bit in seen, then requires bits 1 and 2 before building the member. serialize
 * always writes id and display_name, and writes each avatar field only when it is set or when the
 * format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package app.party2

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
import kotlinx.serialization.internal.throwMissingFieldException

object PartyMemberSerializer : GeneratedSerializer<PartyMember> {
    /**
     * Element order fixes the indexes used in deserialize and serialize; the true flag marks
     * avatar_url and avatar_color as optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.sysalin.tv.core.party.PartyMember", this, 4).apply {
        addElement("id", false)
        addElement("display_name", false)
        addElement("avatar_url", true)
        addElement("avatar_color", true)
    }

    /**
     * One serializer per element index, in descriptor order; only the two avatar fields accept
     * null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer,
        StringSerializer,
        StringSerializer.nullable,
        StringSerializer.nullable,
    )

    override fun deserialize(decoder: Decoder): PartyMember {
        val desc = this.descriptor
        val input = decoder.beginStructure(desc)

        // bit per element that was present in the input
        var seen = 0
        var displayName: String? = null
        var id: String? = null
        var avatarUrl: String? = null
        var avatarColor: String? = null

        var done = true
        while (done) {
            // Elements can arrive in any order; -1 means the structure has no more elements and
            // ends the loop.
            val index = input.decodeElementIndex(desc)
            when (index) {
                -1 -> done = false
                0 -> {
                    id = input.decodeStringElement(desc, 0)
                    seen = seen or 1
                }
                1 -> {
                    displayName = input.decodeStringElement(desc, 1)
                    seen = seen or 2
                }
                2 -> {
                    // A repeated key overwrites the earlier value, and an explicit JSON null still
                    // sets bit 4.
                    avatarUrl = input.decodeNullableSerializableElement(
                        desc,
                        2,
                        StringSerializer,
                        avatarUrl,
                    ) as String?
                    seen = seen or 4
                }
                3 -> {
                    avatarColor = input.decodeNullableSerializableElement(
                        desc,
                        3,
                        StringSerializer,
                        avatarColor,
                    ) as String?
                    seen = seen or 8
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(desc)

        // id and display_name are required
        if (3 != (seen and 3)) {
            // Example: input with only id leaves seen at 1, so 1 != 3 and this throws, naming
            // display_name as the missing field.
            throwMissingFieldException(seen, 3, desc)
        }
        // The bit check above guarantees that id and displayName are non-null here.
        return PartyMember(
            id = id!!,
            displayName = displayName!!,
            avatarUrl = avatarUrl,
            avatarColor = avatarColor,
        )
    }

    override fun serialize(encoder: Encoder, value: PartyMember) {
        val desc = this.descriptor
        val output = encoder.beginStructure(desc)

        output.encodeStringElement(desc, 0, value.id)
        output.encodeStringElement(desc, 1, value.displayName)
        // Example: a member whose avatarUrl is null is written without avatar_url unless the
        // encoder is set to encode defaults.
        if (output.shouldEncodeElementDefault(desc, 2) || value.avatarUrl != null) output.encodeNullableSerializableElement(desc, 2, StringSerializer, value.avatarUrl)
        if (output.shouldEncodeElementDefault(desc, 3) || value.avatarColor != null) output.encodeNullableSerializableElement(desc, 3, StringSerializer, value.avatarColor)
        output.endStructure(desc)
    }

}
