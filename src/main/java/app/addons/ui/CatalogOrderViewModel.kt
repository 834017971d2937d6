/*
 * Builds the catalog ordering screen's state and turns moves into a saved order. Loading combines
 * installed addons with the stored catalog order and disabled keys, builds entries from the
 * enabled addons, and hands each result to the collector. Moves read the current items, compute a
 * new key list, save it as the catalog order and then sync catalog settings. The move methods
 * leave mutableState untouched.
 */
package app.addons.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow.AddonRepository
import app.mediaserver.ServerCatalog
import app.sync.HomeCatalogSettingsSyncService
import com.sysalin.tv.data.local.CardDepthStore
import com.sysalin.tv.data.local.CollectionsStore
import com.sysalin.tv.domain.model.enabledAddons
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class CatalogOrderViewModel(
    private val addonRepository: AddonRepository,
    private val collectionsDataStore: CollectionsStore,
    internal val layoutPreferenceDataStore: CardDepthStore,
    internal val homeCatalogSettingsSyncService: HomeCatalogSettingsSyncService,
    private val serverCatalog: ServerCatalog
) : ViewModel() {

    private var pendingKeys = emptySet<String>()

    /** The disable keys of the catalogs turned off on home. */
    var disabledKeys: Set<String> = emptySet()

    internal val mutableState = MutableStateFlow(
        CatalogOrderUiState(isLoading = true, items = emptyList(), followAddonsOrder = false)
    )
    val state: StateFlow<CatalogOrderUiState> = mutableState.asStateFlow()

    init {
        // The collection runs in viewModelScope for as long as this ViewModel lives and is
        // cancelled when it is cleared.
        viewModelScope.launch {
            loadCatalogOrder()
        }
    }

    /**
     * The installed addons' home catalogs (none with a required extra), in the saved order with
     * the ones not yet ordered after them, each marked when it is turned off on home.
     */
    private suspend fun loadCatalogOrder() {
        // Any change to one of the three flows rebuilds the entries, paired with false.
        combine(addonRepository.installedAddons, layoutPreferenceDataStore.catalogOrder, layoutPreferenceDataStore.disabledCatalogKeys) { addons, order, disabled ->
            AddonRepositoryHolder.buildCatalogEntries(addons.enabledAddons(), order, disabled) to false
        }.collect(app.ui.settings.SettingsUpdateLambda(18, this)::invoke)
    }

    /**
     * Offset is relative to the item's position: with keys [a, b, c], key c and offset -1, idx is
     * 2 and target is 1, giving [a, c, b].
     */
    fun moveItem(offset: Int, key: String) {
        val current = mutableState.value.items
        val keys = current.map { it.key }.toMutableList()
        val idx = keys.indexOf(key)
        if (idx == -1) return
        val target = idx + offset
        // Unknown keys and moves past either end do nothing.
        if (target >= 0 && target < keys.size) {
            val reordered = keys.toMutableList().apply { add(target, removeAt(idx)) }
            viewModelScope.launch {
                layoutPreferenceDataStore.setCatalogOrder(reordered)
                homeCatalogSettingsSyncService.syncCatalogSettings()
            }
        }
    }

    /**
     * Only keys with the collection_ prefix can be moved this way; others are ignored.
     */
    fun moveCollection(direction: Int, collectionKey: String) {
        if (!collectionKey.startsWith("collection_")) return
        val current = mutableState.value.items
        val cIdx = current.indexOfFirst { it.key == collectionKey }
        if (cIdx == -1) return
        val keys = current.map { it.key }.toMutableList()

        // Skips past neighbouring collections to the edge of the adjacent addon's catalog group.
        val target: Int = if (direction < 0) {
            var t = cIdx - 1
            while (t >= 0 && keys[t].startsWith("collection_")) t--
            if (t < 0) return
            val owner = current[t].addonName
            // Example: keys [A1, A2, collection_x, B1, B2] moving up from index 2 stops at A2,
            // then walks back through addon A to index 0, so collection_x lands before A1.
            while (t > 0 && !keys[t - 1].startsWith("collection_") && current[t - 1].addonName == owner) t--
            t
        } else {
            var t = cIdx + 1
            while (t < keys.size && keys[t].startsWith("collection_")) t++
            if (t >= keys.size) return
            val owner = current[t].addonName
            // Moving down in the same list stops at B1 and walks forward to B2 at index 4. After
            // removing index 2 that index is the list end, giving [A1, A2, B1, B2, collection_x].
            while (t < keys.lastIndex && !keys[t + 1].startsWith("collection_") && current[t + 1].addonName == owner) t++
            t
        }

        // If no non-collection item lies in that direction, or the target equals the current
        // index, nothing is saved.
        if (target == cIdx) return
        val reordered = keys.toMutableList().apply {
            removeAt(cIdx)
            add(target, collectionKey)
        }
        viewModelScope.launch {
            layoutPreferenceDataStore.setCatalogOrder(reordered)
            homeCatalogSettingsSyncService.syncCatalogSettings()
        }
    }
}
