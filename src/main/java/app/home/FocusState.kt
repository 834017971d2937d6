package app.home

/** The rows' focus and scroll state under the name that the folder screen's rows use (CatalogRowsBuilder). */
typealias FocusState = CatalogScrollState
