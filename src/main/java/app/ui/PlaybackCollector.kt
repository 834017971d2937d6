/*
 * Collects one flow from the view model, chosen by the variant number, and passes each value to a
 * handler object built with the same view model; the call suspends until that flow completes or
 * the calling coroutine is cancelled. Most branches drop consecutive equal values with
 * distinctUntilChanged and then use collectLatest, so a handler still running for an older value
 * is cancelled when a newer one arrives. Branch 8 merges two repository flows through combine, and
 * the last two branches reshape collectionStateBus with transformLatest before collecting. Any
 * variant other than 0 to 9 takes the else branch.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.transformLatest

// Each variant collects one of the view model's flows and hands every new value to its handler.
@OptIn(ExperimentalCoroutinesApi::class)
internal class PlaybackCollector(
    private val variant: Int,
    private val viewModel: MetaDetailsViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        when (variant) {
            0-> {
                val uNextLoadingBackdropUrl = viewModel.settings.nextLoadingBackdropUrl
                val distinct = uNextLoadingBackdropUrl.distinctUntilChanged()
                // The handler is cast to a Boolean-taking suspend function, so this branch fails
                // with ClassCastException if the handler has another shape.
                distinct.collectLatest(SettingUpdateLambda(0, viewModel, null) as suspend (Boolean) -> Unit)
            }
            1-> {
                val uEpisodeCachedStreamUrl = viewModel.settings.episodeCachedStreamUrl
                val distinct_1 = uEpisodeCachedStreamUrl.distinctUntilChanged()
                distinct_1.collectLatest(SettingUpdateLambda(1, viewModel, null) as suspend (Boolean) -> Unit)
            }
            2-> {
                val capiIsInLibrary = viewModel.library.isInLibrary
                val distinct_2 = capiIsInLibrary.distinctUntilChanged()
                // The library and collection branches pass LibraryStateUpdater indexes 0 through 6
                // in branch order.
                distinct_2.collectLatest(LibraryStateUpdater(0, viewModel))
            }
            3-> {
                val capiIsWatched = viewModel.library.isWatched
                val distinct_3 = capiIsWatched.distinctUntilChanged()
                distinct_3.collectLatest(LibraryStateUpdater(1, viewModel))
            }
            4-> {
                val uMetaReleaseOverride = viewModel.settings.metaReleaseOverride
                val distinct_4 = uMetaReleaseOverride.distinctUntilChanged()
                distinct_4.collectLatest(SettingUpdateLambda(4, viewModel, null) as suspend (Boolean) -> Unit)
            }
            5-> {
                val uEpisodeLoading = viewModel.settings.episodeLoading
                val distinct_5 = uEpisodeLoading.distinctUntilChanged()
                distinct_5.collectLatest(SettingUpdateLambda(5, viewModel, null) as suspend (Boolean) -> Unit)
            }
            6-> {
                val eCollectionsEnabled = viewModel.collections.collectionsEnabled
                // This branch and branch 7 skip distinctUntilChanged, so a repeated equal value
                // reaches the handler again.
                eCollectionsEnabled.collectLatest(LibraryStateUpdater(2, viewModel))
            }
            7-> {
                val rCollectionEpisodeProgress = viewModel.collectionRepository.collectionEpisodeProgress
                rCollectionEpisodeProgress.collectLatest(LibraryStateUpdater(3, viewModel))
            }
            8-> {
                val rCollectionPositions = viewModel.collectionRepository.collectionPositions
                val oCollectionEpisodeProgress = viewModel.progressRepository.collectionEpisodeProgress
                val mapper = CombineMapper(3, 0)
                // combine emits once both flows have produced a value, and again whenever either
                // changes, passing the latest pair to the mapper; distinctUntilChanged then drops
                // a result equal to the previous one.
                val combined = combine(rCollectionPositions, oCollectionEpisodeProgress, mapper)
                val distinct_6 = combined.distinctUntilChanged()
                distinct_6.collectLatest(LibraryStateUpdater(4, viewModel))
            }
            9-> {
                // transformLatest restarts the HomeContentCollector step for each new bus value
                // and cancels the step still running for the previous value.
                val jCollectionStateBus = viewModel.collectionStateBus.transformLatest(HomeContentCollector(2, viewModel))
                val distinct_7 = jCollectionStateBus.distinctUntilChanged()
                distinct_7.collectLatest(LibraryStateUpdater(5, viewModel))
            }
            else -> {
                // This is the same pipeline as branch 9, with a different collector and updater
                // index.
                val jCollectionStateBus_1 = viewModel.collectionStateBus.transformLatest(HomeContentCollector(3, viewModel))
                val distinct_8 = jCollectionStateBus_1.distinctUntilChanged()
                distinct_8.collectLatest(LibraryStateUpdater(6, viewModel))
            }
        }
    }
}
