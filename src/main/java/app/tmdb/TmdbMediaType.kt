package app.tmdb

/** A TMDB rail's media type (movie or show) under the name that the browse page's cards use. */
typealias TmdbMediaType = tmdb.MediaType2
