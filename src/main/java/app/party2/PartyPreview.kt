package app.party2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name is pinned, so moving this class does not change its serialized name. Absent keys
 * fall back to defaults.
 */
@Serializable
@SerialName("com.sysalin.tv.core.party.PartyPreview")
data class PartyPreview(
    val media: PartyMedia? = null,
    val host: PartyMember? = null,
    val members: Int = 0,
    @SerialName("max_members")
    val maxMembers: Int = 0,
    val error: String? = null,
) {
    // An empty preview carries the "network" error, while a decoded one without an error field gets null.
    constructor() : this(error = "network")
}
