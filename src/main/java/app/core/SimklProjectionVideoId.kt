/*
 * Pairs a lookup key string with an optional episode number.
 */
package app.core

data class SimklProjectionVideoId(
    val lookupKey: String,
    val episode: Int?,
)
