package app.ui

/** The service that a title's related titles (more like this) come from (MetaDetailsRelatedLoader). */
enum class RelatedSource { SIMKL, TRAKT, TMDB }
