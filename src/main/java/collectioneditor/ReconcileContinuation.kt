/*
 * Routes one incoming value into the collection editor view model, and the opcode fixed at
 * construction picks the action, so each instance acts as a one-argument callback for one editor
 * control. Most branches cast the argument to the type they expect and rewrite a field of the view
 * model's uiState through update, often a field of the folder being edited. A few branches go
 * further: they build sources and pass them to the view model's add or replace methods, persist
 * changes, or start a coroutine in the view model's scope. A wrong argument type throws
 * ClassCastException, so each opcode must be paired with a value of the matching type.
 */
package collectioneditor

import androidx.lifecycle.viewModelScope
import com.sysalin.tv.domain.model.AddonCatalogCollectionSource
import com.sysalin.tv.domain.model.CollectionSource
import com.sysalin.tv.domain.model.TmdbCollectionFilters
import com.sysalin.tv.domain.model.TmdbCollectionMediaType
import com.sysalin.tv.domain.model.TmdbCollectionSort
import com.sysalin.tv.domain.model.TmdbCollectionSource
import com.sysalin.tv.domain.model.TraktCollectionSource
import com.sysalin.tv.domain.model.catalogTypesMatch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.coroutines2.TraktListResult
import app.collections.AddonCatalogRef
import app.collections.CollectionEditorViewModel
import app.collections.CollectionMode

/**
 * opcode selects the branch in invoke; any value without its own branch, including negatives and
 * anything above 24, falls to the else branch that sets imageUrl.
 */
class ReconcileContinuation(
    val viewModel: CollectionEditorViewModel,
    val opcode: Int,
) : Function1<Any?, Unit> {

    /**
     * Blank strings, including whitespace-only ones, become null so the focus GIF is cleared
     * rather than set to an empty URL; when no folder is being edited, editingFolder stays null
     * and nothing changes.
     */
    private fun updateFolderUrl(obj: Any?) {
        val url = obj as String
        viewModel.uiState.update { state ->
            state.copy(editingFolder = state.editingFolder?.copy(focusGifUrl = if (url.isBlank()) null else url))
        }
    }

    /**
     * Unlike the URL setters, the folder title is stored as given, even when blank.
     */
    private fun updateFolderTitle(obj: Any?) {
        val title = obj as String
        viewModel.uiState.update { state ->
            state.copy(editingFolder = state.editingFolder?.copy(title = title))
        }
    }

    /**
     * Sets the top-level title of the state, not the title of the folder being edited as
     * updateFolderTitle does.
     */
    private fun setTitle(title: String) {
        viewModel.uiState.update { it.copy(title = title) }
    }

    /**
     * MutableStateFlow.update may run its lambda more than once under contention, so each lambda
     * here only computes a new state from the one passed in.
     */
    override fun invoke(obj: Any?) {
        when (opcode) {
            0 -> {
                val value = obj as String
                // Editing the Trakt input clears any earlier Trakt error, so an old message is not
                // shown against new text.
                viewModel.uiState.update { it.copy(traktInput = value, traktError = null) }
            }
            1 -> {
                val value = obj as String
                viewModel.uiState.update { it.copy(traktTitle = value) }
            }
            2 -> {
                val mediaType = obj as TmdbCollectionMediaType
                // Picking a single type turns off the all-types flag, which otherwise takes
                // precedence when sources are built in opcode 8.
                viewModel.uiState.update { it.copy(traktMediaType = mediaType, allMediaTypes = false) }
            }
            3 -> {
                val booleanValue = obj as Boolean
                // Toggling all types in either direction resets the single type to MOVIE.
                viewModel.uiState.update {
                    it.copy(traktMediaType = TmdbCollectionMediaType.MOVIE, allMediaTypes = booleanValue)
                }
            }
            4 -> {
                val sortBy = obj as String
                viewModel.uiState.update { it.copy(traktSortBy = sortBy) }
            }
            5 -> {
                val sortHow = obj as String
                viewModel.uiState.update { it.copy(traktSortOrder = sortHow) }
            }
            6 -> {
                val booleanValue = obj as Boolean
                viewModel.uiState.update {
                    // The TMDB counterpart of opcode 3: the single TMDB type falls back to MOVIE
                    // whenever the flag changes.
                    it.copy(tmdbMediaType = TmdbCollectionMediaType.MOVIE, tmdbAllMediaTypes = booleanValue)
                }
            }
            7 -> {
                val catalog = obj as AddonCatalogRef
                viewModel.uiState.update { state ->
                    val folder = state.editingFolder
                    if (folder == null) {
                        state
                    } else {
                        // Toggles the catalog: removes it when already present, adds it otherwise.
                        val index = folder.sources.indexOfFirst { source ->
                            source is AddonCatalogCollectionSource &&
                                source.addonId == catalog.addonId &&
                                catalogTypesMatch(source.type, catalog.type) &&
                                source.catalogId == catalog.catalogId
                        }
                        val sources = if (index >= 0) {
                            folder.sources.toMutableList().apply { removeAt(index) }
                        } else {
                            // A new source gets its title from catalogSourceTitle and is appended
                            // at the end, so existing indices and the selection stay valid.
                            val catalogSourceTitle = CollectionEditorViewModel.catalogSourceTitle(catalog, null)
                            folder.sources + AddonCatalogCollectionSource(
                                catalog.addonId,
                                catalog.type,
                                catalog.catalogId,
                                catalogSourceTitle,
                            )
                        }
                        // The selection is cleared only when it points at the entry just removed.
                        // When a catalog is added, index is -1, so the selection is kept. A
                        // selection after a removed entry moves down by one with it.
                        val selectedIndex = state.selectedIndex
                        state.copy(
                            editingFolder = folder.copy(sources = sources),
                            selectedIndex = when {
                                selectedIndex == null || selectedIndex == index -> null
                                // For example, with selectedIndex 3: removing index 1 gives 2,
                                // removing index 3 gives null, and removing index 5 or adding a
                                // catalog leaves 3.
                                index in 0 until selectedIndex -> selectedIndex - 1
                                else -> selectedIndex
                            },
                        )
                    }
                }
            }
            8 -> {
                val result = obj as TraktListResult
                // The state is read once as a snapshot, so every source built below uses the same
                // title, types and sort settings.
                val state = viewModel.uiState.value
                var title = state.traktTitle
                val allMediaTypes = state.allMediaTypes
                // A blank custom title falls back to the list's own title from the result.
                if (title.isBlank()) {
                    title = result.title
                }
                // With all types on, two sources are built, MOVIE then TV, sharing result.listId
                // and the sort settings but each with its own id from buildTraktListId; otherwise
                // one source uses the chosen type.
                val mediaTypes = if (allMediaTypes) {
                    listOf(TmdbCollectionMediaType.MOVIE, TmdbCollectionMediaType.TV)
                } else {
                    listOf(state.traktMediaType)
                }
                val sources = mediaTypes.map { type ->
                    TraktCollectionSource(
                        viewModel.buildTraktListId(title, type, allMediaTypes),
                        result.listId,
                        type,
                        state.traktSortBy,
                        state.traktSortOrder,
                    )
                }
                viewModel.addTraktSources(result.imageUrl, sources)
            }
            9 -> {
                val emoji = obj as String
                // Choosing an emoji clears any cover image, so only one kind of cover is set, and
                // the change is then persisted at once.
                viewModel.uiState.update { state ->
                    state.copy(editingFolder = state.editingFolder?.copy(coverImageUrl = null, coverEmoji = emoji))
                }
                viewModel.persistChanges()
            }
            10 -> {
                val sortBy = obj as String
                viewModel.uiState.update { it.copy(tmdbSortBy = sortBy) }
            }
            11 -> {
                val filters = obj as TmdbCollectionFilters
                viewModel.uiState.update { it.copy(tmdbFilters = filters) }
            }
            12 -> {
                val mode = obj as CollectionMode
                viewModel.uiState.update { state ->
                    val mediaType = when (mode) {
                        // Network mode defaults to TV; every other mode starts on MOVIE.
                        CollectionMode.TMDB_NETWORK -> TmdbCollectionMediaType.TV
                        else -> TmdbCollectionMediaType.MOVIE
                    }
                    // The modes at ordinals 1 and 4 keep the original order of their source.
                    val ordinal = mode.ordinal
                    val sortBy = if (ordinal != 1 && ordinal != 4) {
                        TmdbCollectionSort.POPULAR_DESC.value
                    } else {
                        TmdbCollectionSort.ORIGINAL.value
                    }
                    // Switching mode resets the input, all-types flag, results, selection and
                    // error, so nothing from the previous mode carries over.
                    state.copy(
                        tmdbMode = mode,
                        tmdbInput = "",
                        tmdbMediaType = mediaType,
                        tmdbAllMediaTypes = false,
                        tmdbSortBy = sortBy,
                        tmdbResults = emptyList(),
                        tmdbSelection = emptyList(),
                        tmdbError = null,
                    )
                }
            }
            13 -> {
                val value = obj as String
                viewModel.uiState.update { it.copy(tmdbInput = value) }
            }
            14 -> {
                val value = obj as String
                viewModel.uiState.update { it.copy(tmdbInput = value) }
            }
            15 -> {
                val mediaType = obj as TmdbCollectionMediaType
                viewModel.uiState.update { it.copy(tmdbMediaType = mediaType, tmdbAllMediaTypes = false) }
            }
            16 -> {
                val url = obj as String
                // Blank hero backdrop, title logo and hero video URLs are stored as null, the same
                // rule as updateFolderUrl.
                viewModel.uiState.update { state ->
                    state.copy(editingFolder = state.editingFolder?.copy(heroBackdropUrl = if (url.isBlank()) null else url))
                }
            }
            17 -> {
                val url = obj as String
                viewModel.uiState.update { state ->
                    state.copy(editingFolder = state.editingFolder?.copy(titleLogoUrl = if (url.isBlank()) null else url))
                }
            }
            18 -> {
                val url = obj as String
                viewModel.uiState.update { state ->
                    state.copy(editingFolder = state.editingFolder?.copy(heroVideoUrl = if (url.isBlank()) null else url))
                }
            }
            19 -> {
                val url = obj as String
                // Setting a cover image clears the emoji, the reverse of opcode 9; here the URL is
                // kept even when blank and nothing is persisted.
                viewModel.uiState.update { state ->
                    state.copy(editingFolder = state.editingFolder?.copy(coverImageUrl = url, coverEmoji = null))
                }
            }
            20 -> updateFolderUrl(obj)
            21 -> {
                val source = obj as TmdbCollectionSource
                // Only sources with a TMDB id and a source type listed in tmdbSourceTypes are
                // resolved in a coroutine, launched in viewModelScope so it is cancelled when the
                // view model is cleared; all others go straight to addSources with null as the
                // first argument.
                if (source.tmdbId != null && viewModel.tmdbSourceTypes.contains(source.tmdbSourceType)) {
                    viewModel.viewModelScope.launch {
                        viewModel.resolveAndAddSourceWithPoster(source)
                    }
                } else {
                    viewModel.addSources(null, listOf(source))
                }
            }
            22 -> updateFolderTitle(obj)
            23 -> {
                // The cast checks only that the value is a List; element types are not checked
                // here, so a wrong element type fails later where an element is used.
                @Suppress("UNCHECKED_CAST")
                val sources = obj as List<CollectionSource>
                viewModel.replaceSources(sources)
            }
            24 -> setTitle(obj as String)
            else -> {
                // Every opcode outside 0 to 24 ends here; the image URL is stored as given,
                // without the blank-to-null rule used for folder URLs.
                val url = obj as String
                viewModel.uiState.update { it.copy(imageUrl = url) }
            }
        }
    }
}
