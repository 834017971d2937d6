/*
 * Holds an API key and visitor data with its fetch time and lifetime.
 */
package app.media2

data class CachedConfig(
    val apiKey: String,
    val visitorData: String?,
    val fetchedAt: Long = System.currentTimeMillis(),
    // 3 hours
    val ttlMs: Long = 10_800_000L
)
