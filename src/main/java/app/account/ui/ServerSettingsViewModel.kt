/*
 * Keeps one DiscoveryConfig state flow, seeded with the store's active server, which two coroutine
 * paths update: validateServer checks an address and either keeps the result as
 * pendingConfiguration or turns the failure into a message, and clearServerSession ends the
 * session before it runs a save and a restart. The public validate and perform do none of this
 * work themselves; each launches a SuspendWork (kinds 14 and 15) in viewModelScope. isLoading
 * belongs to the check and isSessionBusy to the switch, and each path clears error when it starts.
 * Nothing here stops a second launch while one is running.
 */
package app.account.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthManager
import app.ui.settings.SuspendWork
import com.manitux.nuviotv.R
import com.sysalin.tv.data.local.ServerConfigStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import serverconfig.AppRestarter
import serverconfig.ServerErrorKind
import serverconfig.ServerValidationException
import serverconfig.ServerValidator

/**
 * The sync server settings: verify another server by its address, switch to it, or go back to the
 * official one. A switch ends the session on the old server, saves the choice and restarts the app,
 * whose graph then talks to the saved server.
 */
class ServerSettingsViewModel(
    val context: Context,
    val configStore: ServerConfigStore,
    val validator: ServerValidator,
    val sessionManager: AuthManager,
    val restarter: AppRestarter,
) : ViewModel() {
    val uiState = MutableStateFlow(DiscoveryConfig(configStore.active()))

    fun validate(raw: String) {
        viewModelScope.launch(block = SuspendWork(14, this, raw, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * Ends the session, then runs the save; a save that went through restarts the app (ActionDispatchReference 14
     * saves the verified server, 15 goes back to the official one).
     */
    fun perform(save: () -> Any?) {
        // Only a save that returns exactly true counts as success; any other value, including null
        // or a non-Boolean, is treated as a failed save.
        viewModelScope.launch(block = SuspendWork(15, this, { save() == true }, null) as suspend CoroutineScope.() -> Unit)
    }

    suspend fun validateServer(raw: String) {
        val screen = this
        // The old pending server and error are dropped first, so a failed check never leaves an
        // earlier verified server ready to apply.
        screen.uiState.update { it.copy(isLoading = true, pendingConfiguration = null, error = null) }
        val result = screen.validator.validate(raw)
        result.fold(
            onSuccess = { config ->
                screen.uiState.update {
                    it.copy(isLoading = false, pendingConfiguration = config)
                }
            },
            onFailure = { error ->
                val context = screen.context
                val failure = error as? ServerValidationException
                val message = when (failure?.kind) {
                    ServerErrorKind.Blank -> context.getString(R.string.custom_server_error_invalid_url)
                    ServerErrorKind.OfficialConfiguration -> {
                        // The message for an official address depends on the active server: with a
                        // custom server active it is official_available, otherwise
                        // official_active.
                        context.getString(
                            if (screen.uiState.value.activeServer.isCustom()) {
                                R.string.custom_server_error_official_available
                            } else {
                                R.string.custom_server_error_official_active
                            }
                        )
                    }
                    ServerErrorKind.ForbiddenRedirect -> context.getString(R.string.custom_server_error_connection)
                    // The HTTP status is the string's format argument; when the exception carries
                    // no code, 0 is shown.
                    ServerErrorKind.Http -> context.getString(R.string.custom_server_error_http, failure?.httpCode ?: 0)
                    ServerErrorKind.OversizedResponse -> context.getString(R.string.custom_server_error_response_too_large)
                    ServerErrorKind.InvalidJson -> context.getString(R.string.custom_server_error_invalid_document)
                    ServerErrorKind.UnsupportedApi -> context.getString(R.string.custom_server_error_version)
                    ServerErrorKind.Incomplete -> context.getString(R.string.custom_server_error_service)
                    ServerErrorKind.QuickStartClientForbidden -> {
                        context.getString(R.string.custom_server_error_not_self_hosted)
                    }
                    ServerErrorKind.MissingQuickStartConfiguration -> {
                        context.getString(R.string.custom_server_error_missing_configuration)
                    }
                    ServerErrorKind.MissingCredentials -> context.getString(R.string.custom_server_error_no_auth)
                    else -> context.getString(R.string.custom_server_error_connection)
                }
                screen.uiState.update { it.copy(isLoading = false, error = message) }
            }
        )
    }

    suspend fun clearServerSession(restartAndroidAfterSave: () -> Boolean) {
        val screen = this
        val context = screen.context
        screen.uiState.update { it.copy(isSessionBusy = true, error = null) }
        // The session is cleared before anything is saved, so a failed clear reports its error and
        // leaves the stored server unchanged.
        screen.sessionManager.clearSession().fold(
            onSuccess = {
                if (!restartAndroidAfterSave()) {
                    // Reaching here means the session is already gone but the save did not go
                    // through, so the old server stays in use, signed out.
                    screen.uiState.update {
                        it.copy(
                            isSessionBusy = false,
                            error = context.getString(R.string.custom_server_save_failed)
                        )
                    }
                } else {
                    // The update below runs only if restart() returns, and the screen then reports
                    // that the restart failed.
                    screen.restarter.restart()
                    screen.uiState.update {
                        it.copy(
                            isSessionBusy = false,
                            error = context.getString(R.string.custom_server_restart_failed)
                        )
                    }
                }
            },
            onFailure = {
                screen.uiState.update {
                    it.copy(
                        isSessionBusy = false,
                        error = context.getString(R.string.custom_server_session_clear_failed)
                    )
                }
            }
        )
    }
}
