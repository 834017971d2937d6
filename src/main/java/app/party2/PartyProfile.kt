/*
 * Member display profile; only the name is required, the image and colour default to null.
 */
package app.party2

data class PartyProfile(
    val name: String,
    val imageUrl: String? = null,
    val color: String? = null,
)
