package ui2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.SysalinTrRepository
import app.flow.AddonRepository
import com.manitux.nuviotv.R
import com.sysalin.tv.core.plugin.PluginManager
import com.sysalin.tv.data.local.CollectionsStore
import com.sysalin.tv.data.remote.api.SysalinTrApi
import com.sysalin.tv.domain.model.SysalinTrCatalog
import com.sysalin.tv.domain.model.SysalinTrCollection
import com.sysalin.tv.domain.model.SysalinTrPlugin
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The SysalinTr browser (CatalogScreen): the index's catalogs (addons, with the plugins they
 * need), collections (their file's collections, saved to the profile's collections) and plugins
 * (plugin repositories), each installed or removed from here.
 */
@HiltViewModel
class SysalinTrViewModel(
    private val sysalinTrRepository: SysalinTrRepository,
    private val addonRepository: AddonRepository,
    private val collectionsDataStore: CollectionsStore,
    private val pluginManager: PluginManager,
    private val api: SysalinTrApi,
    private val context: Context,
) : ViewModel() {

    private val _state = MutableStateFlow(RepositoryUiState())
    val state: StateFlow<RepositoryUiState> = _state.asStateFlow()

    /**
     * Each observer gets its own coroutine because collect suspends until its flow ends, so
     * calling them in sequence would start each one only after the previous finished.
     */
    init {
        viewModelScope.launch { observeRepoData() }
        viewModelScope.launch { observeInstalledAddons() }
        viewModelScope.launch { observeInstalledItems() }
    }

    private suspend fun observeRepoData() {
        sysalinTrRepository.fetchRepositories()
            .onSuccess { index -> _state.update { it.copy(isBusy = false, index = index) } }
            .onFailure { e -> _state.update { it.copy(isBusy = false, message = e.message, isError = true) } }
    }

    private suspend fun observeInstalledAddons() {
        addonRepository.installedAddons.collect { addons ->
            val urls = addons.map { it.baseUrl }.toSet()
            _state.update { current -> current.copy(installedSources = urls) }
        }
    }

    /** The index's plugins whose repository is added, and the index collections installed. */
    private suspend fun observeInstalledItems() {
        combine(pluginManager.repositories, sysalinTrRepository.installedCollections, _state.map { it.index }.distinctUntilChanged()) { repositories, collections, index ->
            val urls = repositories.map { it.url }.toSet()
            index.plugins.filter { PluginManager.manifestUrlOf(it.manifestUrl) in urls }.map { it.id }.toSet() + collections.keys
        }.collect { ids -> _state.update { it.copy(installedIds = ids) } }
    }

    fun clearMessage() = _state.update { it.copy(message = null, isError = false) }

    /** Adds the plugins the catalog needs ([dependencies], their manifest URLs), then the catalog's addon. */
    fun installCatalog(catalog: SysalinTrCatalog, dependencies: List<String>) = run {
        for (url in dependencies) {
            if (pluginManager.repositories.value.none { it.url == PluginManager.manifestUrlOf(url) }) pluginManager.addRepository(url).getOrThrow()
        }
        addonRepository.addAddon(catalog.manifestUrl)
    }

    fun removeCatalog(catalog: SysalinTrCatalog) = run(R.string.nuviotr_remove_success) { addonRepository.removeAddon(catalog.manifestUrl) }

    fun installPlugin(plugin: SysalinTrPlugin, origin: String?) = run { pluginManager.addRepository(plugin.manifestUrl).getOrThrow() }

    fun removePlugin(plugin: SysalinTrPlugin) = run(R.string.nuviotr_remove_success) {
        pluginManager.repositories.value.filter { it.url == PluginManager.manifestUrlOf(plugin.manifestUrl) }.forEach { pluginManager.removeRepository(it.id) }
    }

    /** Saves the collections that the collection's file holds (replacing those of the same ids). */
    fun installCollection(collection: SysalinTrCollection, origin: String?) = run {
        val installed = collectionsDataStore.decodeCollections(api.getCollection(collection.collectionUrl).string())
        val ids = installed.map { it.id }.toSet()
        collectionsDataStore.saveCollections(storedCollections().filterNot { it.id in ids } + installed)
        sysalinTrRepository.setCollectionInstalled(collection.id, ids)
    }

    fun removeCollection(collection: SysalinTrCollection) = run(R.string.nuviotr_remove_success) {
        val ids = sysalinTrRepository.installedCollections.value[collection.id].orEmpty()
        collectionsDataStore.saveCollections(storedCollections().filterNot { it.id in ids })
        sysalinTrRepository.setCollectionInstalled(collection.id, null)
    }

    private suspend fun storedCollections() =
        collectionsDataStore.parseCollections(CollectionsStore.ioContext(collectionsDataStore).data.first()[collectionsDataStore.collectionsKey])

    /** Runs [action] while busy; its success ([success]) or failure shows as the message. */
    private fun run(success: Int = R.string.nuviotr_install_success, action: suspend () -> Unit) {
        viewModelScope.launch {
            _state.update { it.copy(isBusy = true) }
            val result = runCatching { action() }
            _state.update {
                it.copy(
                    isBusy = false, isError = result.isFailure,
                    message = context.getString(if (result.isSuccess) success else R.string.nuviotr_install_failed),
                )
            }
        }
    }
}
