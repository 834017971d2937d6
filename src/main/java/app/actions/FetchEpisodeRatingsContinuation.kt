package app.actions

/** What the plugin repository screen asks its view model to do (add, refresh, remove, toggle, test). */
sealed interface FetchEpisodeRatingsContinuation
