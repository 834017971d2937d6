/*
 * Turns one integer kind into an action in the collection editor, so one no-argument callback type
 * can serve every button of the editor. Each call reads the view model's current uiState. It then
 * calls a view model method, rewrites the state with update, or launches a coroutine on
 * viewModelScope for work that needs loading. Several kinds lead to the same action, such as 0 and
 * 14, which both save. Nothing is kept between calls except the view model and kind given at
 * construction.
 */
package app.collections

import app.home.TmdbLookupCoroutine
import app.party2.CollectionEditorLoadTask
import app.ui.settings.CoroutineTask
import androidx.lifecycle.viewModelScope
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.TmdbCollectionFilters
import com.sysalin.tv.domain.model.TmdbCollectionMediaType
import com.sysalin.tv.domain.model.TmdbCollectionSort
import com.sysalin.tv.domain.model.TmdbCollectionSource
import com.sysalin.tv.domain.model.TmdbCollectionSourceType
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Kind is fixed at construction. Values 0 to 23 pick a listed branch, and any other value builds
 * discover sources from the TMDB builder fields.
 */
class CollectionEditorCallback(
    val viewModel: CollectionEditorViewModel,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> viewModel.saveCollection()
            1 -> viewModel.closeFolderEditor()
            2 -> viewModel.dismissDeleteConfirmation()
            3 -> {
                // The input is trimmed, so whitespace-only text counts as blank. The load task
                // receives the trimmed text, not the raw field.
                val input = viewModel.uiState.value.traktInput.trim()
                if (input.isBlank()) {
                    viewModel.uiState.update { it.copy(traktError = viewModel.getString(R.string.collections_editor_error_trakt_list_name_id_or_url)) }
                }
                else viewModel.viewModelScope.launch(block = CollectionEditorLoadTask(8, viewModel, input, null))
            }
            4 -> {
                val current = viewModel.uiState.value
                // Unlike kind 3, this check uses the untrimmed input, and the task gets the whole
                // state snapshot rather than a string.
                if (current.traktInput.isBlank()) {
                    viewModel.uiState.update { it.copy(traktError = viewModel.getString(R.string.collections_editor_error_trakt_list_id_or_url)) }
                }
                else viewModel.viewModelScope.launch(block = CoroutineTask(20, viewModel, current, null))
            }
            5 -> viewModel.dismissDeleteConfirmation()
            6 -> viewModel.closeSourcePicker()
            7 -> viewModel.closeSourcePicker()
            8 -> viewModel.closeTmdbBuilder()
            9 -> viewModel.closeTmdbBuilder()
            10 -> viewModel.closeFolderEditor()
            11 -> viewModel.closeTraktBuilder()
            12 -> viewModel.closeTraktBuilder()
            13 -> {
                val existing = viewModel.uiState.value.editingFolder
                // A folder with no sources is never committed, so the editor stays open, and no
                // error is set in that case.
                if (existing != null && existing.sources.isNotEmpty()) {
                    // A blank title falls back to the untitled string, and blank optional image or
                    // video URLs become null, so only non-blank values are stored.
                    val folder = existing.copy(
                        title = existing.title.ifBlank { viewModel.getString(R.string.collection_editor_untitled_folder) },
                        coverImageUrl = existing.coverImageUrl?.takeIf { it.isNotBlank() },
                        heroBackdropUrl = existing.heroBackdropUrl?.takeIf { it.isNotBlank() },
                        heroVideoUrl = existing.heroVideoUrl?.takeIf { it.isNotBlank() },
                        titleLogoUrl = existing.titleLogoUrl?.takeIf { it.isNotBlank() },
                    )
                    viewModel.uiState.update { state ->
                        val folders = state.folders
                        // Folders are matched by id. If one already exists, for example at index
                        // 2, it is replaced there and order is kept; otherwise the folder is
                        // appended. Every picker, every builder and the delete confirmation are
                        // then closed.
                        state.copy(
                            folders = folders.indexOfFirst { it.id == folder.id }
                                .takeIf { it >= 0 }
                                ?.let { index -> folders.toMutableList().also { it[index] = folder } }
                                ?: (folders + folder),
                            editingFolder = null,
                            showAddonPicker = false,
                            showSourcePicker = false,
                            showTmdbBuilder = false,
                            showTraktBuilder = false,
                            statusMessage = null,
                            showDeleteConfirmation = false,
                        )
                    }
                }
            }
            14 -> viewModel.saveCollection()
            15 -> {
                val addonId = viewModel.uiState.value.tmdbInput.trim()
                // Kinds 15 and 17 differ only in the last argument to TmdbInputTask. Nothing
                // launches when the trimmed input is blank.
                if (addonId.isNotBlank()) viewModel.viewModelScope.launch(block = TmdbInputTask(viewModel, addonId, null, 1))
            }
            // Clears both the cover image and the emoji, and does nothing when no folder is being
            // edited.
            16 -> viewModel.uiState.update { it.copy(editingFolder = it.editingFolder?.copy(coverImageUrl = null, coverEmoji = null)) }
            17 -> {
                val addonId = viewModel.uiState.value.tmdbInput.trim()
                if (addonId.isNotBlank()) viewModel.viewModelScope.launch(block = TmdbInputTask(viewModel, addonId, null, 0))
            }
            18 -> viewModel.uiState.update { it.copy(showDeleteConfirmation = true) }
            19 -> viewModel.uiState.update {
                // Keeps an existing cover URL, sets an empty one otherwise, and drops the emoji,
                // so the folder holds an image cover rather than an emoji.
                it.copy(editingFolder = it.editingFolder?.let { folder -> folder.copy(coverImageUrl = folder.coverImageUrl ?: "", coverEmoji = null) })
            }
            20 -> viewModel.uiState.update { it.copy(showSourcePicker = true, statusMessage = null) }
            21 -> viewModel.uiState.update {
                // Opens the TMDB builder with every field reset to its default, so nothing from an
                // earlier session carries over.
                it.copy(
                    showTmdbBuilder = true,
                    tmdbPreview = null,
                    tmdbMode = CollectionMode.PRESETS,
                    tmdbInput = "",
                    tmdbTitle = "",
                    tmdbMediaType = TmdbCollectionMediaType.MOVIE,
                    tmdbShowFilters = false,
                    tmdbSortBy = TmdbCollectionSort.POPULAR_DESC.value,
                    tmdbFilters = TmdbCollectionFilters(),
                    tmdbResults = emptyList(),
                    tmdbSelection = emptyList(),
                    tmdbError = null,
                    statusMessage = null,
                )
            }
            22 -> {
                viewModel.uiState.update {
                    // Resets the Trakt builder and sets the loading flag before the coroutine
                    // below is launched, so the flag is already on when the builder opens.
                    it.copy(
                        showTraktBuilder = true,
                        traktPreview = null,
                        traktInput = "",
                        traktTitle = "",
                        traktMediaType = TmdbCollectionMediaType.MOVIE,
                        traktLoading = true,
                        traktSortBy = "rank",
                        traktSortOrder = "asc",
                        traktResults = emptyList(),
                        traktError = null,
                        statusMessage = null,
                    )
                }
                viewModel.viewModelScope.launch(block = CoroutineTask(22, viewModel, null))
            }
            23 -> {
                val state = viewModel.uiState.value
                val sourceMode = state.tmdbMode
                // Accepts a bare numeric id or a TMDB URL that contains one.
                val input = state.tmdbInput.trim()
                // Tries a bare number first, then a path segment, then an id query parameter.
                // "550" gives 550, ".../list/8136-best" gives 8136 and "...?id=42" gives 42; any
                // other input leaves requestedId null.
                val requestedId = input.toIntOrNull()
                    ?: Regex("(?:list|collection|company|network|person)/(\\d+)").find(input)
                        ?.groupValues?.getOrNull(1)?.toIntOrNull()
                    ?: Regex("[?&]id=(\\d+)").find(input)
                        ?.groupValues?.getOrNull(1)?.toIntOrNull()
                val title = state.tmdbTitle.ifBlank {
                    // The default titles and the source type below both depend on CollectionMode
                    // ordinals, so reordering that enum changes what each mode maps to. A found id
                    // is appended: mode ordinal 3 with id 213 gives the network label followed by
                    // " 213".
                    when (sourceMode.ordinal) {
                        1 -> (viewModel.getString(R.string.collections_editor_tmdb_default_list) + " ${requestedId ?: ""}").trim()
                        2 -> (viewModel.getString(R.string.collections_editor_tmdb_default_production) + " ${requestedId ?: ""}").trim()
                        3 -> (viewModel.getString(R.string.collections_editor_tmdb_default_network) + " ${requestedId ?: ""}").trim()
                        4 -> (viewModel.getString(R.string.collections_editor_tmdb_collection) + " ${requestedId ?: ""}").trim()
                        5 -> (viewModel.getString(R.string.collections_editor_tmdb_person_credits) + " ${requestedId ?: ""}").trim()
                        6 -> (viewModel.getString(R.string.collections_editor_tmdb_director_credits) + " ${requestedId ?: ""}").trim()
                        else -> viewModel.getString(R.string.collections_editor_tmdb_default_discover)
                    }
                }
                val sourceTypeForAdd = when (sourceMode.ordinal) {
                    1 -> TmdbCollectionSourceType.LIST
                    2 -> TmdbCollectionSourceType.COMPANY
                    3 -> TmdbCollectionSourceType.NETWORK
                    4 -> TmdbCollectionSourceType.COLLECTION
                    5 -> TmdbCollectionSourceType.PERSON
                    6 -> TmdbCollectionSourceType.DIRECTOR
                    else -> TmdbCollectionSourceType.DISCOVER
                }
                // Every type except DISCOVER needs an id; the return leaves invoke with only the
                // error set.
                if (sourceTypeForAdd != TmdbCollectionSourceType.DISCOVER && requestedId == null) {
                    viewModel.uiState.update { it.copy(tmdbError = viewModel.getString(R.string.collections_editor_error_valid_tmdb_id_or_url)) }
                    return
                }
                // This value is passed only to the lookup launched for LIST and COLLECTION. A LIST
                // is fetched as TV, and a COLLECTION uses the media type chosen in the builder.
                val tmdbFetchMedia = when (sourceTypeForAdd) {
                    TmdbCollectionSourceType.LIST -> TmdbCollectionMediaType.TV
                    TmdbCollectionSourceType.COMPANY, TmdbCollectionSourceType.NETWORK -> TmdbCollectionMediaType.MOVIE
                    else -> state.tmdbMediaType
                }
                val mediaTypes = CollectionEditorViewModel.mediaTypesFor(state, sourceTypeForAdd)
                // Types other than LIST and COLLECTION are added at once, with one source per
                // media type returned by mediaTypesFor. The multi-type flag lets sourceTitle tell
                // the sources apart when there is more than one. LIST and COLLECTION first go
                // through a TMDB lookup.
                if (sourceTypeForAdd != TmdbCollectionSourceType.LIST && sourceTypeForAdd != TmdbCollectionSourceType.COLLECTION) {
                    viewModel.addSources(
                        null,
                        mediaTypes.map { type ->
                            TmdbCollectionSource(
                                tmdbSourceType = sourceTypeForAdd,
                                title = viewModel.sourceTitle(title, type, mediaTypes.size > 1),
                                tmdbId = requestedId,
                                mediaType = type,
                                sortBy = state.tmdbSortBy,
                                filters = state.tmdbFilters,
                            )
                        },
                    )
                } else {
                    viewModel.viewModelScope.launch(block = TmdbLookupCoroutine(viewModel, sourceTypeForAdd, state, requestedId, tmdbFetchMedia, title, null))
                }
            }
            else -> {
                // Fallback for every unlisted kind: builds DISCOVER sources with no id from the
                // builder's sort and filters, and uses the discover label when no title was typed.
                val state = viewModel.uiState.value
                val title = state.tmdbTitle.ifBlank {
                    viewModel.getString(R.string.collections_editor_tmdb_default_discover)
                }
                val mediaTypes = CollectionEditorViewModel.mediaTypesFor(state, TmdbCollectionSourceType.DISCOVER)
                viewModel.addDiscoverSources(
                    null,
                    mediaTypes.map { type ->
                        TmdbCollectionSource(
                            tmdbSourceType = TmdbCollectionSourceType.DISCOVER,
                            title = viewModel.sourceTitle(title, type, mediaTypes.size > 1),
                            mediaType = type,
                            sortBy = state.tmdbSortBy,
                            filters = state.tmdbFilters,
                        )
                    },
                )
            }
        }
    }

}
