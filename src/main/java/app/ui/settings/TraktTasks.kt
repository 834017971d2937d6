package app.ui.settings

import com.manitux.nuviotv.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import trakt.TraktApiException

// The work behind TraktViewModel: following the stored sign-in and settings, the device-code
// sign-in, and refreshing the watch progress.

/**
 * kind 1 follows the sync settings, 2 follows the stored sign-in, 3 drops a pending sign-in,
 * 4 signs in with a device code.
 */
internal suspend fun runTraktTask(vm: TraktViewModel, kind: Int) {
    when (kind) {
        1 -> vm.settingsDataStore.syncIntervalMinutes.collect { minutes ->
            vm._state.update { it.copy(syncIntervalMinutes = minutes) }
        }
        2 -> vm.authDataStore.accessToken.collect { token ->
            val state = when {
                token != null -> ConnectionState.CONNECTED
                vm._state.value.state == ConnectionState.AWAITING_APPROVAL -> ConnectionState.AWAITING_APPROVAL
                else -> ConnectionState.DISCONNECTED
            }
            vm._state.update { it.copy(state = state) }
            // Only a change of state starts or stops the sync job.
            if (state != vm.connectionState) {
                vm.connectionState = state
                if (state == ConnectionState.CONNECTED) vm.startPolling(false)
                if (state == ConnectionState.DISCONNECTED) vm.syncJob?.cancel()
            }
        }
        3 -> vm._state.update {
            it.copy(state = ConnectionState.DISCONNECTED, isLoading = false, isAwaiting = false, userCode = null,
                verificationUrl = null, expiresAt = null, deviceCode = null)
        }
        else -> signIn(vm)
    }
}

private suspend fun signIn(vm: TraktViewModel) {
    val code = try {
        vm.authService.requestDeviceCode()
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        vm._state.update { it.copy(isLoading = false, errorMessage = e.message) }
        return
    }
    val expiresAt = System.currentTimeMillis() + code.expiresIn * 1000
    vm._state.update {
        it.copy(state = ConnectionState.AWAITING_APPROVAL, isLoading = false, isAwaiting = true, userCode = code.userCode,
            verificationUrl = code.verificationUrl, expiresAt = expiresAt, pollInterval = code.interval, deviceCode = code.deviceCode)
    }
    var interval = code.interval
    while (System.currentTimeMillis() < expiresAt) {
        delay(interval * 1000L)
        val token = try {
            vm.authService.pollToken(code.deviceCode)
        } catch (e: TraktApiException) {
            // 429: polling too fast, so wait longer; any other answer ends the sign-in.
            if (e.code == 429) { interval += 1; continue }
            vm._state.update { it.copy(state = ConnectionState.DISCONNECTED, isAwaiting = false, userCode = null, deviceCode = null, errorMessage = e.message) }
            return
        } ?: continue
        vm.authDataStore.saveToken(token.accessToken, token.refreshToken, token.expiresAt)
        vm._state.update {
            it.copy(state = ConnectionState.CONNECTED, isAwaiting = false, userCode = null, verificationUrl = null,
                expiresAt = null, deviceCode = null, errorMessage = null)
        }
        return
    }
    vm._state.update {
        it.copy(state = ConnectionState.DISCONNECTED, isAwaiting = false, userCode = null, deviceCode = null,
            errorMessage = vm.context.getString(R.string.trakt_code_expired))
    }
}

/** Reloads the watch progress while connected; without [force], at most once a minute. */
internal suspend fun runRefresh(vm: TraktViewModel, force: Boolean) {
    if (vm._state.value.state != ConnectionState.CONNECTED) return
    val now = System.currentTimeMillis()
    if (!force && now - vm.lastRefreshMillis < 60_000) return
    vm.lastRefreshMillis = now
    vm._state.update { it.copy(isSyncing = true, errorMessage = null) }
    try {
        vm.progressService.refresh()
        vm._state.update { it.copy(isSyncing = false, lastSyncAt = now) }
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        vm._state.update { it.copy(isSyncing = false, errorMessage = e.message) }
    }
}

/** Refreshes now and then again after each sync interval, until cancelled. */
internal suspend fun runSync(vm: TraktViewModel) {
    while (true) {
        runRefresh(vm, true)
        delay(vm._state.value.syncIntervalMinutes * 60_000L)
    }
}

/** runTraktTask as a coroutine body, for callers that launch it with viewModelScope.launch(block = ...). */
class ConnectionPoller(
    private val vm: TraktViewModel,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
    private val kind: Int,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = runTraktTask(vm, kind)
}
