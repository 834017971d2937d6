package homerows

/** Home's content rows (the continue-watching row ...) under the name the continue-watching section calls them by. */
typealias HomeContentRows = app.ui5.CatalogRowContent
