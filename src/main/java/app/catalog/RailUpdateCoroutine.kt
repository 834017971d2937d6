package app.catalog

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import tmdb.RailType
import tmdb.TmdbMediaType

/**
 * A TMDB browse rail's next page (SwitchingFunction2 kind 23 starts it with the rail marked loading): its titles are
 * added to the rail, which may then be asked for the page after ([key] leaves the asked ones).
 */
class RailUpdateCoroutine(
    private val viewModel: RailViewModel,
    private val mediaType: TmdbMediaType,
    private val railType: RailType,
    private val key: String,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val rail = (viewModel.railsState.value as? SuccessResult)?.data?.rails?.firstOrNull { it.mediaType == mediaType && it.railType == railType } ?: return
        val language = viewModel.tmdbSettingsDataStore.settings.value.language
        val page = viewModel.repository.loadRail(viewModel.kind, viewModel.entityId, mediaType, railType, language, rail.currentPage + 1)
        val data = (viewModel.railsState.value as? SuccessResult)?.data ?: return
        viewModel.railsState.value = SuccessResult(data.withRails(data.rails.map {
            if (it.mediaType == mediaType && it.railType == railType) {
                it.copy(items = it.items + page.items, currentPage = it.currentPage + 1, hasMore = page.hasMore, isLoading = false)
            } else it
        }))
        viewModel.requestedKeys.remove(key)
    }
}
