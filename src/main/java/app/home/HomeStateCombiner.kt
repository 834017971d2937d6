/*
 * Builds a home screen state from a progress snapshot plus an array of other values that are read
 * by position.
 */
@file:Suppress("UNCHECKED_CAST")

package app.home

import com.sysalin.tv.domain.model.ContinueWatchingSortMode

/** Combines the progress snapshot with the other home values into a [HomeScreenState]. */
class HomeStateCombiner : suspend (ProgressSnapshot, Array<Any?>, Int, Int) -> HomeScreenState {

    override suspend fun invoke(
        p1: ProgressSnapshot,
        p2: Array<Any?>,
        p3: Int,
        p4: Int
    ): HomeScreenState {
        // The array must hold, in order, the loading progress, the remote watched keys, the
        // remote-progress flag, the library-loaded flag and the sort mode. p3 becomes the progress
        // generation and p4 is not read. hasCompletedInitialLoad comes from the snapshot's
        // hasLoadedRemoteProgress, not from p2[2].
        return HomeScreenState(
            items = p1.items,
            nextUpSeeds = p1.nextUpSeeds,
            loadingProgress = p2[0] as Int,
            remoteWatchedKeys = p2[1] as Set<String>,
            hasLoadedRemoteProgress = p2[2] as Boolean,
            libraryLoaded = p2[3] as Boolean,
            cwSortMode = p2[4] as ContinueWatchingSortMode,
            progressGeneration = p3,
            hasCompletedInitialLoad = p1.hasLoadedRemoteProgress
        )
    }
}
