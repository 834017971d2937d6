package app.core

/**
 * A content id as the tracking providers' sets hold it: the title's id without an episode's
 * ":season:episode" part ("tt1234:1:2" gives "tt1234"), and a provider prefix lower-cased
 * ("TMDB:603" gives "tmdb:603").
 */
fun normalizeProviderId(id: String): String {
    val trimmed = id.trim()
    if (trimmed.startsWith("tt")) return trimmed.substringBefore(':')
    val prefix = trimmed.substringBefore(':', "")
    if (prefix.isEmpty()) return trimmed
    return prefix.lowercase() + ":" + trimmed.substring(prefix.length + 1).substringBefore(':')
}
