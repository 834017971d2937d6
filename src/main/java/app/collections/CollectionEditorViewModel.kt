package app.collections

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.LibraryRepository
import app.flow.AddonRepository
import com.manitux.nuviotv.R
import com.sysalin.tv.data.local.CollectionsStore
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.FolderViewMode
import com.sysalin.tv.domain.model.CollectionSource
import com.sysalin.tv.domain.model.TmdbCollectionMediaType
import com.sysalin.tv.domain.model.TmdbCollectionSource
import com.sysalin.tv.domain.model.TmdbCollectionSourceType
import com.sysalin.tv.domain.model.TraktCollectionSource
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.PosterShape
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import tmdb.CompanyNetworkFetcher
import tmdb.ItemActions

/**
 * The collection editor: a collection's title and folders, each folder's sources from the installed
 * addons' catalogs, TMDB and Trakt, saved to the active profile's collections store.
 */
class CollectionEditorViewModel(
    private val context: Context,
    val collectionsStore: CollectionsStore,
    addonRepository: AddonRepository,
    val libraryRepository: LibraryRepository,
    val tmdb: ItemActions,
    /** Trakt, whose public lists the Trakt builder offers. */
    val traktApi: trakt.TraktApi? = null,
) : ViewModel() {

    val uiState = MutableStateFlow(CollectionEditorState())

    /** The installed addons, whose catalogs the editor offers (LoadRowsCoroutine loads them). */
    val repository: AddonRepository = addonRepository

    /** The profile's saved collections. */
    val collections: StateFlow<List<Collection>> =
        collectionsStore.collections.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** TMDB sources whose name and image are looked up before they are added. */
    val tmdbSourceTypes = setOf(TmdbCollectionSourceType.COMPANY, TmdbCollectionSourceType.NETWORK)

    init {
        viewModelScope.launch {
            addonRepository.installedAddons.collect { addons ->
                uiState.update { it.copy(installedAddonIds = addons.map { addon -> addon.id }.toSet()) }
                // The catalogs of every type, through the first commit's load (kind 0).
                LoadRowsCoroutine(this@CollectionEditorViewModel, "", 0).invoke(this)
            }
        }
    }

    fun getString(resId: Int): String = context.getString(resId)

    /** Starts a new collection, or edits a saved one. */
    fun edit(collection: Collection?) {
        uiState.update {
            CollectionEditorState(
                collectionId = collection?.id,
                title = collection?.title.orEmpty(),
                imageUrl = collection?.backdropImageUrl,
                pinAbove = collection?.pinToTop ?: false,
                viewMode = collection?.viewMode ?: FolderViewMode.FOLLOW_LAYOUT,
                showAllTab = collection?.showAllTab ?: true,
                focusGlowEnabled = collection?.focusGlowEnabled ?: true,
                folders = collection?.folders.orEmpty(),
                ungroupedItems = it.ungroupedItems,
                installedAddonIds = it.installedAddonIds,
            )
        }
    }

    /** The collection's title as typed (the first commit's collectioneditor.ReconcileContinuation 24). */
    fun updateName(title: String) = collectioneditor.ReconcileContinuation(this, 24)(title)

    /** Saves the collection in its place among the profile's collections, or after them when new. */
    fun saveCollection() {
        val state = uiState.value
        val id = state.collectionId ?: UUID.randomUUID().toString()
        uiState.update { it.copy(collectionId = id, isSaving = true) }
        // The editor closes in the same click (onSaved), which clears this view model: the save outlives it.
        viewModelScope.launch(kotlinx.coroutines.NonCancellable) {
            val saved = collectionsStore.collections.first()
            val previous = saved.firstOrNull { it.id == id }
            val collection = (previous ?: Collection(id, state.title)).copy(
                title = state.title.ifBlank { getString(R.string.collections_new) },
                folders = state.folders,
                backdropImageUrl = state.imageUrl,
                viewMode = state.viewMode,
                pinToTop = state.pinAbove,
                showAllTab = state.showAllTab,
                focusGlowEnabled = state.focusGlowEnabled,
            )
            collectionsStore.saveCollections(if (previous == null) saved + collection else saved.map { if (it.id == id) collection else it })
            uiState.update { it.copy(isSaving = false) }
        }
    }

    /** Saves what is edited now, keeping the editor open. */
    fun persistChanges() = saveCollection()

    /** Opens the folder editor on a new folder (the first commit's CollectionStateAction 0; no focus state to mark here). */
    fun addFolder(state: CollectionEditorState) = CollectionStateAction(0, androidx.compose.runtime.mutableStateOf<Any?>(null) as h1.k1_2<Any?>, this)()

    /** Deletes the collection [id]; an editor open on it starts a new collection, so its save cannot store it again. */
    fun deleteCollection(id: String) {
        if (uiState.value.collectionId == id) edit(null)
        viewModelScope.launch { collectionsStore.removeFolder(id) }
    }

    /** Moves the folder at [index] by [step] places; a folder already first or last stays. */
    fun moveFolder(index: Int, step: Int) = uiState.update { state ->
        val target = index + step
        if (index !in state.folders.indices || target !in state.folders.indices) state
        else state.copy(folders = state.folders.toMutableList().apply { add(target, removeAt(index)) })
    }

    fun closeFolderEditor() = uiState.update {
        it.copy(editingFolder = null, showFolderEditor = false, showAddonPicker = false, showSourcePicker = false,
            showTmdbBuilder = false, showTraktBuilder = false, showDeleteConfirmation = false, showEmojiPicker = false,
            editingSourceIndex = null, genreFilterSourceIndex = null, folderPickerSourceIndex = null)
    }

    fun dismissDeleteConfirmation() = uiState.update { it.copy(showDeleteConfirmation = false) }

    fun closeSourcePicker() = uiState.update { it.copy(showSourcePicker = false, showAddonPicker = false) }

    fun closeTmdbBuilder() = uiState.update { it.copy(showTmdbBuilder = false, tmdbError = null, editingSourceIndex = null) }

    fun closeTraktBuilder() = uiState.update { it.copy(showTraktBuilder = false, traktLoading = false, traktError = null, editingSourceIndex = null) }

    /**
     * Adds sources to the folder being edited (a source it already lists is not added twice); the
     * folder takes [imageUrl] as its cover when it has none. The pickers and builders close.
     */
    fun addSources(imageUrl: String?, sources: List<CollectionSource>) = uiState.update { state ->
        val edited = state.editingFolder ?: return@update state
        // An edited source gives its place to what its builder made.
        val index = state.editingSourceIndex?.takeIf { it in edited.sources.indices }
        val folder = if (index == null) edited else edited.copy(sources = edited.sources.filterIndexed { i, _ -> i != index })
        val keys = folder.sources.map { it.sourceKey() }.toSet()
        val added = sources.filter { it.sourceKey() !in keys }
        state.copy(
            editingSourceIndex = null,
            editingFolder = folder.copy(
                sources = if (index == null) folder.sources + added else folder.sources.toMutableList().apply { addAll(index, added) },
                coverImageUrl = folder.coverImageUrl ?: imageUrl?.takeIf { folder.coverEmoji == null },
            ),
            showSourcePicker = false,
            showAddonPicker = false,
            showTmdbBuilder = false,
            showTraktBuilder = false,
        )
    }

    fun addDiscoverSources(imageUrl: String?, sources: List<CollectionSource>) = addSources(imageUrl, sources)

    fun addTraktSources(imageUrl: String?, sources: List<CollectionSource>) = addSources(imageUrl, sources)

    fun replaceSources(sources: List<CollectionSource>) =
        uiState.update { it.copy(editingFolder = it.editingFolder?.copy(sources = sources)) }

    /** Removes the source at [index] through the first commit's SearchAction kind 2 (a pending source index after it moves up). */
    fun removeSource(index: Int) { app.search.SearchAction(index, androidx.compose.runtime.mutableStateOf(index), this)() }

    /** Moves the source at [index] one place up; the first stays. */
    fun moveSourceUp(index: Int) = updateFolder { folder ->
        if (index !in 1..folder.sources.lastIndex) folder
        else folder.copy(sources = folder.sources.toMutableList().apply { add(index - 1, removeAt(index)) })
    }

    /** Opens the TMDB builder on the source at [index]; what it saves takes the source's place. */
    fun editTmdbSource(index: Int) = uiState.update { state ->
        val source = state.editingFolder?.sources?.getOrNull(index) as? TmdbCollectionSource ?: return@update state
        val mode = when (source.tmdbSourceType) {
            TmdbCollectionSourceType.LIST -> CollectionMode.PUBLIC_LIST
            TmdbCollectionSourceType.COMPANY -> CollectionMode.PRODUCTION
            TmdbCollectionSourceType.NETWORK -> CollectionMode.TMDB_NETWORK
            TmdbCollectionSourceType.COLLECTION -> CollectionMode.COLLECTION
            TmdbCollectionSourceType.PERSON -> CollectionMode.PERSON
            TmdbCollectionSourceType.DIRECTOR -> CollectionMode.DIRECTOR
            TmdbCollectionSourceType.DISCOVER -> CollectionMode.CUSTOM
        }
        state.copy(
            editingSourceIndex = index, showTmdbBuilder = true, tmdbMode = mode, tmdbInput = source.tmdbId?.toString().orEmpty(),
            tmdbTitle = source.title.orEmpty(), tmdbMediaType = source.mediaType, tmdbAllMediaTypes = false,
            tmdbSortBy = source.sortBy, tmdbFilters = source.filters, tmdbError = null,
        )
    }

    /** Opens the Trakt builder on the list source at [index]; what it saves takes the source's place. */
    fun editTraktSource(index: Int) = uiState.update { state ->
        val source = state.editingFolder?.sources?.getOrNull(index) as? TraktCollectionSource ?: return@update state
        state.copy(
            editingSourceIndex = index, showTraktBuilder = true, traktInput = source.traktListId, traktTitle = source.title.orEmpty(),
            traktMediaType = source.mediaType, allMediaTypes = false, traktSortBy = source.sortBy ?: "rank",
            traktSortOrder = source.sortHow ?: "asc", traktError = null,
        )
    }

    /** Opens the genre filter of the addon catalog source at [index]. */
    fun editGenreFilter(index: Int) = uiState.update { it.copy(genreFilterSourceIndex = index) }

    /** A source of the edited folder was retitled (app/home3/CatalogRowCallbacks kind 6): its genre filter's pick is done. */
    fun onSourcesChanged() = uiState.update { it.copy(genreFilterSourceIndex = null) }

    /** Opens the choice of the folder that the source at [index] belongs to. */
    fun setCatalogFolder(index: Int) = uiState.update { it.copy(folderPickerSourceIndex = index) }

    /** Moves the source chosen in the folder choice from the edited folder to [target] of the collection. */
    fun moveSourceToFolder(target: CollectionFolder) = uiState.update { state ->
        val folder = state.editingFolder ?: return@update state
        val source = state.folderPickerSourceIndex?.let { folder.sources.getOrNull(it) } ?: return@update state
        state.copy(
            editingFolder = folder.copy(sources = folder.sources - source),
            folders = state.folders.map { if (it.id == target.id && it.id != folder.id) it.copy(sources = it.sources + source) else it },
            folderPickerSourceIndex = null,
        )
    }

    /** Adds a company or network source under its TMDB name and logo; a failed lookup shows its error. */
    suspend fun resolveAndAddSourceWithPoster(source: TmdbCollectionSource) {
        val id = source.tmdbId ?: return
        val kind = if (source.tmdbSourceType == TmdbCollectionSourceType.COMPANY) 0 else 1
        runCatching { CompanyNetworkFetcher(tmdb, id, kind).fetch() }
            .onSuccess { meta ->
                addSources(meta.coverImageUrl, listOf(source.copy(title = source.title?.takeIf { it.isNotBlank() } ?: meta.title)))
            }
            .onFailure { error -> uiState.update { it.copy(tmdbError = error.message) } }
    }

    private fun updateFolder(change: (CollectionFolder) -> CollectionFolder) =
        uiState.update { it.copy(editingFolder = it.editingFolder?.let(change)) }

    /** The folder's cover: none, an emoji (picked in the emoji picker) or an image URL (an empty one keeps its field open). */
    fun onClearCover() = CollectionEditorCallback(this, 16)()

    fun onPickEmoji() = uiState.update { it.copy(editingFolder = it.editingFolder?.copy(coverImageUrl = null), showEmojiPicker = true) }

    fun onPickImage() = CollectionEditorCallback(this, 19)()

    fun onCoverImageUrlChange(url: String) = collectioneditor.ReconcileContinuation(this, 19).invoke(url)

    fun onFocusGifUrlChange(url: String) = collectioneditor.ReconcileContinuation(this, 20).invoke(url)

    fun onHeroBackdropUrlChange(url: String) = collectioneditor.ReconcileContinuation(this, 16).invoke(url)

    fun onHeroVideoUrlChange(url: String) = collectioneditor.ReconcileContinuation(this, 18).invoke(url)

    fun onTitleLogoUrlChange(url: String) = collectioneditor.ReconcileContinuation(this, 17).invoke(url)

    /** Plays the focus GIF on focus, or stops it. */
    fun onFocusGifClick(folder: CollectionFolder) = updateFolder { it.copy(focusGifEnabled = !folder.focusGifEnabled) }

    fun onSetTileShape(shape: PosterShape) = updateFolder { it.copy(tileShape = shape) }

    /** The folder's emoji opens the emoji picker. */
    fun onFolderClick(folder: CollectionFolder) = uiState.update { it.copy(showEmojiPicker = true) }

    /** A source's title; when one input makes a source per media type, each says its type. */
    fun sourceTitle(title: String, type: TmdbCollectionMediaType, multiple: Boolean): String =
        if (!multiple) title
        else "$title (" + getString(if (type == TmdbCollectionMediaType.MOVIE) R.string.type_movies else R.string.type_series_plural) + ")"

    /** The title of a Trakt list source: the list's title, with its type when it makes one per type. */
    fun buildTraktListId(title: String, type: TmdbCollectionMediaType, allMediaTypes: Boolean): String =
        sourceTitle(title, type, allMediaTypes)

    companion object {
        /**
         * The media types that a TMDB source of [type] makes: networks list series and collections
         * films; others the chosen type, or both when all types are on.
         */
        fun mediaTypesFor(state: CollectionEditorState, type: TmdbCollectionSourceType): List<TmdbCollectionMediaType> = when {
            type == TmdbCollectionSourceType.NETWORK -> listOf(TmdbCollectionMediaType.TV)
            type == TmdbCollectionSourceType.COLLECTION -> listOf(TmdbCollectionMediaType.MOVIE)
            state.tmdbAllMediaTypes -> listOf(TmdbCollectionMediaType.MOVIE, TmdbCollectionMediaType.TV)
            else -> listOf(state.tmdbMediaType)
        }

        /** An addon catalog source's title: the catalog's name, with [subtitle] (a genre) when given. */
        fun catalogSourceTitle(catalog: AddonCatalogRef, subtitle: String?): String =
            if (subtitle.isNullOrBlank()) catalog.name else "${catalog.name} - $subtitle"
    }
}
