/*
 * Data-class key pairing a content id with optional season and episode numbers.
 */
package app.core

data class SimklProjectionItemKey(
    val contentId: String,
    val season: Int?,
    val episode: Int?
)
