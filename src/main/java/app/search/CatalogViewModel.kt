package app.search

/** Search's view model under its first name (the search screen's pieces take it so). */
typealias CatalogViewModel = SearchViewModel
