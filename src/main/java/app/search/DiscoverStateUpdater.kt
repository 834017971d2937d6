/*
 * Applies one of three suspend updates to the search view model's state, chosen by the kind fixed
 * at construction. Kind 0 records the discover location and, when it is OFF, also stops catalog
 * loading and resets the discover fields. Kind 1 copies layout preferences into the poster
 * settings, and any other kind stores suggestions. Each kind casts its input to the type it
 * expects, so passing the wrong type throws ClassCastException.
 */
package app.search

import com.sysalin.tv.domain.model.DiscoverLocation
import kotlinx.coroutines.flow.update

internal class DiscoverStateUpdater(
    private val viewModel: SearchViewModel,
    private val kind: Int,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(input: Any?) {
        when (kind) {
            0 -> {
                val location = input as DiscoverLocation
                // The new location is written before the reset, so OFF is recorded even though the
                // rest of the discover state is then cleared.
                viewModel.mutableState.update { it.copy(discoverLocation = location) }
                if (location == DiscoverLocation.OFF) {
                    // Cancelling and nulling the job and clearing catalogsExhausted leaves no load
                    // running and no leftover end-of-catalog flag.
                    viewModel.catalogLoadJob?.cancel()
                    viewModel.catalogLoadJob = null
                    viewModel.catalogsExhausted = false
                    // Returns the discover state to its start: type movie, no catalog or genre
                    // selected, empty results, page 1, and discoverHasMore set to true.
                    viewModel.mutableState.update {
                        it.copy(
                            discoverInitialized = false,
                            discoverLoading = false,
                            discoverLoadingMore = false,
                            discoverCatalogs = emptyList(),
                            selectedDiscoverType = "movie",
                            selectedDiscoverCatalogKey = null,
                            selectedDiscoverGenre = null,
                            discoverResults = emptyList(),
                            pendingDiscoverResults = emptyList(),
                            discoverHasMore = true,
                            discoverPage = 1,
                        )
                    }
                }
            }

            1 -> {
                val prefs = input as LayoutPrefs
                viewModel.mutableState.update {
                    it.copy(
                        posterLabelsEnabled = prefs.labelsEnabled,
                        catalogAddonNameEnabled = prefs.addonNameEnabled,
                        posterCardWidthDp = prefs.widthDp,
                        posterCardHeightDp = prefs.heightDp,
                        posterCardCornerRadiusDp = prefs.cornerRadiusDp,
                    )
                }
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val list = input as List<String>
                viewModel.mutableState.update {
                    // take(8) keeps at most the first eight entries. A shorter list is kept whole,
                    // and an empty list clears the suggestions.
                    it.copy(suggestions = list.take(8))
                }
            }
        }
    }
}
