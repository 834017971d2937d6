package app.data

/** A title looked up on Trakt by its TMDB id, as a [type] ("movie", "show") (CreditsFetcher kinds 5 and 6). */
data class TmdbLookup(val type: String)

typealias ExternalIdQuery = TmdbLookup
