package app.search

/** The search screen's view model under the name that its lifecycle observer's effect (app.player.ListContentBuilder kind 1) gives it. */
typealias SearchController = SearchViewModel
