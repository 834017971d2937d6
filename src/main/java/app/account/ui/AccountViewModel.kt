package app.account.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthManager
import app.tasks.SuspendTask
import com.sysalin.tv.domain.model.AuthState
import io.github.jan.supabase.postgrest.Postgrest
import app.ui.SyncCoroutine
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import profile.ProfileManager
import com.sysalin.tv.data.local.ServerConfigStore

/**
 * The account screen's state over the sign-in state: signing in with email or with a TV code that
 * a phone approves, signing out, and what the account holds in the cloud once signed in.
 */
class AccountViewModel(
    private val authManager: AuthManager,
    private val postgrest: Postgrest,
    private val profileManager: ProfileManager,
    private val serverConfigStore: ServerConfigStore,
) : ViewModel() {
    private val mutableUiState = MutableStateFlow(AccountUiState(authManager.authState.value))
    @JvmField
    val uiState: StateFlow<AccountUiState> = mutableUiState.asStateFlow()
    private var qrJob: Job? = null

    init {
        viewModelScope.launch {
            authManager.authState.collect { auth ->
                mutableUiState.update { it.copy(authState = auth, email = (auth as? AuthState.FullAccount)?.email.orEmpty()) }
                if (auth is AuthState.FullAccount) loadStats()
            }
        }
    }

    /** A server that offers no TV sign-in signs in with email and password; the others with a TV code. */
    fun isEmailLogin(): Boolean = !serverConfigStore.active().capabilities.tvLogin

    /** A refused sign-in shows the service's error under the form. */
    fun signIn(email: String, password: String) {
        viewModelScope.launch(block = SuspendTask(this, email, password, null, 4))
    }

    /** The sign-in's body (app.tasks.SuspendTask kind 4, which signIn and SignInHandler launch). */
    suspend fun signInWithEmail(email: String, password: String) {
        mutableUiState.update { it.copy(isLoading = true, error = null) }
        val result = authManager.signInWithEmail(email.trim(), password)
        mutableUiState.update { it.copy(isLoading = false, error = result.exceptionOrNull()?.message) }
    }

    /** The TV code that is polled now, and how many polls it has had (app.ui.SyncCoroutine kind 6 logs both). */
    var qrToken: String? = null
    var attempt = 0

    /** Shows a new TV code and polls it at the backend's interval until a phone approves it or it expires. */
    fun startQrLogin() {
        qrJob?.cancel()
        mutableUiState.update { it.copy(isLoading = true, error = null, statusMessage = null, code = null) }
        qrJob = viewModelScope.launch {
            val login = authManager.startQrLogin().getOrElse { e ->
                mutableUiState.update { it.copy(isLoading = false, error = e.message) }
                return@launch
            }
            qrToken = login.code
            attempt = 0
            mutableUiState.update {
                it.copy(isLoading = false, code = login.code, verificationUrl = login.verificationUrl, expiresAt = login.expiresAt,
                    pollIntervalSeconds = login.pollIntervalSeconds)
            }
            SyncCoroutine(6, this@AccountViewModel).invoke(this)
        }
    }

    /** One poll of the TV code: approved or expired ends the polling; a failed poll (the network) is tried again at the next interval. */
    suspend fun pollQrLogin() {
        attempt++
        when (authManager.pollQrLogin(qrToken ?: return).getOrNull()) {
            "approved" -> mutableUiState.update { it.copy(statusMessage = "Sign-in approved", code = null) }
            "expired" -> mutableUiState.update { it.copy(statusMessage = "Code expired", code = null) }
            else -> return
        }
        currentCoroutineContext().cancel()
    }

    /** Stops polling the TV code (the screen is left, or the account is signed in). */
    fun stopQrLogin() {
        qrJob?.cancel()
    }

    fun signOut() {
        qrJob?.cancel()
        authManager.signOut()
        // The code that signed in is spent: with it gone, the screen asks for a new one (AuthStateEffect) and polls that.
        mutableUiState.update { it.copy(email = "", stats = null, code = null, verificationUrl = null, expiresAt = null, statusMessage = null) }
    }

    /** The account's totals per kind of synced data, and the same per profile that holds any. */
    private suspend fun loadStats() {
        mutableUiState.update { it.copy(stats = null, isStatsLoading = true) }
        val overview = runCatching {
            json.decodeFromString(SyncOverviewResponse.serializer(), postgrest.rpc("sync_get_overview").data)
        }.getOrElse { e -> return mutableUiState.update { it.copy(error = e.message, isStatsLoading = false) } }
        fun count(map: Map<String, String>, profile: String? = null) =
            map.filterKeys { profile == null || it == profile }.values.sumOf { it.toIntOrNull() ?: 0 }
        val profiles = overview.profiles.keys.map { id ->
            val local = profileManager.profiles.value.firstOrNull { it.id.toString() == id }
            AccountItems(local?.name ?: id, local?.avatarColorHex ?: "#1E88E5", count(overview.addons, id), count(overview.plugins, id),
                count(overview.libraryItems, id), count(overview.watchProgress, id), count(overview.watchedItems, id))
        }
        val stats = AccountStatsData(count(overview.addons), count(overview.plugins), count(overview.libraryItems),
            count(overview.watchProgress), count(overview.watchedItems), profiles)
        mutableUiState.update { it.copy(stats = stats, isStatsLoading = false) }
    }

    private companion object {
        val json = Json { ignoreUnknownKeys = true }
    }
}
