package ui2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.MetaLoaded
import app.data.SysalinTrRepository
import app.flow.AddonRepository
import com.manitux.nuviotv.R
import com.sysalin.tv.core.plugin.PluginManager
import com.sysalin.tv.data.local.CollectionsStore
import com.sysalin.tv.data.remote.api.SysalinTrApi
import com.sysalin.tv.domain.model.SysalinTrCatalog
import com.sysalin.tv.domain.model.SysalinTrPlugin
import com.sysalin.tv.domain.model.SysalinTrRepositories
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The SysalinTr browser (CatalogScreen): the index's catalogs (addons, with the plugins they
 * need), collections (their file's collections, saved to the profile's collections) and plugins
 * (plugin repositories), each installed or removed from here.
 */
@HiltViewModel
class SysalinTrViewModel(
    val sysalinTrRepository: SysalinTrRepository,
    val addonRepository: AddonRepository,
    val collectionsDataStore: CollectionsStore,
    val pluginRepository: PluginManager,
    internal val api: SysalinTrApi,
    internal val context: Context,
) : ViewModel() {

    /** The browser's state; the loads (RepositoryLoadCoroutine) and the collectors (RepoUrlCollector) fill it. */
    @JvmField
    val uiState = MutableStateFlow(
        SysalinTrUiState(
            true, SysalinTrRepositories(), null, null, false, null, emptySet(), emptySet(), emptySet(),
            emptyMap(), emptySet(), emptyMap(), emptyMap(), emptySet(), emptySet(),
        )
    )
    val state: StateFlow<SysalinTrUiState> = uiState.asStateFlow()

    /**
     * Each load gets its own coroutine because collect suspends until its flow ends: the installed
     * addons, collections and plugin repositories, and the index.
     */
    init {
        for (kind in 0..3) viewModelScope.launch(block = RepositoryLoadCoroutine(this, null, kind))
    }

    /** Fetches the index again (ViewModelLaunchRef, the browser's refresh, launches it). */
    suspend fun loadRepositories() = RepositoryLoadCoroutine(this, null, 3).invoke(viewModelScope)

    /** The workspace's refresh: fetches the index again. */
    fun refresh() = ViewModelLaunchRef(this).invoke()

    fun clearMessage() = uiState.update { it.copy(notification = null, notificationIsError = false) }

    /** Adds the plugins the catalog needs ([dependencies], their manifest URLs), then the catalog's addon. */
    fun installCatalog(catalog: SysalinTrCatalog, dependencies: List<String>) = run(catalog.id) {
        // A catalog whose manifest can't be read is refused (nothing is added), as the addon manager's install does.
        (addonRepository.fetchAddon(catalog.manifestUrl) as? app.data.MetaError)?.let { error(it.message) }
        for (url in dependencies) {
            if (pluginRepository.repositories.value.none { it.url == PluginManager.manifestUrlOf(url) }) pluginRepository.addRepository(url).getOrThrow()
        }
        addonRepository.addAddon(catalog.manifestUrl)
    }

    /** The addons browser's calls (ViewModelUrlRef): an addon by its manifest URL, [id] showing as installing; the id comes first, as the first commit's toggles (PluginToggle, CollectionToggle) hand them on. */
    fun installAddon(id: String, manifestUrl: String) = run(id) { addonRepository.addAddon(manifestUrl) }

    fun uninstallAddon(id: String, manifestUrl: String) = run(id, R.string.nuviotr_remove_success) { addonRepository.removeAddon(manifestUrl) }

    fun refreshAddon(id: String, manifestUrl: String) = run(id) { addonRepository.refreshManifests(listOf(manifestUrl)) }

    fun installPlugin(plugin: SysalinTrPlugin, origin: String?) = run(plugin.id) { pluginRepository.addRepository(plugin.manifestUrl).getOrThrow() }

    fun removePlugin(plugin: SysalinTrPlugin) = run(plugin.id, R.string.nuviotr_remove_success) {
        pluginRepository.repositories.value.filter { it.url == PluginManager.manifestUrlOf(plugin.manifestUrl) }.forEach { pluginRepository.removeRepository(it.id) }
    }

    /** Saves the collections of the file at [collectionUrl], recorded as installed under [id] (installCollectionsfrommanifest). */
    fun importCollection(id: String, collectionUrl: String) = installCollectionsfrommanifest(id, collectionUrl)

    /** Drops the collections recorded as installed under [id] (those of the file at [collectionUrl]), then the record. */
    fun removeCollection(id: String, collectionUrl: String) {
        viewModelScope.launch {
            removeCollection(id)
            collectionsDataStore.saveInstalledCollectionIds(id, null)
        }
    }

    /** The info dialog's contents of a catalog: the catalogs that its addon's manifest lists. */
    fun loadCatalogContents(id: String, manifestUrl: String) = loadContents(id, { it.catalogContents }, { it.loadingCatalogContents },
        { contents, loading -> copy(catalogContents = contents, loadingCatalogContents = loading) }) {
        (addonRepository.fetchAddon(manifestUrl) as MetaLoaded).data.catalogs.map { it.name }
    }

    /** A catalog row's focus (app.ui.ActionBar kind 2): a focused catalog's info contents load. */
    fun loadCatalogContents(catalog: SysalinTrCatalog, focused: Boolean) {
        if (focused) loadCatalogContents(catalog.id, catalog.manifestUrl)
    }

    /** A catalog row's remove (app.ui.ActionBar kind 2): its addon goes (ViewModelUrlRef's uninstall). */
    fun removeCatalog(catalog: SysalinTrCatalog) = ViewModelUrlRef(this, 4)(catalog.id, catalog.manifestUrl)

    /** The info dialog's contents of a collection: the collections that its file holds. */
    fun loadCollectionContents(id: String, collectionUrl: String) = loadContents(id, { it.collectionContents }, { it.loadingCollectionContents },
        { contents, loading -> copy(collectionContents = contents, loadingCollectionContents = loading) }) {
        collectionsDataStore.decodeCollections(api.getCollection(collectionUrl).string()).map { it.title }
    }

    /** The info dialog's contents of a plugin: the providers that its repository holds. */
    fun loadPluginProviders(id: String, manifestUrl: String) = loadContents(id, { it.pluginProviders }, { it.loadingPluginProviders },
        { contents, loading -> copy(pluginProviders = contents, loadingPluginProviders = loading) }) { pluginRepository.providerNames(manifestUrl) }

    /** Loads an item's contents once into [contents] by its [id], the id in [loading] meanwhile; a failed load leaves none, so it is tried again. */
    private fun loadContents(
        id: String, contents: (SysalinTrUiState) -> Map<String, Any>, loading: (SysalinTrUiState) -> Set<String>,
        put: SysalinTrUiState.(Map<String, Any>, Set<String>) -> SysalinTrUiState, names: suspend () -> List<String>,
    ) {
        if (uiState.value.let { id in contents(it) || id in loading(it) }) return
        uiState.update { it.put(contents(it), loading(it) + id) }
        viewModelScope.launch {
            val loaded = runCatching { names() }.getOrNull()
            uiState.update { state -> state.put(loaded?.let { contents(state) + (id to it) } ?: contents(state), loading(state) - id) }
        }
    }

    /** Runs [action] with [id] installing; its success ([success]) or failure shows as the notification. */
    private fun run(id: String, success: Int = R.string.nuviotr_install_success, action: suspend () -> Unit) {
        viewModelScope.launch {
            uiState.update { it.copy(installingId = id) }
            val result = runCatching { action() }
            uiState.update {
                it.copy(
                    installingId = null, notificationIsError = result.isFailure,
                    notification = context.getString(if (result.isSuccess) success else R.string.nuviotr_install_failed),
                )
            }
        }
    }
}

fun AddonsViewModel.installCollectionsfrommanifest(manifestUrl: String, collectionUrl: String) {
    viewModelScope.launch {
        uiState.update {
            it.copy(error = null, installingId = manifestUrl)
        }

        runCatching {
            val store = collectionsDataStore
            val collections = store.decodeCollections(api.getCollection(collectionUrl).string())
            val existing = store.collections.first()

            // Saved collections with the same id are replaced by the newly installed ones
            val mergedCollections = existing.filterNot { saved ->
                collections.any { it.id == saved.id }
            } + collections

            store.saveCollections(mergedCollections)

            val installedIds = collections.map { it.id }.toSet()
            // Only ids from this collection are recorded under this manifest URL.
            store.saveInstalledCollectionIds(manifestUrl, installedIds)
        }.onSuccess {
            uiState.update {
                it.copy(notification = context.getString(R.string.nuviotr_install_success), notificationIsError = false)
            }
        }.onFailure {
            uiState.update {
                it.copy(notification = context.getString(R.string.nuviotr_install_failed), notificationIsError = true)
            }
        }
        // Cleared after both success and failure.
        uiState.update {
            it.copy(installingId = null)
        }
    }
}

internal suspend fun SysalinTrViewModel.removeCollection(collectionId: String) {
    val mutableIds = collectionsDataStore.getFolderIds(collectionId)
    mutableIds.forEach { folderId ->
        collectionsDataStore.removeFolder(folderId)
    }
    uiState.update {
        it.copy(notification = context.getString(R.string.nuviotr_remove_success), notificationIsError = false, isLoading = false)
    }
}

/** The addons browser's name of this view model (ViewModelUrlRef). */
typealias AddonsViewModel = SysalinTrViewModel
