package app.ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.privavia.PrivaViaAuthScope
import kotlinx.coroutines.Job
import app.privavia.PrivaViaSessionStore
import app.privavia.ProfileSyncCoordinator
import app.privavia.WatchProgressRepository
import data.sync.SyncMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import sync.ProfileSyncer

/** The feed's read (ActionDispatchReference 8 launches it): nothing is read, so it settles. */
class FeedRefreshAction(private val viewModel: FeedViewModel, @Suppress("UNUSED_PARAMETER") completion: Any?, private val kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.uiState.update { it.copy(connecting = false) }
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
 * The account's sync status (ActionDispatchReference 0-3): a sync through [syncer] keeps its outcome, the cached one
 * is shown again on return, and each read bumps refreshState.refreshCounter so that the page reads again. No file
 * constructs it or those references yet.
 */
class RefreshCounterHolder(private val syncer: ProfileSyncer? = null) : ViewModel() {
    class RefreshState {
        val refreshCounter = MutableStateFlow(0L)
        val status = MutableStateFlow<String?>(null)
        var cached: String? = null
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

    private fun show(status: String?) {
        refreshState.status.value = status
        refreshState.refreshCounter.update { it + 1 }
    }

    /** Shows the outcome of the last sync, unless one shows and [force] is not set. */
    fun adoptCachedSyncStatus(force: Boolean) {
        if (force || refreshState.status.value == null) show(refreshState.cached)
    }

    /** Shows which account the sync runs for. */
    fun fetchAccountInfo(force: Boolean) {
        if (force || refreshState.status.value == null) show(syncer?.describe())
    }

    /** Syncs (as the user's own sync when [force] is set) and keeps its failure, or "ok". */
    fun refreshSyncStatus(force: Boolean) {
        viewModelScope.launch {
            val outcome = runCatching { syncer?.sync(if (force) SyncMode.USER_INITIATED else SyncMode.AUTOMATIC) }
            refreshState.cached = outcome.exceptionOrNull()?.message ?: "ok"
            show(refreshState.cached)
        }
    }
}
