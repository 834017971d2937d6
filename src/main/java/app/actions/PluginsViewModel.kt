package app.actions

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.manitux.nuviotv.R
import com.sysalin.tv.core.plugin.PluginManager
import com.sysalin.tv.core.plugin.TestDiagnostics
import com.sysalin.tv.core.server.DeviceIpAddress
import com.sysalin.tv.core.server.RepositoryConfigServer
import com.sysalin.tv.domain.model.LocalScraperResult
import com.sysalin.tv.domain.model.PluginRepository
import com.sysalin.tv.domain.model.ScraperInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The state of a scraper test: which scraper runs, the streams it found and its diagnostics. */
data class ScraperListState(
    val isTesting: Boolean = false,
    val testingScraperId: String? = null,
    val testResult: List<LocalScraperResult>? = null,
    val testMessage: TestDiagnostics? = null,
)

/** What the plugins screen shows: the repositories, their scrapers, and the last action's outcome. */
data class PluginsUiState(
    val repositories: List<PluginRepository> = emptyList(),
    val scrapers: List<ScraperInfo> = emptyList(),
    val pluginsEnabled: Boolean = true,
    val isBusy: Boolean = false,
    val message: String? = null,
    val scraperTest: ScraperListState = ScraperListState(),
    val qrUrl: String? = null,
    val pendingChoice: PendingRepoChoice? = null,
)

/** A repository list proposed from the phone under review: what it adds and removes, and whether it is being applied. */
data class PendingRepoChoice(val id: String, val plugins: List<String>, val added: List<String>, val removed: List<String>, val saving: Boolean)

/** Starts (true) or stops the configuration server that a phone opens from the QR code. */
data class SystemAccount(val on: Boolean) : FetchEpisodeRatingsContinuation

/** Accepts (true) or refuses the repository change under review. */
data class AccountError(val accepted: Boolean) : FetchEpisodeRatingsContinuation

/** The plugins screen's view model under the name that the phone's review (RepoChangeHandler) uses. */
typealias AddonEditViewModel = PluginsViewModel

/** The plugins screen's view model as its scraper rows (app.ui.ContentLambda kind 3) name it. */
typealias ScraperViewModel = PluginsViewModel

/** The plugins screen's view model as the screen's Java and merged lambdas name it (ActionRunner, CallbackInvoker, MultiTaskLambda). */
interface Repository {
    val pluginManager: PluginManager

    fun onEvent(event: FetchEpisodeRatingsContinuation)
}

/** The plugins screen's view model: repository and scraper actions over the [PluginManager]. */
class PluginsViewModel(private val context: Context, override val pluginManager: PluginManager) : ViewModel(), Repository {

    val _uiState = MutableStateFlow(PluginsUiState())
    val uiState: StateFlow<PluginsUiState> = _uiState
    private var configServer: RepositoryConfigServer? = null

    init {
        viewModelScope.launch(block = app.ui.MultiTaskLambda(14, this))
    }

    override fun onEvent(event: FetchEpisodeRatingsContinuation) {
        when (event) {
            is AddRepository -> busy { pluginManager.addRepository(event.url).fold({ "Added ${it.name}" }, { it.message }) }
            is RefreshRepository -> busy { pluginManager.refreshRepository(event.repoId).fold({ "Refreshed ${it.name}" }, { it.message }) }
            is RemoveRepository -> pluginManager.removeRepository(event.repoId)
            is ToggleScraper -> pluginManager.setScraperEnabled(event.scraperId, event.enabled)
            is ToggleAllScrapersForRepo -> pluginManager.setRepositoryScrapersEnabled(event.repoId, event.enabled)
            is TestScraper -> testScraper(event.scraperId)
            is SystemAccount -> if (event.on) startQrMode() else stopQrMode()
            is AccountError -> resolvePendingChoice(event.accepted)
        }
    }

    private fun startQrMode() {
        val deviceIp = DeviceIpAddress.get(context)
            ?: return _uiState.update { it.copy(message = context.getString(R.string.error_network_required)) }
        configServer?.stop()
        val server = RepositoryConfigServer.startOnAvailablePort(
            { "{\"urls\":[" + _uiState.value.repositories.joinToString(",") { "\"" + it.url + "\"" } + "]}" },
            { change -> RepoChangeHandler(this, 3)(change) },
        )
        configServer = server
        _uiState.update {
            if (server == null) it.copy(message = context.getString(R.string.error_server_ports_unavailable))
            else it.copy(qrUrl = "http://$deviceIp:${server.listeningPort}")
        }
    }

    /** Leaving the plugins screen (DisposableEffectScopeHandler) stops the server and drops its review. */
    fun stopQrMode() {
        configServer?.stop()
        configServer = null
        _uiState.update { it.copy(qrUrl = null, pendingChoice = null) }
    }

    /** Applies the reviewed list (removes what it drops, adds what it adds) or refuses it; the phone reads which. */
    private fun resolvePendingChoice(accepted: Boolean) {
        val choice = _uiState.value.pendingChoice ?: return
        if (!accepted) {
            configServer?.resolveChange(choice.id, false)
            return _uiState.update { it.copy(pendingChoice = null) }
        }
        _uiState.update { it.copy(pendingChoice = choice.copy(saving = true)) }
        viewModelScope.launch {
            val removed = choice.removed.map(::normalizeUrl)
            _uiState.value.repositories.filter { normalizeUrl(it.url) in removed }.forEach { pluginManager.removeRepository(it.id) }
            choice.added.forEach { pluginManager.addRepository(it) }
            configServer?.resolveChange(choice.id, true)
            _uiState.update { it.copy(pendingChoice = null) }
        }
    }

    override fun onCleared() {
        configServer?.stop()
    }

    companion object {
        /** One form per repository, as PluginManager keeps it: the URL of its manifest. */
        fun normalizeUrl(url: String): String = PluginManager.manifestUrlOf(url)
    }

    fun refreshRepository(repository: PluginRepository) = onEvent(RefreshRepository(repository.id))

    fun removeRepository(repository: PluginRepository) = onEvent(RemoveRepository(repository.id))

    fun setScraperEnabled(repository: PluginRepository, enabled: Boolean) = onEvent(ToggleAllScrapersForRepo(repository.id, enabled))

    fun pluginsEnabled(): Boolean = _uiState.value.pluginsEnabled

    private fun testScraper(scraperId: String) {
        _uiState.update { it.copy(scraperTest = ScraperListState(isTesting = true, testingScraperId = scraperId)) }
        viewModelScope.launch {
            val result = pluginManager.testScraper(scraperId)
            val message = result.fold({ "${it.size} streams found" }, { it.message ?: "Test failed" })
            val diagnostics = TestDiagnostics(result.isSuccess && result.getOrThrow().isNotEmpty(), message)
            _uiState.update { it.copy(scraperTest = ScraperListState(false, scraperId, result.getOrNull(), diagnostics)) }
        }
    }

    private fun busy(action: suspend () -> String?) {
        _uiState.update { it.copy(isBusy = true) }
        viewModelScope.launch {
            val message = action()
            _uiState.update { it.copy(isBusy = false, message = message) }
        }
    }
}
