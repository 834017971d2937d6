package app.home

/**
 * One entry of home's row list (the list renderer's rows: a catalog's divider, its "see all", a
 * collection's header). Its entries name it CatalogEntry and CollectionSection as well.
 */
sealed class HomeRow

typealias CatalogEntry = HomeRow

typealias CollectionSection = HomeRow
