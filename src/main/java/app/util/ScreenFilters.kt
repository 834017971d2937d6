package app.util

import app.catalog.CatalogKind

object ScreenFilters {
    /** The poster pattern on a screen that it applies to; "" (no pattern) on the others. */
    @JvmStatic
    fun filterByScreen(pattern: String, screen: CatalogKind, screens: Set<CatalogKind>): String =
        if (screen in screens) pattern else ""
}
