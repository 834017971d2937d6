package app.ui.settings

/** PrivaVia's ratings as the settings hold them: the rating sources, in the order they are shown. */
data class RatingsResponse(val ratings: List<String> = emptyList())
