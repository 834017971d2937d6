package app.ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.ConnectionResult
import app.core.SimklAuthRepository
import app.core.ProfileRepository
import data.sync.SyncMode
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The same view model under the name that the integrations page and a sign-in's cancel (app.ui.LambdaDispatcher4 kind 18) give it. */
typealias FeedViewModel = PlaybackViewModel

/**
 * Simkl's sign-in in the settings: asks for a PIN, polls until the user enters it, then reads the
 * account and syncs the profile's Simkl library ([ProfileRepository]: the account's watched titles
 * into the active profile's watch progress, the movies that the profile watched to the end into
 * Simkl's history).
 */
class PlaybackViewModel(
    val authRepository: SimklAuthRepository,
    val repository: ProfileRepository,
) : ViewModel() {
    val uiState = MutableStateFlow(ProviderStatus())
    var pollJob: Job? = null
    var userInfoJob: Job? = null

    /** The app's Simkl client registration (SettingsUpdateLambda case 9 asks whether it has one). */
    val credentialsStore get() = authRepository.config

    fun toActionQueue(queue: List<app.core.PendingScrobble>): List<String> = queue.map { it.action }

    suspend fun fetchUserInfo() { runCatching { authRepository.fetchUserInfo() } }

    init {
        // A signed-in account without a name reads it, a pending PIN (one kept from before the start as well) is
        // polled, and a sign-out stops the polling.
        viewModelScope.launch { authRepository.authStateFlow.collect(SettingsUpdateLambda(9, this@PlaybackViewModel)::invoke) }
    }

    fun connect() {
        if (pollJob?.isActive == true || authRepository.authStateFlow.value.isAuthenticated) return
        uiState.update { it.copy(errorMessage = null) }
        pollJob = viewModelScope.launch {
            runCatching {
                authRepository.startPin()
                awaitPin()
            }.onFailure { e -> uiState.update { it.copy(errorMessage = e.message) } }
        }
    }

    /** Signs out: the kept sign-in is forgotten; the auth state's follower (SettingsUpdateLambda case 9) shows Simkl disconnected. */
    fun disconnect() {
        viewModelScope.launch { authRepository.signOut() }
    }

    /** Reads the account again and syncs (ActionDispatchReference 6-8, FeedRefreshAction), unless a read is running and [force] is not set. */
    fun load(force: Boolean) {
        if (!force && uiState.value.connecting) return
        uiState.update { it.copy(connecting = true) }
        viewModelScope.launch(block = FeedRefreshAction(this, null, 3))
    }

    fun refresh() = load(true)

    /** Polls the pending PIN until the user enters it; a running poll is kept. */
    fun startPolling(isFastPoll: Boolean = false) {
        if (pollJob?.isActive == true) return
        pollJob = viewModelScope.launch { runCatching { awaitPin(isFastPoll) }.onFailure { e -> uiState.update { it.copy(errorMessage = e.message) } } }
    }

    /** Polls each second when [isFastPoll], else at the PIN's interval. */
    private suspend fun awaitPin(isFastPoll: Boolean = false) {
        while (!authRepository.pollPin()) delay(if (isFastPoll) 1000L else (authRepository.authStateFlow.value.pinSession?.pollInterval ?: 5) * 1000L)
        authRepository.fetchUserInfo()
        sync()
    }

    suspend fun sync() = repository.syncProfiles(SyncMode.USER_INITIATED)
}
