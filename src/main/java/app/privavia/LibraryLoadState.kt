package app.privavia

/**
 * Every field has a default, so LibraryLoadState() means no scope, no refresh and no error.
 */
data class LibraryLoadState(
    val scope: PrivaViaAuthScope? = null,
    val refreshing: Boolean = false,
    val error: Exception? = null,
    val attemptedAt: Long = 0L
)

/** LibraryLoadState and its scope under the names that the state updates (PrivaViaStateUpdates) use. */
typealias PrivaViaState = LibraryLoadState
typealias PrivaViaContent = PrivaViaAuthScope
