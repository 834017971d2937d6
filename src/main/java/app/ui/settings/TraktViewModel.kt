package app.ui.settings

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.manitux.nuviotv.R
import com.sysalin.tv.data.local.DelayPreference
import com.sysalin.tv.data.local.PlaybackPreference
import app.data.CatalogRepository
import app.data.LockableState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import app.privavia.PrivaViaLibraryListOption

/**
 * Holds Trakt connection state in [state]; all work runs in viewModelScope and stops when the
 * model is cleared.
 */
data class LibraryListToggleState(val key: String?)

/** The settings' switch view model under the name that BoundFunction kind 27 gives it. */
typealias SettingsSwitchViewModel = ambient.AmbientSettingsViewModel

class TraktViewModel(
    internal val authService: LockableState,
    internal val authDataStore: PlaybackPreference,
    internal val progressService: CatalogRepository,
    internal val settingsDataStore: DelayPreference,
    internal val context: Context
) : ViewModel() {

    internal val _state = MutableStateFlow(
        ConnectionStatus(
            ConnectionState.DISCONNECTED, true, false, false, false, null, null, null, null, 5,
            null, 60, true, null, null, null, DelayPreference.DEFAULT_SETTING
        )
    )
    val state: StateFlow<ConnectionStatus> = _state.asStateFlow()

    /** The list being shown or hidden (BoundFunction kind 26): its key blocks another toggle until this one ends. */
    val settings = MutableStateFlow(LibraryListToggleState(null))

    /** The account's Trakt lists on the Trakt page, each shown to others or private. */
    val libraryLists = MutableStateFlow(PrivaViaLibraryListsUiState())

    fun loadLibraryLists() {
        libraryLists.update { it.copy(isLoading = true, errorMessage = null) }
        viewModelScope.launch {
            val read = runCatching { readLibraryLists() }
            libraryLists.update { it.copy(lists = read.getOrDefault(it.lists), isLoading = false, errorMessage = read.exceptionOrNull()?.message) }
        }
    }

    private suspend fun readLibraryLists(): List<PrivaViaLibraryListOption> {
        val token = authDataStore.accessToken.first() ?: return emptyList()
        return authService.api.getUserLists("Bearer $token", "me").map { it.jsonObject }.map { list ->
            PrivaViaLibraryListOption(list["ids"]!!.jsonObject["trakt"]!!.jsonPrimitive.content, list["name"]?.jsonPrimitive?.content ?: "",
                list["privacy"]?.jsonPrimitive?.content != "private")
        }
    }

    /** Makes the list [option] private on Trakt while it is shown, else public, then reads the lists again; then another toggle may start. */
    suspend fun toggleLibraryList(option: PrivaViaLibraryListOption) {
        try {
            val token = authDataStore.accessToken.first() ?: return
            val list = buildJsonObject {
                put("name", JsonPrimitive(option.name))
                put("privacy", JsonPrimitive(if (option.visible) "private" else "public"))
            }
            authService.api.saveList("Bearer $token", option.key, list).use { check(it.isSuccessful) { "HTTP ${it.code}" } }
            val lists = readLibraryLists()
            libraryLists.update { it.copy(lists = lists) }
        } catch (e: Exception) {
            libraryLists.update { it.copy(errorMessage = e.message) }
        } finally {
            settings.value = LibraryListToggleState(null)
        }
    }

    internal var syncJob: Job? = null
    internal var authJob: Job? = null

    internal var lastRefreshMillis = 0L
    internal var connectionState: ConnectionState? = null

    init {
        // Credentials are read once before the start-up tasks launch, so the first emitted state
        // already reflects them.
        _state.update { it.copy(hasCredentials = authService.hasCredentials()) }
        viewModelScope.launch { runTraktTask(this@TraktViewModel, 2) }
        viewModelScope.launch { runTraktTask(this@TraktViewModel, 1) }
        // Continue watching's age limit as the Trakt settings keep it (0: none).
        viewModelScope.launch { settingsDataStore.continueWatchingDays.collect { days -> _state.update { it.copy(progressWindowDays = days) } } }
    }

    fun refresh(force: Boolean) {
        viewModelScope.launch { runRefresh(this@TraktViewModel, force) }
    }

    fun connect() {
        // Missing credentials only set an error; isLoading is not touched, so a later connect() is
        // not blocked.
        if (!authService.hasCredentials()) {
            _state.update {
                it.copy(
                    hasCredentials = false,
                    errorMessage = context.getString(R.string.trakt_missing_credentials)
                )
            }
            return
        }

        // Rejects a second connect while one is running or loading.
        if (authJob?.isActive == true || _state.value.isLoading) return

        // isLoading is set before launching, so a repeat call in the gap is also rejected.
        _state.update { it.copy(isLoading = true, statusMessage = null, errorMessage = null) }
        authJob = viewModelScope.launch { runTraktTask(this@TraktViewModel, 4) }
    }

    /** Signs out: the kept tokens are forgotten, and the stored sign-in's follower (runTraktTask kind 2) shows Trakt disconnected and stops the sync. */
    fun disconnect() {
        viewModelScope.launch { authDataStore.clear() }
    }

    /** Restarts the sync job; a running job is kept unless [force] is set. */
    fun startPolling(force: Boolean) {
        if (syncJob?.isActive == true && !force) return
        // The old job is cancelled before replacement so at most one sync job runs; cancelling a
        // finished job does nothing.
        syncJob?.cancel()
        syncJob = viewModelScope.launch { runSync(this@TraktViewModel) }
    }
}
