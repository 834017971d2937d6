package app.home

/** One entry of the modern home's row list: a catalog's row (CatalogRow2) or a collection's (CollectionRow). */
sealed class AppCase
