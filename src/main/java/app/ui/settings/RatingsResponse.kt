package app.ui.settings

/** PrivaVia's ratings as the settings hold them: the rating sources, in the order they are shown (the page's state, SimklLoader, is one). */
open class RatingsResponse(open val ratings: List<String> = emptyList())
