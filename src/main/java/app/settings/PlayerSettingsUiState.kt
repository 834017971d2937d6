package app.settings

/** The player settings as their screen shows them (StateBranchCoroutine kind 10): loading until read, and the external player's switch. */
data class PlayerSettingsUiState(val isLoading: Boolean = true, val externalPlayerEnabled: Boolean = false)

/** The settings screen's controller: its player options (StateBranchCoroutine kind 10 turns the internal player off under an external one). */
class SettingsController(val playerOptions: PlayerOptions = PlayerOptions())

class PlayerOptions {
    val internalPlayerEnabled = kotlinx.coroutines.flow.MutableStateFlow(true)

    fun setInternalPlayerEnabled(enabled: Boolean) {
        internalPlayerEnabled.value = enabled
    }
}
