package app.data

/** The TMDB service under the name that HttpBodyFetcher uses (the player's view model imports it as TmdbService). */
typealias TmdbServiceImpl = tmdb.TmdbIdResolver
