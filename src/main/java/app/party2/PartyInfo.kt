package app.party2

import kotlinx.serialization.Serializable

/**
 * Only id, code and media lack defaults, so input must carry them.
 */
@Serializable
internal data class PartyInfo(
    val id: String,
    val code: String,
    val hostMemberId: String? = null,
    val hostOnly: Boolean = false,
    val media: PartyMedia,
    val playback: PartyPlayback? = null,
    val maxMembers: Int = 3,
)
