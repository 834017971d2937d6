package app.home

import app.common.BackdropHolder
import kotlin.coroutines.Continuation

/**
 * An in-progress entry that ReviewAction.loadTask has not cached for its episode: its title's details fill the
 * episode's description and thumbnail, the genres and release info, and the entry is cached by title.
 * [map] and [checks] are the task's own values, handed on as it gives them.
 */
class ProgressSyncJob(
    private val viewModel: HomeViewModel,
    private val target: InProgress,
    private val map: Map<String, Any?>,
    private val checks: ArgumentChecks,
    private val continuation: Continuation<*>?,
) {
    suspend fun run(): ActionTarget {
        val progress = target.progress
        val meta = viewModel.itemMeta(progress.contentType, progress.contentId, null) ?: return target
        val video = meta.videos.firstOrNull { it.id == progress.videoId }
        val entry = target.copy(
            episodeDescription = video?.overview ?: target.episodeDescription, episodeThumbnail = video?.thumbnail ?: target.episodeThumbnail,
            genres = meta.genres, releaseInfo = meta.releaseInfo, contentLanguage = meta.language ?: target.contentLanguage,
        )
        viewModel.inProgressItems[progress.contentId] = entry
        return entry
    }
}

/**
 * A next-up entry that ReviewAction.loadTask has not cached for its episode: the episode's details from its title
 * (description, thumbnail, release and whether it has aired) and the title's rating, genres and release info;
 * the entry's info is cached by title.
 */
class LibrarySyncJob(
    private val target: NextUp,
    private val viewModel: HomeViewModel,
    private val map: Map<String, Any?>,
    private val checks: ArgumentChecks,
    private val continuation: Continuation<*>?,
) {
    suspend fun run(): ActionTarget {
        val info = target.info
        val meta = viewModel.itemMeta(info.contentType, info.contentId, null) ?: return target
        val video = meta.videos.firstOrNull { it.id == info.videoId }
        val released = video?.released ?: info.released
        val item = info.copy(
            episodeDescription = video?.overview ?: info.episodeDescription, thumbnail = video?.thumbnail ?: info.thumbnail,
            released = released, hasAired = BackdropHolder.computeFinished(released, info.hasAired), imdbRating = meta.imdbRating,
            genres = meta.genres, releaseInfo = meta.releaseInfo,
        )
        viewModel.metaItems[info.contentId] = item
        return target.copy(info = item)
    }
}
