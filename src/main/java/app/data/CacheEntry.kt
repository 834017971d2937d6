/*
 * Holds string-keyed integer ratings together with their expiry time in milliseconds.
 */
package app.data

internal data class CacheEntry(
    val ratings: Map<String, Int>,
    val expiresAtMs: Long,
)
