package app.cloud

/**
 * What a list service's lists leave the library to show (app.library.ui.CacheEntry kind 0): whether
 * there is nothing to list, and whether the service answered at all. [code] is the flag word the
 * collector passes with them.
 */
data class ContentLoadState(val code: Int, val isEmpty: Boolean, val isAvailable: Boolean)
