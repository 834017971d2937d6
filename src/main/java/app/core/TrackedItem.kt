package app.core

/** The ids that a tracked title is known by (a Simkl title's, by source). */
typealias ContentRef = SimklMediaIds

/** A title that the account tracks, by its key, kind ("movie", "show" ...) and ids (null when it has none). */
class TrackedItem(private val key: String, val kind: String, private val content: ContentRef?) {
    fun key(): String = key

    fun content(): ContentRef? = content
}

/** Whether two tracked titles are the same (app.player.ActionLambda kind 25 finds another entry of a title). */
object ContentMatching {
    /** The same title when any source gives both the same id. */
    fun isSameContent(first: ContentRef, second: ContentRef): Boolean =
        listOf(first.trakt to second.trakt, first.imdb to second.imdb, first.tmdb to second.tmdb, first.tvdb to second.tvdb,
            first.simkl to second.simkl, first.mal to second.mal, first.anidb to second.anidb, first.slug to second.slug)
            .any { (a, b) -> a != null && a == b }
}

/** A Simkl library sync's state as published: its entries (app.player.ActionLambda kind 24 publishes a copy). */
data class SyncSnapshot(var entries: List<Any?> = emptyList())
