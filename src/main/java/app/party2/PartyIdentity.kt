/*
 * Holds one participant's device id, display name and optional avatar details.
 */
package app.party2

data class PartyIdentity(
    val deviceId: String,
    val displayName: String,
    val avatarUrl: String?,
    val avatarColor: String?,
)
