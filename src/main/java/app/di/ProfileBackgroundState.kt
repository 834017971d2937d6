package app.di

/**
 * The background resolved for the active profile: its avatar colour, background image url and
 * cache key, whether a catalog image is still loading, and the splash colour of its theme.
 */
data class ProfileBackgroundState(
    val avatarColorHex: String? = null,
    val url: String? = null,
    val backgroundKey: String? = null,
    val isCatalogLoading: Boolean = false,
    val splashColor: Long = 0L,
)
