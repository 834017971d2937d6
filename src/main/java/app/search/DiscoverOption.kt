package app.search

/**
 * Pairs a display label with its underlying value.
 */
data class DiscoverOption(
    val label: String,
    val value: String
) {
    /** The value, under the name that app/ui's option callbacks read. */
    val id: String get() = value
}
