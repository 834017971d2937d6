package app.home

/** One entry of home's row list (AccountItem): a catalog's row (CatalogRow2), a collection's (CollectionRow) or a catalog still loading (PlaceholderCatalog, a RowItem). */
sealed class AppCase
