package app.search

/**
 * Pairs a display label with its underlying value.
 */
data class DiscoverOption(
    val label: String,
    val value: String
)
