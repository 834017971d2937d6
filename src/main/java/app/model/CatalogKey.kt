package app.model

/** What a home poster's focus points at (a catalog item, a membership group, a continue-watching entry): their common base. */
typealias CatalogKey = app.home2.HomeSupportKt
