// Stand-in for Compose's MutableInteractionSource under its obfuscated name (c0.k_2), as Java restart blocks type it.
package c0

interface k_2 : androidx.compose.foundation.interaction.MutableInteractionSource {
    /** emit */
    suspend fun a(interaction: i_2) = emit(interaction)
}
