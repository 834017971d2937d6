/*
 * Holds a chosen audio stream by optional language and name plus a required URL.
 */
package app.player

data class PendingAudioSelection(
    val language: String?,
    val name: String?,
    val streamUrl: String,
)
