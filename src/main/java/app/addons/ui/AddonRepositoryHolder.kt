package app.addons.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.MetaError
import app.data.MetaLoaded
import app.data.MetaLoading
import app.data.LibraryRepository
import app.flow.AddonRepository
import com.manitux.nuviotv.R
import com.sysalin.tv.core.server.AddonConfigServer
import com.sysalin.tv.core.server.DeviceIpAddress
import com.sysalin.tv.data.local.CardDepthStore
import com.sysalin.tv.data.local.CollectionsStore
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.catalogRowLegacyKey
import com.sysalin.tv.domain.model.catalogRowStableKey
import com.sysalin.tv.domain.model.enabledAddons
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import tmdb.ItemActions

/**
 * The addon manager's view model: installs an addon from its URL, removes and reorders the
 * installed ones, and, while the configuration server runs, holds the change a phone proposes
 * for review (ServiceRequestHandler) until it is accepted or refused, and answers the phone's
 * lookups for the collections it edits.
 */
class AddonRepositoryHolder(
    val context: Context,
    val addonRepository: AddonRepository,
    val collectionsStore: CollectionsStore,
    val layoutPreferenceDataStore: CardDepthStore,
    val tmdb: ItemActions,
    val libraryRepository: LibraryRepository,
) : ViewModel() {
    @JvmField val uiStateFlow = MutableStateFlow(AddonUiState())
    private var configServer: AddonConfigServer? = null

    /** Home's catalog order, its turned-off catalog keys and the profile's collections, as
     *  StateFlowCollector kinds 0-3 keep them for the review of a change. */
    @JvmField var catalogOrder: List<String> = emptyList()
    @JvmField var catalogSettings: Set<String> = emptySet()
    @JvmField var loaded = false

    /** The list's edit mode, which AddonListItem shows; nothing turns it on yet. */
    var isEditMode = false
    @JvmField var collections: List<Collection> = emptyList()

    init {
        viewModelScope.launch { addonRepository.installedAddons.collect(StateFlowCollector(this@AddonRepositoryHolder, 4)) }
        viewModelScope.launch { layoutPreferenceDataStore.catalogOrder.collect(StateFlowCollector(this@AddonRepositoryHolder, 0)) }
        viewModelScope.launch { layoutPreferenceDataStore.disabledCatalogKeys.collect { StateFlowCollector(this@AddonRepositoryHolder, 1).emit(it.toList()) } }
        viewModelScope.launch { collectionsStore.collections.collect(StateFlowCollector(this@AddonRepositoryHolder, 3)) }
    }

    fun onAddonUrlChange(url: String) = uiStateFlow.update { it.copy(addonUrl = url) }

    fun install() {
        val url = uiStateFlow.value.addonUrl.trim()
        // The install runs through the first commit's HomeSuspendLambda kind 2.
        if (url.isNotEmpty()) viewModelScope.launch { app.home3.HomeSuspendLambda(2, this@AddonRepositoryHolder, url).run(this) }
    }

    suspend fun installAddon(url: String) {
        // Earlier errors and status messages are cleared first so they do not linger while the
        // fetch runs.
        uiStateFlow.update { it.copy(isInstalling = true, error = null, statusMessage = null) }
        when (val result = addonRepository.fetchAddon(url)) {
            is MetaLoaded -> {
                addonRepository.addAddon(url)
                // A blank display name falls back to the base URL in the success message.
                val displayName = result.data.displayName.ifBlank { result.data.baseUrl }
                uiStateFlow.update {
                    it.copy(
                        isInstalling = false,
                        addonUrl = "",
                        statusMessage = context.getString(R.string.addon_install_success, displayName),
                        isStatusError = false
                    )
                }
            }
            is MetaError -> {
                val message = result.message
                uiStateFlow.update {
                    it.copy(
                        isInstalling = false,
                        error = message,
                        statusMessage = message,
                        isStatusError = true
                    )
                }
            }
            // A loading result keeps the spinner on and leaves messages untouched.
            MetaLoading -> {
                uiStateFlow.update { it.copy(isInstalling = true) }
            }
        }
    }

    fun removeAddon(url: String) {
        viewModelScope.launch { addonRepository.removeAddon(url) }
    }

    fun setAddonEnabled(addon: Addon, enabled: Boolean) {
        viewModelScope.launch { addonRepository.setAddonEnabled(addon.baseUrl, enabled) }
    }

    /** Moves the addon at index one place up (by -1) or down (by 1); the ends stay. */
    fun moveAddon(index: Int, by: Int) {
        val urls = uiStateFlow.value.addons.map { it.baseUrl }.toMutableList()
        if (index + by !in urls.indices) return
        urls.add(index + by, urls.removeAt(index))
        viewModelScope.launch { addonRepository.setAddonOrder(urls) }
    }

    /** Starts the configuration server a phone opens from the QR code; its URL shows. */
    fun startQrMode() {
        val deviceIp = DeviceIpAddress.get(context)
            ?: return uiStateFlow.update { it.copy(error = context.getString(R.string.error_network_required)) }
        configServer?.stop()
        val server = AddonConfigServer.startOnAvailablePort(
            {
                // The first commit's app.ui5.ComposeLambda 25 (AddonConfigServer.convert) makes it the phone's JSON.
                app.ui5.ComposeLambda(25)(mapOf("urls" to uiStateFlow.value.addons.map { it.baseUrl },
                    "catalogOrderKeys" to catalogOrder, "disabledCatalogKeys" to catalogSettings.toList())).toString()
            },
            { change -> ServiceRequestHandler(this, 1)(change) },
            List(4) { ServiceRequestHandler(this, it + 2) },
        )
        configServer = server
        uiStateFlow.update {
            if (server == null) it.copy(error = context.getString(R.string.error_server_ports_unavailable))
            else it.copy(qrUrl = "http://$deviceIp:${server.listeningPort}", error = null)
        }
    }

    fun stopQrMode() {
        configServer?.stop()
        configServer = null
        uiStateFlow.update { it.copy(qrUrl = null, pendingChange = null) }
    }

    /**
     * Applies the change under review: its addons in its order, home's catalog order and turned-off
     * catalogs, and its collections.
     */
    fun confirmPendingChange() {
        val change = uiStateFlow.value.pendingChange ?: return
        uiStateFlow.update { it.copy(pendingChange = change.copy(isApplying = true)) }
        viewModelScope.launch {
            val proposed = change.proposedUrls.map(::normalizeUrl)
            val addons = uiStateFlow.value.addons
            for (addon in addons) if (normalizeUrl(addon.baseUrl) !in proposed) addonRepository.removeAddon(addon.baseUrl)
            for (url in change.proposedUrls) addonRepository.addAddon(url)
            addonRepository.setAddonOrder(change.proposedUrls)
            if (change.catalogsReordered) layoutPreferenceDataStore.setCatalogOrder(change.proposedCatalogOrderKeys)
            val wasDisabled = buildCatalogEntries(addons.enabledAddons(), catalogOrder, catalogSettings).filter { it.isDisabled }.map { it.disableKey }.toSet()
            val disabled = change.proposedDisabledCatalogKeys.toSet()
            for (key in disabled - wasDisabled) layoutPreferenceDataStore.setCatalogDisabled(key, true)
            for (key in wasDisabled - disabled) layoutPreferenceDataStore.setCatalogDisabled(key, false)
            change.proposedCollectionsJson?.let { json -> runCatching { collectionsStore.decodeCollections(json) }.onSuccess { collectionsStore.saveCollections(it) } }
            configServer?.resolveChange(change.changeId, true)
            uiStateFlow.update { it.copy(pendingChange = null) }
        }
    }

    fun rejectPendingChange() {
        val change = uiStateFlow.value.pendingChange ?: return
        configServer?.resolveChange(change.changeId, false)
        uiStateFlow.update { it.copy(pendingChange = null) }
    }

    /** Leaving the addon manager (DisposeHandler) stops the configuration server and drops its review. */
    fun reset() = stopQrMode()

    override fun onCleared() {
        configServer?.stop()
    }

    companion object {
        /** One form per addon, as AddonPreferences keys them: the base URL without manifest.json. */
        fun normalizeUrl(url: String): String = url.trim().removeSuffix("/manifest.json").trimEnd('/')

        /**
         * Home's catalogs of [addons] (none with a required extra), in [order] with the ones not yet
         * ordered after them, each marked when [disabled] turns it off.
         */
        fun buildCatalogEntries(addons: List<Addon>, order: List<String>, disabled: Set<String>): List<CatalogOrderItem> {
            val entries = addons.flatMap { addon ->
                addon.catalogs.filter { catalog -> catalog.extra.none { it.isRequired } }.map {
                    val key = catalogRowLegacyKey(addon.id, it.apiType, it.id)
                    CatalogOrderEntry(key, catalogRowStableKey(addon.id, addon.baseUrl, it.apiType, it.id), key, it.name, addon.displayName, it.apiType)
                }
            }.sortedWith(compareBy(app.ui.LibraryComparator(order, 8)) { it.key })
            return entries.mapIndexed { index, entry ->
                CatalogOrderItem(entry.key, entry.disableKey, entry.catalogName, entry.addonName, entry.typeLabel,
                    entry.disableKey in disabled || entry.legacyDisableKey in disabled, index > 0, index < entries.lastIndex)
            }
        }
    }
}
