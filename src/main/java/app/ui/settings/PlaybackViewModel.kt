package app.ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.ConnectionResult
import app.core.SimklAuthRepository
import app.core.SimklPinSession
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

    init {
        viewModelScope.launch {
            authRepository.authStateFlow.collect { auth ->
                val pin = auth.pinSession
                uiState.update {
                    it.copy(connectionStatus = auth.connectionStatus(), username = auth.username, userCode = pin?.userCode,
                        verificationUrl = pin?.verificationUrl, pollInterval = pin?.pollInterval ?: 5)
                }
                // A pending PIN (one kept from before a restart too) is polled until it is approved.
                if (auth.connectionStatus() == ConnectionResult.AWAITING_APPROVAL && pollJob?.isActive != true) pollJob = poll { pin!! }
                // A signed-in account without a name has it read, once no other call is running.
                else if (auth.isAuthenticated && auth.username.isNullOrBlank() && pollJob?.isActive != true) {
                    pollJob = viewModelScope.launch { runCatching { authRepository.fetchUserInfo() } }
                }
            }
        }
    }

    fun connect() {
        if (pollJob?.isActive == true || authRepository.authStateFlow.value.isAuthenticated) return
        uiState.update { it.copy(errorMessage = null) }
        pollJob = poll { authRepository.startPin() }
    }

    private fun poll(session: suspend () -> SimklPinSession) = viewModelScope.launch {
        runCatching {
            val pin = session()
            while (!authRepository.pollPin()) delay(pin.pollInterval * 1000L)
            authRepository.fetchUserInfo()
            sync()
        }.onFailure { e -> uiState.update { it.copy(errorMessage = e.message) } }
    }

    suspend fun sync() = repository.sync(SyncMode.USER_INITIATED)
}
