/*
 * Serializable party state: party info, the member list, this client's member id, server time, and
 * error and ok fields.
 */
package app.party2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so JSON that lacks any key still decodes.
 */
@Serializable
data class PartySnapshot(
    val party: PartyInfo? = null,
    val members: List<PartyMember> = emptyList(),
    @SerialName("member_id")
    val memberId: String? = null,
    @SerialName("server_time_ms")
    val serverTimeMs: Long? = null,
    val error: String? = null,
    val ok: Boolean? = null,
)
