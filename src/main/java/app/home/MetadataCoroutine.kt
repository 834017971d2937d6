/*
 * Extension functions that push each watch progress entry through syncWatchProgress, and that run
 * an addon item action alongside repository progress tracking while the matching state is marked
 * as syncing, clearing that mark afterwards.
 */
package app.home

import app.player.ActionTarget
import app.player.AddonSyncManager
import app.player.RatingPreferences
import app.progress.syncWatchProgress
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Entries are handled one after another in list order; an empty list does nothing, and an
 * exception from one call stops the rest.
 */
internal suspend fun HomeViewModel.fetchExternalCatalogs(progressList: List<WatchProgress>) {
    progressList.forEach { progress ->
        syncWatchProgress(this, progress, progressSettings, null)
    }
}

internal suspend fun AddonSyncManager.syncInstalled(
    item: MetaPreview,
    target: ActionTarget,
    ratings: RatingPreferences,
    repositoryLocalId: Int,
) {
    coroutineScope {
        // Only a state whose repositoryLocalId matches is changed; any other current state is
        // returned untouched.
        mutableState.update { current ->
            if (current.repositoryLocalId == repositoryLocalId) {
                current.copy(isSyncing = syncingFlag)
            } else {
                current
            }
        }
        // Both jobs are children of coroutineScope, so they run concurrently, and a failure in
        // either cancels the other and the scope.
        val actionJob = launch { runItemAction(repositoryLocalId, item, target, ratings) }
        val progressJob = launch { trackRepositoryProgress(repositoryLocalId) }
        // The finally block also runs on failure or cancellation, so the flag is reset unless the
        // state has moved to another repository.
        try {
            actionJob.join()
            progressJob.join()
        } finally {
            // Both jobs have ended, so the repository is no longer marked as syncing.
            mutableState.update { current ->
                if (current.repositoryLocalId == repositoryLocalId) {
                    current.copy(isSyncing = false)
                } else {
                    current
                }
            }
        }
    }
}
