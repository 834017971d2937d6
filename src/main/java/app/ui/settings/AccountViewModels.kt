package app.ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.privavia.PrivaViaAuthScope
import kotlinx.coroutines.Job
import app.privavia.PrivaViaSessionStore
import app.privavia.ProfileSyncCoordinator
import app.privavia.WatchProgressRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Simkl's read (ActionDispatchReference 8 launches it, as its load does): the account, then the profile's sync with it; a failure is shown. */
class FeedRefreshAction(private val viewModel: FeedViewModel, @Suppress("UNUSED_PARAMETER") completion: Any?, private val kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val read = runCatching {
            viewModel.authRepository.fetchUserInfo()
            viewModel.sync()
        }
        viewModel.uiState.update { it.copy(connecting = false, errorMessage = read.exceptionOrNull()?.message) }
    }
}

/**
 * The PrivaVia account of the integrations page (its state is an AuthStatus; app.ui.LambdaDispatcher kind 10 carries it):
 * its session store, which a sign-out clears (SettingsUpdateLambda case 3), its account sync (MultiTaskLambda kind
 * 21, run when the page shows; due 15 minutes after the last) and its watch progress (ActionDispatchReference 9-11:
 * reload it, or ask for the user's sync). No PrivaVia account signs in here (no endpoint is given): its session store
 * and sign-in scope are handed in by nothing yet.
 */
class LoadController(val profileSync: ProfileSyncCoordinator, val syncManager: WatchProgressRepository.ProgressSync) : ViewModel() {
    lateinit var privaViaSettingsRepository: PrivaViaSessionStore

    fun reload() {
        viewModelScope.launch { syncManager.load() }
    }

    /** The sign-in under way, the page's state and the sign-in scope a sign-out clears (app.ui.LambdaDispatcher4 kind 19). */
    var loadJob: Job? = null
    val uiState = MutableStateFlow(AuthUiState())
    lateinit var settings: ScopeSource

    fun interface ScopeSource {
        fun snapshot(): PrivaViaAuthScope
    }
}

/**
 * The supporters page's holder (BoundFunction 22-25, ActionDispatchReference 0-3): the group chosen, each list's flags, the
 * entry picked; a list loads when its group is chosen (BoundFunction 23), again when its retry is pressed (ActionDispatchReference
 * 1-3, forced), and the chosen group's each time refreshState.refreshCounter moves (ActionDispatchReference 0, as the page shows).
 */
class RefreshCounterHolder : ViewModel() {
    class RefreshState {
        val refreshCounter = MutableStateFlow(0L)
    }

    val refreshState = RefreshState()

    /** The supporters page (BoundFunction 22-25): its group, each list's loading and loaded flags, and the entry picked. */
    data class SupportersState(
        val tab: ContributorGroup = ContributorGroup.Supporters,
        val providers: Boolean = false, val repositories: Boolean = false,
        val collections: Boolean = false, val libraries: Boolean = false,
        val watchedProgress: Boolean = false, val watchedWatched: Boolean = false,
        val supporter: app.data.AddonEntry? = null, val sponsor: app.data.CatalogEntry? = null, val contributor: app.data.LibraryEntry2? = null,
    )
    val state = MutableStateFlow(SupportersState())

    // No server hands the lists in: a load marks its list loaded.
    fun loadAddons(force: Boolean) = state.update { it.copy(repositories = true) }
    fun loadCatalogs(force: Boolean) = state.update { it.copy(libraries = true) }
    fun loadBackups(force: Boolean) = state.update { it.copy(watchedWatched = true) }
}
