package app.catalog

/**
 * The catalog detail screen's row load under the name that its view model starts it by:
 * SuspendWork kind 12 loads the row, kind 13 (CatalogPaginationCollector) the page after it.
 */
typealias CatalogDetailLoader = app.ui.settings.SuspendWork
