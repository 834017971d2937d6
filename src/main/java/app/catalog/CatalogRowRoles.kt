package app.catalog

/** A row's "see all" handed on with the row (ItemCallbackAdapter, kind 6 in the library's server shelves). */
internal typealias CatalogController = app.home.ItemCallbackAdapter

/** A row's card focus kept by the screen (HomeScreenLambda kind 1 in the library's server shelves). */
typealias FocusTracker = app.home.HomeScreenLambda

/** The library's record of the server shelves' focus (HomeScreenLambda kind 1). */
typealias ShelfFocusMemory = app.library.ui.LibraryState

/** The library's state as the cloud library's refresh button reads it (HomeScreenLambda kind 2). */
typealias CatalogUiState = app.library.ui.LibraryUiState

/** A row's card focus handed on with the title and its type (SwitchingFunction2 kind 1 in the library's server shelves). */
typealias RowScrollState = app.home.SwitchingFunction2
