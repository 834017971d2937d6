package app.search

/**
 * What the search screen asks of SearchViewModel.onEvent. The events that carry values stand in
 * their own files (QueryChanged, RemoveRecentSearch, SelectDiscoverType, SelectDiscoverCatalog,
 * LoadMoreCatalog); the rest are here.
 */
sealed interface SearchEvent {
    typealias QueryChanged = app.search.QueryChanged
    typealias RemoveRecentSearch = app.search.RemoveRecentSearch
    typealias SelectDiscoverType = app.search.SelectDiscoverType
    typealias SelectDiscoverCatalog = app.search.SelectDiscoverCatalog
    typealias LoadMoreCatalog = app.search.LoadMoreCatalog

    data class SelectDiscoverGenre(val genre: String?) : SearchEvent

    data object SubmitSearch : SearchEvent

    /** Empties the query (ActionRunner kind 27, before search becomes active again). */
    data object ClearQuery : SearchEvent

    data object SaveRecentSearch : SearchEvent

    data object ClearRecentSearches : SearchEvent

    data object LoadMoreDiscover : SearchEvent

    data object RetrySearch : SearchEvent
}

/** Submitting the typed query (old results give way to the new search) under the name that the voice input and the submit handler use. */
typealias ClearEvent = SearchEvent.SubmitSearch

/** SelectDiscoverType's and LoadMoreCatalog's names for [SearchEvent]. */
typealias SearchEvent2 = SearchEvent
typealias CatalogSource = SearchEvent
