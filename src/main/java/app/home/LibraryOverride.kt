package app.home

/**
 * A home catalog's override: shown when [sortOrder] is above 0 and it is not turned off
 * ([enabled] false), ordered by [sortOrder], then [secondaryOrder] (null last).
 */
data class LibraryOverride(val sortOrder: Int? = null, val enabled: Boolean? = null, val secondaryOrder: Int? = null)
