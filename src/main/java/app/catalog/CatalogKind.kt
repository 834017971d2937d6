package app.catalog

/** Where a catalog is being shown, which its loaders are told. */
enum class CatalogKind { HOME, SEARCH, DETAILS, LIBRARY, COLLECTIONS, TV_RECOMMENDATIONS }
