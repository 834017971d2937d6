package app.trakt

/** One episode of a Trakt season: its season, number and title (app.alignment.CallbackDispatcher kind 21). */
data class EpisodeInfo(val season: Int, val episode: Int, val title: String?, val thumbnail: String?)
