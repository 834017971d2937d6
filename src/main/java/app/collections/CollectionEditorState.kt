package app.collections

import app.coroutines2.TraktListResult
import com.sysalin.tv.data.remote.api.TmdbCompanySearchResult
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.FolderViewMode
import com.sysalin.tv.domain.model.TmdbCollectionFilters
import com.sysalin.tv.domain.model.TmdbCollectionMediaType
import com.sysalin.tv.domain.model.TmdbCollectionSort
import tmdb.TmdbSourceImportMetadata

/**
 * The TMDB builder's modes; the editor maps them to source types by ordinal (1 list, 2 production,
 * 3 network, 4 collection, 5 person, 6 director, the others discover).
 */
enum class CollectionMode { PRESETS, PUBLIC_LIST, PRODUCTION, TMDB_NETWORK, COLLECTION, PERSON, DIRECTOR, CUSTOM }

/** One catalog of an installed addon that a folder can take as a source. */
data class AddonCatalogRef(
    val addonId: String,
    val addonName: String,
    val type: String,
    val catalogId: String,
    val name: String,
    /** Whether the catalog asks for a genre, and the genres that it offers (its "genre" extra). */
    val genreRequired: Boolean = false,
    val genres: List<String>? = null,
)

/** A source row's catalog (CollectionSourceRow): the installed addon's catalog that it names, or one offered. */
typealias InstalledCatalog = AddonCatalogRef
typealias CollectionCatalogOption = AddonCatalogRef
typealias CatalogDetails = AddonCatalogRef

/**
 * The collection editor's state: the collection's title and folders, the folder being edited, and
 * the source builders (addon catalogs, TMDB, Trakt) with their inputs, results and errors.
 */
data class CollectionEditorState(
    val collectionId: String? = null,
    val title: String = "",
    val imageUrl: String? = null,
    val folders: List<CollectionFolder> = emptyList(),
    val editingFolder: CollectionFolder? = null,
    val selectedIndex: Int? = null,
    /** The addon catalogs that the editor offers (LoadRowsCoroutine kind 0), [availableCatalogs] typed. */
    val ungroupedItems: List<Any?> = emptyList(),
    /** The addons that list catalogs of the asked types (LoadRowsCoroutine's other kind). */
    val loadedItems: List<Any?> = emptyList(),
    /** Why the last of those loads failed; null after one that succeeds. */
    val loadError: String? = null,
    val installedAddonIds: Set<String> = emptySet(),
    val isSaving: Boolean = false,
    /** Whether the collection is pinned above the catalogs (its pinToTop). */
    val pinAbove: Boolean = false,
    /** How the collection's folders show (its viewMode); TABBED_GRID adds the show-all-tab option. */
    val viewMode: FolderViewMode = FolderViewMode.FOLLOW_LAYOUT,
    /** The collection's show-all tab (TABBED_GRID) and focus glow options (its showAllTab, focusGlowEnabled). */
    val showAllTab: Boolean = true,
    val focusGlowEnabled: Boolean = true,
    val showFolderEditor: Boolean = false,
    val isFoldersExpanded: Boolean = true,
    val isSourcesExpanded: Boolean = true,
    val isDetailsExpanded: Boolean = false,
    val showAddonPicker: Boolean = false,
    val showSourcePicker: Boolean = false,
    val showTmdbBuilder: Boolean = false,
    val showTraktBuilder: Boolean = false,
    val showDeleteConfirmation: Boolean = false,
    val showEmojiPicker: Boolean = false,
    /** The source whose edit (a builder's, the genre filter's or the folder choice's) is open, by index. */
    val editingSourceIndex: Int? = null,
    val genreFilterSourceIndex: Int? = null,
    val folderPickerSourceIndex: Int? = null,
    val statusMessage: String? = null,
    val tmdbMode: CollectionMode = CollectionMode.PRESETS,
    val tmdbInput: String = "",
    val tmdbTitle: String = "",
    val tmdbMediaType: TmdbCollectionMediaType = TmdbCollectionMediaType.MOVIE,
    val tmdbAllMediaTypes: Boolean = false,
    val tmdbShowFilters: Boolean = false,
    val tmdbSortBy: String = TmdbCollectionSort.POPULAR_DESC.value,
    val tmdbFilters: TmdbCollectionFilters = TmdbCollectionFilters(),
    val tmdbPreview: TmdbSourceImportMetadata? = null,
    /** What the builder's search found: companies (production mode) or collections (collection mode). */
    val tmdbResults: List<Any> = emptyList(),
    val tmdbSelection: List<TmdbCompanySearchResult> = emptyList(),
    val tmdbError: String? = null,
    val traktInput: String = "",
    val traktTitle: String = "",
    val traktMediaType: TmdbCollectionMediaType = TmdbCollectionMediaType.MOVIE,
    val allMediaTypes: Boolean = false,
    val traktLoading: Boolean = false,
    val traktSortBy: String = "rank",
    val traktSortOrder: String = "asc",
    val traktPreview: TraktListResult? = null,
    val traktResults: List<TraktListResult> = emptyList(),
    /** Trakt's trending and popular lists, which the builder offers when it opens. */
    val traktTrending: List<TraktListResult> = emptyList(),
    val traktPopular: List<TraktListResult> = emptyList(),
    val traktError: String? = null,
    /** Focus is not put back on the editor's last focused key (RowLoaderLambda's editor focus). */
    val skipFocusRestore: Boolean = false,
    /** The key of the editor's item that takes focus once the editor is laid out (SuspendWorkLambda's last mode). */
    val focusedKey: String? = null,
) {
    val availableCatalogs: List<AddonCatalogRef> get() = ungroupedItems.filterIsInstance<AddonCatalogRef>()

    /** The offered catalogs as a source row looks them up (app.ui.CollectionContentLambda kind 4): in order, and by collectionCatalogKey. */
    val catalogs: List<InstalledCatalog> get() = availableCatalogs
    val catalogDetails: Map<String, CatalogDetails>
        get() = availableCatalogs.associateBy { com.sysalin.tv.domain.model.collectionCatalogKey(it.addonId, it.type, it.catalogId) }

    /** The TMDB builder's sort, under the name that its pick actions read. */
    val sortBy: String get() = tmdbSortBy

    /** A collection that is not saved yet (the editor's heading says "new"). */
    val isNew: Boolean get() = collectionId == null

    /** The TMDB builder's mode, under the name that the source item (SourceSectionLambda) reads. */
    val stage: CollectionMode get() = tmdbMode
}

/** The TMDB builder's modes under the name that the source item (SourceSectionLambda) uses. */
typealias SourceStage = CollectionMode

/** The editor's state under the name that its section header (CollectionEditorSection) reads. */
typealias EditorState = CollectionEditorState
