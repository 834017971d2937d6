package ui2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.core.plugin.PluginManager
import com.sysalin.tv.data.local.CollectionsDataStore
import com.sysalin.tv.data.remote.api.SysalinTrApi
import com.sysalin.tv.domain.model.SysalinTrRepositories
import app.data.SysalinTrRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.flow.AddonRepository

class SysalinTrViewModel(
    private val sysalinTrRepository: SysalinTrRepository,
    private val addonRepository: AddonRepository,
    private val collectionsDataStore: CollectionsDataStore,
    private val pluginManager: PluginManager,
    private val api: SysalinTrApi,
    private val context: Context,
) : ViewModel() {

    /**
     * Starts with the first flag true and every set and map empty; each observer below fills only
     * its own fields.
     */
    private val _state = MutableStateFlow(
        RepositoryUiState(
            true,
            SysalinTrRepositories(),
            null,
            null,
            false,
            null,
            emptySet(),
            emptySet(),
            emptySet(),
            emptyMap(),
            emptySet(),
            emptyMap(),
            emptyMap(),
            emptySet(),
            emptySet(),
        )
    )
    val state: StateFlow<RepositoryUiState> = _state.asStateFlow()

    /**
     * Each observer gets its own coroutine because collect suspends until its flow ends, so
     * calling them in sequence would start each one only after the previous finished.
     */
    init {
        viewModelScope.launch { observeRepoData() }
        viewModelScope.launch { observeInstalledCollections() }
        viewModelScope.launch { observeInstalledAddons() }
        viewModelScope.launch { observeInstalledPlugins() }
    }

    private suspend fun observeRepoData() {
        // combine emits only once all three flows have emitted. Every emission resets
        // activeSection to null.
        combine(
            api.getData(),
            collectionsDataStore.collections,
            collectionsDataStore.moduleCollections,
        ) { d, l, r -> Triple(d, l, r) }
            .collect { (data, library, refs) ->
                _state.update { current ->
                    current.copy(
                        data = data,
                        libraryCollections = library,
                        activeSection = null,
                        moduleRefs = refs,
                    )
                }
            }
    }

    private suspend fun observeInstalledCollections() {
        collectionsDataStore.moduleCollections.collect { moduleRefs ->
            val installedCollectionIds = mutableSetOf<String>()
            val localCollectionIds = mutableMapOf<String, String>()
            val collectionCounts = mutableMapOf<String, Int>()

            // Folders without a vice are skipped. A vice of "abc" becomes the key "nuviotr:abc".
            // If two folders share a vice, the later one sets the local id and count.
            moduleRefs.forEach { folder ->
                val collectionId = folder.vice ?: return@forEach
                val remoteId = "nuviotr:$collectionId"
                installedCollectionIds += remoteId
                localCollectionIds[remoteId] = folder.id
                collectionCounts[remoteId] = folder.modules.size
            }

            // All three fields are replaced on each emission, so a removed folder drops out of
            // them.
            _state.update { current ->
                current.copy(
                    installedCollectionIds = installedCollectionIds,
                    localCollectionIds = localCollectionIds,
                    installedCollectionModuleCounts = collectionCounts,
                )
            }
        }
    }

    private suspend fun observeInstalledAddons() {
        addonRepository.installedAddons.collect { addons ->
            val urls = addons.map { it.baseUrl }.toSet()
            val manifestIds = addons.map { it.id }.toSet()
            _state.update { current ->
                current.copy(
                    installedAddonUrls = urls,
                    installedAddonManifestIds = manifestIds,
                )
            }
        }
    }

    private suspend fun observeInstalledPlugins() {
        pluginManager.plugins.collect { plugins ->
            val localSlugs = plugins.map { it.id }.toSet()
            // localSlugs covers every plugin, while this set holds only the enabled ones.
            val enabledIds = plugins.filter { it.enabled }.map { it.id }.toSet()

            _state.update { current ->
                current.copy(
                    installedTvPluginLocalSlugs = localSlugs,
                    installedTvPluginRepositoryIdList = enabledIds,
                )
            }
        }
    }
}
