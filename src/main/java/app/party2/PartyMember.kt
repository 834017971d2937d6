/*
 * One party member, whose JSON is read and written by PartyMemberSerializer with snake_case keys.
 */
package app.party2

import kotlinx.serialization.Serializable

@Serializable(with = PartyMemberSerializer::class)
data class PartyMember(
    val id: String,
    val displayName: String,
    val avatarUrl: String? = null,
    val avatarColor: String? = null,
)
