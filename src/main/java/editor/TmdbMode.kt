package editor

/** The collection editor's TMDB builder modes under the name their labels (UiContentRenderer) give them. */
typealias TmdbMode = app.collections.CollectionMode
