package app.home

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
 * A next-up entry that ReviewAction.loadTask has not cached for its episode: the first commit's
 * ContinueWatchingEnrichLambda fills it from its title's details (and TMDB's, when on); an entry so filled is cached
 * by title. [map] and [checks] are the task's own values, handed on as it gives them.
 */
class LibrarySyncJob(
    private val target: NextUp,
    private val viewModel: HomeViewModel,
    private val map: Map<String, Any?>,
    private val checks: ArgumentChecks,
    private val continuation: Continuation<*>?,
) {
    suspend fun run(): ActionTarget {
        val enriched = kotlinx.coroutines.coroutineScope { ContinueWatchingEnrichLambda(target, viewModel, map, null).invoke(this) }
        if (enriched !== target) viewModel.metaItems[target.info.contentId] = enriched.info
        return enriched
    }
}
