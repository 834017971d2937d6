package app.media2

/** What an awaited entry must match (SuspendTask2 kind 12 completes its deferred with the first entry that does). */
class ConfigCache(private val pattern: Regex) {
    fun matches(entry: String): Boolean = pattern.containsMatchIn(entry)

    /** The entries of a list that the pattern matches (BoundFunction kind 28). */
    fun playableVideo(entries: List<*>): List<Any?> = entries.filter { matches(it.toString()) }
}
