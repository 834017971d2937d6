package app.addons.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.MetaError
import app.data.MetaLoaded
import app.data.MetaLoading
import app.flow.AddonRepository
import com.manitux.nuviotv.R
import com.sysalin.tv.core.server.AddonConfigServer
import com.sysalin.tv.core.server.DeviceIpAddress
import com.sysalin.tv.domain.model.Collection
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * The addon manager's view model: installs an addon from its URL, removes and reorders the
 * installed ones, and, while the configuration server runs, holds the change a phone proposes
 * until it is accepted or refused.
 */
class AddonRepositoryHolder(
    val context: Context,
    val addonRepository: AddonRepository,
) : ViewModel() {
    @JvmField val uiStateFlow = MutableStateFlow(AddonUiState())
    private var configServer: AddonConfigServer? = null

    /** Home's catalog order, its turned-off catalog keys and the profile's collections, as
     *  StateFlowCollector kinds 0-3 keep them for the review of a change. */
    @JvmField var catalogOrder: List<String> = emptyList()
    @JvmField var catalogSettings: Set<String> = emptySet()
    @JvmField var loaded = false
    @JvmField var collections: List<Collection> = emptyList()

    init {
        viewModelScope.launch { addonRepository.installedAddons.collect(StateFlowCollector(this@AddonRepositoryHolder, 4)) }
    }

    fun onAddonUrlChange(url: String) = uiStateFlow.update { it.copy(addonUrl = url) }

    fun install() {
        val url = uiStateFlow.value.addonUrl.trim()
        if (url.isNotEmpty()) viewModelScope.launch { installAddon(url) }
    }

    suspend fun installAddon(url: String) {
        // Earlier errors and status messages are cleared first so they do not linger while the
        // fetch runs.
        uiStateFlow.update { it.copy(isLoading = true, error = null, statusMessage = null) }
        when (val result = addonRepository.fetchAddon(url)) {
            is MetaLoaded -> {
                addonRepository.addAddon(url)
                // A blank display name falls back to the base URL in the success message.
                val displayName = result.data.displayName.ifBlank { result.data.baseUrl }
                uiStateFlow.update {
                    it.copy(
                        isLoading = false,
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
                        isLoading = false,
                        error = message,
                        statusMessage = message,
                        isStatusError = true
                    )
                }
            }
            // A loading result keeps the spinner on and leaves messages untouched.
            MetaLoading -> {
                uiStateFlow.update { it.copy(isLoading = true) }
            }
        }
    }

    fun removeAddon(url: String) {
        viewModelScope.launch { addonRepository.removeAddon(url) }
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
            { Json.encodeToString(mapOf("urls" to uiStateFlow.value.addons.map { it.baseUrl })) },
            { change -> uiStateFlow.update { it.copy(pendingChange = change) } },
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

    /** Applies the pending change: its addons, in its order, become the installed ones. */
    fun confirmPendingChange() {
        val change = uiStateFlow.value.pendingChange ?: return
        viewModelScope.launch {
            val proposed = change.proposedUrls
            for (addon in uiStateFlow.value.addons) if (addon.baseUrl !in proposed) addonRepository.removeAddon(addon.baseUrl)
            for (url in proposed) addonRepository.addAddon(url)
            addonRepository.setAddonOrder(proposed)
            configServer?.resolveChange(change.id, true)
            uiStateFlow.update { it.copy(pendingChange = null) }
        }
    }

    fun rejectPendingChange() {
        val change = uiStateFlow.value.pendingChange ?: return
        configServer?.resolveChange(change.id, false)
        uiStateFlow.update { it.copy(pendingChange = null) }
    }

    /** Leaving the addon manager (DisposeHandler) stops the configuration server and drops its review. */
    fun reset() = stopQrMode()

    override fun onCleared() {
        configServer?.stop()
    }
}
