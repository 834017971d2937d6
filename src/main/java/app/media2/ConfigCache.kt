package app.media2

/** What an awaited entry must match (SuspendTask2 kind 12 completes its deferred with the first entry that does). */
class ConfigCache(private val pattern: Regex) {
    fun matches(entry: String): Boolean = pattern.containsMatchIn(entry)
}
