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

/** The Simkl settings' state: the connection, and the PIN shown while the user enters it. */
data class SimklUiState(
    val connectionStatus: ConnectionResult = ConnectionResult.DISCONNECTED,
    val username: String? = null,
    val userCode: String? = null,
    val verificationUrl: String? = null,
    val pollInterval: Int = 5,
    val errorMessage: String? = null,
    val hasOAuthCredentials: Boolean = false,
    val isWaitingForCode: Boolean = false,
    val pinExpiresIn: Long? = null,
    /** The scrobbles waiting for the account, by action. */
    val actionQueue: List<String>? = null,
    /** What the QR dialog (app/ui/UiContentLambda kind 12) also shows: a sign-in under way, its status, the profile loading after. */
    val connecting: Boolean = false,
    val statusMessage: String? = null,
    val profileLoading: Boolean = false,
)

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
    val uiState = MutableStateFlow(SimklUiState())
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
