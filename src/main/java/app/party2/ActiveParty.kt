/*
 * Holds the local member's view of a joined party and derives host and control rights from it.
 */
package app.party2

data class ActiveParty(
    val id: String,
    val code: String,
    val memberId: String,
    val hostMemberId: String?,
    val members: List<PartyMember>,
    val presence: Map<String, Any?>,
    val media: PartyMedia,
    val maxMembers: Int,
    val connected: Boolean,
    val hostOnly: Boolean,
    val sharing: Boolean,
    val inviteLink: String,
) {
    val isHost: Boolean
        get() = memberId == hostMemberId

    /**
     * True for every member when hostOnly is false; otherwise only for the member whose id equals
     * hostMemberId, and a null hostMemberId never matches.
     */
    val canControl: Boolean
        get() = !hostOnly || isHost

    /** What the member's player last told the party; null when the member is offline. */
    fun presenceOf(member: PartyMember): PartyPresence? = presence[member.id] as? PartyPresence

    fun findMember(id: String?): PartyMember? {
        return members.firstOrNull { it.id == id }
    }
}
