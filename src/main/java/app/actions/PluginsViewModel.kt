package app.actions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.core.plugin.PluginManager
import com.sysalin.tv.domain.model.PluginRepository
import com.sysalin.tv.domain.model.ScraperInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The state of a scraper test: which scraper runs, and what it found. */
data class ScraperListState(
    val isTesting: Boolean = false,
    val testingScraperId: String? = null,
    val testResult: Boolean? = null,
    val testMessage: String? = null,
)

/** What the plugins screen shows: the repositories, their scrapers, and the last action's outcome. */
data class PluginsUiState(
    val repositories: List<PluginRepository> = emptyList(),
    val scrapers: List<ScraperInfo> = emptyList(),
    val pluginsEnabled: Boolean = true,
    val isBusy: Boolean = false,
    val message: String? = null,
    val scraperTest: ScraperListState = ScraperListState(),
)

/** The plugins screen's view model: repository and scraper actions over the [PluginManager]. */
class PluginsViewModel(private val pluginManager: PluginManager) : ViewModel() {

    private val mutableUiState = MutableStateFlow(PluginsUiState())
    val uiState: StateFlow<PluginsUiState> = mutableUiState

    init {
        viewModelScope.launch {
            combine(pluginManager.repositories, pluginManager.installedScrapers, pluginManager.pluginsEnabled) { repos, scrapers, enabled ->
                Triple(repos, scrapers, enabled)
            }.collect { (repos, scrapers, enabled) ->
                mutableUiState.update { it.copy(repositories = repos, scrapers = scrapers, pluginsEnabled = enabled) }
            }
        }
    }

    fun onEvent(event: FetchEpisodeRatingsContinuation) {
        when (event) {
            is AddRepository -> busy { pluginManager.addRepository(event.url).fold({ "Added ${it.name}" }, { it.message }) }
            is RefreshRepository -> busy { pluginManager.refreshRepository(event.repoId).fold({ "Refreshed ${it.name}" }, { it.message }) }
            is RemoveRepository -> pluginManager.removeRepository(event.repoId)
            is ToggleScraper -> pluginManager.setScraperEnabled(event.scraperId, event.enabled)
            is ToggleAllScrapersForRepo -> pluginManager.setRepositoryScrapersEnabled(event.repoId, event.enabled)
            is TestScraper -> testScraper(event.scraperId)
        }
    }

    fun refreshRepository(repository: PluginRepository) = onEvent(RefreshRepository(repository.id))

    fun removeRepository(repository: PluginRepository) = onEvent(RemoveRepository(repository.id))

    fun setScraperEnabled(repository: PluginRepository, enabled: Boolean) = onEvent(ToggleAllScrapersForRepo(repository.id, enabled))

    fun pluginsEnabled(): Boolean = mutableUiState.value.pluginsEnabled

    private fun testScraper(scraperId: String) {
        mutableUiState.update { it.copy(scraperTest = ScraperListState(isTesting = true, testingScraperId = scraperId)) }
        viewModelScope.launch {
            val result = pluginManager.testScraper(scraperId)
            val message = result.fold({ "${it.size} streams found" }, { it.message ?: "Test failed" })
            mutableUiState.update {
                it.copy(scraperTest = ScraperListState(false, scraperId, result.isSuccess && result.getOrThrow().isNotEmpty(), message))
            }
        }
    }

    private fun busy(action: suspend () -> String?) {
        mutableUiState.update { it.copy(isBusy = true) }
        viewModelScope.launch {
            val message = action()
            mutableUiState.update { it.copy(isBusy = false, message = message) }
        }
    }
}
