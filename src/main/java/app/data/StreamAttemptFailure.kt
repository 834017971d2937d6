/*
 * A value pairing an addon name with an attempt kind and detail text.
 */
package app.data

data class StreamAttemptFailure(
    val addonName: String,
    val kind: AttemptKind,
    val detail: String,
)
