/*
 * Serializable description of a party; any field missing from the input takes its shown default,
 * such as no host and a limit of three members.
 */
package app.party2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PartyInfo(
    val id: String,
    val code: String,
    @SerialName("host_member_id")
    val hostMemberId: String? = null,
    @SerialName("host_only")
    val hostOnly: Boolean = false,
    val media: PartyMedia,
    val playback: PartyPlayback? = null,
    @SerialName("max_members")
    val maxMembers: Int = 3,
)
