package com.sysalin.tv.domain.model

/**
 * Picks a random episode of a series. The pool is every numbered episode outside the specials
 * (season 0); without includeWatched it leaves out the episodes watched to the end.
 */
class RandomEpisodePicker(
    meta: Meta,
    private val watchedEpisodes: Set<Pair<Int, Int>>,
    private val episodeProgress: Map<Pair<Int, Int>, WatchProgress>,
) {
    private val episodes: List<Video> = meta.videos
        .filter { (it.season ?: 0) > 0 && it.episode != null }
        .distinctBy { it.season to it.episode }

    private val unwatched: List<Video> = episodes.filterNot { isWatched(it) }

    fun isWatched(video: Video): Boolean {
        val key = (video.season ?: return false) to (video.episode ?: return false)
        return key in watchedEpisodes || episodeProgress[key]?.isCompleted == true
    }

    private fun pool(includeWatched: Boolean): List<Video> = if (includeWatched) episodes else unwatched

    fun count(includeWatched: Boolean): Int = pool(includeWatched).size

    /** The episode with this id, if it is in the pool. */
    fun find(id: String, includeWatched: Boolean): Video? = pool(includeWatched).firstOrNull { it.id == id }

    fun pick(includeWatched: Boolean): Video? = pool(includeWatched).randomOrNull()

    /** Another episode than none in particular: a fresh draw from the pool. */
    fun shuffle(includeWatched: Boolean): Video? = pick(includeWatched)
}
