package app.home

/** An event that home's rows send to HomeViewModel, such as OnLoadMoreCatalog (a row's next page). */
abstract class CatalogLoadTracker
